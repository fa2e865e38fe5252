/*
 * Requests one banner from the SDK and hands its view to the base class on demand. The constructor
 * builds an AdSlot, start() sends the load request, and the SDK callback stores the returned ad in
 * bannerAd or expressBannerAd. createView() later returns that ad's view, or null before any load
 * has succeeded. Load, show and click results go to the listener as ACTION_LOAD, ACTION_SHOW and
 * ACTION_CLICK, and the express path waits for render() before it reports LOAD.
 */
package com.xh.sdk.pangolin;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xh.base.AdModule;
import com.xh.base.AppUtil;
import com.xh.base.BannerAd;

import java.util.List;

/**
 * Wraps one banner unit. The manager's expressMode flag chooses the template (express) or the plain
 * path. The constructor, start and createView each read it, and they must agree so that the slot,
 * the load call and the stored field match.
 */
public class PangolinBannerAd extends BannerAd {

    /**
     * Set only by the express load callback, so it stays null in plain mode.
     */
    public TTNativeExpressAd expressBannerAd;
    /**
     * Set only by the plain load callback, so it stays null in express mode.
     */
    public TTBannerAd bannerAd;

    /**
     * Built once by the constructor and reused by every start(). It stays null if the builder
     * throws.
     */
    private AdSlot adSlot = null;

    public PangolinBannerAd(Activity activity, String adName, String unitId, AdModule.Callback listener, int x, int y, int width, int height) {
        super(activity, adName, unitId, listener, x, y, width, height);

        if (PangolinAdManager.instance.expressMode) {
            buildExpressSlot(activity, adName, unitId, x, y, width, height);
        }else{
            buildNormalSlot(activity, adName, unitId, x, y, width, height);
        }

    }

    @Override
    public void start(){
        if (PangolinAdManager.instance.expressMode) {
            loadExpressBannerAd();
        }else{
            loadBannerAd();
        }
    }

    @Override
    public View createView() {

        // Before any successful load both fields are null, so there is no view to hand out.
        if (bannerAd==null&&expressBannerAd==null){
            Log.d("xhapp","banner未加载:"+this.adName);
            return null;
        }

        try {
            View view;
            // The branch follows the same flag as the load, because only the matching field was
            // filled. If the other field is null, the exception is caught below and null is
            // returned.
            if (!PangolinAdManager.instance.expressMode){
                view = this.bannerAd.getBannerView();
            }else{
                view = this.expressBannerAd.getExpressAdView();
            }
            return view;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    //创建普通广告
    private void buildNormalSlot(Activity activity, String adName, String unitId, int x, int y, int width, int height){
        Log.d("xhapp","pangolin createNormalBannerAd："+adName);

        try {
            // Plain banners ask for a 600 by 150 image, and the position and size arguments are
            // not used.
            adSlot = new AdSlot.Builder()
                    .setCodeId(unitId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(600,150)
                    .build();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //加载普通广告
    private void loadBannerAd(){


        // The request goes through the adNative shared on PangolinAdManager.instance. Its result
        // arrives later through this listener, not as a return value.
        PangolinAdManager.instance.adNative.loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.d("xhapp","createBannerAd onError:"+i+" "+s);
                listener.onResult(AdModule.ACTION_LOAD, false, s);
            }

            @Override
            public void onBannerAdLoad(TTBannerAd ad) {

                Log.d("xhapp","createBannerAd onBannerAdLoad:");

                // The ad is stored before LOAD is reported, so a createView() made from the
                // listener already finds it.
                bannerAd = ad;

                // In plain mode LOAD success is sent as soon as the ad arrives, with no render
                // step.
                listener.onResult(AdModule.ACTION_LOAD, true, "");

                // Show and click are forwarded only for ads that reached this callback, since the
                // listener is attached here.
                bannerAd.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
                    @Override
                    public void onAdShow(View view, int i) {
                        listener.onResult(AdModule.ACTION_SHOW, true, "");
                    }

                    @Override
                    public void onAdClicked(View view, int i) {
                        listener.onResult(AdModule.ACTION_CLICK, true, "");
                    }
                });

            }
        });


    }

    //创建模板广告
    private void buildExpressSlot(Activity activity, String adName, String unitId, int x, int y, int width, int height){

        // The caller passes pixels while the express size is in dp, so both sides are converted
        // first.
        int w = AppUtil.pxToDp(activity,width);
        int h = AppUtil.pxToDp(activity,height);

        // A side that converts to 0 falls back to 300 by 87 dp. For example, a width of 0 gives w
        // = 300 while the height still comes from its own conversion.
        if (w==0){
            w = 300;
        }
        if (h==0){
            h = 87;
        }

        try {
            adSlot = new AdSlot.Builder()
                    .setCodeId(unitId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(w, h) //期望模板广告view的size,单位dp
                    .setImageAcceptedSize(640,320)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //加载模板广告
    private void loadExpressBannerAd(){


        PangolinAdManager.instance.adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.d("xhapp","createExpressBannerAd onError:"+i+" "+s);
                listener.onResult(AdModule.ACTION_LOAD, false, s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {

                Log.d("xhapp","createExpressBannerAd onNativeExpressAdLoad:");

                // A null or empty list is reported as a failed load, and expressBannerAd keeps any
                // earlier ad.
                if (list==null||list.size()==0){
                    listener.onResult(AdModule.ACTION_LOAD, false, "");
                    return;
                }

                // Only the first ad is used, matching the ad count of 1 set in the slot.
                expressBannerAd = list.get(0);
                //设定轮播
                expressBannerAd.setSlideIntervalTime(30 * 1000);

                // LOAD is reported by the render callbacks below, once render() has a result.
                expressBannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        listener.onResult(AdModule.ACTION_CLICK, true, "");
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        listener.onResult(AdModule.ACTION_SHOW, true, "");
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

                // The listener is attached before render(), so the render result that carries LOAD
                // is not missed.
                expressBannerAd.render();

            }
        });


    }
}
