/*
 * Shows a page whose address and heading arrive as the "url" and "title" extras, in a WebView
 * under a white status-bar strip and a title bar. initView sets up the WebView and a back control
 * that steps back through web history before closing the activity. initData then reads the extras
 * and loads the url into the already configured WebView.
 */
package com.nx.nxapp.libLogin.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.nx.nxapp.libLogin.R;
import com.nx.nxapp.libLogin.base.BaseActivity;
import com.nx.nxapp.libLogin.util.DeviceInfoUtil;
import com.nx.nxapp.libLogin.util.DisplayUtil;
import com.nx.nxapp.libLogin.util.LogUtil;

public class LoginWebViewActivity extends BaseActivity {

    private WebView webView;
    private String title,url;
    private RelativeLayout topBack;
    private TextView tvTitle;
    private View topView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        invoke();
    }

    @Override
    protected void initView() {
        topView = findViewById(R.id.login_webView_top_view);
        webView = findViewById(R.id.login_webView);
        topBack = findViewById(R.id.login_top_back);
        tvTitle = findViewById(R.id.login_main_title);
        DeviceInfoUtil.setViewLayoutParams(topView, DisplayUtil.getScreenWidth(this),DeviceInfoUtil.getStatusBarHeight(this));
        topView.setBackgroundColor(ContextCompat.getColor(this,R.color.White));
        // Settings are applied here, before initData calls loadUrl, so the first page loads with
        // them.
        initWebView(webView);
        topBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back first walks the WebView's own history and only finishes the activity when
                // there is nothing left to go back to.
                if (webView.canGoBack()) {
                    webView.goBack();
                }else{
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {

        Intent intent = getIntent();
        if(intent != null){
            url = intent.getStringExtra("url");
            title = intent.getStringExtra("title");
            tvTitle.setText(title);
            LogUtil.e("url=="+url);
        }
        loadUrl(webView,url);
    }

    /**
     * JavaScript and DOM storage are on, zoom and file access are off, and mixed content is
     * refused.
     */
    private void initWebView(WebView webView) {
        //设置WebView的相关参数
        WebSettings settings = webView.getSettings();
        //设置WebView属性，能够执行JavaScript脚本
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        //获取当前的useragent
        String oldUserAgent = settings.getUserAgentString();
        String appVersion = DeviceInfoUtil.appVersion;
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);//不支持缩放
        settings.setBuiltInZoomControls(false);//关闭内置缩放按钮
        settings.setDisplayZoomControls(false);

        settings.setDomStorageEnabled(true);//打开本地缓存提供JS调用,至关重要
        settings.setAllowFileAccess(false); //禁止访问文件
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);//优先加载可视页面
        // setMixedContentMode exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Fixing text zoom at 100 keeps the system font-size setting from rescaling the page.
        webView.getSettings().setTextZoom(100);
        webView.setHorizontalScrollBarEnabled(false);//水平不显示滚动条
        webView.setHorizontalScrollbarOverlay(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setVerticalScrollbarOverlay(false);
        // LOAD_NO_CACHE makes each load fetch from the network instead of any cached copy.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

    }

    /**
     * Skips loading when no WebView is given; urlStr is passed on unchanged.
     */
    private void loadUrl(WebView web, String urlStr){
        if(null != web){
            web.loadUrl(urlStr);
        }
    }



}
