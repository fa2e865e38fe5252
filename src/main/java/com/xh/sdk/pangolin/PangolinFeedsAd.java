/*
 * Loads a batch of up to three template feed ads and hands their views out in turn. The
 * constructor builds the slot, and start() requests the batch. The load callback stores the list
 * in feedAds, reports LOAD, and wires and renders every ad. createView() cycles through the stored
 * list and, after three views, resets the counter and requests a fresh batch. Without expressMode
 * no slot is built and no request is made, so createView() always returns null.
 */
package com.xh.sdk.pangolin;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xh.base.AdModule;
import com.xh.base.AppUtil;
import com.xh.base.FeedsAd;

import java.util.List;

public class PangolinFeedsAd extends FeedsAd {

    /**
     * Replaced only by a non-empty load result, so a failed reload keeps the previous list in use.
     */
    public List<TTNativeExpressAd> feedAds;

    private AdSlot adSlot = null;

    /**
     * Counts views handed out since the last reload, and also serves as the rotation position into
     * feedAds.
     */
    private int feedIndex = 0;


    public PangolinFeedsAd(Activity activity, String adName, String unitId, AdModule.Callback listener, int x, int y, int width, int height) {
        super(activity, adName, unitId, listener, x, y, width, height);

        // Without expressMode, adSlot stays null and this object never sends a request.
        if (PangolinAdManager.instance.expressMode) {
            buildFeedSlot(activity, adName, unitId, x, y, width, height);
        }
        else{
            Log.e("xhapp","信息流必须使用模板化");
        }
    }

    @Override
    public void start(){
        if (PangolinAdManager.instance.expressMode) {
            loadFeedAds();
        }
        else{
            Log.e("xhapp","信息流必须使用模板化");
        }
    }

    @Override
    public View createView() {

        if (feedAds==null||feedAds.size()==0){
            Log.d("xhapp","feeds未加载:"+this.adName);
            return null;
        }

        try {
            View view;
            int len = feedAds.size();
            // The modulo keeps the index inside the list when fewer ads came back. With two ads,
            // the first three calls return ads 0, 1, 0.
            view = feedAds.get(feedIndex++ % len).getExpressAdView();

            // After three views the counter restarts and a new batch is requested. The view just
            // taken is still returned, and later calls reuse the old list until the new one
            // arrives.
            if (feedIndex>=3){
                feedIndex = 0;
                //重新加载
                loadFeedAds();
            }

            return view;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    //创建模板广告
    private void buildFeedSlot(Activity activity, String adName, String unitId, int x, int y, int width, int height){

        // Width and height arrive in pixels and are converted to dp for the express size. A side
        // that converts to 0 uses 300 by 87 dp instead.
        int w = AppUtil.pxToDp(activity,width);
        int h = AppUtil.pxToDp(activity,height);

        if (w==0){
            w = 300;
        }
        if (h==0){
            h = 87;
        }
        try {
            // Asks for three ads per request, which matches the three views createView() gives out
            // before reloading.
            adSlot = new AdSlot.Builder()
                    .setCodeId(unitId)
                    .setSupportDeepLink(true)
                    .setAdCount(3)
                    .setExpressViewAcceptedSize(w, h) //期望信息流view的size,单位dp
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //加载广告
    private void loadFeedAds(){


        PangolinAdManager.instance.adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int i, String s) {
                Log.d("xhapp","createExpressFeedsAd onError:"+i+" "+s);
                listener.onResult(AdModule.ACTION_LOAD, false, s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {

                Log.d("xhapp","createExpressFeedsAd onNativeExpressAdLoad:");

                if (ads==null||ads.size()==0){
                    listener.onResult(AdModule.ACTION_LOAD, false, "");
                    return;
                }

                feedAds = ads;
                // Unlike the banner, LOAD is reported here before any ad renders, and render
                // results below are only logged.
                listener.onResult(AdModule.ACTION_LOAD, true, "");

                for (TTNativeExpressAd ttNativeExpressAd : ads) {

                    ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int i) {
                            Log.d("xhapp","onAdClicked "+adName);
                            // The SDK's int argument is passed on to the listener as text, such as
                            // type:1 for i = 1.
                            listener.onResult(AdModule.ACTION_CLICK, true, "type:"+i);
                        }
                        @Override
                        public void onAdShow(View view, int i) {
                            Log.d("xhapp","onAdShow "+adName);
                            listener.onResult(AdModule.ACTION_SHOW, true, "type:"+i);
                        }
                        @Override
                        public void onRenderFail(View view, String s, int i) {
                            Log.d("xhapp","onRenderFail "+adName);
                        }
                        @Override
                        public void onRenderSuccess(View view, float v, float v1) {
                            Log.d("xhapp","onRenderSuccess "+adName);
                        }
                    });
                    //dislike设置
                    ttNativeExpressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onSelected(int i, String s) {
                            Log.d("xhapp","onSelected:"+i+s);
                            // Choosing a dislike reason hides this feed through the base class.
                            hide();
                        }

                        @Override
                        public void onCancel() {
                            Log.d("xhapp","onCancel");
                        }
                    });

                    //渲染
                    ttNativeExpressAd.render();
                }
            }
        });


    }
}
