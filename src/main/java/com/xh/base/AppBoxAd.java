/*
 * Base for app-box ads; subclasses implement show, which AdManager.showAppBoxAd calls.
 */
package com.xh.base;

import android.app.Activity;

abstract public class AppBoxAd extends AdModule {

    public abstract void show(Activity activity);

    protected AppBoxAd() {
        super(null, null, null);
    }
}
