package com.dradador.nxpolice.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dradador.nxpolice.util.ToastUtils;
import com.google.gson.Gson;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    protected Gson gson = new Gson();

    private Unbinder unbinder;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaterialDialog loadingDialog;

    protected abstract int getLayout();

    protected abstract void initialize();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayout());
        unbinder = ButterKnife.bind(this);
        initialize();
    }

    protected void addSubscribe(Disposable disposable) {
        disposables.add(disposable);
    }

    public void startLoading(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new MaterialDialog.Builder(this).progress(true, 0).cancelable(false).build();
        }
        loadingDialog.setContent(TextUtils.isEmpty(msg) ? "加载中" : msg);
        loadingDialog.show();
    }

    /**
     * 延时关闭加载框，msg 不为空时提示
     */
    public void stopLoadingDelay(long delay, final String msg) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showToast(mContext, msg);
                }
            }
        }, delay);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        disposables.clear();
        unbinder.unbind();
        super.onDestroy();
    }
}
