/*
 * Stores secret strings AES-encrypted in one shared-preferences file, using the caller's key as
 * the entry name. It also moves values left in the older JAQ storage into that file. init must run
 * first to set up EncryptManager and the JAQ SDK. Writing through encryptString clears any JAQ
 * entry and then saves with AES. decryptString first checks JAQ: a value found there is re-saved
 * with AES, its JAQ copy is removed, and it is returned. Otherwise the preference is read and
 * AES-decrypted.
 */
package com.dortevex.battery.cam.common;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.wireless.security.jaq.JAQException;
import com.dortevex.battery.cam.CamApplication;
import com.dortevex.cambase.common.SharedPreferenceHelper;
import com.dortevex.cambase.log.MLog;

public class SecurityUtil {
	private static final String TAG = "SecurityUtil";
	private static final String SHARED_PREFERENCE_SECURITY = "shared_preference_security";
	public static void init(Application application){
		EncryptManager.getInstance().init(application);
		JAQSecurity.init(application);
	}

	public static void encryptString(String str,String key){
		// An empty value or key stores nothing, and nothing tells the caller.
		if(TextUtils.isEmpty(str) || TextUtils.isEmpty(key)){
			return;
		}
		try {
			if(!TextUtils.isEmpty(JAQSecurity.getString(key))){
				JAQSecurity.removeString(key);
				MLog.i(TAG,"remove JAQ key");
			}
		}catch (JAQException e){
			// A JAQ failure is only logged, so the AES write below still happens.
			MLog.i(TAG,e.getMessage());
		}
		encryptStringWithAES(str,key);
	}

	public static void encryptStringWithKeyStore(String str, String key){
		String encryptedString = EncryptManager.getInstance().encryptString(str,key);
		MLog.i(TAG,"after encrypt : " + encryptedString);
		SharedPreferenceHelper.putString(CamApplication.sCamApplication,SHARED_PREFERENCE_SECURITY,key,encryptedString);
	}

	public static void encryptStringWithAES(String str,String key){
		// The same key is used both as the preference entry name and as the AES key argument.
		String encryptedString = AESUtils.encrypt(str,key);
		MLog.i(TAG,"after encrypt : ");
		SharedPreferenceHelper.putString(CamApplication.sCamApplication,SHARED_PREFERENCE_SECURITY,key,encryptedString);
	}

	public static String decryptString(String key){
		String originStr = "";
		// An empty key returns "" without touching either store.
		if(TextUtils.isEmpty(key)){
			return originStr;
		}
		try {
			// Migrate a value still held in JAQ storage to AES storage
			if(!TextUtils.isEmpty(JAQSecurity.getString(key))){
				String decryptStr = JAQSecurity.decryptString(key);
				// The JAQ entry is removed before its result is checked, so an empty decrypt
				// leaves nothing in JAQ and falls through to the AES read.
				JAQSecurity.removeString(key);
				MLog.i(TAG,"remove JAQ key");
				if(!TextUtils.isEmpty(decryptStr)){
					MLog.i(TAG,"decrypt from JAQ");
					encryptStringWithAES(decryptStr,key);
					return decryptStr;
				}
			}
		}catch (JAQException e){
			MLog.i(TAG,"failed to decrypted data using JAQ");
		}
		MLog.i(TAG,"decrypt from KeyStore");
		// Returns "" when the preference holds nothing for this key.
		return decryptStringWithAES(key);
	}

	private static String decryptStringWithKeyStore(String key){
		String originString = "";
		// Reads the same file and entry names as the AES path.
		String str = SharedPreferenceHelper.getString(CamApplication.sCamApplication,SHARED_PREFERENCE_SECURITY,key);
		if(!TextUtils.isEmpty(str)){
			originString = EncryptManager.getInstance().decryptString(str,key);
		}
		return originString;
	}

	private static String decryptStringWithAES(String key){
		String originString = "";
		String str = SharedPreferenceHelper.getString(CamApplication.sCamApplication,SHARED_PREFERENCE_SECURITY,key);
		if(!TextUtils.isEmpty(str)){
			originString = AESUtils.decrypt(str,key);
		}
		return originString;
	}

	public static void removeString(String key){
		// The preference is removed first, so a failed JAQ removal, caught below as any Exception,
		// does not stop the main delete.
		SharedPreferenceHelper.removeValue(CamApplication.sCamApplication,SHARED_PREFERENCE_SECURITY,key);
		try {
			JAQSecurity.removeString(key);
		}catch (Exception e){
			MLog.e(TAG,e.getMessage());
			MLog.i(TAG,"no JAQ key");
		}
	}

}
