/*
 * Hosts a banner view, built by a subclass, inside an AdOverlay that is sized at construction.
 * AdManager looks banners up by name and calls show, hide, moveTo and setBounds on them; each of
 * these acts on the overlay.
 */
package com.xh.base;

import android.app.Activity;
import android.view.View;

abstract public class BannerAd extends AdModule {
    protected AdOverlay container = null;

    public abstract View createView();

    public BannerAd(Activity activity, String adName, String unitId, AdModule.Callback callback,
            int left, int top, int width, int height) {
        super(adName, unitId, callback);
        this.activity = activity;
        container = new AdOverlay(activity, left, top, width, height);
    }

    public void moveTo(int bottomMargin) {
        container.alignToBottom(bottomMargin);
    }

    public void setBounds(int x, int y, int width, int height) {
        container.moveTo(x, y, width, height);
    }

    /**
     * createView runs on every show, but the view is attached only when it has no parent, so
     * returning the same attached view again does not re-add it. Exceptions are printed and not
     * rethrown.
     */
    public void show(Activity activity) {
        try {
            View content = createView();

            if (content.getParent() == null) {
                container.setContent(content);
            }
            container.show(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only hides the overlay; the content view stays set in it.
     */
    public void hide() {
        if (container != null)
            container.hide();
    }
}
