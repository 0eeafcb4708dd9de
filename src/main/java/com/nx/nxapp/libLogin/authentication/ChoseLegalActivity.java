/*
 * Lets the user pick one legal-person record from a server list and confirm it, then reports the
 * outcome to the login flow over EventBus. onCreate sets up the views through invoke() and calls
 * getSalt, which fetches a salt and uuid. Only on success does getLegals request the list, decode
 * the reply with that salt and refill legalLists in place. Item taps set bean and isSelect, and
 * the confirm button reads both to send the chosen certificate number. On confirm success the bean
 * is cached encrypted, legal_authen_success is posted and the screen finishes.
 */
package com.nx.nxapp.libLogin.authentication;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nx.nxapp.libLogin.R;
import com.nx.nxapp.libLogin.adapter.LoginLegalListAdapter;
import com.nx.nxapp.libLogin.base.BaseActivity;
import com.nx.nxapp.libLogin.bean.LegalPersonAuthBean;
import com.nx.nxapp.libLogin.bean.SaltBean;
import com.nx.nxapp.libLogin.net.Net;
import com.nx.nxapp.libLogin.net.RequestBodyUtil;
import com.nx.nxapp.libLogin.net.RxHelper;
import com.nx.nxapp.libLogin.util.AndroidDes3Util;
import com.nx.nxapp.libLogin.util.ContextUtils;
import com.nx.nxapp.libLogin.util.DeviceInfoUtil;
import com.nx.nxapp.libLogin.util.DialogUtils;
import com.nx.nxapp.libLogin.util.DisplayUtil;
import com.nx.nxapp.libLogin.util.LogUtil;
import com.nx.nxapp.libLogin.util.LoginUtils;
import com.nx.nxapp.libLogin.util.SaltUtils;
import com.nx.nxapp.libLogin.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ChoseLegalActivity extends BaseActivity {


    RelativeLayout choseLegalBack;
    TextView choseLegalTitle;
    TextView choseLegalRightTv;

    RecyclerView choseLegalRecycle;

    View topView;

    /**
     * One list instance is handed to the adapter in initData. getLegals clears and refills this
     * same object rather than replacing it, so the adapter always sees the current rows.
     */
    private List<LegalPersonAuthBean> legalLists = new ArrayList<>();
    private LoginLegalListAdapter adapter;

    /**
     * True only while some row is marked. The confirm button checks it before reading bean, which
     * stays null until the first tap.
     */
    private boolean isSelect = false;
    private LegalPersonAuthBean bean;
    /**
     * Set by getSalt before getLegals runs. getLegals sends uuId and decodes its reply with salt.
     */
    private String salt;
    private String uuId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lib_authen_chose_legal);
        invoke();


        // The list request starts from the salt callback, not from here, because it needs the uuid
        // and the salt to decode the reply.
        getSalt();

    }

    @Override
    protected void initView() {
        topView = findViewById(R.id.chose_legal_view);
        choseLegalBack = findViewById(R.id.chose_legal_back);
        choseLegalTitle = findViewById(R.id.chose_legal_title);
        choseLegalRightTv = findViewById(R.id.chose_legal_right_tv);
        choseLegalRecycle = findViewById(R.id.chose_legal_recycle);

        DeviceInfoUtil.setViewLayoutParams(topView, DisplayUtil.getScreenWidth(this), DeviceInfoUtil.getStatusBarHeight(this));
        topView.setBackgroundColor(getResources().getColor(R.color.White));
    }

    @Override
    protected void initData() {
        LoginUtils.initRecycle(choseLegalRecycle,this,false,1);
        adapter = new LoginLegalListAdapter(this,legalLists);
        choseLegalRecycle.setAdapter(adapter);
        adapter.setOnItemClickListener(new LoginLegalListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(LegalPersonAuthBean bean, int position) {

                if(null == legalLists || legalLists.size() <= 0){
                    return;
                }

                // The row is taken from legalLists by position, not from the callback's bean
                // argument. Its mark is read before the loop below changes anything.
                ChoseLegalActivity.this.bean = legalLists.get(position);
                boolean isClick = ChoseLegalActivity.this.bean.isClick();
                // Unmarks every other row, matched by certificate number; rows that share the
                // clicked row's number keep their state.
                for (int i = 0;i<legalLists.size();i++){
                    LegalPersonAuthBean other = legalLists.get(i);
                    if(!ChoseLegalActivity.this.bean.getCertificateSno().equals(other.getCertificateSno())){
                        other.setClick(false);
                    }
                }

                // Acts as a toggle. Tapping row 2 twice gives "row 2 marked", then "nothing
                // selected" with isSelect false. Tapping a different row moves the mark to it.
                if(isClick){
                    ChoseLegalActivity.this.bean.setClick(false);
                    isSelect = false;
                }else {
                    ChoseLegalActivity.this.bean.setClick(true);
                    isSelect = true;
                }
                adapter.notifyDataSetChanged();
            }
        });

        choseLegalBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The on-screen back posts legal_authen_fail, while the hardware back key in
                // onKeyDown posts person_authen_fail.
                sendEventBusToLogin("legal_authen_fail");
                finish();
            }
        });

        choseLegalRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isSelect){
                    //确认选择
                    DialogUtils.showLoading(ChoseLegalActivity.this,"");
                    Map<String, Object> params = new HashMap<>();
                    // Only the chosen certificate number and the client id are sent; this request
                    // is not salt-encrypted.
                    params.put("certificateSno",bean.getCertificateSno());
                    params.put("clientId",ContextUtils.mClientId);

                    RequestBody body = RequestBodyUtil.creat(params);
                    new RxHelper().load(Net.getAppUrl().selectedCertificateSno(body)).callBack(new RxHelper.CallBackAdapter<String>() {
                        @Override
                        public void onSuccess(List<String> args, String response) {
                            // RxHelper has closed the loading dialog before either callback; an
                            // empty response leaves the screen unchanged.
                            if(TextUtils.isEmpty(response)){
                                return;
                            }

                            //缓存信息
                            try {
                                // The whole selected bean is stored as JSON, encrypted with
                                // AndroidDes3Util, under legal_person_msg. A failure here is only
                                // printed, and success is still posted afterwards.
                                ContextUtils.mCache.put("legal_person_msg", AndroidDes3Util.encode(new Gson().toJson(bean)));
                                LogUtil.e("bean=="+bean.toString());
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            sendEventBusToLogin("legal_authen_success");
                            finish();

                        }

                        @Override
                        public void onError(String code, String retMessage) {
                            ToastUtil.myShow(retMessage);
                        }

                    }).start();
                }else {
                    ToastUtil.myShow("请选择企业!");
                }
            }
        });

    }

    //获取盐
    private void getSalt(){
        ContextUtils.getSaltAndUuid(new ContextUtils.SaltAndUuidCallBack() {
            @Override
            public void success(SaltBean saltBean) {
                // A null SaltBean ends the flow without a list request or any message.
                if(null != saltBean){
                    salt = saltBean.salt;
                    uuId = saltBean.uuid;

                    getLegals();
                }
            }

            @Override
            public void error(String err) {
                ToastUtil.myShow(err);
            }
        });
    }


    //获取法人信息
    private void getLegals(){
        Map<String, Object> params = new HashMap<>();
        params.put("uuid", uuId);
        params.put("clientId", ContextUtils.mClientId);

        RequestBody body = RequestBodyUtil.creat(params);
        DialogUtils.showLoading(this, "");
        new RxHelper().load(Net.getAppUrl().LegalPersonAuthList(body)).callBack(new RxHelper.CallBackAdapter<String>() {
            @Override
            public void onSuccess(List<String> args, String response) {
                DialogUtils.closeLoadingDialog();

                String str = response;
                LogUtil.e("getLegals str=="+str);
                if (TextUtils.isEmpty(str)) {
                    return;
                }

                try {
                    // The reply is salt-decoded first. The list sits as a JSON array string under
                    // resultData, and Gson turns it into beans. Only JSONException is caught
                    // around this block.
                    String decodeString = SaltUtils.decodeString(str, salt);
                    JSONObject jsonobject = new JSONObject(decodeString);
                    String resultData = jsonobject.optString("resultData");

                    Gson gson = new Gson();
                    List<LegalPersonAuthBean> list = gson.fromJson(resultData, new TypeToken<List<LegalPersonAuthBean>>() {}.getType());
                    LogUtil.e("getLegals list=="+String.valueOf(list));
                    //刷新信息
                    if (null != list && list.size() > 0) {
                        // Marks are reset so nothing starts selected. A null or empty result
                        // leaves the previous list and adapter untouched.
                        for (int i = 0; i < list.size(); i++) {
                            LegalPersonAuthBean legalPersonAuthBean = list.get(i);
                            legalPersonAuthBean.setClick(false);
                        }

                        if (null != legalLists && legalLists.size() > 0) {
                            legalLists.clear();
                        }
                        legalLists.addAll(list);

                        adapter.notifyDataSetChanged();
                    }
                }  catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String code, String retMessage) {
                LogUtil.e("retMessage=="+retMessage);
                DialogUtils.closeLoadingDialog();
                ToastUtil.myShow(retMessage);
            }
        }).start();

    }

    private void sendEventBusToLogin(String event) {
        // Removes fromType from the cache first, then posts the event string on the default
        // EventBus.
        ContextUtils.mCache.remove("fromType");
        EventBus.getDefault().post(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed (returns true) after posting person_authen_fail and finishing.
        // Other keys go to the default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            sendEventBusToLogin("person_authen_fail");
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
