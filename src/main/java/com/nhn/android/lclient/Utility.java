package com.nhn.android.lclient;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

class Utility {

	/** The file's digest in lower-case hex, or null when the file can't be read or the algorithm is unknown. */
	public static String getFileHash(String path, String algorithm) {
		try (InputStream in = new FileInputStream(path)) {
			MessageDigest digest = MessageDigest.getInstance(algorithm);
			byte[] buff = new byte[8192];
			int read;
			while ((read = in.read(buff)) > 0)
				digest.update(buff, 0, read);
			StringBuilder hex = new StringBuilder();
			for (byte b : digest.digest())
				hex.append(String.format("%02x", b));
			return hex.toString();
		} catch (Exception e) {
			return null;
		}
	}

	/** The value of key in the application's manifest meta-data, or null when it has none. */
	public static String getData(Context context, String key) {
		try {
			Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			Object value = (meta == null) ? null : meta.get(key);
			return (value == null) ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
