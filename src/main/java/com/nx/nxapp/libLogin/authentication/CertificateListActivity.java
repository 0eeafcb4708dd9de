/*
 * Lets the user pick a certificate type or a nationality, chosen by the type extra: nation loads
 * the country list, any other value, null included, the certificate-type list. Each response fills
 * two parallel lists, the beans to return and the names shown, and an inline adapter shows the
 * names. Tapping a row returns its bean with RESULT_OK, under country or card, and closes the
 * screen.
 */
package com.nx.nxapp.libLogin.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nx.nxapp.libLogin.R;
import com.nx.nxapp.libLogin.base.BaseActivity;
import com.nx.nxapp.libLogin.bean.CertificateCardTypeListBean;
import com.nx.nxapp.libLogin.bean.CertificateCountryListBean;
import com.nx.nxapp.libLogin.net.Net;
import com.nx.nxapp.libLogin.net.RxHelper;
import com.nx.nxapp.libLogin.util.DeviceInfoUtil;
import com.nx.nxapp.libLogin.util.DisplayUtil;
import com.nx.nxapp.libLogin.util.LoginUtils;
import com.nx.nxapp.libLogin.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 证件类型(type = card)或国籍(type = nation)列表，选中一项后带回("card" / "country")
 */
public class CertificateListActivity extends BaseActivity {

    /**
     * items and names grow together, index for index; a tap on row i returns items.get(i), so both
     * must always be added to as a pair.
     */
    private final List<Serializable> items = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    /**
     * Built in initView; the network callbacks in initData call notifyDataSetChanged on it, so
     * initView has to have run before a response arrives.
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    /**
     * Set in initData and read again on each tap to pick the result key.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lib_authen_chose_legal);
        invoke();
    }

    @Override
    protected void initView() {
        View topView = findViewById(R.id.chose_legal_view);
        DeviceInfoUtil.setViewLayoutParams(topView, DisplayUtil.getScreenWidth(this), DeviceInfoUtil.getStatusBarHeight(this));
        findViewById(R.id.chose_legal_right_tv).setVisibility(View.GONE);
        findViewById(R.id.chose_legal_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.chose_legal_recycle);
        LoginUtils.initRecycle(recyclerView, this, false, 1);
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView textView = new TextView(CertificateListActivity.this);
                int padding = DisplayUtil.dip2px(CertificateListActivity.this, 15);
                textView.setPadding(padding, padding, padding, padding);
                // An anonymous subclass, because RecyclerView.ViewHolder is abstract.
                return new RecyclerView.ViewHolder(textView) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(names.get(position));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent data = new Intent();
                        // The key follows type the same way initData does: nation gives country,
                        // anything else card. The bean goes in as a Serializable, so the caller
                        // reads it back with getSerializableExtra.
                        data.putExtra("nation".equals(type) ? "country" : "card", items.get(holder.getAdapterPosition()));
                        setResult(RESULT_OK, data);
                        finish();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return names.size();
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        type = getIntent().getStringExtra("type");
        TextView title = findViewById(R.id.chose_legal_title);
        // Compared with the constant first, so a missing extra falls into the certificate-type
        // branch.
        if ("nation".equals(type)) {
            title.setText("选择国籍");
            new RxHelper().load(Net.getAppUrl().getCountryList()).callBack(new RxHelper.CallBackAdapter<CertificateCountryListBean>() {
                @Override
                public void onSuccess(List<CertificateCountryListBean> list, CertificateCountryListBean data) {
                    // The null check sits in the loop condition, so a missing countryList adds
                    // nothing; the adapter is still notified and the list stays empty.
                    for (int i = 0; data.countryList != null && i < data.countryList.size(); i++) {
                        items.add(data.countryList.get(i));
                        names.add(data.countryList.get(i).countryNameCn);
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(String errCode, String errMsg) {
                    // Only the message is shown; the list stays empty and the screen stays open.
                    ToastUtil.myShow(errMsg);
                }
            }).start();
        } else {
            title.setText("选择证件类型");
            new RxHelper().load(Net.getAppUrl().credTypeListForIden()).callBack(new RxHelper.CallBackAdapter<CertificateCardTypeListBean>() {
                @Override
                public void onSuccess(List<CertificateCardTypeListBean> list, CertificateCardTypeListBean data) {
                    // Same pattern as the country branch: a missing credTypeList leaves both lists
                    // empty.
                    for (int i = 0; data.credTypeList != null && i < data.credTypeList.size(); i++) {
                        items.add(data.credTypeList.get(i));
                        names.add(data.credTypeList.get(i).credTypeName);
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(String errCode, String errMsg) {
                    ToastUtil.myShow(errMsg);
                }
            }).start();
        }
    }
}
