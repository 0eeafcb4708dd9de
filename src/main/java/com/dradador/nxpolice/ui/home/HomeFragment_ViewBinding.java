/*
 * Connects HomeFragment's view fields to views found by id under a given root view, and routes
 * clicks from four of them to the fragment's onViewClicked. Every listener calls that same method
 * with the clicked view, so onViewClicked must tell the sources apart itself. The constructor
 * stops at the first missing or mistyped view. unbind reverses the wiring once: it nulls the
 * fields and then removes the listeners. The four click views are kept in this object's own fields
 * because the search box has no field on the fragment.
 */
package com.dradador.nxpolice.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradador.nxpolice.R;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Click sources are kept only so unbind can detach their listeners.
   */
  private View tvQueryMoreClick;
  private View tvConvenientMoreClick;
  private View tvNoticeMoreClick;
  private View etSearchClick;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and then used both for the field and for the listener. The
    // description string only feeds the error message.
    view = Utils.findRequiredView(source, R.id.tv_query_more, "field 'tvQueryMore' and method 'onViewClicked'");
    target.tvQueryMore = Utils.castView(view, R.id.tv_query_more, "field 'tvQueryMore'", TextView.class);
    tvQueryMoreClick = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // pending, so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvQueryService = Utils.findRequiredViewAsType(source, R.id.rv_query_service, "field 'rvQueryService'", RecyclerView.class);
    target.rvConvenienceService = Utils.findRequiredViewAsType(source, R.id.rv_convenience_service, "field 'rvConvenienceService'", RecyclerView.class);
    target.rvGuideService = Utils.findRequiredViewAsType(source, R.id.rv_guide_service, "field 'rvGuideService'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Bound as a plain View, so no type check is done.
    target.statusBarBg = Utils.findRequiredView(source, R.id.status_bar_bg, "field 'statusBarBg'");
    target.toolBarShadow = Utils.findRequiredView(source, R.id.tool_bar_shadow, "field 'toolBarShadow'");
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.rvQueryServiceMore = Utils.findRequiredViewAsType(source, R.id.rv_query_service_more, "field 'rvQueryServiceMore'", RecyclerView.class);
    target.rvConvenienceServiceMore = Utils.findRequiredViewAsType(source, R.id.rv_convenience_service_more, "field 'rvConvenienceServiceMore'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_convenient_more, "field 'tvConvenientMore' and method 'onViewClicked'");
    target.tvConvenientMore = Utils.castView(view, R.id.tv_convenient_more, "field 'tvConvenientMore'", TextView.class);
    tvConvenientMoreClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scvRoot = Utils.findRequiredViewAsType(source, R.id.scv_root, "field 'scvRoot'", NestedScrollView.class);
    target.rvBsService = Utils.findRequiredViewAsType(source, R.id.rv_bs_service, "field 'rvBsService'", RecyclerView.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'viewFlipper'", ViewFlipper.class);
    view = Utils.findRequiredView(source, R.id.tv_notice_more, "field 'tvNoticeMore' and method 'onViewClicked'");
    target.tvNoticeMore = Utils.castView(view, R.id.tv_notice_more, "field 'tvNoticeMore'", TextView.class);
    tvNoticeMoreClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNumberPerson = Utils.findRequiredViewAsType(source, R.id.tv_number_person, "field 'tvNumberPerson'", TextView.class);
    target.tvTraffic = Utils.findRequiredViewAsType(source, R.id.tv_traffic, "field 'tvTraffic'", TextView.class);
    target.tvAllCase = Utils.findRequiredViewAsType(source, R.id.tv_all_case, "field 'tvAllCase'", TextView.class);
    // The search box has no fragment field; it is bound only for clicks.
    view = Utils.findRequiredView(source, R.id.et_search, "method 'onViewClicked'");
    etSearchClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Views are released so the fragment no longer references them.
    target.tvQueryMore = null;
    target.rvQueryService = null;
    target.rvConvenienceService = null;
    target.rvGuideService = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRight = null;
    target.toolbar = null;
    target.statusBarBg = null;
    target.toolBarShadow = null;
    target.banner = null;
    target.rvQueryServiceMore = null;
    target.rvConvenienceServiceMore = null;
    target.tvConvenientMore = null;
    target.scvRoot = null;
    target.rvBsService = null;
    target.viewFlipper = null;
    target.tvNoticeMore = null;
    target.tvNumberPerson = null;
    target.tvTraffic = null;
    target.tvAllCase = null;

    // Listeners are removed because each anonymous listener captures target. Otherwise a view that
    // outlives the binding would keep the fragment reachable and still forward clicks to it.
    tvQueryMoreClick.setOnClickListener(null);
    tvQueryMoreClick = null;
    tvConvenientMoreClick.setOnClickListener(null);
    tvConvenientMoreClick = null;
    tvNoticeMoreClick.setOnClickListener(null);
    tvNoticeMoreClick = null;
    etSearchClick.setOnClickListener(null);
    etSearchClick = null;
  }
}
