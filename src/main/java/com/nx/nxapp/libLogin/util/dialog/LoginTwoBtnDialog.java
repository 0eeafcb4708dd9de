/*
 * A general two-button dialog whose button labels come from the constructor and which shows itself
 * as soon as it is built. Each button reports "left" or "right" to the listener and then cancels
 * the dialog. The message and button colours can be changed after construction through the
 * setters, which update the visible dialog. The listener must be set before either button is
 * tapped.
 */
package com.nx.nxapp.libLogin.util.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.nx.nxapp.libLogin.R;

public class LoginTwoBtnDialog extends Dialog {
    private CommonTwoListener dissListener;
    private TextView tvmMessage;
    private TextView leftText;
    private TextView rightText;
    /**
     * Kept so colour resource ids can be resolved through the activity's resources.
     */
    private Activity mActivity;

    public CommonTwoListener getDissListener() {
        return dissListener;
    }

    public void setDissListener(CommonTwoListener dissListener) {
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
     * 设置左边按钮颜色
     */
    public void setLeftTextColor(int color) {
        // color is a resource id, not a raw ARGB value; it is looked up through the activity's
        // resources before being applied.
        if (leftText != null) {
            leftText.setTextColor(mActivity.getResources().getColor(color));
        }
    }

    /**
     * 设置右边按钮颜色
     */
    public void setRightTextColor(int color) {
        if (rightText != null) {
            rightText.setTextColor(mActivity.getResources().getColor(color));
        }
    }

    public LoginTwoBtnDialog(Activity context, String left, String right) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater
                .inflate(R.layout.framework_dialog_common_two_btn, null);
        mActivity = context;
        TextView message = v.findViewById(R.id.framework_dialog_common_two_message);
        TextView button1 = v
                .findViewById(R.id.framework_dialog_common_two_left_tv);
        TextView button2 = v
                .findViewById(R.id.framework_dialog_common_two_right_tv);
        tvmMessage = message;
        leftText = button1;
        rightText = button2;
        // A null or empty label keeps the text from the layout, so callers can override one button
        // only.
        if (!TextUtils.isEmpty(left)) {
            leftText.setText(left);
        }
        if (!TextUtils.isEmpty(right)) {
            rightText.setText(right);
        }
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before cancel(), so it still sees the dialog open.
                dissListener.onDismiss("left");
                cancel();
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissListener.onDismiss("right");
                cancel();
            }
        });
        setContentView(v);
        // 点击空白区域不结束Dialog
        setCanceledOnTouchOutside(false);
        show();
    }

    public interface CommonTwoListener {
        public void onDismiss(String result);
    }
}
