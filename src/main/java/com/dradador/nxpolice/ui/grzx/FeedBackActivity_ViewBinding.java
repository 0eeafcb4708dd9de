/*
 * Connects FeedBackActivity's fields to views found in its window, and sends clicks on five of
 * those views to the activity's onViewClicked. The activity's constructor looks everything up in
 * the decor view and fills the target's fields. Views that get a click handler are also kept in
 * this object, because unbind needs them later. unbind must run at most once: it clears the
 * target's fields, then detaches each listener.
 */
package com.dradador.nxpolice.ui.grzx;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradador.nxpolice.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class FeedBackActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses this to reject a second call.
   */
  private FeedBackActivity target;

  /**
   * Held only so unbind can remove the listeners again; views without a click handler are not kept
   * here.
   */
  private View tvChooseView;
  private View etContentView;
  private View etImgCodeView;
  private View ivVerifyCodeView;
  private View btnFeedbackView;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Searching from the decor view covers the whole window, so the activity's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredView throws IllegalStateException when the id is absent, quoting
    // the description string, so the layout must contain every id bound here.
    target.statusBarBg = Utils.findRequiredView(source, R.id.status_bar_bg, "field 'statusBarBg'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolBarShadow = Utils.findRequiredView(source, R.id.tool_bar_shadow, "field 'toolBarShadow'");
    View view;
    // The view is found untyped first so that castView can check its type and the same reference
    // can also be stored for the listener.
    view = Utils.findRequiredView(source, R.id.tv_choose, "field 'tvChoose' and method 'onViewClicked'");
    target.tvChoose = Utils.castView(view, R.id.tv_choose, "field 'tvChoose'", TextView.class);
    tvChooseView = view;
    // The anonymous listener captures target, so the view keeps a reference to the activity until
    // unbind clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Clicks on this edit text reach the same handler as the button, so onViewClicked must tell
    // callers apart by v.getId().
    view = Utils.findRequiredView(source, R.id.et_content, "field 'etContent' and method 'onViewClicked'");
    target.etContent = Utils.castView(view, R.id.et_content, "field 'etContent'", MaterialEditText.class);
    etContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_imgCode, "field 'etImgCode' and method 'onViewClicked'");
    target.etImgCode = Utils.castView(view, R.id.et_imgCode, "field 'etImgCode'", EditText.class);
    etImgCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_verify_code, "field 'ivVerifyCode' and method 'onViewClicked'");
    target.ivVerifyCode = Utils.castView(view, R.id.iv_verify_code, "field 'ivVerifyCode'", ImageView.class);
    ivVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_feedback, "field 'btnFeedback' and method 'onViewClicked'");
    target.btnFeedback = Utils.castView(view, R.id.btn_feedback, "field 'btnFeedback'", Button.class);
    btnFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These last views are only assigned; they get no listener and are not stored here.
    target.scrollContent = Utils.findRequiredViewAsType(source, R.id.scroll_content, "field 'scrollContent'", ScrollView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // Reading and nulling this.target before any other work makes a repeated call fail at once
    // instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarBg = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRight = null;
    target.toolbar = null;
    target.toolBarShadow = null;
    target.tvChoose = null;
    target.etContent = null;
    target.etImgCode = null;
    target.ivVerifyCode = null;
    target.btnFeedback = null;
    target.scrollContent = null;
    target.llRoot = null;
    target.etTitle = null;

    // After this the listeners, and the target they capture, are no longer reachable from the
    // views.
    tvChooseView.setOnClickListener(null);
    tvChooseView = null;
    etContentView.setOnClickListener(null);
    etContentView = null;
    etImgCodeView.setOnClickListener(null);
    etImgCodeView = null;
    ivVerifyCodeView.setOnClickListener(null);
    ivVerifyCodeView = null;
    btnFeedbackView.setOnClickListener(null);
    btnFeedbackView = null;
  }
}
