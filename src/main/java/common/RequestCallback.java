package common;

/**
 * 网络请求回调，由AdManager.loadConfig交给适配器的requestConfig
 */
public interface RequestCallback {
}
