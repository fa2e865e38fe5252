/*
 * Loads one interstitial and shows it over an activity. The constructor builds the slot, and
 * start() sends the request through the manager's adNative. The callback stores the result in
 * interactionAd or expressInteractionAd, and show() then presents whichever field the current flag
 * selects. Click, show and dismiss become ACTION_CLICK, ACTION_SHOW and ACTION_CLOSE. LOAD comes
 * straight after the plain load, or after rendering in template mode.
 */
package com.xh.sdk.pangolin;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xh.base.AdModule;
import com.xh.base.InterstitialAd;

import java.util.List;

/**
 * Holds one interstitial. The expressMode flag picks template or plain mode for the slot, the
 * load and show alike. Nothing reloads after a dismiss.
 */
public class PangolinInterstitialAd extends InterstitialAd {

    /**
     * Filled only by the plain load callback.
     */
    public TTInteractionAd interactionAd;
    /**
     * Filled only by the template load callback, with the first ad of the returned list.
     */
    public TTNativeExpressAd expressInteractionAd;

    /**
     * Built in the constructor and reused by every start(). It stays null if the builder throws.
     */
    private AdSlot adSlot = null;


    public PangolinInterstitialAd(Activity activity, String adName, String unitId, AdModule.Callback listener) {
        super(adName, unitId, listener);

        if (PangolinAdManager.instance.expressMode) {
            buildExpressSlot(activity, adName, unitId);
        }else{
            buildNormalSlot(activity, adName, unitId);
        }

    }

    @Override
    public void start(){
        if (PangolinAdManager.instance.expressMode) {
            loadExpressInteractionAd();
        }else{
            loadInteractionAd();
        }
    }

    @Override
    public void show(Activity activity) {

        try {
            // show() relies on the flag matching the one used at load time. Before a load the
            // chosen field is null, and the exception is only printed.
            if (!PangolinAdManager.instance.expressMode){
                this.interactionAd.showInteractionAd(activity);
            }else{
                this.expressInteractionAd.showInteractionExpressAd(activity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //创建普通广告
    private void buildNormalSlot(Activity activity, String adName, String unitId){

        try {
            // The plain slot sets only a 600 by 600 image size, and the activity and name
            // arguments are not used.
            adSlot = new AdSlot.Builder()
                    .setCodeId(unitId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(600,600)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //创建模板广告
    private void buildExpressSlot(Activity activity, String adName, String unitId){

        try {
            // The template slot asks for one ad with an express width of 600 dp and a height of 0,
            // plus the same 600 by 600 image size.
            adSlot = new AdSlot.Builder()
                    .setCodeId(unitId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(600, 0) //期望模板广告view的size,单位dp
                    .setImageAcceptedSize(600,600)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void loadInteractionAd(){
        PangolinAdManager.instance.adNative.loadInteractionAd(adSlot, new TTAdNative.InteractionAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.d("xhapp","loadNormalInterstitialAd onError:"+i+" "+s);
                listener.onResult(AdModule.ACTION_LOAD, false,s);
            }

            @Override
            public void onInteractionAdLoad(TTInteractionAd ad) {
                Log.d("xhapp","createInterstitialAd onInteractionAdLoad:");
                // Stored before the listener is attached and before LOAD, so a show() called from
                // the LOAD callback finds it.
                interactionAd = ad;

                interactionAd.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        listener.onResult(AdModule.ACTION_CLICK, true, "");
                    }

                    @Override
                    public void onAdShow() {
                        listener.onResult(AdModule.ACTION_SHOW, true, "");
                    }

                    @Override
                    public void onAdDismiss() {
                        listener.onResult(AdModule.ACTION_CLOSE, true, "");
                    }
                });
                // Sent last, once the interaction listener is in place.
                listener.onResult(AdModule.ACTION_LOAD, true, "");
            }
        });
    }



    //加载模板广告
    private void loadExpressInteractionAd(){


        PangolinAdManager.instance.adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int i, String s) {
                Log.d("xhapp","createExpressInterstitialAd onError:"+i+" "+s);
                listener.onResult(AdModule.ACTION_LOAD, false,s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {

                Log.d("xhapp","createExpressInterstitialAd onNativeExpressAdLoad:");

                // A null or empty list counts as a failed load, and the field keeps any earlier
                // ad.
                if (list==null||list.size()==0){
                    listener.onResult(AdModule.ACTION_LOAD, false,"");
                    return;
                }

                // Only the first ad is used, matching the count of 1 set in the slot.
                expressInteractionAd = list.get(0);


                // In template mode, LOAD is reported once render has succeeded or failed.
                expressInteractionAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        listener.onResult(AdModule.ACTION_CLICK, true, "");
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        listener.onResult(AdModule.ACTION_SHOW, true, "");
                    }

                    @Override
                    public void onAdDismiss() {
                        // The template ad reports dismissal as CLOSE, the same as the plain
                        // onAdDismiss.
                        listener.onResult(AdModule.ACTION_CLOSE, true, "");
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        listener.onResult(AdModule.ACTION_LOAD, false, s);
                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        listener.onResult(AdModule.ACTION_LOAD, true, "");
                    }
                });

                // render() comes after the listener is set, so its success or failure reaches the
                // LOAD report.
                expressInteractionAd.render();
            }
        });


    }
}
