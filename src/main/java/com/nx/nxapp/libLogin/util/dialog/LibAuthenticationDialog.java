/*
 * A two-button confirmation dialog that inflates its layout, labels the right button from a flag
 * and shows itself from the constructor. The left button only cancels. The right button passes the
 * same flag to the listener and then cancels, so one listener can tell which action was confirmed.
 * setDissListener must be called before the user taps the right button, since the click calls the
 * listener directly.
 */
package com.nx.nxapp.libLogin.util.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.nx.nxapp.libLogin.R;

public class LibAuthenticationDialog extends Dialog {
    private AuthenticationListener dissListener;
    private TextView tvmMessage;
    TextView rightTv;

    public AuthenticationListener getDissListener() {
        return dissListener;
    }

    public void setDissListener(AuthenticationListener dissListener) {
        this.dissListener = dissListener;
    }

    /**
     * 本方法为设置对话框内容
     */
    public void setMessage(String str) {
        if (tvmMessage != null) {
            tvmMessage.setText(str);
        }
    }

    /**
     * flag must be non-null. "AuthenticationList", "clear_cache", "delete_address" and "index"
     * each pick a label; any other value keeps the layout's label.
     */
    public LibAuthenticationDialog(Activity context, final String flag) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);


        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_lib_authen_personal_authentication, null);
        TextView message = v.findViewById(R.id.dialog_lib_authen_personal_message);
        TextView button1 = v.findViewById(R.id.dialog_lib_authen_personal_left_tv);
        rightTv = v.findViewById(R.id.dialog_lib_authen_personal_right_tv);
        // Kept in a field so setMessage can change the text after the constructor has shown the
        // dialog.
        tvmMessage = message;
        if (flag.equals("AuthenticationList")){
            rightTv.setText("解绑");
        }

        if (flag.equals("clear_cache")){
            rightTv.setText("确定");
        }
        if (flag.equals("delete_address")){
            rightTv.setText("确定");
        }
        if (flag.equals("index")){
            rightTv.setText("去设置");
        }
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissListener.onDismiss(flag);
                cancel();
            }
        });
        setContentView(v);
        // 点击空白区域不结束Dialog
        setCanceledOnTouchOutside(false);
        // Because the dialog is already visible, later setMessage or setRightTv calls update it on
        // screen.
        show();
    }

    /**
     * Replaces whatever label the flag chose.
     */
    public void setRightTv(String msg){
        rightTv.setText(msg);
    }

    public interface AuthenticationListener {
        public void onDismiss(String result);
    }
}
