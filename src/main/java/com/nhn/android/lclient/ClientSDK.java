/*
 * Connects an app to a bound license service and to a native license library. The constructor
 * wraps the binder and waits for the service. updateSDK downloads the native core into the app's
 * files directory, and checkSDK asks the service to check that file's MD5. checkLicense loads the
 * core through the JNI wrapper and runs a local check; if the local result is not in its accepted
 * set, it asks the service instead. The JNI object is created on demand and released at the end of
 * each check, and the begin and expire dates are filled only after an accepted local result.
 */
package com.nhn.android.lclient;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

class ClientSDK {
	/**
	 * Sent in both checkLicense commands as the jar version: with an "s" prefix in the local check
	 * and a "b" prefix in the service fallback.
	 */
	public static final String CLIENT_JAR_TVER = "5";
	
	private Context				context = null;
	private ArmAIDL				service	= null;
	private String				nhnVer = "0.0.0";
	private Date				dtBegin = null;
	private Date				dtExpire = null;
	private LicenseManagerJNI	armAgentJNI = null;
	/**
	 * Holds the result of the JNI "init" command. It starts at 2, so a check fails with 15202
	 * unless init has run and returned 0.
	 */
	private int					jni_result = 2;
	/**
	 * Cached MD5 of the core library file, filled by getSdkHashString.
	 */
	private String				clientSdkHash = null;
	
	public ClientSDK(Context context,IBinder service)
	{
		this.context = context;
		this.service = ArmAIDL.Stub.asInterface(service);
		
		try {
			// Polls every 500 ms until isEnable returns 0; a RemoteException or an interrupt ends
			// the wait early.
			while (this.service.isEnable()!=0 )
				Thread.sleep(500);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			// If the service is still not enabled after the wait, the proxy is dropped, so
			// checkSDK, updateSDK and checkLicense then return 15206.
			if (this.service.isEnable()!=0)
				this.service = null;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	public void setNhnVersion(String ver){
		nhnVer = ver;
	}
	
	private String getSdkHashString() {
		// A failed hash is not cached, so the next call hashes the file again.
		if (clientSdkHash != null)
			return clientSdkHash;
		
		if (clientSdkHash == null)
		{
			clientSdkHash = Utility.getFileHash(getClientCorePath(context), "MD5");
			if (clientSdkHash == null)
				return null;
		}
		return clientSdkHash;
	}	
	
	private String getClientCorePath(Context context){
		// The native core lives at filesDir/libarmik3.so; updateSDK writes it, checkSDK hashes it
		// and checkLicense loads it from here.
		return String.format("%s/libarmik3.so", context.getFilesDir().getAbsolutePath());
	}
	
	private String getApkVersion(){
		int versionCode;
		String strVersion = null;
		try{
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			strVersion = String.format("%d", versionCode);
		}catch(Exception ex){
			ex.printStackTrace();
			strVersion = null;
		}
		return strVersion;
	}
	
	public int checkSDK() throws RemoteException {
		int result;

		LOG(16, String.format("checkSDK"));
		if (this.service == null) {
			result = 15206;
		} else {
			String hash = getSdkHashString();
			if (hash == null) 
				result = 15204;
			else 
				result = this.service.checkClientSDK(hash);
		}

		return result;
	}	
	
	public int updateSDK() {
		int result;

		LOG(16, String.format("updateSDK"));
		
		if (this.service == null) {
			result = 15206;
			return result;
		}

		// stays the failure code unless the download loop ends normally
		result = 15203;
		FileOutputStream pFile = null;
		try {
			// Opening the stream truncates any existing core file, so a download that fails
			// partway leaves a partial or empty file.
			pFile = new FileOutputStream(getClientCorePath(context));
			int offset = 0;
			while(true){
				// Chunks are requested by index from 0 upward, each as Base64 text without line
				// wraps. Example: chunks 0 and 1 followed by null at index 2 writes two decoded
				// blocks and returns 0; null at index 0 returns 15203.
				int index = offset++;
				String strSdkData = this.service.getSDK(index);
				if(strSdkData == null){
					if(index == 0)
						result = 15203;
					else
					{
						LOG(16, String.format("getSDK(%d) return is null", offset-1));
						result = 0;
					}
					break;
				}else if(strSdkData.length() < 1){
					result = 0;
					break;
				}
				byte[] buff = android.util.Base64.decode(strSdkData, android.util.Base64.NO_WRAP);
				if (buff == null)
				{
					LOG(16, String.format("Base64.decode(getSDK(%d)) return is null", offset-1));
					result = 0;
					break;
				}
				
				if (buff.length < 1)
				{
					result = 0;
					break;
				}
				
				pFile.write(buff, 0, buff.length);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(pFile != null){
				try {
					pFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}	
	
	/**
	 * Sends "release" to the native side and drops the wrapper, so the next checkLicense creates a
	 * new one and runs init again.
	 */
	public void release() {
		if (armAgentJNI != null) {
			armAgentJNI.Icommand("release");
			armAgentJNI = null;
		}
	}
	
	public Date getBeginDate(){
		return dtBegin;
	}
	
	public Date getExpireDate(){
		return dtExpire;
	}
	
	public int checkLicense(String userId) {
		int result;
		
		LOG(16, String.format("checkLicense"));
		// The dates are cleared first, so a failed check never leaves values from an earlier call
		// behind.
		dtBegin = null;
		dtExpire = null;
		if (this.service == null) {
			result = 15206;
		} else {
			// Every checkLicense path that reaches the JNI calls release, so in practice each call
			// creates and initialises a new wrapper.
			if (armAgentJNI == null) {
				armAgentJNI = new LicenseManagerJNI();
				
				String log = String.format("init %s", getClientCorePath(context));
				jni_result = armAgentJNI.Icommand(log);
			}
			
			if (jni_result == 0) {
				try {
					String application_code;
					String apk_hash;
					String apk_ver;
					String j_ver = CLIENT_JAR_TVER;
					String command;
					
					application_code = Utility.getData(context, "AppCode");
					apk_hash = Utility.getFileHash(context.getPackageResourcePath(), "SHA-256");
					apk_ver = getApkVersion();
					
					LOG(16, String.format("apk path : %s", context.getPackageResourcePath()));
					LOG(16, String.format("apkHash : %s", apk_hash));
					LOG(16, String.format("jarVersion : %s", j_ver));

					//client core 버전 설정
					command = String.format("setValue NHN_CLIENT_VER=%s", nhnVer);
					armAgentJNI.command(command);
					// The "s"-prefixed jar version sits between the APK version and the user id,
					// and the package name closes the comma-separated list.
					command = String.format("checkLicense %s,%s,%s,s%s,%s,%s",
							application_code,
							apk_hash,
							apk_ver,
							j_ver,
							userId,
							context.getPackageName());
					result = armAgentJNI.Icommand(command);

					// These codes count as a local pass and lead to reading the license dates; any
					// other code triggers the service fallback.
					if (result == 0 ||
						result == 268435457 ||
						result == 15002 || 
						result == 15003 ||
						result == 536870914 || 
						result == 536870916 ||
						result == 268435459) {
						String strBeginDate = armAgentJNI.command(String.format("getBeginDate"));
						String strExpireDate = armAgentJNI.command(String.format("getExpireDate"));
						
						// The "T" and "Z" markers are removed so the date parses as yyyyMMddHHmmss
						// in UTC; for example, yyyyMMddTHHmmssZ becomes yyyyMMddHHmmss.
						strBeginDate = strBeginDate.replace("T", "");
						strBeginDate = strBeginDate.replace("Z", "");
						strBeginDate = strBeginDate.trim();
						
						strExpireDate = strExpireDate.replace("T", "");
						strExpireDate = strExpireDate.replace("Z", "");
						strExpireDate = strExpireDate.trim();
						
						SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
						dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
												
						dtBegin = null;
						dtExpire = null;
						// An empty string, or a reply equal to "2", leaves the date null.
						if (!"".equals(strBeginDate)){
							if (!strBeginDate.equals(Integer.toString(2)))
								dtBegin = dateFormat.parse(strBeginDate);
						}
						if (!"".equals(strExpireDate)){
							if (!strExpireDate.equals(Integer.toString(2)) )
								dtExpire = dateFormat.parse(strExpireDate);
						}
						release();
					}else{
						String sSoVer;
						String dSoVer;
						String strResult;
	
						// The fallback command appends the native versions read here and the
						// client version to the "b"-prefixed jar version, and the service's string
						// reply becomes the result.
						sSoVer = armAgentJNI.command("getValue CLIENT_sSO_TVER");
						dSoVer = armAgentJNI.command("getValue CLIENT_dSO_TVER");
	
						command = String.format("checkLicense %s,%s,%s,b%s.%s.%s.%s,%s,%s", 
								application_code,
								apk_hash,
								apk_ver,
								j_ver,
								sSoVer,
								dSoVer,
								nhnVer,
								userId,
								context.getPackageName());

						strResult = service.cmd(command);
						LOG(16, String.format("checkLicense : %s",strResult));
						release();
						// A reply that is not a number throws here and lands in the catch, which
						// gives 805306369.
						result = Integer.valueOf(strResult);
					}
				} catch (Exception e) {
					e.printStackTrace();
					release();
					result = 805306369;
				}
			} else {
				release();
				result = 15202;
			}
		}

		return result;
	}
	
	/**
	 * Bitmask of enabled log tags. It starts at 0, so LOG prints nothing until ADD_LOG_TAG sets a
	 * matching bit.
	 */
	private static int g_log_tag = 0;

	public static void ADD_LOG_TAG(int tag){
		g_log_tag = g_log_tag | tag;
	}
	public static void REMOVE_LOG_TAG(int tag){
		g_log_tag = g_log_tag & (~tag);
	}
	public static void LOG(int tag,String msg)
	{
		// Example: after ADD_LOG_TAG(16), LOG(16, ...) prints with an empty prefix because 16 has
		// no case below, while LOG(4, ...) is skipped.
		if((g_log_tag&tag) != 0)
		{
			String strTag = "";
			switch(tag){
			case 8:
				strTag = "[AGENT] ";
				break;
			case 1:
				strTag = "[REQUEST] ";
				break;
			case 2:
				strTag = "[RESPONSE] ";
				break;
			case 4:
				strTag = "[LICENSE] ";
				break;
			case 64:
				strTag = "[UTIL] ";
				break;
			case 32:
				strTag = "[RODB] ";
				break;
			case 32768:
				strTag = "[TRACE] ";
				break;
			}
			Log.d("INKA_ARM",strTag+msg);
		}
	}
}
