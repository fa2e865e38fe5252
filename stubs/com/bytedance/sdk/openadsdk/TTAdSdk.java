// Stand-in for the Pangolin ad SDK, an ad service that is not rebuilt here: only what the project calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    static TTAdConfig config;

    /**
     * This only stores the config, while the real init also sets the SDK up.
     */
    public static void init(Context context, TTAdConfig config) {
        TTAdSdk.config = config;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
