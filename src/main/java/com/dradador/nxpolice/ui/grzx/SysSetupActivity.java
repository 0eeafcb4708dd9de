/*
 * Shows a settings page whose cache row reports SystemUtil.getTotalCacheSize. After confirmation
 * in a MaterialDialog, it clears the cache with SystemUtil.clearAllCache and refreshes the label.
 * The view fields and click routing come from SysSetupActivity_ViewBinding, which sends all four
 * bound clicks to onViewClicked.
 */
package com.dradador.nxpolice.ui.grzx;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dradador.nxpolice.R;
import com.dradador.nxpolice.base.BaseActivity;
import com.dradador.nxpolice.util.SystemUtil;
import com.dradador.nxpolice.util.ToastUtils;

public class SysSetupActivity extends BaseActivity {
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.ll_setup_2)
    LinearLayout llSetup2;
    @BindView(R.id.ll_setup_3)
    LinearLayout llSetup3;
    @BindView(R.id.rl_clear_cache)
    RelativeLayout rlClearCache;
    @BindView(R.id.status_bar_bg)
    View statusBarBg;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected int getLayout() {
        return R.layout.activity_sys_setup;
    }

    @Override
    protected void initialize() {
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.tvTitle.setText("系统设置");
        // The size string from SystemUtil is placed inside the parentheses exactly as returned.
        this.tvCacheSize.setText("清除缓存(" + SystemUtil.getTotalCacheSize(this) + ")");
    }

    /**
     * All four ids route here, but only rl_clear_cache acts; the two setup rows and tv_cache_size
     * fall to default and return.
     */
    @OnClick({R.id.rl_clear_cache, R.id.ll_setup_2, R.id.ll_setup_3, R.id.tv_cache_size})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_setup_2:
            case R.id.ll_setup_3:
            default:
                return;
            case R.id.rl_clear_cache:
                // Nothing is cleared until the positive button is pressed; the negative button
                // only closes the dialog.
                new MaterialDialog.Builder(this.mContext).title("清除缓存").content("确定要清除缓存吗").positiveText("确定").negativeText("取消").negativeColorRes(R.color.black).onPositive(new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        SystemUtil.clearAllCache(mContext);
                        ToastUtils.showToast(mContext, "清理成功");
                        // Reads the size again after clearing so the label shows the new total.
                        tvCacheSize.setText("清理缓存(" + SystemUtil.getTotalCacheSize(mContext) + ")");
                    }
                }).show();
                return;
        }
    }
}
