/*
 * Displays a long string resource as plain scrolling text; subclasses choose which string by
 * overriding getDocument.
 */
package com.xh.base;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import org.cocos2d.XHSG.R;

/**
 * 用户协议页
 */
public class TermsActivity extends Activity {

    protected int getDocument() {
        return R.string.xh_terms;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The text view sits inside a ScrollView so a long document can be scrolled.
        TextView text = new TextView(this);
        text.setText(getDocument());
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
