package com.dradador.nxpolice.ui;

import android.content.Context;
import android.content.Intent;

import com.dradador.nxpolice.R;
import com.dradador.nxpolice.base.BaseActivity;
import com.dradador.nxpolice.ui.sxzx.WebFragment;

/**
 * 打开一个网页
 */
public class WebActivity extends BaseActivity {

    private WebFragment webFragment;

    public static void open(Builder builder) {
        Intent intent = new Intent(builder.context, WebActivity.class);
        intent.putExtra(WebFragment.ARG_URL, builder.url);
        intent.putExtra(WebFragment.ARG_TITLE, builder.title);
        intent.putExtra(WebFragment.ARG_AUTO_TITLE, builder.autoTitle);
        builder.context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected void initialize() {
        webFragment = WebFragment.newInstance(getIntent().getStringExtra(WebFragment.ARG_URL),
                getIntent().getStringExtra(WebFragment.ARG_TITLE),
                getIntent().getBooleanExtra(WebFragment.ARG_AUTO_TITLE, false));
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, webFragment).commit();
    }

    @Override
    public void onBackPressed() {
        if (!webFragment.goBack()) {
            super.onBackPressed();
        }
    }

    public static class Builder {
        private Context context;
        private String title;
        private String url;
        private boolean autoTitle;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setAutoTitle(boolean autoTitle) {
            this.autoTitle = autoTitle;
            return this;
        }
    }
}
