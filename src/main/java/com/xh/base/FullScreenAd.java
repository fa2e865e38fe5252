/*
 * Base for full-screen ads; subclasses implement show, and AdManager creates, stores and shows
 * them by ad name.
 */
package com.xh.base;

import android.app.Activity;

abstract public class FullScreenAd extends AdModule {

    public abstract void show(Activity activity);

    public FullScreenAd(String adName, String unitId, AdModule.Callback callback) {
        super(adName, unitId, callback);
    }
}
