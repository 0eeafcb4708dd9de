/*
 * Binds the activity's views and clicks. The constructor looks up each view id in the given root,
 * checks the view's type and stores it in the matching activity field. For five of these views it
 * also attaches a debouncing listener that forwards every click to onViewClicked, and keeps the
 * view here so unbind() can remove the listener. unbind() clears every field and listener and may
 * run only once.
 */
package com.dradador.nxpolice.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradador.nxpolice.R;

public class ZFBRegisterActivity_ViewBinding implements Unbinder {
  private ZFBRegisterActivity target;

  /**
   * Held only so unbind() can remove this view's click listener. There is one such field for each
   * clickable view.
   */
  private View view7f0a016b;

  private View view7f0a009c;

  private View view7f0a02fd;

  private View view7f0a0166;

  private View view7f0a0099;

  /**
   * Uses the window's decor view as the root, so every id is looked up in the whole activity
   * layout.
   */
  @UiThread
  public ZFBRegisterActivity_ViewBinding(ZFBRegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZFBRegisterActivity_ViewBinding(final ZFBRegisterActivity target, View source) {
    this.target = target;

    View view;
    target.statusBarBg = Utils.findRequiredView(source, R.id.status_bar_bg, "field 'statusBarBg'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolBarShadow = Utils.findRequiredView(source, R.id.tool_bar_shadow, "field 'toolBarShadow'");
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.viewImgCode = Utils.findRequiredView(source, R.id.view_img_code, "field 'viewImgCode'");
    target.etImgCode = Utils.findRequiredViewAsType(source, R.id.et_img_code, "field 'etImgCode'", EditText.class);
    // Looked up first as a plain View because the same view gets both a field and a click
    // listener, then cast to the field's type.
    view = Utils.findRequiredView(source, R.id.iv_verify_code, "field 'ivVerifyCode' and method 'onViewClicked'");
    target.ivVerifyCode = Utils.castView(view, R.id.iv_verify_code, "field 'ivVerifyCode'", ImageView.class);
    view7f0a016b = view;
    // The debouncing listener filters repeated clicks that arrive together, so one tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llImgCode = Utils.findRequiredViewAsType(source, R.id.ll_img_code, "field 'llImgCode'", LinearLayout.class);
    target.viewCode = Utils.findRequiredView(source, R.id.view_code, "field 'viewCode'");
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_sendsms, "field 'btnSendsms' and method 'onViewClicked'");
    target.btnSendsms = Utils.castView(view, R.id.btn_sendsms, "field 'btnSendsms'", Button.class);
    view7f0a009c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onViewClicked'");
    target.tvLocation = Utils.castView(view, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view7f0a02fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onViewClicked'");
    target.ivLocation = Utils.castView(view, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    view7f0a0166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    view7f0a0099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZFBRegisterActivity target = this.target;
    // A second call throws, because the first call sets target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once binding ends.
    target.statusBarBg = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRight = null;
    target.toolbar = null;
    target.toolBarShadow = null;
    target.etPhone = null;
    target.viewImgCode = null;
    target.etImgCode = null;
    target.ivVerifyCode = null;
    target.llImgCode = null;
    target.viewCode = null;
    target.etCode = null;
    target.btnSendsms = null;
    target.llCode = null;
    target.tvLocation = null;
    target.ivLocation = null;
    target.btnRegister = null;

    // Removing each listener drops the reference to target that its anonymous class holds, before
    // the saved view itself is released.
    view7f0a016b.setOnClickListener(null);
    view7f0a016b = null;
    view7f0a009c.setOnClickListener(null);
    view7f0a009c = null;
    view7f0a02fd.setOnClickListener(null);
    view7f0a02fd = null;
    view7f0a0166.setOnClickListener(null);
    view7f0a0166 = null;
    view7f0a0099.setOnClickListener(null);
    view7f0a0099 = null;
  }
}
