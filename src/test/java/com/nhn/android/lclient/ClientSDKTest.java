/*
 * Runs ClientSDK against an ArmServiceStandIn that refuses every check, and tests Utility's file
 * hashing and meta-data lookup.
 */
package com.nhn.android.lclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ClientSDKTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void licenceCheckIsRefusedWithoutTheStore() throws Exception {
		ClientSDK sdk = new ClientSDK(context, new ArmServiceStandIn());
		// Before updateSDK has run, the test expects 15204 from checkSDK.
		assertEquals(15204, sdk.checkSDK());

		assertEquals(15203, sdk.updateSDK());
		assertTrue(new File(context.getFilesDir(), "libarmik3.so").exists());
		// After the update, checkSDK passes on the service's REFUSED answer.
		assertEquals(ArmServiceStandIn.REFUSED, sdk.checkSDK());

		// With the check refused, no licence dates are set.
		assertEquals(15202, sdk.checkLicense("user"));
		assertNull(sdk.getBeginDate());
		assertNull(sdk.getExpireDate());
	}

	@Test
	public void utilityHashesFilesAndReadsMetaData() throws Exception {
		File file = new File(context.getFilesDir(), "abc");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write("abc".getBytes("US-ASCII"));
		}
		// The MD5 of the three ASCII bytes "abc" is the well-known value shown here.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Utility.getFileHash(file.getPath(), "MD5"));
		// An unknown algorithm makes MessageDigest.getInstance throw, which getFileHash turns into
		// null.
		assertNull(Utility.getFileHash(file.getPath(), "NO-SUCH"));
		// Opening a missing file throws in FileInputStream, so the result is null again.
		assertNull(Utility.getFileHash(new File(context.getFilesDir(), "none").getPath(), "MD5"));
		assertNull(Utility.getData(context, "AppCode"));
	}
}
