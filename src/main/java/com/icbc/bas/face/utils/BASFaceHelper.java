/*
 * Starts the face-capture activity and keeps the caller's ILiveCheckCallback in a process-wide map
 * until it is removed. Each start writes the config into the Intent, generates a transaction code
 * from the current time, stores it as the tranCode extra and registers the callback under that
 * code. Whoever receives the Intent can fetch the callback with getCallback, and the entry stays
 * in the map until removeCallback is called with the same code.
 */
package com.icbc.bas.face.utils;

import android.app.Activity;
import android.content.Intent;

import cn.cloudwalk.utils.LogUtils;

import com.icbc.bas.face.base.BASFaceBaseActivity;
import com.icbc.bas.face.base.BASFaceBaseConfig;
import com.icbc.bas.face.defines.ILiveCheckCallback;

import java.util.HashMap;
import java.util.Map;

public class BASFaceHelper {
	
	public static final String BAS_LIVE_TRAN_CODE = "tranCode";
	
	private Map<String, ILiveCheckCallback> mCallbackMap;
	
	private BASFaceHelper() {
		mCallbackMap = new HashMap<String, ILiveCheckCallback>();
	}

	private static BASFaceHelper INSTANCE = null;
	
	public static BASFaceHelper getInstance() {
		// Double-checked creation: the outer test skips locking once the instance exists, and the
		// inner test stops two threads that both saw null from creating two instances.
		if(INSTANCE == null) {
			synchronized (BASFaceHelper.class) {
				if(INSTANCE == null) {
					INSTANCE = new BASFaceHelper();
				}
			}
		}
		return INSTANCE;
	}
	
	/**
     * 构建开启人脸采集页面的intent
     * @param intent
     * @param config
     * @param callback
     */
    public Intent setupStartIntent(Intent intent, BASFaceBaseConfig config, final ILiveCheckCallback callback) {
    	if(null == intent) intent = new Intent();
    	config = null == config ? new BASFaceBaseConfig() : config;
    	intent = config.setupConfig(intent);
    	// The code is "BAS-" followed by epoch milliseconds; two starts within the same
    	// millisecond get the same code, and the later callback replaces the earlier one.
    	String tranCode = String.format("BAS-%d", System.currentTimeMillis());
    	intent.putExtra(BAS_LIVE_TRAN_CODE, tranCode);
    	// Without a callback nothing is registered, and getCallback for this code returns null.
    	if(null != callback) mCallbackMap.put(tranCode, callback);
    	return intent;
    }
	
	/** 
     * 开启人脸采集页面
     * @param activity 当前activity
     * @param intent 透传activity的intent
     * @param config
     * @param callback
     */
    public void startLiveCheckService(Activity activity, Intent intent, BASFaceBaseConfig config, int requestCode, final ILiveCheckCallback callback) {
    	config = null == config ? new BASFaceBaseConfig() : config;
    	// Unlike setupStartIntent, a null intent is not replaced here, so the caller must supply
    	// one.
    	intent = config.setupConfig(intent);
    	String tranCode = String.format("BAS-%d", System.currentTimeMillis());
    	intent.putExtra(BAS_LIVE_TRAN_CODE, tranCode);
    	if(null != callback) mCallbackMap.put(tranCode, callback);
    	activity.startActivityForResult(intent, requestCode);
    }
    
    /**
     * 开启人脸采集页面
     * @param activity 当前activity
     * @param cls 人脸采集activity
     * @param config
     * @param callback
     */
    public void startLiveCheckService(Activity activity, Class<? extends BASFaceBaseActivity> cls, BASFaceBaseConfig config, int requestCode, final ILiveCheckCallback callback) {
    	// Builds an explicit Intent for the given capture activity and reuses the Intent overload.
    	Intent intent = new Intent(activity, cls);
    	startLiveCheckService(activity, intent, config, requestCode, callback);
    }
    
    /**
     * 获取人脸采集回调对象
     * @param tranCode 交易码
     * @return
     */
    public ILiveCheckCallback getCallback(String tranCode) {
    	if(null != mCallbackMap) {
    		LogUtils.LOGI("callback count: %d", mCallbackMap.size() + "");
    		return mCallbackMap.get(tranCode);
    	}
    	return null;
    }
    
    /**
     * 移除回调对象
     * @param tranCode 交易码
     */
    public void removeCallback(String tranCode) {
    	if(null != mCallbackMap) {
    		mCallbackMap.remove(tranCode);
    		LogUtils.LOGI("callback count: %d", mCallbackMap.size() + "");
    	}
    }
}
