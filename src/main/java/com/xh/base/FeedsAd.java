/*
 * Hosts a feeds view, built by a subclass, in an AdOverlay with a white background. The overlay
 * gets its position and size at construction and can be moved later with setBounds.
 */
package com.xh.base;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

abstract public class FeedsAd extends AdModule {
    protected AdOverlay container = null;

    public abstract View createView();

    public FeedsAd(Activity activity, String adName, String unitId, AdModule.Callback callback,
            int left, int top, int width, int height) {
        super(adName, unitId, callback);
        this.activity = activity;
        container = new AdOverlay(activity, left, top, width, height);
        container.setAdBackgroundColor(Color.WHITE);
    }

    public void setBounds(int x, int y, int width, int height) {
        container.moveTo(x, y, width, height);
    }

    /**
     * Unlike a banner, it clears the overlay and adds a freshly built view on every show, so each
     * show replaces the earlier content. Exceptions are printed and not rethrown.
     */
    public void show(Activity activity) {
        try {
            View view = createView();
            container.clearContent();
            container.setContent(view);
            container.show(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hide() {
        if (container != null)
            container.hide();
    }
}
