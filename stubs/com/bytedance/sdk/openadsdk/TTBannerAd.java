// Stand-in for the Pangolin ad SDK, an ad service that is not rebuilt here: only what the project calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTBannerAd {
    public interface AdInteractionListener {
        void onAdShow(View view, int type);
        void onAdClicked(View view, int type);
    }

    private final View view;
    private AdInteractionListener listener;

    TTBannerAd(Context context, String codeId) {
        view = Placeholder.view(context, codeId, 0xff2e7d32, v -> {
            if (listener != null) listener.onAdClicked(v, 0);
        }, v -> {
            if (listener != null) listener.onAdShow(v, 0);
        });
    }

    public View getBannerView() {
        return view;
    }

    public void setBannerInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
