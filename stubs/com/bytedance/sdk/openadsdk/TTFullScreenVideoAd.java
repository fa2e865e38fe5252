// Stand-in for the Pangolin ad SDK, an ad service that is not rebuilt here: only what the project calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/** A placeholder video: show opens a dialog, reports show and complete, and close when it is dismissed. */
public class TTFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onSkippedVideo();
    }

    private final String codeId;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        // Completes as soon as the dialog opens, while the real ad plays a video first.
        Placeholder.dialog(activity, Placeholder.view(activity, codeId, 0xffe65100, v -> listener.onAdVideoBarClick(), null), () -> {
            listener.onAdShow();
            listener.onVideoComplete();
        }, listener::onAdClose);
    }
}
