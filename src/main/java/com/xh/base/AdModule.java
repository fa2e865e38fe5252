/*
 * Abstract base for one ad unit: subclasses get an ad name, unit id and callback, implement start,
 * and report each step through Callback.onResult with one of the ACTION_ strings, a success flag
 * and a message.
 */
package com.xh.base;

import android.app.Activity;

public abstract class AdModule {
	static public String ACTION_CREATE="create";
	static public String ACTION_CLICK="click";
	static public String ACTION_LOAD="load";
	static public String ACTION_SHOW="show";
	static public String ACTION_CLOSE="close";
	static public String ACTION_COMPLETE="complete";
	
	public interface Callback {
		void onResult(String action,boolean result,String msg);
	}

	protected boolean isLoaded = false;
	protected boolean isClosed = false;
	protected Callback listener;
	protected String unitId;
	/**
	 * The constructor never sets this, so a subclass has to assign it before it uses it.
	 */
	protected Activity activity;
	protected String adName;

	public AdModule(String adName,String unitId,Callback listener)
	{
		this.unitId = unitId;
		this.adName = adName;
		this.listener = listener;
	}

	public abstract void start();
}
