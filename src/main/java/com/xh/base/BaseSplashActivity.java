package com.xh.base;

import android.app.Activity;

/**
 * 开屏页基类
 */
public class BaseSplashActivity extends Activity {
}
