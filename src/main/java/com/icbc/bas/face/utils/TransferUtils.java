package com.icbc.bas.face.utils;

import cn.cloudwalk.CloudwalkSDK;

import com.icbc.bas.face.defines.LiveCheckError;

/**
 * Turns the engine's codes into the SDK's: motion indexes into the engine's action codes, and start and detection
 * results into the LiveCheckError codes that the caller gets.
 */
public class TransferUtils {

    /** Motion index of MOTION_NAME (blink, open mouth, left, right, nod, shake) to the engine's action code. */
    public static int transferActionCode(int motion) {
        switch (motion) {
            case 0:
                return 1004;
            case 1:
                return 1;
            case 2:
                return 1000;
            case 3:
                return 1001;
            case 4:
                return 1003;
            case 5:
                return 6;
            // Any index outside 0 to 5 gives -1.
            default:
                return -1;
        }
    }

    /** The engine's start result to the error the caller gets. */
    public static int transferSDKInitErrorCode(int initRet) {
        switch (initRet) {
            case CloudwalkSDK.CW_LICENCE_MISSING:
                return LiveCheckError.BAS_ERROR_NO_LICENSE;
            case CloudwalkSDK.CW_LICENCE_INVALID:
                return LiveCheckError.BAS_ERROR_LICENSE_ERROR;
            // Any other start result becomes BAS_ERROR_INIT_FAIL.
            default:
                return LiveCheckError.BAS_ERROR_INIT_FAIL;
        }
    }

    /** A detection result (an action that failed, a timeout, an attack, a failed verify) to the caller's error. */
    public static int transferErrorCode(int code) {
        switch (code) {
            case 703:
                return LiveCheckError.BAS_ERROR_OVER_MOTION;
            case 700:
            case 701:
            case 702:
            case 704:
            case 75003901:
                return LiveCheckError.BAS_ERROR_ATTACK;
            case 75003902:
                return LiveCheckError.BAS_ERROR_DETECTION_FAILED;
            case 618:
                return LiveCheckError.BAS_ERROR_ERROR_FUNCTION;
            // These cases take the action codes from transferActionCode, so a failed action maps
            // by motion: motion 2 gives 1000 and then BAS_ERROR_CORRESPONDING_HEAD_LEFT. Codes
            // 1003, 1004 and 6 share one error.
            case 1:
                return LiveCheckError.BAS_ERROR_CORRESPONDING_OPEN_MOTH;
            case 1000:
                return LiveCheckError.BAS_ERROR_CORRESPONDING_HEAD_LEFT;
            case 1001:
                return LiveCheckError.BAS_ERROR_CORRESPONDING_HEAD_RIGHT;
            case 1003:
            case 1004:
            case 6:
                return LiveCheckError.BAS_ERROR_NO_CORRESPONDING_ACTION;
            // Any code not listed is BAS_ERROR_UNKNOWN.
            default:
                return LiveCheckError.BAS_ERROR_UNKNOWN;
        }
    }
}
