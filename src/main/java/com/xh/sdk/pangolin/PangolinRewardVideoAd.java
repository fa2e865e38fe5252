/*
 * Loads rewarded video ads and plays them on request, reloading after every close. The constructor
 * keeps the activity and builds the slot. start() sends the load, stores the returned ad and
 * reports LOAD when its video is cached, and show() plays the stored ad. On close the slot is
 * rebuilt and start() runs again, so the orientation is read afresh for each new load.
 */
package com.xh.sdk.pangolin;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.xh.base.AdLoader;
import com.xh.base.AdManager;
import com.xh.base.AdModule;

public class PangolinRewardVideoAd extends AdLoader {

    /**
     * Replaced by each successful load, and null before the first.
     */
    public TTRewardVideoAd rewardVideoAd;

    /**
     * Rebuilt after every close, so each request carries the orientation current at that time.
     */
    private AdSlot adSlot = null;

    /**
     * Kept so onAdClose can rebuild the slot without a caller passing an activity.
     */
    private Activity activity;

    public PangolinRewardVideoAd(Activity activity, String adName, String unitId, AdModule.Callback listener) {
        super(activity, adName, unitId, listener);

        this.activity = activity;

        buildRewardSlot(activity, adName, unitId);
    }

    @Override
    public void show(Activity activity) {

        try {
            // Before a load the field is null, so the exception is printed and the listener hears
            // nothing.
            this.rewardVideoAd.showRewardVideoAd(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void start(){

        // The whole request is wrapped, so an exception while sending it is printed rather than
        // thrown to the caller.
        try {

            PangolinAdManager.instance.adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int i, String s) {
                    Log.d("xhapp","createVideoAd onError:"+i+" "+s);
                    listener.onResult(AdModule.ACTION_LOAD, false,s);
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    Log.d("xhapp","createVideoAd onRewardVideoAdLoad:");

                    // The ad is stored here, but LOAD is reported only from onRewardVideoCached
                    // below.
                    rewardVideoAd = ad;

                    rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            Log.d("xhapp","createVideoAd onAdShow:");
                            listener.onResult(AdModule.ACTION_SHOW, true,"");
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            Log.d("xhapp","createVideoAd onAdVideoBarClick:");
                            listener.onResult(AdModule.ACTION_CLICK, true,"");
                        }

                        @Override
                        public void onAdClose() {
                            Log.d("xhapp","createVideoAd onAdClose:");
                            listener.onResult(AdModule.ACTION_CLOSE, true,"");
                            try {
                                // The slot is rebuilt first to refresh the orientation, then
                                // start() issues the next request. Here start() resolves to this
                                // loader's method, since the interaction listener has none.
                                buildRewardSlot(activity, adName, unitId);
                                start();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onVideoComplete() {
                            Log.d("xhapp","createVideoAd onVideoComplete:");
                            // COMPLETE comes from video completion, and it is the only
                            // end-of-video event passed to the listener.
                            listener.onResult(AdModule.ACTION_COMPLETE, true,"");
                        }

                        // A playback error is only logged and sends no event.
                        @Override
                        public void onVideoError() {
                            Log.d("xhapp","createVideoAd onVideoError:");
                        }

                        // Reward verification is only logged, and no event reaches the listener
                        // for it.
                        @Override
                        public void onRewardVerify(boolean b, int i, String s) {
                            Log.d("xhapp","createVideoAd onRewardVerify:");
                        }

                        @Override
                        public void onSkippedVideo() {
                            Log.d("xhapp","createVideoAd onSkippedVideo:");
                        }
                    });

                }

                @Override
                public void onRewardVideoCached() {
                    Log.d("xhapp","createVideoAd onRewardVideoCached:");

                    listener.onResult(AdModule.ACTION_LOAD, true,"");
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void buildRewardSlot(Activity activity, String adName, String unitId){

        try {
            // Asks for two ads per request, and the reward name, amount, user id and extra data
            // are fixed. The orientation comes from AdManager.getActivity(), not the activity
            // argument: landscape maps to 2 and any other orientation to 1.
            adSlot = new AdSlot.Builder()
                    .setCodeId(unitId)
                    .setSupportDeepLink(true)
                    .setAdCount(2) //请求个数
                    .setImageAcceptedSize(1080, 1920)
                    .setRewardName("金币") //奖励的名称
                    .setRewardAmount(1)  //奖励的数量
                    .setUserID("user123")//用户id
                    .setOrientation(AdManager.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1)
                    .setMediaExtra("media_extra") //用户透传的信息
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
