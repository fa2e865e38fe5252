/*
 * Shows a privacy consent dialog that cannot be cancelled, and records the answer in AppUtil's
 * preferences. isAgreed compares a stored version and a confirmed flag against the version the
 * caller passes in. show builds the dialog and turns two key phrases in the tip text into coloured
 * links to the terms and policy activities. It also sizes the dialog to 80% of the screen width
 * and writes both keys when either button is pressed. Passing a higher version number makes an
 * earlier agreement no longer count.
 */
package com.xh.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import org.cocos2d.XHSG.R;

/**
 * 隐私协议dialog
 */
public class PrivacyDialog extends Dialog {

    /**
     * The version is stored as a long and the flag as a boolean, which matches the casts in
     * isAgreed.
     */
    private static String PREF_KEY_CONFIRMED = "sp_privacy_confirmed";
    private static String PREF_KEY_VERSION = "sp_privacy_version";

    public static boolean isAgreed(Context context, long currentAgreedVersion) {
        // The -1L default makes getPref read a long. With nothing stored, -1 never equals a
        // non-negative current version.
        long agreedVersion = (long)AppUtil.getPref(context, PREF_KEY_VERSION, -1L);
        // Exit also records the version, so the confirmed flag must be true as well.
        boolean confirmed = (boolean)AppUtil.getPref(context, PREF_KEY_CONFIRMED, false);
        // Example: a stored version of 2 with confirmed true, checked against current version 3,
        // gives false, so the dialog is needed again.
        if (currentAgreedVersion == agreedVersion && confirmed) {
            return true;
        }
        return false;
    }

    public static void show(Activity activity, long currentAgreedVersion) {
        // The constructor already sets the content view, so the views can be found before show is
        // called.
        PrivacyDialog dialog = new PrivacyDialog(activity);
        TextView tvTips = dialog.findViewById(R.id.tv_privacy_tips);
        TextView btnExit = dialog.findViewById(R.id.btn_exit);
        TextView btnEnter = dialog.findViewById(R.id.btn_enter);
        dialog.show();

        String strTips = activity.getResources().getString(R.string.xh_privacy_tips);
        String strKey1 = activity.getResources().getString(R.string.xh_privacy_tips_key1);
        String strKey2 = activity.getResources().getString(R.string.xh_privacy_tips_key2);

        //设置颜色
        int start1 = strTips.indexOf(strKey1);
        // indexOf gives -1 when a phrase is absent, which would hand setSpan an invalid range. The
        // tip string must contain both key phrases.
        int start2 = strTips.indexOf(strKey2);

        SpannableString mSpan = new SpannableString(strTips);
        mSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FF036EB8")),start1,start1+strKey1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FF036EB8")),start2,start2+strKey2.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // With dip set to true, the key phrases are drawn at 18 dp.
        mSpan.setSpan(new AbsoluteSizeSpan(18, true), start1, start1 + strKey1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mSpan.setSpan(new AbsoluteSizeSpan(18, true), start2, start2 + strKey2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Tapping the first phrase opens TermsActivity on top; the dialog stays open underneath.
        mSpan.setSpan(new ClickableSpan() {//可点击
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(activity, TermsActivity.class);
                activity.startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false); //去除下划线
            }
        }, start1,start1+strKey1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mSpan.setSpan(new ClickableSpan() {//可点击
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(activity, PrivacyPolicyActivity.class);
                activity.startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false); //去除下划线
            }
        }, start2, start2+strKey2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvTips.setHighlightColor(Color.TRANSPARENT);//选中一部分文字的时候 ，设置背景色为透明,点击颜色
        // LinkMovementMethod is needed for the ClickableSpans to receive taps.
        tvTips.setMovementMethod(LinkMovementMethod.getInstance());
        tvTips.setText(mSpan);

        //设置dialog宽度
        Display display = activity.getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams params = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        Point point = new Point();
        display.getSize(point);
        // The width is set after show, once the window exists: a display 1080 px wide gives 864
        // px.
        params.width = (int)(point.x * 0.8);
        dialog.getWindow().setAttributes(params);

        //退出
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Exit still records the version, but the confirmed flag becomes false, so
                // isAgreed stays false, and the game closes.
                AppUtil.putPref(activity, PREF_KEY_VERSION, currentAgreedVersion);  //记录已阅读的版本号
                AppUtil.putPref(activity, PREF_KEY_CONFIRMED, false);
                activity.finish();
            }
        });
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the dialog closes; the activity keeps running.
                dialog.dismiss();
                AppUtil.putPref(activity, PREF_KEY_VERSION, currentAgreedVersion);  //记录已阅读的版本号
                AppUtil.putPref(activity, PREF_KEY_CONFIRMED, true);
            }
        });
    }

    public PrivacyDialog(Context context) {
        super(context, R.style.PrivacyThemeDialog);
        setContentView(R.layout.dialog_privacy);
        // With both cancel paths disabled, the two buttons are the only way to close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
