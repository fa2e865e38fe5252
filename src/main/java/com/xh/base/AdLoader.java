/*
 * Abstract ad that subclasses display through show(Activity); the constructor passes only name,
 * unit id and callback upward.
 */
package com.xh.base;

import android.app.Activity;

/**
 * 广告对象基类
 */
public abstract class AdLoader extends AdModule {

    public AdLoader(Activity activity, String adName, String unitId, Callback callback) {
        super(adName, unitId, callback);
    }

    public abstract void show(Activity activity);

}
