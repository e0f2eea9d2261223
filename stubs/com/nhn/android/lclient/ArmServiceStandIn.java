/*
 * Stand-in for the store's licence service, which can't be had here. It is enabled and always refuses:
 * it hands out no client core, and answers every check with REFUSED, which ClientSDK does not count as licensed.
 */
package com.nhn.android.lclient;

public class ArmServiceStandIn extends ArmAIDL.Stub {

	public static final int REFUSED = -1;

	@Override
	public int isEnable() {
		return 0;
	}

	@Override
	public int checkClientSDK(String hash) {
		return REFUSED;
	}

	@Override
	public String getSDK(int index) {
		return null;
	}

	@Override
	public String cmd(String command) {
		return String.valueOf(REFUSED);
	}
}
