/*
 * Lets a signed-in user change the password: three fields gate a save button, and a save click
 * trims and checks the inputs, then asks ContextUtils for a salt and uuid. Inside that success
 * callback getData hashes both passwords with SHA-256 and wraps them as JSON. It encodes that JSON
 * with AndroidDes3Util, appends the salt, encodes again and hands the map to the presenter's
 * modifyPwd, which answers through ModifyPwdSuccess or ModifyPwdFail. The password fields are
 * shared between the click handler and getData, so they are always set before getData reads them.
 * A forgot-password link leaves for the verification-code screen instead.
 */
package com.nx.nxapp.libLogin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nx.nxapp.libLogin.LoginContract;
import com.nx.nxapp.libLogin.R;
import com.nx.nxapp.libLogin.base.BaseActivity;
import com.nx.nxapp.libLogin.bean.SaltBean;
import com.nx.nxapp.libLogin.bean.UserInfoBean;
import com.nx.nxapp.libLogin.presenter.ModifyPwdPresenter;
import com.nx.nxapp.libLogin.util.AndroidDes3Util;
import com.nx.nxapp.libLogin.util.ClickUtil;
import com.nx.nxapp.libLogin.util.ContextUtils;
import com.nx.nxapp.libLogin.util.DeviceInfoUtil;
import com.nx.nxapp.libLogin.util.DisplayUtil;
import com.nx.nxapp.libLogin.util.LoginUtils;
import com.nx.nxapp.libLogin.util.Sha256Util;
import com.nx.nxapp.libLogin.util.UserInfoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 修改密码页面
 */

public class ModifyPwdActivity extends BaseActivity<ModifyPwdPresenter> implements LoginContract.ModifyPwdView {
    /**
     * Trimmed copies of the three inputs, captured on each save click and read later by getData
     * once the salt response arrives.
     */
    String oldPwd;
    String newPwd;
    String confirmPwd;
    private View topView;
    private TextView mMainTilte;
    private TextView mMainRightTv;
    private RelativeLayout mTopBack;
    private EditText mEtOldPwd;
    private EditText mEtNewPwd;
    private EditText mEtConfirmPwd;
    private TextView mForgetPwd;
    /**
     * Set from the salt response just before getData runs; getData receives the same values as
     * arguments.
     */
    private String salt;
    private String uuId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before invoke so any later findViewById calls have a view tree to
        // search.
        setContentView(R.layout.activity_modify_pwd);
        invoke();
    }

    @Override
    protected void initView() {
        topView = findViewById(R.id.top_view);
        mTopBack = findViewById(R.id.top_back);
        mMainTilte = findViewById(R.id.main_title);
        mMainRightTv = findViewById(R.id.main_right_tv);
        mEtOldPwd = findViewById(R.id.et_old_pwd);
        mEtNewPwd = findViewById(R.id.et_new_pwd);
        mEtConfirmPwd = findViewById(R.id.et_confirm_pwd);
        mForgetPwd = findViewById(R.id.tv_forget_pwd);
        // Save starts disabled; the three text watchers below are the only code here that enables
        // it again.
        mMainRightTv.setEnabled(false);

        // Sizes the top spacer to the full screen width and the status bar's height.
        DeviceInfoUtil.setViewLayoutParams(topView, DisplayUtil.getScreenWidth(this),
                DeviceInfoUtil.getStatusBarHeight(this));
        topView.setBackgroundColor(getResources().getColor(R.color.White));
    }

    @Override
    protected void initData() {
        mMainTilte.setText("修改密码");
        mMainRightTv.setVisibility(View.VISIBLE);
        mMainRightTv.setText("保存");
        mMainRightTv.setTextColor(getResources().getColor(R.color.city_select_typeface_select_left));
        mTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that isFastClick flags are dropped before any navigation happens.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                onBackPressed();
            }
        });
        mMainRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Hides the soft keyboard from the clicked view's window before the input is
                // checked.
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                oldPwd = mEtOldPwd.getText().toString().trim();
                newPwd = mEtNewPwd.getText().toString().trim();
                confirmPwd = mEtConfirmPwd.getText().toString().trim();
                // Needs at least eight characters and, as a whole-string match, at least one ASCII
                // letter and one digit in either order. For example, "abcdefg1" passes, "12345678"
                // fails for having no letter, and "abc123" fails for being too short. The old
                // password is checked before the new one, so only the first failing field gets a
                // toast.
                if (8 <= oldPwd.length() && oldPwd.matches(".*[a-zA-Z].*[0-9].*|.*[0-9].*[a-zA-Z].*")) {
                    if (8 <= newPwd.length() && newPwd.matches(".*[a-zA-Z].*[0-9].*|.*[0-9].*[a-zA-Z].*")) {
                        // By this point the new password has already passed the format test, so
                        // the outcome depends only on equality. A new password equal to the old
                        // one warns first, a confirm mismatch warns next, and only an exact
                        // confirm match goes on to fetch the salt.
                        if (newPwd.equals(oldPwd)) {
                            LoginUtils.showToast(ModifyPwdActivity.this, "新密码和旧密码不能相同", R.mipmap.toast_warn);
                        } else if (8 <= newPwd.length() && newPwd.matches(".*[a-zA-Z].*[0-9].*|.*[0-9].*[a-zA-Z].*")
                                && !newPwd.equals(confirmPwd)) {
                            LoginUtils.showToast(ModifyPwdActivity.this, "两次输入的密码不一致", R.mipmap.toast_warn);
                        } else if (8 <= newPwd.length() && newPwd.matches(".*[a-zA-Z].*[0-9].*|.*[0-9].*[a-zA-Z].*")
                                && newPwd.equals(confirmPwd)) {
                            // This is the only place submission starts; no request is sent when
                            // any check fails.
                            getSalt();
                        }
                    } else
                        LoginUtils.showToast(ModifyPwdActivity.this, "新密码输入格式有误", R.mipmap.toast_warn);
                } else
                    LoginUtils.showToast(ModifyPwdActivity.this, "旧密码输入格式有误", R.mipmap.toast_warn);
            }
        });
        mForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // With no stored user, the phone number passed on stays an empty string.
                UserInfoBean userInfo = UserInfoUtils.getUserInfo();
                String phoneNo = "";
                if (userInfo != null) {
                    phoneNo = userInfo.getPhoneNo();
                }
                Intent intent = new Intent(ModifyPwdActivity.this, GetVerificationCodeActivity.class);
                // The extras mark the source as forgot_pwd_modify and carry the phone number;
                // finish then removes this screen, so going back does not return to it.
                intent.putExtra("from", "forgot_pwd_modify");
                intent.putExtra("phoneNo", phoneNo);
                startActivity(intent);
                finish();
            }
        });

        mEtOldPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Save is enabled as soon as any one of the three fields has text, and disabled
                // only when all three are empty. The same test is repeated in each field's
                // watcher, so an edit to any field re-evaluates it.
                if (TextUtils.isEmpty(mEtOldPwd.getText()) && TextUtils.isEmpty(mEtNewPwd.getText()) && TextUtils.isEmpty(mEtConfirmPwd.getText())) {
                    mMainRightTv.setEnabled(false);
                } else
                    mMainRightTv.setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mEtNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (TextUtils.isEmpty(mEtOldPwd.getText()) && TextUtils.isEmpty(mEtNewPwd.getText()) && TextUtils.isEmpty(mEtConfirmPwd.getText())) {
                    mMainRightTv.setEnabled(false);
                } else
                    mMainRightTv.setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mEtConfirmPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (TextUtils.isEmpty(mEtOldPwd.getText()) && TextUtils.isEmpty(mEtNewPwd.getText()) && TextUtils.isEmpty(mEtConfirmPwd.getText())) {
                    mMainRightTv.setEnabled(false);
                } else
                    mMainRightTv.setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Fetches a fresh salt and uuid on every save. On error, the callback's message is shown as a
     * toast and nothing is submitted.
     */
    private void getSalt() {
        ContextUtils.getSaltAndUuid(new ContextUtils.SaltAndUuidCallBack() {
            @Override
            public void success(SaltBean bean) {
                salt = bean.salt;
                uuId = bean.uuid;
                getData(salt, uuId);
            }

            @Override
            public void error(String msg) {
                LoginUtils.showToast(ModifyPwdActivity.this, msg, R.mipmap.toast_warn);
            }
        });
    }

    /**
     * 加密新旧密码并提交修改请求
     */
    private void getData(String salt, String uuid) {
        // If hashing throws, the trace is printed and the JSON is built without the corresponding
        // keys.
        Map param = new HashMap<>();
        try {
            param.put("oldUserCode", Sha256Util.getSHA256(oldPwd));
            param.put("userCode", Sha256Util.getSHA256(newPwd));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        String json = gson.toJson(param);
        Map<String, String> params = null;
        try {
            // There are two encoding passes: the hashed-password JSON is encoded, the salt is
            // appended as plain text, and that whole string is encoded again into encStr. If the
            // first pass throws, params stays null; if the second throws, it holds only uuid. In
            // both cases it is then handed to the presenter.
            json = AndroidDes3Util.encode(json) + salt;
            params = new HashMap<>();
            params.put("uuid", uuid);
            params.put("encStr", AndroidDes3Util.encode(json));
            params.put("isEncode", "true");
        } catch (Exception e) {
            e.printStackTrace();
        }
        getPresenter().modifyPwd(params);
    }

    @Override
    public void ModifyPwdSuccess(List list, Object data) {
        try {
            // Removing the "paw" cache entry is guarded, so a cache failure cannot stop the
            // success toast and finish.
            ContextUtils.mCache.remove("paw");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LoginUtils.showToast(ModifyPwdActivity.this, "密码设置成功", R.mipmap.toast_finish);
        ModifyPwdActivity.this.finish();
    }

    @Override
    public void ModifyPwdFail(String code,String msg) {
        // Only code 12005 produces a message; any other code leaves the screen unchanged and
        // ignores msg.
        if("12005".equals(code)){
            LoginUtils.showToast(ModifyPwdActivity.this, "原密码输入错误", R.mipmap.toast_finish);
        }
    }
}
