/*
 * Static wrappers over the Bugly CrashReport API: one call sets up crash reporting with the
 * application context, and the others post a caught exception with optional extra key-value data.
 */
package com.xh.base;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

public class BuglyAgent {
    public static void initSDK(Context context) {
        CrashReport.initCrashReport(context.getApplicationContext());
    }

    public static void postException(int category, String errorType, String errorMessage, String stackTrace) {
        // This overload sends null as the extra-info map.
        postException(category, errorType, errorMessage, stackTrace, null);
    }

    public static void postException(int category, String errorType, String errorMessage, String stackTrace, Map<String, String> extraInfo) {
        CrashReport.postException(category, errorType, errorMessage, stackTrace, extraInfo);
    }
}
