// Stand-in for the Pangolin ad SDK, an ad service that is not rebuilt here: only what the project calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/** A plain interstitial: show opens a dialog (show on open, dismiss on close). */
public class TTInteractionAd {
    public interface AdInteractionListener {
        void onAdClicked();
        void onAdShow();
        void onAdDismiss();
    }

    private final String codeId;
    private AdInteractionListener listener;

    TTInteractionAd(String codeId) {
        this.codeId = codeId;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInteractionAd(Activity activity) {
        Placeholder.dialog(activity, Placeholder.view(activity, codeId, 0xff6a1b9a, v -> listener.onAdClicked(), null),
                listener::onAdShow, listener::onAdDismiss);
    }
}
