/*
 * Routes every ad operation in the app through one active SDK adapter that is held in static
 * state. The same static state also holds the parsed JSON app config, the current activity, and
 * one map per ad kind from ad name to created ad object. A typical order is: loadAdapter, then
 * initWithActivity, which loads the config, records the activity and checks runtime permissions
 * before calling adapter.init. The host activity forwards its lifecycle callbacks and permission
 * results to the matching static methods. Each create method stores a non-null ad under its name,
 * and the show, hide and destroy helpers find it again by that name.
 */
package com.xh.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import common.JsonUtil;
import common.RequestCallback;

/**
 * All fields are static, so the whole process shares one adapter, one config, one activity
 * reference and one set of ad maps.
 */
public class AdManager {
    /**
     * initSdk reports onSuccess even when no adapter is loaded, so startup can go on without ads.
     */
    public interface InitListener {
        void onSuccess();
        void onFailure();
    }

    /**
     * With no adapter, or with the base requestConfig, onConfig is called at once, on the caller's
     * thread, with an empty string.
     */
    public interface ConfigListener {
        void onConfig(String config);
    }

    /**
     * Declares no methods; it is only stored in the adapter's static eventListener field.
     */
    public interface EventListener {

    }

    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Filled from the config JSON as entries of SdkConfig.payPoints.
     */
    public static class PayPoint {
        public float price;
        public String desc;
        public String id;
        public String name;
    }

    /**
     * The Integer fields can be null, so a missing value can be told apart from 0.
     */
    public static class AdStyle {
        public Integer left;
        public Integer top;
        public Integer bottom;
        public Integer height;
        public Integer width;
    }

    /**
     * One ad entry of an SDK; findAdConfig picks an entry by comparing name.
     */
    public static class AdConfig {
        public String name;
        public String id;
        public String type;
        public String alias;
        public int duration;
        public AdStyle style;
    }

    /**
     * One SDK block of the config; AppConfig.getSdkConfig selects it by name.
     */
    public static class SdkConfig {
        public String name;
        public String appid;
        public PayPoint[] payPoints;
        public AdConfig[] ads;
        public int adValidIdleTimeRange;
        public int adIdleTimeToRefresh;
        public Map<String, String> params;
    }

    /**
     * Root object that loadAppConfig builds from the JSON asset.
     */
    public static class AppConfig {
        public int adValidIdleTimeRange;
        public int adIdleTimeToRefresh;
        public SdkConfig[] sdks;

        /**
         * Linear scan that returns the first SDK whose name equals the argument, so a duplicate
         * name later in the array is never reached; a null name, or no match, gives null. Example:
         * for sdks named ["a", "b", "a"], getSdkConfig("a") returns the entry at index 0.
         */
        public SdkConfig getSdkConfig(String name) {
            if (name == null)
                return null;
            for (int i = 0; i < sdks.length; i++) {
                SdkConfig sdk = sdks[i];
                if (name.equals(sdk.name)) {
                    return sdk;
                }
            }
            return null;
        }
    }

    /**
     * Base for SDK integrations. A subclass must implement init, getPermissions, initSdk and
     * getSdkName. Every other hook is a no-op, returns false or returns null, so an adapter
     * overrides only what its SDK supports, and AdManager's matching queries report false
     * otherwise.
     */
    public static abstract class AdSdkAdapter {
        /**
         * Static, so a listener set through any instance is seen by every adapter instance.
         */
        protected static EventListener eventListener;

        /**
         * Because registration happens in the constructor, the static adapter field points at the
         * new object even before loadAdapter assigns it.
         */
        public AdSdkAdapter() {
            // Every adapter instance becomes the active one.
            AdManager.adapter = this;
        }

        /**
         * Runs after the permission check: directly below API 23, right away from
         * requestPermissions when nothing is missing, or from onRequestPermissionsResult when all
         * requested permissions were granted.
         */
        public abstract void init(Activity activity);

        /**
         * requestPermissions iterates this result directly, so it must be non-null; an empty list
         * leads straight to init.
         */
        public abstract List<String> getPermissions();

        public abstract void initSdk(InitListener listener);

        public abstract String getSdkName();

        public void onCreate(Activity activity) {
        }

        public void onResume(Activity activity) {
        }

        public void onPause(Activity activity) {
        }

        public void onStop(Activity activity) {
        }

        public void onDestroy(Activity activity) {
        }

        public void onRestart(Activity activity) {
        }

        public void onBackPressed(Activity activity) {
        }

        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

        }

        public void onNewIntent(Activity activity,Intent intent) {

        }

        /**
         * Readiness checks default to false; AdManager's isEnabled and logEvent use isVideoReady,
         * and isSplashReady uses isInterstitialReady.
         */
        public boolean isVideoReady() {
            return false;
        }

        public boolean isInterstitialReady() {
            return false;
        }

        public boolean isRewardReady() {
            return false;
        }

        public boolean isNativeReady() {
            return false;
        }

        public boolean isBackReady() {
            return false;
        }

        /**
         * Answer returned by AdManager.isAdapterReady.
         */
        public boolean isReady() {
            return false;
        }

        /**
         * The default does nothing, and that includes not calling listener.onDismiss.
         */
        public void showSplash(Activity activity, DismissListener listener) {
        }

        public void logEvent(String eventName, String itemId, int quantity, float price) {
        }

        public void setEventListener(EventListener listener) {
            this.eventListener = listener;
        }

        /**
         * Resolves a named ad in four steps: the loaded AppConfig, then the SdkConfig whose name
         * equals this adapter's getSdkName, then its ads array, then the first AdConfig with an
         * equal name. Any missing step logs an error and returns null. Example: getSdkName "x" and
         * adName "top" find the SDK entry named "x" and return its ad named "top", or null if the
         * entry has none.
         */
        public AdConfig findAdConfig(String adName) {
            if (adName == null) {
                Log.e("xhapp", "广告名为空");
                return null;
            }
            AppConfig appConfig = getAppConfig();
            if (appConfig == null) {
                Log.e("xhapp", "应用配置未加载");
                return null;
            }
            SdkConfig sdkConfig = appConfig.getSdkConfig(this.getSdkName());
            if (sdkConfig == null) {
                Log.e("xhapp", "sdk没有配置：" + this.getSdkName());
                return null;
            }
            if (sdkConfig.ads == null) {
                Log.e("xhapp", "sdk(" + this.getSdkName() + ")没有配置广告条目" + adName);
                return null;
            }
            for (int i = 0; i < sdkConfig.ads.length; i++) {
                AdConfig adConfig = sdkConfig.ads[i];
                if (adName.equals(adConfig.name)) {
                    return adConfig;
                }
            }
            Log.e("xhapp", "ad sdk没有配置广告条目：" + adName);
            return null;
        }

        /**
         * The default ignores sdkName and requestCallback and passes an empty string to listener
         * at once, so listener must be non-null.
         */
        public void requestConfig(String sdkName, RequestCallback requestCallback, ConfigListener listener) {
            listener.onConfig("");
        }

        /**
         * Factory defaults return null; the matching AdManager create method then logs the failure
         * and stores nothing.
         */
        public BannerAd createBanner(Activity activity, String adName, String unitId, AdModule.Callback callback,
                int left, int top, int width, int height) {
            return null;
        }

        public AdLoader createVideo(Activity activity, String adName, String unitId, AdModule.Callback callback) {
            return null;
        }

        public InterstitialAd createInterstitial(Activity activity, String adName, String unitId, AdModule.Callback callback) {
            return null;
        }

        public FeedsAd createFeeds(Activity activity, String adName, String unitId, AdModule.Callback callback,
                int left, int top, int width, int height) {
            return null;
        }

        public FullScreenAd createFullScreen(Activity activity, String adName, String unitId, AdModule.Callback callback) {
            return null;
        }

        public AppBoxAd createAppBoxAd(Activity activity, String adName, String unitId, AdModule.Callback callback) {
            return null;
        }

        /**
         * Capability checks default to false and are read through AdManager's canShow methods.
         */
        public boolean canShowBanner() {
            return false;
        }
        public boolean canShowVideo() {
            return false;
        }
        public boolean canShowInterstitial() {
            return false;
        }
        public boolean canShowFullScreen() {
            return false;
        }
        public boolean canShowAppBox() {
            return false;
        }
    }

    /**
     * Set by loadAdapter and by every AdSdkAdapter constructor. While it is null, most static
     * methods log and return false, null or nothing.
     */
    private static AdSdkAdapter adapter;

    public static AdSdkAdapter getAdapter() {
        return adapter;
    }

    /**
     * False with no adapter; otherwise the adapter's own isReady.
     */
    public static boolean isAdapterReady() {
        if (adapter == null) {
            Log.d("xhapp", "App instance is null");
            return false;
        }

        return adapter.isReady();
    }

    /**
     * When either the adapter or the recorded activity is missing, dismissListener is called at
     * once so a caller waiting for the dismissal can go on; the listener must be non-null on those
     * paths.
     */
    public static void showSplash(DismissListener dismissListener) {
        if (adapter == null) {
            Log.d("xhapp", "App instance is null");
            dismissListener.onDismiss();
            return;
        }
        if (activity == null) {
            Log.d("xhapp", "active activity is null");
            dismissListener.onDismiss();
            return;
        }
        adapter.showSplash(activity, dismissListener);
    }

    /**
     * Splash readiness is answered by the adapter's interstitial readiness.
     */
    public static boolean isSplashReady() {
        if (adapter == null) {
            Log.d("xhapp", "App instance is null");
            return false;
        }

        return adapter.isInterstitialReady();
    }

    /**
     * Returns the adapter's video readiness.
     */
    public static boolean isEnabled() {
        if (adapter == null) {
            Log.d("xhapp", "App instance is null");
            return false;
        }

        return adapter.isVideoReady();
    }

    /**
     * The event is dropped without logging unless an adapter exists and its video is ready.
     */
    public static void logEvent(String eventName, String itemId, int quantity, float price) {
        if (adapter == null)
            return;

        if (!adapter.isVideoReady())
            return;

        adapter.logEvent(eventName, itemId, quantity, price);
    }

    /**
     * Ignored while no adapter is loaded, so it has effect only after loadAdapter.
     */
    public static void setEventListener(EventListener listener) {
        if (adapter == null)
            return;

        adapter.setEventListener(listener);
    }

    /**
     * Without an adapter, l gets onSuccess if it is non-null; otherwise l is handed to the adapter
     * as is, even when null.
     */
    public static void initSdk(InitListener l) {
        if (adapter == null) {
            Log.d("xhapp", "App instance is null");
            if (l != null)
                l.onSuccess();
            return;
        }

        adapter.initSdk(l);
    }

    /**
     * listener must be non-null; without an adapter it receives an empty string at once.
     */
    public static void loadConfig(String sdkName, RequestCallback requestCallback, ConfigListener listener) {
        if (adapter == null) {
            listener.onConfig("");
            return;
        }

        adapter.requestConfig(sdkName, requestCallback, listener);
    }

    /**
     * Cached after the first successful load; loadAppConfig never reads the asset again once this
     * is set.
     */
    private static AppConfig appConfig;

    public static AppConfig getAppConfig() {
        return appConfig;
    }

    /**
     * Null until the config has loaded; otherwise the first SDK entry with that name.
     */
    public static SdkConfig findSdkConfig(String sdkName) {
        if (appConfig == null)
            return null;
        return appConfig.getSdkConfig(sdkName);
    }

    /**
     * Target activity for every create and show call. initWithActivity sets it only when it is
     * still null; onCreate, onResume and onPause overwrite it; onStop and onDestroy leave it
     * unchanged.
     */
    private static Activity activity;

    public static Activity getActivity() {
        return activity;
    }

    /**
     * Loads the config before the adapter check, so config lookups work even when no adapter is
     * loaded. The activity is recorded only if none is set yet. On API 23 and later, init waits
     * for the permission check, which may finish later in onRequestPermissionsResult; on older
     * versions init runs here at once.
     */
    public static void initWithActivity(Activity activity) {
        loadAppConfig(activity);
        if (adapter == null) {
            Log.d("xhapp", "initInActivity:App instance is null");
            return;
        }
        if (AdManager.activity == null) {
            AdManager.activity = activity;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(activity);

        } else {
            adapter.init(activity);
        }
    }

    private static HashMap<String, SdkConfig> sdkConfigMap = new HashMap<String, SdkConfig>();

    /**
     * Per-kind registries keyed by ad name. Creating again under an existing name replaces the
     * stored entry, and the old object is no longer reachable from here.
     */
    private static HashMap<String, BannerAd> bannerAds = new HashMap<String, BannerAd>();
    private static HashMap<String, AdLoader> videoAds = new HashMap<String, AdLoader>();
    private static HashMap<String, InterstitialAd> interstitialAds = new HashMap<String, InterstitialAd>();
    private static HashMap<String, FeedsAd> feedsAds = new HashMap<String, FeedsAd>();
    private static HashMap<String, FullScreenAd> fullScreenAds = new HashMap<String, FullScreenAd>();
    private static HashMap<String, AppBoxAd> appBoxAds = new HashMap<String, AppBoxAd>();

    /**
     * Passes the current activity, which can still be null if no activity was recorded. A null
     * result is logged and not stored, and it is returned to the caller either way.
     */
    public static BannerAd createBanner(String adName, String unitId, AdModule.Callback callback,
            int left, int top, int width, int height) {
        if (adapter == null) {
            return null;
        }
        BannerAd bannerAd = adapter.createBanner(getActivity(), adName, unitId, callback, left, top, width, height);
        if (bannerAd == null)
            Log.d("xhapp", "创建Banner失败：" + adName);
        else
            bannerAds.put(adName, bannerAd);
        return bannerAd;
    }

    /**
     * The destroy, show and hide helpers all look the ad up by the name used at creation; an
     * unknown name only logs and returns.
     */
    public static void destroyBanner(String adName) {
        BannerAd bannerAd = bannerAds.get(adName);
        if (bannerAd == null) {
            Log.d("xhapp", "banner未创建：" + adName);
            return;
        }
        bannerAd.start();
    }

    /**
     * Shows the banner in whichever activity last passed through initWithActivity, onCreate,
     * onResume or onPause.
     */
    public static void showBanner(String adName) {
        BannerAd bannerAd = bannerAds.get(adName);
        if (bannerAd == null) {
            Log.d("xhapp", "banner未创建：" + adName);
            return;
        }
        bannerAd.show(getActivity());
    }

    public static void hideBanner(String adName) {
        BannerAd bannerAd = bannerAds.get(adName);
        if (bannerAd == null) {
            Log.d("xhapp", "banner未创建：" + adName);
            return;
        }
        bannerAd.hide();
    }

    /**
     * Same create pattern as createBanner, for the adapter's video loader.
     */
    public static AdLoader createVideo(String adName, String unitId, AdModule.Callback callback) {
        if (adapter == null) {
            return null;
        }
        AdLoader videoAd = adapter.createVideo(getActivity(), adName, unitId, callback);
        if (videoAd == null)
            Log.d("xhapp", "创建video失败：" + adName);
        else
            videoAds.put(adName, videoAd);
        return videoAd;
    }

    public static void destroyVideo(String adName) {
        AdLoader videoAd = videoAds.get(adName);
        if (videoAd == null) {
            Log.d("xhapp", "video未创建：" + adName);
            return;
        }
        videoAd.start();
    }

    public static void showVideo(String adName) {
        AdLoader videoAd = videoAds.get(adName);
        if (videoAd == null) {
            Log.d("xhapp", "video未创建：" + adName);
            return;
        }
        videoAd.show(getActivity());
    }

    /**
     * Same create pattern, for interstitials; the stored ad is later shown with the current
     * activity.
     */
    public static InterstitialAd createInterstitial(String adName, String unitId, AdModule.Callback callback) {
        if (adapter == null) {
            return null;
        }
        InterstitialAd interstitialAd = adapter.createInterstitial(getActivity(), adName, unitId, callback);
        if (interstitialAd == null)
            Log.d("xhapp", "创建interstitial失败：" + adName);
        else
            interstitialAds.put(adName, interstitialAd);
        return interstitialAd;
    }

    public static void destroyInterstitial(String adName) {
        InterstitialAd interstitialAd = interstitialAds.get(adName);
        if (interstitialAd == null) {
            Log.d("xhapp", "interstitial未创建：" + adName);
            return;
        }
        interstitialAd.start();
    }

    public static void showInterstitial(String adName) {
        InterstitialAd interstitialAd = interstitialAds.get(adName);
        if (interstitialAd == null) {
            Log.d("xhapp", "interstitial未创建：" + adName);
            return;
        }
        interstitialAd.show(getActivity());
    }

    /**
     * Same create pattern, for full-screen ads.
     */
    public static FullScreenAd createFullScreen(String adName, String unitId, AdModule.Callback callback) {
        if (adapter == null) {
            return null;
        }
        FullScreenAd fullScreenAd = adapter.createFullScreen(getActivity(), adName, unitId, callback);
        if (fullScreenAd == null)
            Log.d("xhapp", "创建fullscreen失败：" + adName);
        else
            fullScreenAds.put(adName, fullScreenAd);
        return fullScreenAd;
    }

    public static void destroyFullScreen(String adName) {
        FullScreenAd fullScreenAd = fullScreenAds.get(adName);
        if (fullScreenAd == null) {
            Log.d("xhapp", "fullscreen未创建：" + adName);
            return;
        }
        fullScreenAd.start();
    }


    /**
     * Same create pattern, for app-box ads.
     */
    public static AppBoxAd createAppBoxAd(String adName, String unitId, AdModule.Callback callback) {
        if (adapter == null) {
            return null;
        }
        AppBoxAd appBoxAd = adapter.createAppBoxAd(getActivity(), adName, unitId, callback);
        if (appBoxAd == null)
            Log.d("xhapp", "创建appBoxAd失败：" + adName);
        else
            appBoxAds.put(adName, appBoxAd);
        return appBoxAd;
    }

    public static void destroyAppBoxAd(String adName) {
        AppBoxAd appBoxAd = appBoxAds.get(adName);
        if (appBoxAd == null) {
            Log.d("xhapp", "appBoxAd未创建：" + adName);
            return;
        }
        appBoxAd.start();
    }

    public static void showFullScreen(String adName) {
        FullScreenAd fullScreenAd = fullScreenAds.get(adName);
        if (fullScreenAd == null) {
            Log.d("xhapp", "fullscreen未创建：" + adName);
            return;
        }
        fullScreenAd.show(getActivity());
    }
    public static void showAppBoxAd(String adName) {
        AppBoxAd appBoxAd = appBoxAds.get(adName);
        if (appBoxAd == null) {
            Log.d("xhapp", "appBoxAd未创建：" + adName);
            return;
        }
        appBoxAd.show(getActivity());
    }

    /**
     * Like createBanner, the bounds go straight to the adapter, which is expected to place the
     * feeds overlay with them.
     */
    public static FeedsAd createFeeds(String adName, String unitId, AdModule.Callback callback,
            int left, int top, int width, int height) {
        if (adapter == null) {
            return null;
        }
        FeedsAd feedsAd = adapter.createFeeds(getActivity(), adName, unitId, callback, left, top, width, height);
        if (feedsAd == null)
            Log.d("xhapp", "创建feeds失败：" + adName);
        else
            feedsAds.put(adName, feedsAd);
        return feedsAd;
    }

    public static void destroyFeeds(String adName) {
        FeedsAd feedsAd = feedsAds.get(adName);
        if (feedsAd == null) {
            Log.d("xhapp", "feeds未创建：" + adName);
            return;
        }
        feedsAd.start();
    }

    public static void showFeeds(String adName) {
        FeedsAd feedsAd = feedsAds.get(adName);
        if (feedsAd == null) {
            Log.d("xhapp", "feeds未创建：" + adName);
            return;
        }
        feedsAd.show(getActivity());
    }

    public static void hideFeeds(String adName) {
        FeedsAd feedsAd = feedsAds.get(adName);
        if (feedsAd == null) {
            Log.d("xhapp", "feeds未创建：" + adName);
            return;
        }
        feedsAd.hide();
    }

    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult; any other code
     * reaching that method takes the settings path.
     */
    private static final int REQUEST_CODE_PERMISSION = 0x400;

    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermissions(Activity activity) {
        List<String> needs = new ArrayList<String>();
        for (String name : adapter.getPermissions()) {
            int ret = activity.checkSelfPermission(name);
            if (ret != PackageManager.PERMISSION_GRANTED) {
                needs.add(name);
                Log.d("xhapp", "缺少权限：" + name);
            }
        }
        if (needs.size() == 0) {
            adapter.init(activity);
            return;
        }

        // Activity.requestPermissions takes an array, so the list is copied into one of exact
        // size.
        String[] ps = new String[needs.size()];
        needs.toArray(ps);
        activity.requestPermissions(ps, REQUEST_CODE_PERMISSION);
    }

    /**
     * Returns false on the first denied entry and true otherwise, including for an empty array.
     * Example: [GRANTED, DENIED] gives false.
     */
    private static boolean allGranted(int[] grantResults) {
        for (int ret : grantResults) {
            if (ret == PackageManager.PERMISSION_DENIED)
                return false;
        }
        return true;
    }

    /**
     * When every requested permission was granted, the adapter is initialised. Otherwise control
     * falls through into default, with no break.
     */
    public static void onRequestPermissionsResult(final Activity activity, int requestCode,
            String[] permissions, int[] grantResults) {
        switch (requestCode) {
        case REQUEST_CODE_PERMISSION:
            if (allGranted(grantResults)) {
                adapter.init(activity);
                return;
            }
        // Reached both by a denied result and by any other request code, so only results of this
        // class's request should be forwarded here.
        default:
            // Missing permissions: send the user to the app's settings page and close.
            Toast.makeText(activity, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package URI selects this app's own details page in system settings.
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
            // The activity is closed after settings opens, and init does not run on this path.
            activity.finish();
        }
    }

    /**
     * The activity is recorded before the adapter check, so it is tracked even when no adapter is
     * loaded; onResume and onPause do the same.
     */
    public static void onCreate(Activity a) {
        activity = a;
        if (adapter == null) {
            Log.d("xhapp", "App instance is null");
            return;
        }
        adapter.onCreate(a);
    }

    public static void onResume(Activity a) {
        activity = a;
        if (adapter == null) {
            Log.d("xhapp", "App instance is null");
            return;
        }
        adapter.onResume(a);
    }

    public static void onPause(Activity a) {
        activity = a;
        if (adapter == null) {
            Log.d("xhapp", "App instance is null");
            return;
        }
        adapter.onPause(a);
    }

    /**
     * Does not change the recorded activity, so it keeps pointing at the last created, resumed or
     * paused one.
     */
    public static void onStop(Activity a) {
        if (adapter == null) {
            Log.d("xhapp", "App instance is null");
            return;
        }
        adapter.onStop(a);
    }

    public static void onDestroy(Activity a) {
        if (adapter == null) {
            Log.d("xhapp", "App instance is null");
            return;
        }
        adapter.onDestroy(a);
    }

    public static void onRestart(Activity a) {
        if (adapter == null) {
            Log.d("xhapp", "App instance is null");
            return;
        }
        adapter.onRestart(a);
    }

    public static void onBackPressed(Activity a) {
        if (adapter == null) {
            Log.d("xhapp", "App instance is null");
            return;
        }
        adapter.onBackPressed(a);
    }

    public static void onActivityResult(Activity a, int requestCode, int resultCode, Intent data) {
        if (adapter == null) {
            Log.d("xhapp", "App instance is null");
            return;
        }
        adapter.onActivityResult(a, requestCode, resultCode, data);
    }

    public static void onNewIntent(Activity a, Intent intent) {
        if (adapter == null) {
            Log.d("xhapp", "App instance is null");
            return;
        }
        adapter.onNewIntent(a, intent);
    }

    public static boolean isRewardReady() {
        if (adapter == null) {
            Log.d("xhapp", "App instance is null");
            return false;
        }
        return adapter.isRewardReady();
    }

    public static boolean isNativeReady() {
        if (adapter == null) {
            Log.d("xhapp", "App instance is null");
            return false;
        }
        return adapter.isNativeReady();
    }

    public static boolean isBackReady() {
        if (adapter == null) {
            Log.d("xhapp", "App instance is null");
            return false;
        }
        return adapter.isBackReady();
    }

    /**
     * bottomMargin goes through BannerAd.moveTo to the overlay's alignToBottom.
     */
    public static void moveBanner(String adName, int bottomMargin) {
        Log.d("xhapp", "App.moveBannerAd.1 "+bottomMargin);
        BannerAd bannerAd = bannerAds.get(adName);
        if (bannerAd == null) {
            Log.d("xhapp", "banner未创建：" + adName);
            return;
        }
        Log.d("xhapp", "App.moveBannerAd.2");
        bannerAd.moveTo(bottomMargin);
    }

    /**
     * left, top, width and height go to the banner's overlay through setBounds.
     */
    public static void setBannerBounds(String adName, int left, int top, int right, int width, int height) {
        BannerAd bannerAd = bannerAds.get(adName);
        if (bannerAd == null) {
            Log.d("xhapp", "banner未创建：" + adName);
            return;
        }
        bannerAd.setBounds(left, top, width, height);
    }

    /**
     * The canShow queries all return false without an adapter; otherwise they return the adapter's
     * answer.
     */
    public static boolean canShowBanner() {
        if (adapter == null) {
            Log.d("xhapp", "App instance is null");
            return false;
        }
        return adapter.canShowBanner();
    }

    public static boolean canShowVideo() {
        if (adapter == null) {
            Log.d("xhapp", "App instance is null");
            return false;
        }
        return adapter.canShowVideo();
    }

    public static boolean canShowInterstitial() {
        if (adapter == null) {
            Log.d("xhapp", "App instance is null");
            return false;
        }
        return adapter.canShowInterstitial();
    }


    public static boolean canShowFullScreen() {
        if (adapter == null) {
            Log.d("xhapp", "App instance is null");
            return false;
        }
        return adapter.canShowFullScreen();
    }

    public static boolean canShowAppBox() {
        if (adapter == null) {
            Log.d("xhapp", "App instance is null");
            return false;
        }
        return adapter.canShowAppBox();
    }

    /**
     * Same lookup and bounds forwarding as setBannerBounds, for a feeds ad.
     */
    public static void setFeedsBounds(String adName, int left, int top, int right, int width, int height) {
        FeedsAd feedsAd = feedsAds.get(adName);
        if (feedsAd == null) {
            Log.d("xhapp", "feeds未创建：" + adName);
            return;
        }
        feedsAd.setBounds(left, top, width, height);
    }

    /**
     * Returns an empty string while no adapter is loaded.
     */
    public static String getSdkName() {
        if (adapter == null)
            return "";
        return adapter.getSdkName();
    }

    /**
     * Loads by reflection, so the class needs an accessible no-argument constructor. If the class
     * is not found, adapter keeps its previous value and null is returned. Any other exception is
     * logged separately, and null is returned as well.
     */
    public static AdSdkAdapter loadAdapter(String className) {
        try {
            adapter = (AdSdkAdapter) Class.forName(className).newInstance();
            return adapter;
        } catch (ClassNotFoundException e) {
            Log.e("xhapp", "ad sdk不存在：" + className);
        } catch (Exception e) {
            Log.e("xhapp", "ad sdk加载失败：" + className);
        }
        return null;
    }

    /**
     * Reads the asset xhappcfg.json only while no config is cached. It decodes the bytes as UTF-8
     * and maps them to AppConfig with JsonUtil. On any exception it logs and returns the field,
     * which is then still null, so the next call tries again.
     */
    public static AppConfig loadAppConfig(Context context) {
        if (appConfig != null)
            return appConfig;
        try {
            InputStream inputStream = context.getAssets().open("xhappcfg.json");
            byte buffer[] = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            appConfig = JsonUtil.fromJson(new String(buffer, "UTF-8"), AppConfig.class);
            return appConfig;
        } catch (Exception e) {
            Log.e("xhapp", "加载应用配置失败");
            e.printStackTrace();
        }
        return appConfig;
    }
}
