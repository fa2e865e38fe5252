/*
 * Checks the AppUtil helpers under Robolectric: device, screen and manifest lookups, phone
 * identifiers once the phone-state permission is granted, typed shared-preference storage, and APK
 * installation through the app's file provider. Each test works against the Robolectric
 * application context, and the install test also builds a plain activity to start from.
 */
package com.xh.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AppUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    @Config(qualifiers = "en-rUS-w360dp-h640dp-xxhdpi")
    public void deviceAndAppInfo() {
        assertEquals("en-US", AppUtil.getLocaleTag(context));
        assertEquals(360f, AppUtil.getScreenWidthDp(context), 0.01f);
        assertEquals(640f, AppUtil.getScreenHeightDp(context), 0.01f);
        // The xxhdpi qualifier sets a density of 3, so 640 dp give 1920 px and 10 dp give 30 px;
        // 100 px is 33.3 dp and 101 px is 33.7 dp, so pxToDp rounds to the nearest whole dp rather
        // than truncating.
        assertEquals(1920, AppUtil.getScreenHeightPx(context));
        assertEquals(30, AppUtil.dpToPx(context, 10));
        assertEquals(33, AppUtil.pxToDp(context, 100));
        assertEquals(34, AppUtil.pxToDp(context, 101));

        assertEquals("穿山甲安卓", AppUtil.getMetaData(context, "xh_plat_name"));
        // A key absent from the manifest metadata yields an empty string, not null.
        assertEquals("", AppUtil.getMetaData(context, "missing"));
        assertEquals(1, AppUtil.getVersionCode(context));
        assertEquals("1.0", AppUtil.getVersionName(context));
        assertEquals(context.getExternalFilesDir(null).getAbsolutePath(), AppUtil.getExternalFilesPath(context));

        // Reading the subscriber and device ids needs READ_PHONE_STATE, so it is granted before
        // the telephony shadow is given its values.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setSubscriberId("460001234567890");
        shadowOf(telephony).setDeviceId("860000000000001");
        assertEquals("460001234567890", AppUtil.getSubscriberId2(context));
        assertEquals("860000000000001", AppUtil.getDeviceId2(context));
    }

    @Test
    public void prefsAreReadByTheDefaultsType() {
        AppUtil.putPref(context, "s", "text");
        AppUtil.putPref(context, "i", 7);
        AppUtil.putPref(context, "b", true);
        AppUtil.putPref(context, "f", 1.5f);
        AppUtil.putPref(context, "l", 9L);
        AppUtil.putPref(context, "d", 2.5d);
        assertEquals("text", AppUtil.getPref(context, "s", ""));
        assertEquals(7, AppUtil.getPref(context, "i", 0));
        assertEquals(true, AppUtil.getPref(context, "b", false));
        assertEquals(1.5f, AppUtil.getPref(context, "f", 0f));
        assertEquals(9L, AppUtil.getPref(context, "l", 0L));
        // A double is read back as its text form when the default is a string.
        assertEquals("2.5", AppUtil.getPref(context, "d", ""));

        assertEquals(-1L, AppUtil.getPref(context, "missing", -1L));
        // The default's type picks the getter: an int default on a string entry returns the
        // default, and a null default returns null even though the key exists.
        assertEquals(5, AppUtil.getPref(context, "s", 5));
        assertNull(AppUtil.getPref(context, "s", null));
    }

    @Test
    public void installApkThroughTheFileProvider() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File apk = new File(activity.getExternalFilesDir(null), "update.apk");
        AppUtil.installApk(activity, apk.getPath());

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals("content", intent.getData().getScheme());
        assertEquals("org.cocos2d.XHSG.xhFileProvider", intent.getData().getAuthority());
        assertTrue(intent.getData().getPath().endsWith("/update.apk"));
        // The content URI must carry a read grant so the installer can open the file behind it.
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // from the application context, which has no task of its own
        AppUtil.installApk(context, apk.getPath());
        assertEquals(intent.getData(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
    }
}
