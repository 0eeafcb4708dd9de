/*
 * Shows a full-width bottom dialog with a four-column grid of share targets (QQ, WeChat friends,
 * QQ Zone, WeChat Moments). Tapping one hands that platform's name to ShareUtils.SharedByShareSDK
 * and then dismisses the dialog. newInstance stores its arguments in static fields that
 * onCreateView and the adapter read, so every instance uses the values from the latest newInstance
 * call. shareBeanList is filled in onCreateView and emptied in onDestroyView, and ShareAdapter
 * reads it directly.
 */
package com.dradador.nxpolice.ui.grzx;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dradador.nxpolice.R;
import com.dradador.nxpolice.bean.ShareBean;
import com.dradador.nxpolice.util.LogUtil;
import com.dradador.nxpolice.util.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareFragment extends DialogFragment {
    /**
     * Static, so it is shared by all instances and not kept in the fragment's arguments. True
     * shows the QR image and shares without url, title or text.
     */
    private static boolean mshowQRcode;
    private static String mtext;
    private static String mtitle;
    private static String murl;
    private ImageView imageView;
    private RecyclerView recyclerView;
    private ShareAdapter shareAdapter;
    private List<ShareBean> shareBeanList = new ArrayList<>();

    /**
     * Does not pass the values through a Bundle; they live only in the static fields until the
     * next call.
     */
    public static ShareFragment newInstance(boolean showQRcode, String url, String title, String text) {
        ShareFragment shareFragment = new ShareFragment();
        mshowQRcode = showQRcode;
        murl = url;
        mtitle = title;
        mtext = text;
        return shareFragment;
    }

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // FEATURE_NO_TITLE must be requested before content is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_share, null);
        // A tap on the root view that no child consumes dismisses the dialog.
        view.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dismiss();
            }
        });
        this.recyclerView = view.findViewById(R.id.recyclerview_share);
        this.imageView = view.findViewById(R.id.img_qrcode);
        if (mshowQRcode) {
            this.imageView.setVisibility(View.VISIBLE);
        } else {
            this.imageView.setVisibility(View.GONE);
        }
        // Items are appended on each view creation. onDestroyView clears the list so a recreated
        // view does not duplicate the entries.
        this.shareBeanList.add(new ShareBean(R.drawable.ssdk_oks_classic_qq, "QQ", QQ.NAME));
        this.shareBeanList.add(new ShareBean(R.drawable.ssdk_oks_classic_wechat, "微信好友", Wechat.NAME));
        this.shareBeanList.add(new ShareBean(R.drawable.ssdk_oks_classic_qzone, "QQ空间", QZone.NAME));
        this.shareBeanList.add(new ShareBean(R.drawable.ssdk_oks_classic_wechatmoments, "微信朋友圈", WechatMoments.NAME));
        this.shareAdapter = new ShareAdapter();
        // Four columns holding four items give a single row.
        this.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        this.recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        this.recyclerView.setAdapter(this.shareAdapter);
        return view;
    }

    public void onStart() {
        super.onStart();
        // getDialog() is used, so this relies on the fragment being shown as a dialog.
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // The dialog spans the full width at the screen bottom.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(layoutParams);
        // A transparent window background means only the inflated layout's own background shows.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void onDestroyView() {
        super.onDestroyView();
        this.shareBeanList.clear();
    }

    /**
     * Reads the outer shareBeanList and the static fields directly, so its count follows that list
     * and is 0 after onDestroyView.
     */
    class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ShareHolder> {
        ShareAdapter() {
        }

        @NonNull
        public ShareHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ShareHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_share, parent, false));
        }

        public void onBindViewHolder(@NonNull ShareHolder holder, int position) {
            // Each bind sets a fresh listener capturing this position's bean, so a recycled holder
            // shares the item it now shows.
            ShareBean shareBean = shareBeanList.get(position);
            holder.imageView.setBackgroundResource(shareBean.getImgRes());
            holder.textView.setText(shareBean.getName());
            holder.item.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // With the QR flag set, empty url, title and text are passed along with false;
                    // otherwise the stored url, title and text are passed with true.
                    if (mshowQRcode) {
                        ShareUtils.SharedByShareSDK(getActivity(), shareBean.getPlatformName(), false, "", "", "");
                        LogUtil.d("1");
                    } else {
                        ShareUtils.SharedByShareSDK(getActivity(), shareBean.getPlatformName(), true, murl, mtitle, mtext);
                        LogUtil.d("2");
                    }
                    // Dismisses after the share call returns; the log lines then record the values
                    // that were used.
                    dismiss();
                    LogUtil.d("showQRcode " + mshowQRcode);
                    LogUtil.d("url " + murl);
                    LogUtil.d("title " + mtitle);
                    LogUtil.d("text " + mtext);
                }
            });
        }

        public int getItemCount() {
            return shareBeanList.size();
        }

        /**
         * Caches the row container, icon and label from item_share so each bind avoids view
         * lookups.
         */
        public class ShareHolder extends RecyclerView.ViewHolder {
            private LinearLayout item;
            private ImageView imageView;
            private TextView textView;

            public ShareHolder(View itemView) {
                super(itemView);
                this.item = itemView.findViewById(R.id.ll_share);
                this.imageView = itemView.findViewById(R.id.img_share);
                this.textView = itemView.findViewById(R.id.tv_share);
            }
        }
    }
}
