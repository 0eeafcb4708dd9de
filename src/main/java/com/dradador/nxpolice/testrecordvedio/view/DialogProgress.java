package com.dradador.nxpolice.testrecordvedio.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.dradador.nxpolice.R;

/**
 * 识别中的进度框，不可取消；由录制页的 Handler 显示与隐藏
 */
public class DialogProgress extends Dialog {

    public DialogProgress(Context context, Handler handler) {
        super(context);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_lip_progress);
    }
}
