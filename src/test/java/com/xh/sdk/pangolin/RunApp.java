/*
 * Each round builds the activity named by the current intent, runs ten seconds of main-looper
 * time, answers a pending permission request as fully granted and initialises the ad SDK, then
 * moves on to the first activity that one started. The loop stops when nothing further is started
 * or an intent has no component, and every class it meets must be an Activity subclass.
 */
package com.xh.sdk.pangolin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;

import com.xh.base.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The start: launches the manifest's launcher activity in Robolectric, lets the splash run to its end,
 * starts the activity it opened and allows the permissions that one asks for. Not a test
 * (mvn -q test -Dtest=RunApp).
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        // Routing ShadowLog to standard output shows the app's own log lines while it runs.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { System.out.println("== activity started: " + a.getClass().getName()); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });

        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (next != null && next.getComponent() != null) {
            // The intent is passed along so the activity sees the extras and data it was started
            // with.
            Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            // Ten seconds of simulated time lets delayed steps such as a splash countdown or
            // timeout finish before checking what started.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            ShadowActivity shadow = shadowOf(activity);
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            if (request != null) {
                System.out.println("== user allows: " + String.join(", ", request.requestedPermissions));
                shadowOf(app).grantPermissions(request.requestedPermissions);
                // A fresh int array is all zeros, PERMISSION_GRANTED, so every requested
                // permission is reported as allowed.
                int[] granted = new int[request.requestedPermissions.length];
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
                // initSdk is called after the result so it can complete rather than wait on the
                // permissions.
                AdManager.initSdk(new AdManager.InitListener() {
                    public void onSuccess() { System.out.println("== ad sdk initialised: " + AdManager.getSdkName()); }
                    public void onFailure() { System.out.println("== ad sdk failed to initialise"); }
                });
            }
            // Only the first activity started by this one is followed.
            next = shadow.getNextStartedActivity();
        }
    }
}
