// Stand-in for the Pangolin ad SDK, an ad service that is not rebuilt here: only what the project calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads placeholder ads. Each load answers on the main looper: onError when the SDK has no app id
 * or the slot no code id, else the ads. A splash load without an app id gets no answer and times out.
 */
public class TTAdNative {
    public static final int ERROR_NO_APP_ID = 40001;
    public static final int ERROR_NO_CODE_ID = 40002;

    public interface LoadListener {
        void onError(int code, String message);
    }

    public interface SplashAdListener extends LoadListener {
        void onTimeout();
        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface BannerAdListener extends LoadListener {
        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface NativeExpressAdListener extends LoadListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface InteractionAdListener extends LoadListener {
        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public interface FullScreenVideoAdListener extends LoadListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener extends LoadListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoCached();
    }

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public TTAdNative(Context context) {
        this.context = context;
    }

    private static boolean hasAppId() {
        return TTAdSdk.config != null && TTAdSdk.config.appId != null && !TTAdSdk.config.appId.isEmpty();
    }

    /**
     * Ads are built on the device and handed over one main-looper turn later, with no network
     * request, unlike the SDK, which fetches its ads from its servers.
     */
    private void answer(AdSlot slot, LoadListener listener, Runnable... steps) {
        main.post(() -> {
            if (!hasAppId()) {
                listener.onError(ERROR_NO_APP_ID, "sdk has no app id");
            } else if (slot == null || slot.codeId == null || slot.codeId.isEmpty()) {
                listener.onError(ERROR_NO_CODE_ID, "ad slot has no code id");
            } else {
                for (Runnable step : steps) step.run();
            }
        });
    }

    private List<TTNativeExpressAd> expressAds(AdSlot slot) {
        List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < slot.adCount; i++) ads.add(new TTNativeExpressAd(context, slot));
        return ads;
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        if (!hasAppId()) {
            main.postDelayed(listener::onTimeout, timeout);
            return;
        }
        answer(slot, listener, () -> listener.onSplashAdLoad(new TTSplashAd(context, slot.codeId)));
    }

    public void loadBannerAd(AdSlot slot, BannerAdListener listener) {
        answer(slot, listener, () -> listener.onBannerAdLoad(new TTBannerAd(context, slot.codeId)));
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        answer(slot, listener, () -> listener.onNativeExpressAdLoad(expressAds(slot)));
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        // This and the interaction express load below give the same placeholder as a banner
        // express load, unlike the SDK, where each of these loads asks for its own ad format.
        loadBannerExpressAd(slot, listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadBannerExpressAd(slot, listener);
    }

    public void loadInteractionAd(AdSlot slot, InteractionAdListener listener) {
        answer(slot, listener, () -> listener.onInteractionAdLoad(new TTInteractionAd(slot.codeId)));
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        answer(slot, listener, () -> listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(slot.codeId)),
                listener::onFullScreenVideoCached);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        answer(slot, listener, () -> listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot)),
                listener::onRewardVideoCached);
    }
}
