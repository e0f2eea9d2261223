/*
 * Application subclass that keeps the application context in a static field and loads the native
 * jxspp library at startup.
 */
package com.privodex.fx;

import android.content.Context;

public class cdliex extends PicsPlayApplication {

	private static Object appContext;
	
	public void onCreate() {
        super.onCreate();
        initialize(this);
    }
	
	private void initialize(Context c) {
        appContext = c.getApplicationContext();
        System.loadLibrary("jxspp");
    }
}
