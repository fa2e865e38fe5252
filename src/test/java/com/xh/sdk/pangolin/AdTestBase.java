/*
 * Shared setup for the Pangolin ad tests: before each test the three ad permissions are granted
 * and the game's AppActivity is built and started, and subclasses collect callback results as
 * strings, drain the main looper and search the log.
 */
package com.xh.sdk.pangolin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.xh.base.AdModule;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Starts the game's activity with the ad permissions allowed, as a player who granted them before. */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestBase {
    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET};

    protected final List<String> events = new ArrayList<>();
    /**
     * Each callback becomes action:result, with :msg appended only when the message is non-empty,
     * e.g. load:false:ad slot has no code id.
     */
    protected final AdModule.Callback callback = (action, result, msg) ->
            events.add(action + ":" + result + (msg.isEmpty() ? "" : ":" + msg));
    protected AppActivity activity;

    @Before
    public void startGame() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    protected static void idle() {
        // Runs every task queued on the main looper so posted ad work completes before assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static boolean logged(String msg) {
        return ShadowLog.getLogsForTag("xhapp").stream().anyMatch(item -> item.msg.equals(msg));
    }
}
