/*
 * Checks that SplashActivity leaves for AppActivity exactly once, whether its ad is skipped, its
 * countdown runs out, its load fails, its SDK never answers or no config is found. The splash
 * reads the ad config through AdManager, so the last test edits the shared SdkConfig and restores
 * it in finally.
 */
package com.xh.sdk.pangolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.xh.base.AdManager;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static ArrayList<View> find(SplashActivity splash, String text) {
        ArrayList<View> views = new ArrayList<>();
        // Searches the whole window, so any view showing the text counts.
        splash.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views;
    }

    private static void assertOpensAppActivityOnce(SplashActivity splash) {
        ShadowActivity shadow = shadowOf(splash);
        assertEquals(AppActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // A second started activity would mean the splash opened the game twice.
        assertNull(shadow.getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void showsTheConfiguredSplashAdThenOpensAppActivityOnce() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the code id of the config's splash entry, found under the manifest's platform name
        assertEquals(1, find(splash, "900000001").size());

        find(splash, "跳过").get(0).performClick();
        // Running on past the countdown after the skip checks the countdown end does not open the
        // game again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TTSplashAd.COUNTDOWN_MS));
        assertOpensAppActivityOnce(splash);
    }

    @Test
    public void countdownEndOpensAppActivity() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 100 ms before the countdown ends nothing has started; 200 ms later, 100 ms past its end,
        // the game has.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TTSplashAd.COUNTDOWN_MS - 100));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertOpensAppActivityOnce(splash);
    }

    @Test
    public void loadErrorAndTimeoutOpenAppActivity() {
        // loadAppConfig returns the config object the splash will read, so editing its fields
        // steers the next splash built.
        AdManager.SdkConfig sdk = AdManager.loadAppConfig(RuntimeEnvironment.getApplication()).getSdkConfig("穿山甲安卓");
        AdManager.AdConfig[] ads = sdk.ads;
        String appid = sdk.appid;
        try {
            // no splash entry: the request goes out without a code id and fails
            sdk.ads = Arrays.stream(ads).filter(ad -> !"splash".equals(ad.type)).toArray(AdManager.AdConfig[]::new);
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertOpensAppActivityOnce(splash);

            // no app id: the SDK never answers and the 3 s timeout ends the splash
            sdk.ads = ads;
            sdk.appid = null;
            splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // 2900 ms stays under the 3000 ms timeout and 200 ms more crosses it at 3100 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
            assertNull(shadowOf(splash).peekNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertOpensAppActivityOnce(splash);

            // no config under the manifest's platform name: straight to the game
            sdk.name = "other";
            // No idle is needed: without a config the splash starts the game while it is being set
            // up.
            assertOpensAppActivityOnce(Robolectric.buildActivity(SplashActivity.class).setup().get());
        } finally {
            // The fields go back even if an assertion fails.
            sdk.ads = ads;
            sdk.appid = appid;
            sdk.name = "穿山甲安卓";
        }
    }
}
