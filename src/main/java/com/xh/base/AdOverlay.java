/*
 * Floating FrameLayout that adds itself to the activity's content view as soon as it is built, and
 * holds a centred inner container for the ad view. Its placement is either absolute, from margins
 * and size, or bottom-centred when no positive size is given. Both placement modes use the single
 * layoutParams object, which alignToBottom and moveTo change in place and then reapply. show and
 * hide toggle only the inner container, so the overlay itself stays attached.
 */
package com.xh.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

@SuppressLint("ViewConstructor")
public class AdOverlay extends FrameLayout {
    private int marginLeft = 0;
    private int marginTop = 0;
    private int width = 0;
    private int height = 0;
    /**
     * Layout params of the overlay itself inside the content view, kept so later moves edit this
     * same object.
     */
    LayoutParams layoutParams=null;

    private FrameLayout container=null;
    @SuppressLint("StaticFieldLeak")
    private Activity activity;

    public AdOverlay(Activity activity,int marginLeft, int marginTop, int width, int height) {
        super(activity);
        this.activity=activity;
        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
        this.width = width;
        this.height = height;
        container=new FrameLayout(activity);

        {
            FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity= Gravity.CENTER;
            addView(container,params);
        }

        layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both sizes must be positive; for example width 320 with height 0 takes the
        // bottom-centred, wrap-content branch.
        if (this.width > 0 && this.height > 0) {
            layoutParams.leftMargin = this.marginLeft;
            layoutParams.topMargin = this.marginTop;
            layoutParams.width = this.width;
            layoutParams.height = this.height;
        } else {
            layoutParams.gravity = Gravity.BOTTOM| Gravity.CENTER_HORIZONTAL;
        }
        activity.addContentView(this, layoutParams);
    }

    public void setAlign(int gravity)
    {
        // The cast holds because the container was added with FrameLayout.LayoutParams; this sets
        // the container's gravity inside the overlay, not the overlay's place on screen.
        LayoutParams layoutParams=(LayoutParams)container.getLayoutParams();
        layoutParams.gravity=gravity;
        container.setLayoutParams(layoutParams);
    }

    public int getWidthInPixels()
    {
        // WRAP_CONTENT is negative, so in bottom-centred mode this falls back to the constructor
        // width, which may be 0.
        return layoutParams.width>0?layoutParams.width:width;
    }

    public int getHeightInPixels()
    {
        return layoutParams.height>0?layoutParams.height:height;
    }

    public void alignToBottom(int bottomMargin)
    {
        layoutParams.bottomMargin=bottomMargin;
        // For example, a screen of 1920 px, an overlay of 150 px and a margin of 20 give topMargin
        // 1750. getHeight is 0 before the first layout, so an early call gives the screen height
        // minus the margin.
        layoutParams.topMargin = AppUtil.getScreenHeightPx(activity)-this.getHeight()-bottomMargin;
        Log.d("xhapp","screen"+AppUtil.getScreenHeightPx(activity)+" "+this.getHeight()+" "+bottomMargin);
        this.setLayoutParams(layoutParams);
    }

    public void moveTo(int x,int y,int width,int height)
    {
        Log.d("xhapp","移动到"+x+" "+y+" "+width+" "+height);
        // Any gravity set in the constructor is kept, so in bottom-centred mode these margins are
        // applied relative to that gravity.
        layoutParams.leftMargin=x;
        layoutParams.topMargin=y;
        layoutParams.width=width;
        layoutParams.height=height;
        this.setLayoutParams(layoutParams);
    }

    public void setAdBackgroundColor(int color)
    {
        container.setBackgroundColor(color);
    }

    public void clearContent()
    {
        container.removeAllViews();
    }

    public void setContent(View view)
    {
        // Clearing first keeps at most the one given child in the container.
        container.removeAllViews();
        container.addView(view);
    }

    public FrameLayout getContainerView()
    {
        return this.container;
    }

    public void show(Activity activity)
    {
        container.setVisibility(View.VISIBLE);
    }
    public void hide()
    {
        // INVISIBLE keeps the container's layout space, and the overlay stays in the view tree.
        container.setVisibility(View.INVISIBLE);
    }
}
