/*
 * Launch screen that asks AdManager to load the app config and starts the Pangolin SDK using the
 * platform name from the manifest meta-data. It then shows a splash ad before handing over to the
 * game's AppActivity. Each failure or end path of the ad leads into jumpToMain: no SDK config, a
 * load error, a timeout, a missing ad or view, a skip or the countdown ending. The finished flag
 * in jumpToMain makes sure the main activity starts only once. initSdk must run before
 * loadSplashAd, because loadSplashAd depends on adNative having been set.
 */
package com.xh.sdk.pangolin;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.MainThread;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.xh.base.AdManager;
import com.xh.base.AppUtil;
import com.xh.base.BaseSplashActivity;

import org.cocos2dx.javascript.AppActivity;

public class SplashActivity extends BaseSplashActivity {

    /**
     * Null until initSdk finds a config; loadSplashAd treats null as having no ad to show.
     */
    private TTAdNative adNative;
    /**
     * Full-screen holder that receives the ad's view.
     */
    private FrameLayout splashContainer = null;
    /**
     * Guards jumpToMain, since both the load callbacks and the ad's own listener can call it.
     */
    private boolean finished = false;
    /**
     * False, so loadSplashAd takes the branch that gives only an image size.
     */
    private boolean expressMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps below run in order: initSdk sets adNative, and loadSplashAd checks it before
        // requesting the ad.
        super.onCreate(savedInstanceState);

        //加载app的配置
        AdManager.loadAppConfig(this);

        //初始化布局
        initLayout();
        //初始化sdk
        initSdk();
        //加载开屏广告
        loadSplashAd();

        //隐藏状态栏，全屏
        if (Build.VERSION.SDK_INT>Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { //lower api
            // On API 12 to 18 only the status bar is hidden.
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            // From API 19 the navigation bar is hidden as well, and the immersive-sticky flag
            // hides bars again after the user swipes them in.
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    private void initLayout() {
        // A LinearLayout fills the window and holds a single FrameLayout that fills it in turn.
        LinearLayout layout = new LinearLayout(this);
        setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.splashContainer = new FrameLayout(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layout.addView(splashContainer, params);
    }

    private void jumpToMain() {
        // Later calls return at once, so AppActivity is started only one time.
        if (finished) return;
        finished = true;
        Intent intent = new Intent(SplashActivity.this, AppActivity.class);
        startActivity(intent);
        // finish removes the splash screen from the back stack, so Back from the game does not
        // come here again.
        finish();
    }

    private void initSdk() {
        // The meta-data value names the SDK entry; a missing key gives the empty string.
        String sdkName = AppUtil.getMetaData(this, "xh_plat_name");
        AdManager.SdkConfig sdkConfig = AdManager.findSdkConfig(sdkName);
        // If this returns early, adNative stays null and loadSplashAd goes straight to the game.
        if (sdkConfig == null) {
            Log.e("xhapp", "没有配置sdk参数：" + sdkName);
            return;
        }
        // Same SDK settings as PangolinAdManager.init, but the app id is taken straight from this
        // config.
        TTAdSdk.init(this,
                new TTAdConfig.Builder()
                        .appId(sdkConfig.appid)
                        .useTextureView(false) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                        .appName("APP测试媒体")
                        .titleBarTheme(1)//标题栏样式
                        .allowShowNotify(true) //是否允许sdk展示通知栏提示
                        .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                        .debug(false) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                        .directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI, TTAdConstant.NETWORK_STATE_3G) //允许直接下载的网络状态集合
                        .supportMultiProcess(false)
                        .build());
        adNative = TTAdSdk.getAdManager().createAdNative(this);
    }

    private void loadSplashAd() {
        // Without an SDK config for the name in the metadata there is no SDK to ask.
        if (adNative == null) {
            jumpToMain();
            return;
        }
        // The config is looked up again; it was found in initSdk, since that is the only path that
        // sets adNative.
        AdManager.AdConfig[] ads = AdManager.findSdkConfig(AppUtil.getMetaData(this, "xh_plat_name")).ads;
        String posId = null;
        // The first entry of type "splash" supplies the slot id.
        for (AdManager.AdConfig ad : ads) {
            if ("splash".equals(ad.type)) {
                posId = ad.id;
                break;
            }
        }
        // A missing id is only logged; the request still goes out with a null code id.
        if (posId == null) Log.e("xhapp", "没有配置开屏id");
        AdSlot adSlot;
        if (expressMode) {
            // Express slots ask for the full screen in dp, for example 1080 by 2340 px at density
            // 3 gives 360 by 780.
            float screenWidth = AppUtil.getScreenWidthDp(this);
            float screenHeight = AppUtil.getScreenHeightDp(this);
            adSlot = new AdSlot.Builder()
                    .setCodeId(posId)//广告位ID
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setExpressViewAcceptedSize(screenWidth, screenHeight)
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(posId)//广告位ID
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
        }
        // The last argument, 3000, is the load timeout in milliseconds; once it passes, onTimeout
        // moves on to the game.
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                // String.valueOf logs a null message as "null" instead of throwing.
                Log.d("xhapp", String.valueOf(message));
                jumpToMain();
            }

            @MainThread
            @Override
            public void onTimeout() {
                jumpToMain();
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d("xhapp", "开屏广告请求成功");
                // A null ad has nothing to show, so it moves on to the main screen.
                if (ad == null) {
                    jumpToMain();
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // The view is added only while the activity is not finishing; otherwise the game
                // starts at once.
                if (view != null && splashContainer != null && !SplashActivity.this.isFinishing()) {
                    // Clears any earlier view before adding the new one.
                    splashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    splashContainer.addView(view);
                } else {
                    jumpToMain();
                }
                // Skip and countdown end both lead to the game; clicks and shows are only logged.
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("xhapp", "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("xhapp", "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("xhapp", "onAdSkip");
                        jumpToMain();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("xhapp", "onAdTimeOver");
                        jumpToMain();
                    }
                });
                // A download listener is attached only to ads whose click downloads an app. Its
                // callbacks do nothing beyond noting that a download became active.
                if(ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD){
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean downloadActive = false;
                        @Override
                        public void onIdle() {
                        }
                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if(!downloadActive){
                                downloadActive = true;
                            }
                        }
                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }
                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }
                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }
                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }
            }
        }, 3000);
    }
}
