/*
 * Wraps the JAQ security SDK behind static helpers. init starts the SDK with the application and
 * only logs the error code if that fails. The cipher helpers lazily create one shared
 * SecurityCipher, and the storage helpers lazily create one shared SecurityStorage; both are built
 * on CamApplication.sCamApplication, which must be set before the first call. Cipher calls always
 * pass the same key constant, and every helper except init passes JAQException on to its caller.
 */
package com.dortevex.battery.cam.common;

import android.app.Application;

import com.alibaba.wireless.security.jaq.JAQException;
import com.alibaba.wireless.security.jaq.SecurityCipher;
import com.alibaba.wireless.security.jaq.SecurityInit;
import com.alibaba.wireless.security.jaq.SecurityStorage;
import com.dortevex.battery.cam.CamApplication;
import com.dortevex.cambase.log.MLog;

class JAQSecurity {
	private static final String TAG = "JAQSecurity";
	/**
	 * Passed as the key argument to every encrypt and decrypt call, so all values share it.
	 */
	private static final String JAQ_SECURITY_KEY = "YOUR_JAQ_SECURITY_KEY";
	/**
	 * Created on the first storage call and reused after that.
	 */
	private static SecurityStorage sSecurityStorage;
	/**
	 * Created on the first encrypt or decrypt call and reused after that.
	 */
	private static SecurityCipher sSecurityCipher;
	public static void init(Application application) {
		try {
			SecurityInit.Initialize(application);
		} catch (JAQException e) {
			// The failure is only logged, so later cipher or storage calls still go ahead and may
			// throw JAQException themselves.
			MLog.e(TAG,"SecurityInit Initialize errorCode ="+e.getErrorCode());
		}
	}

	public static String encryptString(String str) throws JAQException{
		if(sSecurityCipher==null){
			sSecurityCipher = new SecurityCipher(CamApplication.sCamApplication);
		}
		return sSecurityCipher.encryptString(str,JAQ_SECURITY_KEY);
	}

	public static String decryptString(String str) throws  JAQException{
		if(sSecurityCipher==null){
			sSecurityCipher = new SecurityCipher(CamApplication.sCamApplication);
		}
		return sSecurityCipher.decryptString(str,JAQ_SECURITY_KEY);
	}

	public static int putString(String key,String value) throws JAQException{
		if(sSecurityStorage==null){
			sSecurityStorage = new SecurityStorage(CamApplication.sCamApplication);
		}
		return sSecurityStorage.putString(key,value);
	}

	public static void removeString(String key) throws JAQException{
		if(sSecurityStorage==null){
			sSecurityStorage = new SecurityStorage(CamApplication.sCamApplication);
		}
		sSecurityStorage.removeString(key);
	}

	public static String getString(String key) throws JAQException{
		if(sSecurityStorage==null){
			sSecurityStorage = new SecurityStorage(CamApplication.sCamApplication);
		}
		return sSecurityStorage.getString(key);
	}
}
