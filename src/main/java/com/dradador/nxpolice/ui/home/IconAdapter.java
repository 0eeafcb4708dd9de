/*
 * Binds each IconBean to a row in one of two layouts, chosen by comparing the layout id given at
 * construction. The notice layout shows a title cut to 18 characters and a subtitle, and a tap
 * opens WebActivity with the item's URL. Any other layout wraps the title every five characters,
 * or keeps it whole when isTszq is true. It tints the title when a colour was given and loads the
 * icon through Glide. On a tap it routes by what the URL contains: "intent:" starts an activity
 * named by class, "wx:" sends a WeChat mini-program launch request, and anything else opens
 * WebActivity.
 */
package com.dradador.nxpolice.ui.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradador.nxpolice.R;
import com.dradador.nxpolice.bean.IconBean;
import com.dradador.nxpolice.ui.WebActivity;
import com.dradador.nxpolice.util.LogUtil;
import com.dradador.nxpolice.util.ToastUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

public class IconAdapter extends BaseQuickAdapter<IconBean, BaseViewHolder> {
    private Context mContext;
    /**
     * Boxed so it stays null when the first constructor is used; the bind step then keeps the
     * layout's own text colour.
     */
    private Integer textColor;
    private int layoutResId;
    /**
     * When true, titles longer than five characters are shown on one line instead of being
     * wrapped.
     */
    private boolean isTszq = false;

    public IconAdapter(Context context, @Nullable List<IconBean> data, int layoutResId) {
        super(layoutResId, data);
        mContext = context;
        this.layoutResId = layoutResId;
    }

    public IconAdapter(Context context, @Nullable List<IconBean> data, int layoutResId, int textColor) {
        super(layoutResId, data);
        mContext = context;
        this.textColor = textColor;
        this.layoutResId = layoutResId;
    }

    public IconAdapter(Context context, @Nullable List<IconBean> data, int layoutResId, int textColor, boolean isTszq) {
        super(layoutResId, data);
        mContext = context;
        this.textColor = textColor;
        this.isTszq = isTszq;
        this.layoutResId = layoutResId;
    }


    @Override
    protected void convert(BaseViewHolder helper, IconBean item) {
        if (layoutResId == R.layout.home_middle_icon_with_gg) {
            // Titles over 18 characters are cut, so a 20-character title shows its first 18
            // characters followed by "...". An 18-character title is shown as is.
            helper.setText(R.id.tv_icon, item.getTitle().length() > 18 ? item.getTitle().substring(0, 18) + "..." : item.getTitle());
            helper.setText(R.id.tv_icon2, item.getSubTitle());
            helper.getView(R.id.ll_icon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebActivity.open(new WebActivity.Builder()
                            .setTitle(TextUtils.isEmpty(item.getSubTitle()) ? item.getTitle() : item.getSubTitle())
                            .setUrl(item.getUrl()).setTitle("通知公告").setAutoTitle(true).setContext(mContext));
                }
            });
        } else {
            if (item.getTitle().length() > 5) {
                String value = item.getTitle();

                // Break the title into lines of five characters
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < value.length(); i++) {
                    stringBuilder.append(value.charAt(i));
                    // A newline goes after every fifth character, so a 12-character title becomes
                    // lines of 5, 5 and 2 characters. A 10-character title ends with a trailing
                    // newline.
                    if (((i + 1) % 5) == 0) {
                        stringBuilder.append("\n");
                    }
                }
                if (isTszq) {
                    helper.setText(R.id.tv_icon, value);
                } else {
                    helper.setText(R.id.tv_icon, stringBuilder.toString());
                }
            } else {
                helper.setText(R.id.tv_icon, item.getTitle());
            }
            if (textColor != null) {
                helper.setTextColor(R.id.tv_icon, textColor);
            }
            helper.getView(R.id.ll_icon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checks use contains, so the marker may sit anywhere in the URL, and
                    // "intent:" wins when both markers are present.
                    if (item.getUrl().contains("intent:")) {
                        try {
                            // Every "intent:" occurrence is stripped, and what remains must be a
                            // fully qualified class name. An unknown name lands in the catch below
                            // and shows a toast.
                            Class cls = Class.forName(item.getUrl().replaceAll("intent:", ""));
                            Intent intent = new Intent(v.getContext(), cls);
                            v.getContext().startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            ToastUtils.showToast(v.getContext(), "路径异常");
                            e.printStackTrace();
                        }
                    } else if (item.getUrl().contains("wx:")) {
                        IWXAPI api = WXAPIFactory.createWXAPI(v.getContext(), "WX_APP_ID");
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = "MINI_PROGRAM_ORIGINAL_ID"; // 小程序原始id
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                        // Only the "wx:" marker is read from the URL; the request carries the
                        // fixed ids above, and its boolean send result is only logged.
                        boolean result = api.sendReq(req);
                        LogUtil.d(" 发送 " + result);
                    } else {
                        // The page title is the subtitle when it is non-empty, otherwise the item
                        // title.
                        WebActivity.open(new WebActivity.Builder()
                                .setTitle(TextUtils.isEmpty(item.getSubTitle()) ? item.getTitle() : item.getSubTitle())
                                .setUrl(item.getUrl()).setAutoTitle(false).setContext(mContext));
                    }
                }
            });
            Glide.with(mContext).load(item.getDrawableResId()).into((ImageView) helper.getView(R.id.iv_icon));
        }
    }
}
