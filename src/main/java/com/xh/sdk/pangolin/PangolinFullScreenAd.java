/*
 * Loads one full-screen video ad and plays it when asked. The constructor builds the slot, and
 * start() sends the request. The SDK callbacks store the ad, forward show, click, close and
 * complete events to the listener, and report LOAD once the video is cached. Closing the ad
 * immediately requests the next one with the same slot, so one object serves repeated shows.
 */
package com.xh.sdk.pangolin;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.xh.base.AdModule;
import com.xh.base.FullScreenAd;

public class PangolinFullScreenAd extends FullScreenAd {

    /**
     * Replaced on each load, and null until the first load callback.
     */
    public TTFullScreenVideoAd fullScreenVideoAd;

    private AdSlot adSlot = null;

    public PangolinFullScreenAd(Activity activity, String adName, String unitId, AdModule.Callback listener) {
        super(adName, unitId, listener);

        buildFullScreenSlot(activity, adName, unitId);
    }

    @Override
    public void start() {

        loadFullScreenAd();
    }

    @Override
    public void show(Activity activity) {

        try {
            // If called before any load, the field is null and the exception is only printed, with
            // nothing sent to the listener.
            fullScreenVideoAd.showFullScreenVideoAd(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void buildFullScreenSlot(Activity activity, String adName, String unitId) {

        try {
            // Sizes are fixed at 500 by 500 for the express view and 1080 by 1920 for the image.
            // The orientation is read once here from the activity's current configuration, so
            // every later reload reuses it.
            adSlot = new AdSlot.Builder()
                    .setCodeId(unitId)
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(500, 500)
                    .setImageAcceptedSize(1080, 1920)
                    //横屏为2，竖屏为1
                    .setOrientation(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadFullScreenAd() {

        PangolinAdManager.instance.adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.d("xhapp", "createFullscreenAd onError:" + i + " " + s);
                listener.onResult(AdModule.ACTION_LOAD, false, s);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.d("xhapp", "createFullscreenAd onFullScreenVideoAdLoad");
                // The ad is stored at load time, but LOAD success waits for
                // onFullScreenVideoCached, so callers hear of it only once the video has been
                // cached.
                fullScreenVideoAd = ad;

                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {

                        listener.onResult(AdModule.ACTION_SHOW, true, "");

                    }

                    @Override
                    public void onAdVideoBarClick() {

                        listener.onResult(AdModule.ACTION_CLICK, true, "");

                    }

                    @Override
                    public void onAdClose() {
                        Log.d("xhapp", "fullscreen onAdClose");
                        listener.onResult(AdModule.ACTION_CLOSE, true, "");
                        try {
                            // Reloading here keeps an ad ready for the next show, reusing the slot
                            // exactly as it was built.
                            loadFullScreenAd();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onVideoComplete() {

                        listener.onResult(AdModule.ACTION_COMPLETE, true, "");
                    }

                    // Skips send no event, so a skipped video yields CLOSE but no COMPLETE.
                    @Override
                    public void onSkippedVideo() {

                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.d("xhapp", "createFullscreenAd onFullScreenVideoCached");
                listener.onResult(AdModule.ACTION_LOAD, true, "");
            }
        });
    }

}
