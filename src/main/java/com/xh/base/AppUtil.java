/*
 * Static helpers for the app: locale tag, screen size and dp/px conversion, manifest meta-data
 * lookup, a private key-value store, cached phone identifiers, package version lookups and an APK
 * install intent. putPref and getPref share one preferences file, "_save_data_", and choose the
 * typed accessor from the runtime class of the value or of the default. A key must therefore be
 * read back with a default of the same type it was written with. The phone identifier getters keep
 * their result in static fields, so after a non-empty answer the system is not asked again.
 */
package com.xh.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

/**
 * app工具类，存放通用的xh app依赖的通用api
 *
 */
public class AppUtil {

    /**
     * Builds a language-country tag such as "zh-CN". On API 24 and above the first locale of the
     * list is used; below that, the single configuration locale. A locale with no country gives a
     * trailing hyphen, as in "en-".
     */
    public static String getLocaleTag(Context context) {

        Locale currentLocale = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            currentLocale = context.getResources().getConfiguration().getLocales().get(0);
        } else{
            currentLocale = context.getResources().getConfiguration().locale;
        }
        return currentLocale.getLanguage() + "-" + currentLocale.getCountry();
    }

    /**
     * 获取屏幕宽度dp
     */
    public static float getScreenWidthDp(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getRealMetrics measures the whole display, including the areas taken by system bars.
        windowManager.getDefaultDisplay().getRealMetrics(outMetrics);
        float density  = outMetrics.density;
        // A density of zero or less is replaced by 1 so the division stays finite.
        if (density <= 0) density = 1;
        // Adding 0.5 before the int cast rounds to the nearest dp; 1080 px at density 3 returns 360.
        return (int) (0.5f + outMetrics.widthPixels / density);
    }

    /**
     * 获取屏幕高度dp
     */
    public static float getScreenHeightDp(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(outMetrics);
        float density  = outMetrics.density;
        if (density <= 0) density = 1;
        // Same rounding as the width: 2340 px at density 2.75 is 850.9, returned as 851.
        return (int) (0.5f + outMetrics.heightPixels / density);
    }

    /**
     * 获取屏幕高度px
     */
    public static int getScreenHeightPx(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(outMetrics);
        // Raw pixel height of the whole display, neither rounded nor converted.
        return outMetrics.heightPixels;
    }

    public static int dpToPx(Context context, float dpValue) {
        // Unlike the screen helpers, this reads the density from the resources, not from the real
        // display metrics.
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive input: 10 dp at density 2.75 is 27.5, plus
        // 0.5 gives 28. Negative input truncates toward zero instead.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int pxToDp(Context context, float pxValue){
        final float scale = context.getResources().getDisplayMetrics().density;
        // 100 px at density 3 is 33.33; plus 0.5 is 33.83, returned as 33.
        return (int)(pxValue / scale + 0.5f);
    }

    /**
     * 获取AndroidManifest.xml中<meta-data>标记的属性值
     */
    public static String getMetaData(Context context, String key) {
        // Every failure gives the empty string: no metadata bundle, no such key, or a
        // package-not-found error, which is logged.
        String value = "";
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo == null || applicationInfo.metaData == null) return "";
            // The value is turned into text with toString, so an integer meta-data value comes
            // back as its decimal digits.
            Object obj = applicationInfo.metaData.get(key);
            if (obj == null) return "";
            value = obj.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 保存数据
     */
    public static void putPref(Context context, String key, Object value) {
        // Every preference goes to this one private file, which getPref also reads.
        SharedPreferences settings = context.getSharedPreferences("_save_data_", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // The branch follows the runtime class. Other non-null objects are stored as their
        // toString text. A null value writes nothing, although apply still runs.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value != null) {
            editor.putString(key, value.toString());
        }
        // apply updates the in-memory values at once and writes to disk asynchronously, so a
        // getPref right afterwards already sees the new value.
        editor.apply();
    }

    /**
     * 获取数据
     * note：预期值是什么类型，取出来的类型就应该是什么类型，如果应该取出来的类型不对则捕捉异常，返回默认值
     *
     * @return 失败时返回默认值
     */
    public static Object getPref(Context context, String key, Object defaultValue) {
        try {
            SharedPreferences settings = context.getSharedPreferences("_save_data_", Context.MODE_PRIVATE);
            // The stored type is chosen by the default's type: a long default must be a Long, as
            // in -1L.
            if (defaultValue instanceof String) {
                return settings.getString(key, (String) defaultValue);
            } else if (defaultValue instanceof Integer) {
                return settings.getInt(key, (Integer) defaultValue);
            } else if (defaultValue instanceof Boolean) {
                return settings.getBoolean(key, (boolean) defaultValue);
            } else if (defaultValue instanceof Float) {
                return settings.getFloat(key, (Float) defaultValue);
            } else if (defaultValue instanceof Long) {
                return settings.getLong(key, (Long) defaultValue);
            }
            // A null default, or a type with no branch such as Double, returns null rather than
            // the default.
            return null;
        } catch (Exception e) {
        }
        // Reached only when a read throws, for example a key stored as a String and read with an
        // Integer default, which raises ClassCastException.
        return defaultValue;
    }

    /**
     * Cached subscriber id shared across calls. Empty means not yet read or unavailable, so the
     * next call asks again.
     */
    private static String subscriberId = "";
    public static String getSubscriberId2(Context ctx) {
        try {
            //取到后放到缓存里
            if (subscriberId.length()<=0) {
                TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
                subscriberId = tm.getSubscriberId();
            }
            // getSubscriberId may return null. The cache is turned back into an empty string so
            // the length check works on the next call.
            if (subscriberId == null) subscriberId = "";
        } catch (Exception e) {
            // Any exception, such as a missing READ_PHONE_STATE permission, lands here and resets
            // the cache.
            Log.e("System.err", "Need permission READ_PHONE_STATE");
            subscriberId = "";
        }
        return subscriberId;
    }

    /**
     * Same caching as subscriberId: an empty value is queried again on the next call.
     */
    private static String deviceId = "";
    public static String getDeviceId2(Context ctx) {
        try {
            if (deviceId.length()<=0) {
                TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = tm.getDeviceId();
            }
            if (deviceId == null) deviceId = "";
        } catch (Exception e) {
            Log.e("System.err", "Need permission READ_PHONE_STATE");
            deviceId = "";
        }
        return deviceId;
    }

    public static long getVersionCode(Context ctx) {
        long versionCode = 0;
        // 获取packagemanager的实例
        try {
            PackageManager packageManager = ctx.getPackageManager();
            // getPackageName()是当前应用的包名
            PackageInfo packInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
            // 0 stays the result when the package lookup fails.
            versionCode = packInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("xhapp", "无法获取到版本号");
        }
        return versionCode;
    }

    public static String getVersionName(Context ctx) {
        String versionName = "";
        // 获取packagemanager的实例
        try {
            PackageManager packageManager = ctx.getPackageManager();
            // getPackageName()是当前应用的包名
            PackageInfo packInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
            // Stays empty when the package lookup fails.
            versionName = packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("xhapp", "无法获取到版本名");
        }
        return versionName;
    }

    public static String getExternalFilesPath(Context ctx) {
        // Path of the app-specific directory on external storage.
        return ctx.getExternalFilesDir(null).getAbsolutePath();
    }

    // 安装
    public static void installApk(Context ctx, String outPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Below API 24 a plain file URI is passed. From 24 on, the file is shared through a
        // FileProvider whose authority is the package name plus ".xhFileProvider", which must
        // match a provider declared in the manifest, and the installer gets temporary URI grants.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.setDataAndType(Uri.fromFile(new File(outPath)),
                    "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            Uri uri = FileProvider.getUriForFile(ctx, ctx.getPackageName()+".xhFileProvider", new File(outPath));
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // NEW_TASK is set in both branches, so a non-Activity context can start the installer.
        ctx.startActivity(intent);
    }

}
