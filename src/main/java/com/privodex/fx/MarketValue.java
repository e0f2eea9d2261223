package com.privodex.fx;

/**
 * Fixes at compile time which store build this is, for links and keys.
 */
public class MarketValue {
	
	public static final MARKET market = MARKET.LVL;

	public static enum MARKET
	{
		TEST, 
		LVL, 
		TSTORE, 
		AMAZON, 
		SAMSUNG,
		NAVER
	}

}
