package com.privodex.fx_sub;

public class PicsPlayCommon {

	/** The app's name, which is also its save folder's name. */
	public static final String APP_NAME = "FX";
}
