/*
 * Adapts the Pangolin ad SDK (TTAdSdk) to the AdManager adapter interface. init reads the app id
 * from the loaded app config, starts the SDK and builds a TTAdNative bound to the given activity.
 * It then answers each listener that called initSdk before init completed. The create methods
 * return Pangolin-specific ad objects, and every capability and readiness check returns true
 * without asking the SDK.
 */
package com.xh.sdk.pangolin;

import android.Manifest;
import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.xh.base.AdLoader;
import com.xh.base.AdManager;
import com.xh.base.AdModule;
import com.xh.base.BannerAd;
import com.xh.base.FeedsAd;
import com.xh.base.FullScreenAd;
import com.xh.base.InterstitialAd;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * 穿山甲安卓sdk管理
 *
 */
public class PangolinAdManager  extends AdManager.AdSdkAdapter {

    /**
     * Public, and null until init reaches the SDK setup.
     */
    public TTAdNative adNative;
    private TTAdManager adManager;

    protected boolean initialized = false;
    protected boolean enabled = false;
    protected String appId = "";
    /**
     * Set by each constructor call, so it refers to the most recently created manager.
     */
    public static PangolinAdManager instance;
    protected boolean expressMode = true;

    /**
     * Listeners registered before init has finished; init answers and then clears them.
     */
    protected Vector<AdManager.InitListener> pendingCallbacks = new Vector<>();

    public PangolinAdManager() {
        instance = this;
        Log.d("xhapp", "穿山甲构建");
    }

    @Override
    public List<String> getPermissions() {
        // Permissions this adapter reports for the caller to request or check.
        return Arrays.asList(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET
        );
    }

    @Override
    public void init(Activity activity) {
        // When the app config or this SDK's entry is missing, init returns without setting
        // initialized, so queued listeners keep waiting.
        AdManager.AppConfig appConfig = AdManager.getAppConfig();
        if (appConfig == null) {
            Log.e("xhapp", "应用配置未加载");
            return;
        }
        // The entry is looked up by the display name that getSdkName returns.
        AdManager.SdkConfig sdkConfig = appConfig.getSdkConfig(getSdkName());
        if (sdkConfig == null) {
            Log.e("xhapp", "ad sdk没有配置：" + getSdkName());
            return;
        }

        //初始化穿山甲sdk
        if (appId == null || appId.equals("")) {
            // A preset appId is kept; only a null or empty one is replaced by the configured id.
            appId = sdkConfig.appid;
        }
        TTAdSdk.init(activity,
                new TTAdConfig.Builder()
                        .appId(appId)
                        .useTextureView(false) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                        .appName("APP测试媒体")
                        .titleBarTheme(1)//标题栏样式
                        .allowShowNotify(true) //是否允许sdk展示通知栏提示
                        .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                        .debug(false) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                        .directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI, TTAdConstant.NETWORK_STATE_3G) //允许直接下载的网络状态集合
                        .supportMultiProcess(false)
                        .build());
        adManager = TTAdSdk.getAdManager();
        // The TTAdNative is bound to the activity passed to init.
        adNative = TTAdSdk.getAdManager().createAdNative(activity);
        initialized = true;
        // Setting enabled to true here means initSdk always reports success once init has run.
        enabled = true;
        // The listeners that waited get the same result, once each.
        for (AdManager.InitListener callback : pendingCallbacks) initSdk(callback);
        pendingCallbacks.clear();
    }

    @Override
    public void initSdk(AdManager.InitListener callback) {
        Log.d("xhapp", "waitForInitialized");
        // A null listener is dropped, not queued.
        if (callback == null) return;
        if (initialized) {
            if (enabled) {
                callback.onSuccess();
            } else {
                callback.onFailure();
            }
            return;
        }
        // Before init has run, the listener waits here until init answers it.
        pendingCallbacks.addElement(callback);
    }

    @Override
    public BannerAd createBanner(Activity activity, String adName, String unitId, AdModule.Callback callback, int x, int y, int w, int h) {
        return new PangolinBannerAd(activity, adName, unitId, callback, x, y, w, h);
    }

    @Override
    public AdLoader createVideo(Activity activity, String adName, String unitId, AdModule.Callback callback) {
        return new PangolinRewardVideoAd(activity, adName, unitId, callback);
    }

    @Override
    public InterstitialAd createInterstitial(Activity activity, String adName, String unitId, AdModule.Callback callback) {
        return new PangolinInterstitialAd(activity, adName, unitId, callback);
    }

    @Override
    public FeedsAd createFeeds(Activity activity, String adName, String unitId, AdModule.Callback callback, int x, int y, int w, int h) {
        return new PangolinFeedsAd(activity, adName, unitId, callback, x, y, w, h);
    }

    @Override
    public FullScreenAd createFullScreen(Activity activity, String adName, String unitId, AdModule.Callback callback) {
        return new PangolinFullScreenAd(activity, adName, unitId, callback);
    }

    @Override
    public boolean canShowBanner() {
        // Each capability and readiness check in this adapter returns true without consulting the
        // SDK.
        return true;
    }

    @Override
    public boolean canShowInterstitial() {
        return true;
    }

    @Override
    public boolean canShowFullScreen() {
        return true;
    }

    @Override
    public boolean canShowAppBox() {
        return true;
    }

    @Override
    public String getSdkName() {
        // This name is also the key for finding this SDK's config in init.
        return "穿山甲安卓";
    }

    @Override
    public boolean isRewardReady() {
        return true;
    }

    @Override
    public boolean isBackReady() {
        return true;
    }

    @Override
    public boolean isNativeReady() {
        return true;
    }
}
