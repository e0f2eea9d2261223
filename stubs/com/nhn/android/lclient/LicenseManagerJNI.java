/*
 * Stand-in for the Java side of the store's licence client core, a native library that the store's
 * service hands out and that can't be had here. It loads no core: it refuses every Icommand and
 * answers every command with "".
 */
package com.nhn.android.lclient;

public class LicenseManagerJNI {

	public int Icommand(String command) {
		return 1;
	}

	public String command(String command) {
		return "";
	}
}
