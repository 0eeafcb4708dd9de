/*
 * Holds the SDK's numeric error codes and turns a code into a localized message looked up from a
 * string-array resource. init must run with a non-null Context before any lookup; until then
 * getErrorMessage returns null and isInit returns false. getErrorMessage maps a code to an array
 * index by its remainder modulo 1000, and getErrorDesc wraps that message and the code into one
 * tagged string.
 */
package com.icbc.bas.face.defines;

import android.content.Context;

import com.icbc.bas.face.R;

public class LiveCheckError {
	
    /**
     * Codes run upward from 1000, and each code's message sits at index code minus 1000 of the
     * resource array, so a new code needs an array entry at that position or it falls back to the
     * message at index 0.
     */
    public static final int BAS_ERROR_UNKNOWN = 1000;
    // 用户取消
    public static final int BAS_ERROR_USER_CANCEL = 1001;
    // 没有权限，请打开相应权限
    public static final int BAS_ERROR_NO_PERMISSION = 1002;
    // 没有授权，请检查授权文件
    public static final int BAS_ERROR_NO_LICENSE = 1003;
    // 没有模型，请检查模型文件
    public static final int BAS_ERROR_NO_MODEL = 1004;
    // 授权初始化失败，请检查sdk授权文件
    public static final int BAS_ERROR_INIT_FAIL = 1005;
    // 授权校验错误，请检查sdk授权文件
    public static final int BAS_ERROR_LICENSE_ERROR = 1006;
    // 模型校验错误，请检查sdk模型文件
    public static final int BAS_ERROR_MODEL_ERROR = 1007;
    // 授权过期或认证失败
    public static final int BAS_ERROR_LICENSE_EXPIRED = 1008;
    // sdk与授权不匹配，请检查appid
    public static final int BAS_ERROR_LICENSE_NOT_MATCH = 1009;
    // 功能错误
    public static final int BAS_ERROR_ERROR_FUNCTION = 1010;
    // 动作活体获取关键点动作超时，没有在限制时间内完成动作
    public static final int BAS_ERROR_OVER_MOTION = 1011;
    // 检测超时
    public static final int BAS_ERROR_DETECT_TIMEOUT = 1012;
    public static final int BAS_ERROR_PREVIEW_ERROR = 1013;
    public static final int BAS_ERROR_UNSUPPORTED_DEVICE = 1014;
    public static final int BAS_ERROR_MANUAL_TERMINATE = 1015;
    /**
     * 超过指定时间，没有找到人脸 : Align timeout without finding any face.
     */
    public static final int BAS_ERROR_ALIGN_TIMEOUT = 1016;
    /**
     * 检测到攻击 : attack has discovered.
     */
    public static final int BAS_ERROR_ATTACK = 1017;
    /**
     * 没有检测到人脸 : no faces detected.
     */
    public static final int BAS_ERROR_NO_FACE = 1018;
    /**
     * 当前设备被 root : The current device has been rooted.
     */
    public static final int BAS_ERROR_HAS_ROOTED = 1019;
    public static final int BAS_ERROR_NO_CORRESPONDING_ACTION = 1020;
    public static final int BAS_ERROR_INITIONAL_FAILED = 1021;
    public static final int BAS_ERROR_DETECTION_FAILED = 1022;
    public static final int BAS_ERROR_USER_GIVE_UP = 1023;
    public static final int BAS_ERROR_PARAM_TRANSFER = 1024;
    public static final int BAS_ERROR__ = 1025;
    public static final int BAS_ERROR___ = 1026;
    // 张嘴对应错误
    public static final int BAS_ERROR_CORRESPONDING_OPEN_MOTH = 1027;
    // 左转对应错误
    public static final int BAS_ERROR_CORRESPONDING_HEAD_LEFT = 1028;
    // 右转对应错误
    public static final int BAS_ERROR_CORRESPONDING_HEAD_RIGHT = 1029;

    /**
     * Shared by all callers and filled only by init; a null context leaves any earlier array in
     * place.
     */
    protected static String[] ERROR_MESSAGE_ARRAY;

    /**
     * 初始化错误信息列表
     * @param context
     */
    public static void init(Context context) {
    	if(null != context) {
    		ERROR_MESSAGE_ARRAY = context.getResources().getStringArray(R.array.bas_error_message);
    	}
    }
	
    /**
     * 获取错误信息
     * @param errorCode
     * @return
     */
    public static String getErrorMessage(int errorCode) {
    	// 30000和30001固定使用第19条信息
    	if ((errorCode == 30000 || errorCode == 30001) && ERROR_MESSAGE_ARRAY != null) {
    		// Index 19 holds the message for BAS_ERROR_HAS_ROOTED (1019); without this case 30000
    		// would land on index 0 by its remainder.
    		return ERROR_MESSAGE_ARRAY[19];
    	}
    	if(null != ERROR_MESSAGE_ARRAY) {
    		int code = errorCode;
    		// Codes below 1000, or whose remainder runs past the array end, fall back to index 0;
    		// e.g. 1017 reads index 17, 999 reads index 0, and 2003 reads index 3 just like 1003.
    		if(code < 1000 || (code % 1000 >= ERROR_MESSAGE_ARRAY.length)) code = 1000;
    		return ERROR_MESSAGE_ARRAY[code % 1000];
    	} else return null;
    }
    
    /**
     * 错误信息是否初始化
     */
    public static boolean isInit() {
    	return ERROR_MESSAGE_ARRAY != null;
    }
    
    public static String getErrorDesc(int errorCode) {
    	// A missing message is formatted as the text null, e.g. "[BAS-ERROR-1017] [null]" before
    	// init has run.
    	return String.format("[BAS-ERROR-%d] [%s]", errorCode, getErrorMessage(errorCode));
    }
}
