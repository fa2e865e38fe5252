/*
 * Checks the AdManager facade with the Pangolin adapter loaded: adapter loading by class name, SDK
 * initialisation and the permission flow around it, config lookups and their log messages, the
 * fixed answers of the adapter's queries, calls naming an ad never created, and which lifecycle
 * calls change the active activity. Because AdManager keeps the adapter, config and activity as
 * shared state, tests that change config fields restore them in finally.
 */
package com.xh.sdk.pangolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.xh.base.AdManager;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class AdapterTest extends AdTestBase {

    private final List<String> inits = new ArrayList<>();
    /**
     * Each init outcome is recorded so a test can see whether and when it arrived.
     */
    private final AdManager.InitListener initListener = new AdManager.InitListener() {
        public void onSuccess() { inits.add("success"); }
        public void onFailure() { inits.add("failure"); }
    };

    @Test
    public void loadAdapterByClassName() {
        AdManager.AdSdkAdapter adapter = AdManager.loadAdapter(AppActivity.AD_ADAPTER);
        assertTrue(adapter instanceof PangolinAdManager);
        assertSame(adapter, AdManager.getAdapter());

        // An unknown class name logs and returns null but leaves the adapter loaded before in
        // place.
        assertNull(AdManager.loadAdapter("com.xh.sdk.Missing"));
        assertTrue(logged("ad sdk不存在：com.xh.sdk.Missing"));
        assertSame(adapter, AdManager.getAdapter());
    }

    @Test
    public void grantedPermissionsInitialiseAtOnce() {
        assertFalse(PangolinAdManager.instance.adNative == null);
        AdManager.initSdk(initListener);
        // With permissions already granted in startGame, onSuccess arrives inside the initSdk
        // call.
        assertEquals(List.of("success"), inits);
    }

    @Test
    public void missingPermissionsAreAskedForAndInitWaitsForThem() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        // Building AppActivity with the permissions denied makes it ask for all three under
        // request code 0x400.
        assertEquals(0x400, request.requestCode);
        assertEquals(List.of(PERMISSIONS), List.of(request.requestedPermissions));

        AdManager.initSdk(initListener);
        // Init is held until the permission result comes in.
        assertEquals(List.of(), inits);
        // A new int[3] is all zeros, which is PERMISSION_GRANTED for each permission.
        game.onRequestPermissionsResult(0x400, PERMISSIONS, new int[3]);
        assertEquals(List.of("success"), inits);
        assertFalse(game.isFinishing());
    }

    @Test
    public void aDenialSendsThePlayerToTheAppSettings() {
        int[] results = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED};
        // One denial among the results is enough for a toast, the app's settings page and
        // finishing the activity.
        activity.onRequestPermissionsResult(0x400, PERMISSIONS, results);
        assertEquals("应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:org.cocos2d.XHSG"), settings.getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appConfigLookups() {
        AdManager.AppConfig config = AdManager.loadAppConfig(activity);
        assertSame(config, AdManager.getAppConfig());
        AdManager.SdkConfig sdk = AdManager.findSdkConfig("穿山甲安卓");
        // findSdkConfig matches the name field; other names give null.
        assertEquals("5000000", sdk.appid);
        assertNull(AdManager.findSdkConfig("other"));

        AdManager.AdSdkAdapter adapter = AdManager.getAdapter();
        // findAdConfig goes by the ad type name and returns its entry, whose id is the code id.
        assertEquals("900000002", adapter.findAdConfig("banner").id);
        assertNull(adapter.findAdConfig(null));
        assertTrue(logged("广告名为空"));
        assertNull(adapter.findAdConfig("none"));
        assertTrue(logged("ad sdk没有配置广告条目：none"));

        AdManager.AdConfig[] ads = sdk.ads;
        try {
            // The failing cases are made by editing the shared SdkConfig: no ads array, then a
            // name that no longer matches the manifest's platform name.
            sdk.ads = null;
            assertNull(adapter.findAdConfig("banner"));
            assertTrue(logged("sdk(穿山甲安卓)没有配置广告条目banner"));
            sdk.ads = ads;
            sdk.name = "other";
            assertNull(adapter.findAdConfig("banner"));
            assertTrue(logged("sdk没有配置：穿山甲安卓"));
        } finally {
            sdk.ads = ads;
            sdk.name = "穿山甲安卓";
        }
    }

    @Test
    public void adapterQueriesAnswerAsPangolinDefinesThem() {
        assertEquals("穿山甲安卓", AdManager.getSdkName());
        assertTrue(AdManager.canShowBanner() && AdManager.canShowInterstitial() && AdManager.canShowFullScreen()
                && AdManager.canShowAppBox() && AdManager.isRewardReady() && AdManager.isNativeReady() && AdManager.isBackReady());
        assertFalse(AdManager.canShowVideo() || AdManager.isEnabled() || AdManager.isSplashReady() || AdManager.isAdapterReady());
        // Constructing another PangolinAdManager makes it the adapter AdManager answers from, so
        // only isBackReady changes.
        new PangolinAdManager() {
            @Override
            public boolean isBackReady() { return false; }
        };
        assertTrue(AdManager.isNativeReady());
        assertFalse(AdManager.isBackReady());

        List<String> configs = new ArrayList<>();
        AdManager.loadConfig("穿山甲安卓", null, configs::add);
        // loadConfig hands its callback an empty string once; the splash, event and listener calls
        // that follow add nothing.
        assertEquals(List.of(""), configs);
        AdManager.showSplash(() -> configs.add("dismissed"));
        AdManager.logEvent("buy", "gold", 1, 6f);
        AdManager.setEventListener(new AdManager.EventListener() { });
        assertEquals(List.of(""), configs);

        // This adapter makes no app-box ads, so creation returns null and logs.
        assertNull(AdManager.createAppBoxAd("box", "900000009", callback));
        assertTrue(logged("创建appBoxAd失败：box"));
    }

    @Test
    public void callsForAnAdNeverCreatedAreLogged() {
        AdManager.showBanner("none");
        AdManager.moveBanner("none", 10);
        AdManager.destroyVideo("none");
        AdManager.showInterstitial("none");
        AdManager.showFullScreen("none");
        AdManager.showAppBoxAd("none");
        AdManager.setFeedsBounds("none", 0, 0, 0, 10, 10);
        for (String type : new String[] {"banner", "video", "interstitial", "fullscreen", "appBoxAd", "feeds"}) {
            assertTrue(type, logged(type + "未创建：none"));
        }
        // Each unknown name is logged under its ad type and no callback fires.
        assertTrue(events.isEmpty());
    }

    @Test
    public void lifecycleCallsSetTheActiveActivity() {
        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
        // onResume, onPause and onCreate make their activity the active one; onStop, onDestroy and
        // onRestart leave it alone.
        AdManager.onResume(other.get());
        assertSame(other.get(), AdManager.getActivity());
        AdManager.onStop(activity);
        AdManager.onDestroy(activity);
        AdManager.onRestart(activity);
        assertSame(other.get(), AdManager.getActivity());
        AdManager.onPause(activity);
        assertSame(activity, AdManager.getActivity());
        AdManager.onCreate(other.get());
        assertSame(other.get(), AdManager.getActivity());
    }
}
