/*
 * Shows a web page inside the fragment, with a toolbar title, a progress bar and an error label
 * that reloads the page when tapped. newInstance packs the URL, title and autoTitle flag into the
 * arguments. onCreateView reads those arguments, configures the WebView with its clients and the
 * "android" script bridge, then loads the URL. A fragment created without arguments keeps the
 * default URL and title and gets no back arrow. goBack returns whether the WebView took a history
 * step, so a caller can do its own back handling when it returns false.
 */
package com.dradador.nxpolice.ui.sxzx;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dradador.nxpolice.R;
import com.dradador.nxpolice.base.JavaScriptClass;
import com.dradador.nxpolice.config.Constant;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 网页：首页的办事服务页，也是 WebActivity 打开的页面
 */
public class WebFragment extends Fragment {
    public static final String ARG_URL = "url";
    public static final String ARG_TITLE = "title";
    public static final String ARG_AUTO_TITLE = "autoTitle";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.status_bar_bg)
    View statusBarBg;
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.bar)
    ProgressBar bar;
    @BindView(R.id.tv_error)
    TextView tvError;

    private Unbinder unbinder;
    /**
     * Default start page, used only when the fragment has no arguments; refresh always goes back
     * to this value.
     */
    private String url = Constant.WEB_URL;
    /**
     * When true, the title reported by each loaded page replaces the toolbar title.
     */
    private boolean autoTitle;

    public static WebFragment newInstance(String url, String title, boolean autoTitle) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_TITLE, title);
        args.putBoolean(ARG_AUTO_TITLE, autoTitle);
        WebFragment fragment = new WebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_web, container, false);
        unbinder = ButterKnife.bind(this, view);
        tvTitle.setText("办事服务");
        Bundle args = getArguments();
        if (args != null) {
            url = args.getString(ARG_URL);
            tvTitle.setText(args.getString(ARG_TITLE));
            autoTitle = args.getBoolean(ARG_AUTO_TITLE);
            // Only argument-built fragments get the back arrow, and it finishes the whole hosting
            // activity rather than going back in the page history.
            toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requireActivity().finish();
                }
            });
        }
        // The clients and script bridge must be installed before loadUrl, or the first page would
        // load without progress, error or title handling.
        initWebView();
        webView.loadUrl(url);
        return view;
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Page scripts reach JavaScriptClass as the global "android"; requireActivity needs the
        // fragment attached, which holds during onCreateView.
        webView.addJavascriptInterface(new JavaScriptClass(requireActivity()), "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                bar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Only page start and finish toggle visibility; onProgressChanged updates the
                // bar's value in between.
                bar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The label stays visible after later pages finish loading; only refresh hides it
                // again.
                tvError.setVisibility(View.VISIBLE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                bar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // With autoTitle off, the argument or default title stays for the whole session.
                if (autoTitle) {
                    tvTitle.setText(title);
                }
            }
        });
    }

    /**
     * 回到本页的起始地址
     */
    public void refresh() {
        // Hides the error label before reloading, so a new failure shows it again through
        // onReceivedError.
        tvError.setVisibility(View.GONE);
        webView.loadUrl(url);
    }

    public boolean goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @OnClick(R.id.tv_error)
    void onViewClicked() {
        refresh();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the bind in onCreateView and releases the bound view references before the
        // view hierarchy goes away.
        unbinder.unbind();
        super.onDestroyView();
    }
}
