/*
 * Shows the privacy policy string in the scrolling terms page.
 */
package com.xh.base;

import org.cocos2d.XHSG.R;

/**
 * 隐私政策页
 */
public class PrivacyPolicyActivity extends TermsActivity {

    @Override
    protected int getDocument() {
        return R.string.xh_privacy_policy;
    }
}
