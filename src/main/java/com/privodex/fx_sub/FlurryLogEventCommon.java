/*
 * Wraps the Flurry analytics agent. startFlurrySession picks an API key from the compile-time
 * market, and endFlurrySession closes the session. The two logEventFlurryData overloads send an
 * event with either one key-value pair or a copy of a caller's map. Each event is also passed to
 * Util.setLogMessage together with the isLogMsgOn flag and this class's tag.
 */
package com.privodex.fx_sub;

import android.content.Context;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.privodex.fx.MarketValue;

import java.util.HashMap;
import java.util.Map;

public class FlurryLogEventCommon {

	private static final String TAG = "FlurryLogEventCommon";
	
	/**
	 * Passed as the first argument to Util.setLogMessage with every logged event.
	 */
	private static final boolean isLogMsgOn = false;
	
	/**
	 * flurry - START SESSION
	 */
	public static void startFlurrySession(Context context) {

		// LVL and TEST share one key, and every MARKET value has its own branch.
		if (MarketValue.market == MarketValue.MARKET.LVL || MarketValue.market == MarketValue.MARKET.TEST)
		{
			// Google
			FlurryAgent.onStartSession(context, "YOUR_FLURRY_API_KEY_GOOGLE");
		}
		else if (MarketValue.market == MarketValue.MARKET.TSTORE)
		{
			// T-Store
			FlurryAgent.onStartSession(context, "YOUR_FLURRY_API_KEY_TSTORE");
		}
		else if (MarketValue.market == MarketValue.MARKET.AMAZON)
		{
			// Amazon
			FlurryAgent.onStartSession(context, "YOUR_FLURRY_API_KEY_AMAZON");
		}
		else if (MarketValue.market == MarketValue.MARKET.SAMSUNG)
		{
			// Samsung
			FlurryAgent.onStartSession(context, "YOUR_FLURRY_API_KEY_SAMSUNG");
		}
		else if (MarketValue.market == MarketValue.MARKET.NAVER) 
		{
			// Naver
			FlurryAgent.onStartSession(context, "YOUR_FLURRY_API_KEY_NAVER");
		}
	}
	
	/**
	 * flurry - END SESSION
	 */
	public static void endFlurrySession(Context context) {
		FlurryAgent.onEndSession(context);
	}
	
	/**
	 * flurry - EVENT Data
	 */
	public static void logEventFlurryData(String category, String key, String value) {
		
		// Wraps the single pair in a new map because the agent's logEvent takes a map of
		// parameters.
		Map<String, String> flurry_value = new HashMap<String, String>();
		
		flurry_value.put(key, value);
		
		FlurryAgent.logEvent(category, flurry_value);
		Util.setLogMessage(isLogMsgOn, Log.INFO, TAG, category + " / values : " + flurry_value.toString());
	}
	
	/**
	 * flurry - EVENT Data
	 */
	public static void logEventFlurryData(String category, Map<String, String> flurry_values) {
		
		// The caller's map is copied into a new HashMap, so later changes to the caller's map do
		// not alter what is logged here.
		Map<String, String> flurry_value = new HashMap<String, String>(flurry_values);
		
		FlurryAgent.logEvent(category, flurry_value);
		Util.setLogMessage(isLogMsgOn, Log.INFO, TAG, category + " / values : " + flurry_value.toString());
	}
}
