package com.nhn.android.lclient;

// The store's licence service, as ClientSDK calls it.
interface ArmAIDL {
	int isEnable();
	int checkClientSDK(String hash);
	String getSDK(int index);
	String cmd(String command);
}
