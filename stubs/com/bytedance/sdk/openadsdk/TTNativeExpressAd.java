// Stand-in for the Pangolin ad SDK, an ad service that is not rebuilt here: only what the project calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * A template ad: its view reports show and click, render() reports success, a long press picks a dislike reason;
 * shown as an interstitial, closing its dialog reports a dismiss.
 */
public class TTNativeExpressAd {
    public static final String DISLIKE_REASON = "不感兴趣";

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onRenderFail(View view, String message, int code);
        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    private final AdSlot slot;
    private final View view;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.slot = slot;
        view = Placeholder.view(context, slot.codeId, 0xff00695c, v -> {
            if (listener != null) listener.onAdClicked(v, 0);
        }, v -> {
            if (listener != null) listener.onAdShow(v, 0);
        });
        view.setOnLongClickListener(v -> {
            if (dislike == null) return false;
            dislike.onSelected(0, DISLIKE_REASON);
            return true;
        });
    }

    public View getExpressAdView() {
        return view;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setSlideIntervalTime(int intervalMs) {
        // One placeholder has nothing to rotate.
    }

    /**
     * Reports success at once and never calls onRenderFail, while the real SDK renders the
     * template and can fail.
     */
    public void render() {
        if (listener != null) listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislike = callback;
    }

    public void showInteractionExpressAd(Activity activity) {
        Placeholder.dialog(activity, view, () -> { }, () -> {
            if (listener instanceof AdInteractionListener) ((AdInteractionListener) listener).onAdDismiss();
        });
    }
}
