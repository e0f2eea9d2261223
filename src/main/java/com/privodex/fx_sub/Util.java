/*
 * Writes msg under tag at the given priority only when isOn is true.
 */
package com.privodex.fx_sub;

import android.util.Log;

public class Util {

	public static void setLogMessage(boolean isOn, int priority, String tag, String msg) {
		if (isOn)	Log.println(priority, tag, msg);
	}
}
