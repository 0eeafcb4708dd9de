package com.icbc.bas.face.defines;

import android.content.Context;

import com.icbc.bas.face.base.Result;

/**
 * Receives the live-check outcome; the helper looks it up by the tranCode placed in the launch
 * intent.
 */
public interface ILiveCheckCallback {

    /**
     * 活体检测的回调
     *
     * @param context activity context
     * @param result  结果
     */
    public boolean onCaptureSuccess(Context context, Result result);
}
