package com.dradador.nxpolice.testrecordvedio.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dradador.nxpolice.R;

/**
 * 错误提示框
 */
public class DialogError extends Dialog {
    private final String mMessage;

    public DialogError(Context context, String message) {
        super(context);
        mMessage = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_lip_error);
        ((TextView) findViewById(R.id.txtError)).setText(mMessage);
        findViewById(R.id.btnErrorOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
