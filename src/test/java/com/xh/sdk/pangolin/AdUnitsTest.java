/*
 * Drives each Pangolin ad kind through AdManager by name and checks the ordered results the
 * callback receives, along with the views the ads end up in. Each test creates an ad, calls the
 * matching destroy, after which a load result arrives, drains the looper, then shows it. Banner
 * and feed views sit in a container inside an AdOverlay whose layout params carry the bounds;
 * video, interstitial and full-screen ads appear in a dialog that clickAndClose clicks and
 * dismisses. Setting expressMode to false switches the adapter to its plain, non-template ads.
 */
package com.xh.sdk.pangolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xh.base.AdManager;
import com.xh.base.AdOverlay;
import com.xh.base.AppUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class AdUnitsTest extends AdTestBase {

    private static FrameLayout.LayoutParams overlayParams(View content) {
        // The ad view's parent is its container and the container's parent is the AdOverlay, whose
        // params are FrameLayout margins and size.
        return (FrameLayout.LayoutParams) ((View) content.getParent().getParent()).getLayoutParams();
    }

    /** Shows the open dialog's ad, clicks it and closes the dialog. */
    private static void clickAndClose() {
        // The first idle lets the ad's dialog open; the last runs what the close posts, such as
        // the reload after a video.
        idle();
        // The ad is the first child of this dialog's content frame.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        dialog.dismiss();
        idle();
    }

    @Test
    public void templateBanner() {
        PangolinBannerAd banner = (PangolinBannerAd) AdManager.createBanner("banner", "900000002", callback, 0, 0, 0, 0);
        AdManager.destroyBanner("banner");
        idle();
        AdManager.showBanner("banner");
        idle();
        View view = banner.expressBannerAd.getExpressAdView();
        assertTrue(view.getParent().getParent() instanceof AdOverlay);
        view.performClick();
        assertEquals(List.of("load:true", "show:true", "click:true"), events);

        AdManager.hideBanner("banner");
        // Hiding keeps the container in the layout as INVISIBLE rather than removing it.
        assertEquals(View.INVISIBLE, ((View) view.getParent()).getVisibility());
        ((AdOverlay) view.getParent().getParent()).setAdBackgroundColor(0xff202020);
        assertEquals(0xff202020, ((ColorDrawable) ((View) view.getParent()).getBackground()).getColor());
        AdManager.moveBanner("banner", 20);
        View overlay = (View) view.getParent().getParent();
        // moveBanner places the overlay's bottom edge the given pixels above the screen bottom: on
        // a 1920 px screen with a 150 px overlay, 20 gives a top margin of 1750.
        assertEquals(AppUtil.getScreenHeightPx(activity) - overlay.getHeight() - 20, overlayParams(view).topMargin);
        AdManager.setBannerBounds("banner", 10, 30, 0, 300, 100);
        FrameLayout.LayoutParams params = overlayParams(view);
        // The bounds set left margin, top margin, width and height in that order.
        assertEquals(List.of(10, 30, 300, 100), List.of(params.leftMargin, params.topMargin, params.width, params.height));
    }

    @Test
    public void plainBanner() {
        PangolinAdManager.instance.expressMode = false;
        PangolinBannerAd banner = (PangolinBannerAd) AdManager.createBanner("banner", "900000002", callback, 0, 0, 0, 0);
        AdManager.destroyBanner("banner");
        idle();
        AdManager.showBanner("banner");
        idle();
        // In plain mode the ad is the banner view of bannerAd instead of the express view.
        banner.bannerAd.getBannerView().performClick();
        assertEquals(List.of("load:true", "show:true", "click:true"), events);
    }

    @Test
    public void failedLoadsReachTheCallback() {
        AdManager.createBanner("banner", "", callback, 0, 0, 0, 0);
        AdManager.destroyBanner("banner");
        idle();
        PangolinAdManager.instance.adNative = new TTAdNative(activity) {
            @Override
            public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
                // An empty list from the SDK is reported as a failed load without a message.
                listener.onNativeExpressAdLoad(new ArrayList<>());
            }
        };
        AdManager.destroyBanner("banner");
        // The first failure comes from the empty code id and carries a message; the second comes
        // from the swapped-in SDK answering no ads.
        assertEquals(List.of("load:false:ad slot has no code id", "load:false"), events);
    }

    @Test
    public void rewardVideo() {
        AdManager.createVideo("video", "900000003", callback);
        AdManager.destroyVideo("video");
        idle();
        AdManager.showVideo("video");
        clickAndClose();
        // Reward and full-screen videos report complete before the click and load again after
        // close; interstitials below do neither.
        assertEquals(List.of("load:true", "show:true", "complete:true", "click:true", "close:true", "load:true"), events);
    }

    /** Loads, shows, clicks and closes an interstitial in the adapter's current mode. */
    private void interstitialReportsEachStep() {
        AdManager.createInterstitial("interstitial", "900000004", callback);
        AdManager.destroyInterstitial("interstitial");
        idle();
        AdManager.showInterstitial("interstitial");
        clickAndClose();
        assertEquals(List.of("load:true", "show:true", "click:true", "close:true"), events);
    }

    @Test
    public void templateInterstitial() {
        interstitialReportsEachStep();
    }

    @Test
    public void plainInterstitial() {
        PangolinAdManager.instance.expressMode = false;
        interstitialReportsEachStep();
    }

    @Test
    public void fullScreenVideo() {
        AdManager.createFullScreen("fullscreen", "900000005", callback);
        AdManager.destroyFullScreen("fullscreen");
        idle();
        AdManager.showFullScreen("fullscreen");
        clickAndClose();
        assertEquals(List.of("load:true", "show:true", "complete:true", "click:true", "close:true", "load:true"), events);
    }

    @Test
    public void feedsServeABatchOfThreeInTurn() {
        PangolinFeedsAd feeds = (PangolinFeedsAd) AdManager.createFeeds("feeds", "900000006", callback, 0, 0, 300, 200);
        AdManager.destroyFeeds("feeds");
        idle();
        List<TTNativeExpressAd> batch = feeds.feedAds;
        // A feed load brings a batch of three ads, each shown by one showFeeds call.
        assertEquals(3, batch.size());
        for (TTNativeExpressAd ad : batch) {
            AdManager.showFeeds("feeds");
            // The container holds only the current ad, so each show replaces the one before.
            assertEquals(1, ((ViewGroup) ad.getExpressAdView().getParent()).getChildCount());
        }
        idle();
        // Using up the batch starts a new load, so the list is replaced and a second load:true
        // arrives.
        assertNotSame(batch, feeds.feedAds);
        assertEquals("load:true", events.get(0));
        assertEquals(2, events.stream().filter("load:true"::equals).count());

        View view = batch.get(2).getExpressAdView();
        AdManager.setFeedsBounds("feeds", 5, 6, 0, 200, 100);
        FrameLayout.LayoutParams params = overlayParams(view);
        assertEquals(List.of(5, 6, 200, 100), List.of(params.leftMargin, params.topMargin, params.width, params.height));
        AdManager.hideFeeds("feeds");
        assertEquals(View.INVISIBLE, ((View) view.getParent()).getVisibility());
        AdManager.showFeeds("feeds");
        View shown = feeds.feedAds.get(0).getExpressAdView();
        assertEquals(View.VISIBLE, ((View) shown.getParent()).getVisibility());
        // A long click on a shown feed ad hides its container.
        shown.performLongClick();
        assertEquals(View.INVISIBLE, ((View) shown.getParent()).getVisibility());
    }

    @Test
    public void plainModeLoadsNoFeeds() {
        PangolinAdManager.instance.expressMode = false;
        PangolinFeedsAd feeds = (PangolinFeedsAd) AdManager.createFeeds("feeds", "900000006", callback, 0, 0, 300, 200);
        AdManager.destroyFeeds("feeds");
        idle();
        // Plain mode makes no feed request at all: no list and no callback.
        assertNull(feeds.feedAds);
        assertTrue(events.isEmpty());
    }
}
