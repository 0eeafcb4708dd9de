/*
 * Connects a WebFragment to its layout. The constructor looks up each required view in the source
 * view, stores it in the fragment's fields and routes taps on the error text to the fragment's
 * onViewClicked. unbind then clears those fields and the listener, and a second unbind throws.
 */
package com.dradador.nxpolice.ui.sxzx;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradador.nxpolice.R;
import com.tencent.smtt.sdk.WebView;

public class WebFragment_ViewBinding implements Unbinder {
    private WebFragment target;
    /**
     * Kept here because unbind nulls the fragment's tvError field but still needs the view to
     * remove its listener.
     */
    private View tvErrorView;

    @UiThread
    public WebFragment_ViewBinding(final WebFragment target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.statusBarBg = Utils.findRequiredView(source, R.id.status_bar_bg, "field 'statusBarBg'");
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
        target.bar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'bar'", ProgressBar.class);
        // Found as a plain View first so the same reference can be cast into the field and also
        // given the click listener.
        View view = Utils.findRequiredView(source, R.id.tv_error, "field 'tvError' and method 'onViewClicked'");
        target.tvError = Utils.castView(view, R.id.tv_error, "field 'tvError'", TextView.class);
        tvErrorView = view;
        // ButterKnife's debouncing listener ignores taps that follow the last one too quickly, so
        // a fast double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WebFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields are nulled makes any later unbind fail the check
        // above.
        this.target = null;

        target.tvTitle = null;
        target.tvRight = null;
        target.ivRight = null;
        target.toolbar = null;
        target.statusBarBg = null;
        target.webView = null;
        target.bar = null;
        target.tvError = null;

        // Removing the listener drops the error view's reference to the fragment, which the
        // anonymous listener held.
        tvErrorView.setOnClickListener(null);
        tvErrorView = null;
    }
}
