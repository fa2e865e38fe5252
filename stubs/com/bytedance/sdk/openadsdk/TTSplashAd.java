// Stand-in for the Pangolin ad SDK, an ad service that is not rebuilt here: only what the project calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

/** A full-screen placeholder with a skip button; once on screen, a countdown ends in time-over. */
public class TTSplashAd {
    public static final int COUNTDOWN_MS = 5000;
    /** A placeholder opens nothing: no page and no download. */
    private static final int TYPE_NONE = 0;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onAdSkip();
        void onAdTimeOver();
    }

    private final FrameLayout view;
    private AdInteractionListener listener;

    TTSplashAd(Context context, String codeId) {
        view = new FrameLayout(context);
        view.addView(Placeholder.view(context, codeId, 0xff1a3c6e, v -> {
            if (listener != null) listener.onAdClicked(view, TYPE_NONE);
        }, v -> {
            if (listener != null) listener.onAdShow(view, TYPE_NONE);
            view.postDelayed(() -> {
                if (listener != null) listener.onAdTimeOver();
            }, COUNTDOWN_MS);
        }), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Button skip = new Button(context);
        skip.setText("跳过");
        skip.setTextColor(Color.WHITE);
        skip.setBackgroundColor(0xff555555);
        skip.setOnClickListener(v -> {
            if (listener != null) listener.onAdSkip();
        });
        view.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Always 0 here, while the real SDK gives the loaded ad's own interaction type.
     */
    public int getInteractionType() {
        return TYPE_NONE;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        // A placeholder downloads nothing, so the listener is never called.
    }
}
