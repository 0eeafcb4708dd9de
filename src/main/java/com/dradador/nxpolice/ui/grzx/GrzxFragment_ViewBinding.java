/*
 * Wires GrzxFragment's fields to views under a root view supplied by the caller, and routes clicks
 * from many rows and buttons to the fragment's single onViewClicked. The constructor runs one
 * required lookup per id, and any missing id stops the whole binding with an exception. Every view
 * that gets a listener is kept in a field of this object, so unbind can detach it later. unbind
 * may run only once. It nulls the fragment's view fields, then removes each listener it installed.
 * Between those two calls, the fragment's view fields point into the given root.
 */
package com.dradador.nxpolice.ui.grzx;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradador.nxpolice.R;

public class GrzxFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private GrzxFragment target;

  /**
   * These references exist only so unbind can call setOnClickListener(null) on the same views the
   * constructor set up.
   */
  private View userPicView;
  private View tvLoginIdView;
  private View llMyBusinessView;
  private View llBindInfoChangeView;
  private View llSysSettingView;
  private View llFriendRecommendView;
  private View llFeedbackView;
  private View llAboutUsView;
  private View btnLoginOutView;
  private View rlIdAuthView;
  private View rlVersionCheckView;
  private View rlResetPwdView;
  private View rlWdyyView;
  private View rlWdzxView;
  private View rlWdtsView;
  private View rlWdjbView;
  private View rlWdsqmjView;
  private View rlWdpjView;
  private View rlClglView;
  private View rlJszglView;
  private View rlGrrzView;
  private View rlFrrzView;

  @UiThread
  public GrzxFragment_ViewBinding(final GrzxFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view and checks its type in one call, throwing
    // IllegalStateException with the quoted field name if the id is missing or the type is wrong.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // Clickable views are fetched untyped, then cast, so one reference serves the typed field, the
    // stored view and the listener.
    view = Utils.findRequiredView(source, R.id.user_pic, "field 'userPic' and method 'onViewClicked'");
    target.userPic = Utils.castView(view, R.id.user_pic, "field 'userPic'", ImageView.class);
    userPicView = view;
    // Each DebouncingOnClickListener forwards to target.onViewClicked, so every clickable view
    // here shares one handler that must branch on v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_id, "field 'tvLoginId' and method 'onViewClicked'");
    target.tvLoginId = Utils.castView(view, R.id.tv_login_id, "field 'tvLoginId'", TextView.class);
    tvLoginIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views are assigned directly, with no listener attached.
    target.tvUserConfirm = Utils.findRequiredViewAsType(source, R.id.tv_user_confirm, "field 'tvUserConfirm'", TextView.class);
    // The layout id ll_wdbj is bound to the field llMyBusiness, so error messages name
    // llMyBusiness rather than the id.
    view = Utils.findRequiredView(source, R.id.ll_wdbj, "field 'llMyBusiness' and method 'onViewClicked'");
    target.llMyBusiness = Utils.castView(view, R.id.ll_wdbj, "field 'llMyBusiness'", LinearLayout.class);
    llMyBusinessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Lookups run in order, so when several ids are missing only the first one is reported.
    target.bindMobile = Utils.findRequiredViewAsType(source, R.id.bind_mobile, "field 'bindMobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_bind_info_change, "field 'llBindInfoChange' and method 'onViewClicked'");
    target.llBindInfoChange = Utils.castView(view, R.id.ll_bind_info_change, "field 'llBindInfoChange'", LinearLayout.class);
    llBindInfoChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // llLoginSuc gets no click handler, so taps on it reach onViewClicked only through one of its
    // clickable child views, if it has any.
    target.llLoginSuc = Utils.findRequiredViewAsType(source, R.id.ll_login_suc, "field 'llLoginSuc'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_sys_setting, "field 'llSysSetting' and method 'onViewClicked'");
    target.llSysSetting = Utils.castView(view, R.id.ll_sys_setting, "field 'llSysSetting'", LinearLayout.class);
    llSysSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_friend_recommend, "field 'llFriendRecommend' and method 'onViewClicked'");
    target.llFriendRecommend = Utils.castView(view, R.id.ll_friend_recommend, "field 'llFriendRecommend'", LinearLayout.class);
    llFriendRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feedback, "field 'llFeedback' and method 'onViewClicked'");
    target.llFeedback = Utils.castView(view, R.id.ll_feedback, "field 'llFeedback'", LinearLayout.class);
    llFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about_us, "field 'llAboutUs' and method 'onViewClicked'");
    target.llAboutUs = Utils.castView(view, R.id.ll_about_us, "field 'llAboutUs'", LinearLayout.class);
    llAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The logout button goes through the same handler as the menu rows; onViewClicked alone
    // decides what each id does.
    view = Utils.findRequiredView(source, R.id.btn_login_out, "field 'btnLoginOut' and method 'onViewClicked'");
    target.btnLoginOut = Utils.castView(view, R.id.btn_login_out, "field 'btnLoginOut'", Button.class);
    btnLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here the rows are RelativeLayouts; castView fails if the layout declares a different
    // type for the id.
    view = Utils.findRequiredView(source, R.id.rl_id_auth, "field 'rlIdAuth' and method 'onViewClicked'");
    target.rlIdAuth = Utils.castView(view, R.id.rl_id_auth, "field 'rlIdAuth'", RelativeLayout.class);
    rlIdAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_version_check, "field 'rlVersionCheck' and method 'onViewClicked'");
    target.rlVersionCheck = Utils.castView(view, R.id.rl_version_check, "field 'rlVersionCheck'", RelativeLayout.class);
    rlVersionCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_reset_pwd, "field 'rlResetPwd' and method 'onViewClicked'");
    target.rlResetPwd = Utils.castView(view, R.id.rl_reset_pwd, "field 'rlResetPwd'", RelativeLayout.class);
    rlResetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wdyy, "field 'rlWdyy' and method 'onViewClicked'");
    target.rlWdyy = Utils.castView(view, R.id.rl_wdyy, "field 'rlWdyy'", RelativeLayout.class);
    rlWdyyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wdzx, "field 'rlWdzx' and method 'onViewClicked'");
    target.rlWdzx = Utils.castView(view, R.id.rl_wdzx, "field 'rlWdzx'", RelativeLayout.class);
    rlWdzxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wdts, "field 'rlWdts' and method 'onViewClicked'");
    target.rlWdts = Utils.castView(view, R.id.rl_wdts, "field 'rlWdts'", RelativeLayout.class);
    rlWdtsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wdjb, "field 'rlWdjb' and method 'onViewClicked'");
    target.rlWdjb = Utils.castView(view, R.id.rl_wdjb, "field 'rlWdjb'", RelativeLayout.class);
    rlWdjbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wdsqmj, "field 'rlWdsqmj' and method 'onViewClicked'");
    target.rlWdsqmj = Utils.castView(view, R.id.rl_wdsqmj, "field 'rlWdsqmj'", RelativeLayout.class);
    rlWdsqmjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wdpj, "field 'rlWdpj' and method 'onViewClicked'");
    target.rlWdpj = Utils.castView(view, R.id.rl_wdpj, "field 'rlWdpj'", RelativeLayout.class);
    rlWdpjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clgl, "field 'rlClgl' and method 'onViewClicked'");
    target.rlClgl = Utils.castView(view, R.id.rl_clgl, "field 'rlClgl'", RelativeLayout.class);
    rlClglView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_jszgl, "field 'rlJszgl' and method 'onViewClicked'");
    target.rlJszgl = Utils.castView(view, R.id.rl_jszgl, "field 'rlJszgl'", RelativeLayout.class);
    rlJszglView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views only show data and are not kept in this object.
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
    target.ivAuthStatus = Utils.findRequiredViewAsType(source, R.id.iv_auth_status, "field 'ivAuthStatus'", ImageView.class);
    // viewLine1 is bound as a plain View, so no type cast or type check applies to it.
    target.viewLine1 = Utils.findRequiredView(source, R.id.view_line_1, "field 'viewLine1'");
    target.tvWdpj = Utils.findRequiredViewAsType(source, R.id.tv_wdpj, "field 'tvWdpj'", TextView.class);
    target.tvAuth = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'tvAuth'", TextView.class);
    // rl_grrz gets a click handler but no field on the fragment, so the description mentions only
    // the method and unbind has no fragment field to clear for it.
    view = Utils.findRequiredView(source, R.id.rl_grrz, "method 'onViewClicked'");
    rlGrrzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rl_frrz is handled the same way: clicks are forwarded, and only this object keeps a
    // reference to the view.
    view = Utils.findRequiredView(source, R.id.rl_frrz, "method 'onViewClicked'");
    rlFrrzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GrzxFragment target = this.target;
    // A second call throws IllegalStateException, because the first call set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target first means an exception partway through still leaves the binding
    // marked as released.
    this.target = null;

    // Once unbind has run, code in the fragment that touches these fields gets a
    // NullPointerException, so view access must stop before this call.
    target.tvTitle = null;
    target.userPic = null;
    target.tvLoginId = null;
    target.tvUserConfirm = null;
    target.llMyBusiness = null;
    target.bindMobile = null;
    target.llBindInfoChange = null;
    target.llLoginSuc = null;
    target.llSysSetting = null;
    target.llFriendRecommend = null;
    target.llFeedback = null;
    target.llAboutUs = null;
    target.btnLoginOut = null;
    target.rlIdAuth = null;
    target.rlVersionCheck = null;
    target.rlResetPwd = null;
    target.rlWdyy = null;
    target.rlWdzx = null;
    target.rlWdts = null;
    target.rlWdjb = null;
    target.rlWdsqmj = null;
    target.rlWdpj = null;
    target.rlClgl = null;
    target.rlJszgl = null;
    target.tvDes = null;
    target.tvVersionName = null;
    target.ivAuthStatus = null;
    target.viewLine1 = null;
    target.tvWdpj = null;
    target.tvAuth = null;

    // Removing each listener breaks the chain from view to listener to fragment that the anonymous
    // classes created.
    userPicView.setOnClickListener(null);
    userPicView = null;
    tvLoginIdView.setOnClickListener(null);
    tvLoginIdView = null;
    llMyBusinessView.setOnClickListener(null);
    llMyBusinessView = null;
    llBindInfoChangeView.setOnClickListener(null);
    llBindInfoChangeView = null;
    llSysSettingView.setOnClickListener(null);
    llSysSettingView = null;
    llFriendRecommendView.setOnClickListener(null);
    llFriendRecommendView = null;
    llFeedbackView.setOnClickListener(null);
    llFeedbackView = null;
    llAboutUsView.setOnClickListener(null);
    llAboutUsView = null;
    btnLoginOutView.setOnClickListener(null);
    btnLoginOutView = null;
    rlIdAuthView.setOnClickListener(null);
    rlIdAuthView = null;
    rlVersionCheckView.setOnClickListener(null);
    rlVersionCheckView = null;
    rlResetPwdView.setOnClickListener(null);
    rlResetPwdView = null;
    rlWdyyView.setOnClickListener(null);
    rlWdyyView = null;
    rlWdzxView.setOnClickListener(null);
    rlWdzxView = null;
    rlWdtsView.setOnClickListener(null);
    rlWdtsView = null;
    rlWdjbView.setOnClickListener(null);
    rlWdjbView = null;
    rlWdsqmjView.setOnClickListener(null);
    rlWdsqmjView = null;
    rlWdpjView.setOnClickListener(null);
    rlWdpjView = null;
    rlClglView.setOnClickListener(null);
    rlClglView = null;
    rlJszglView.setOnClickListener(null);
    rlJszglView = null;
    // The views with no fragment field can be reached only through these stored references, so
    // this is the only place their listeners are removed.
    rlGrrzView.setOnClickListener(null);
    rlGrrzView = null;
    rlFrrzView.setOnClickListener(null);
    rlFrrzView = null;
  }
}
