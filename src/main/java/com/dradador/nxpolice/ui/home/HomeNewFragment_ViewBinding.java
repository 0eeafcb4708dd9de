/*
 * Connects HomeNewFragment's view fields to views found by id under the fragment's root, and sends
 * clicks from nine views to its single onViewClicked method. Five clickable views are also stored
 * in fragment fields. The views with ids et_search, tv_notice_more, llo_home_gg and iv_home_scan
 * are bound only for clicks, so their references live solely in this object. The constructor fills
 * fields in one pass and stops at the first missing or mistyped view. unbind undoes this once,
 * nulling every fragment field and then detaching all nine listeners.
 */
package com.dradador.nxpolice.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradador.nxpolice.R;
import com.dradador.nxpolice.ui.AutoPollRecyclerView;
import com.youth.banner.Banner;

public class HomeNewFragment_ViewBinding implements Unbinder {
  private HomeNewFragment target;

  /**
   * Click sources are held so unbind can clear their listeners; the last four are referenced
   * nowhere else.
   */
  private View tvJzDhClick;
  private View tvGrYwClick;
  private View tvFrYwClick;
  private View tvBmFwClick;
  private View tvCxFwClick;
  private View etSearchClick;
  private View tvNoticeMoreClick;
  private View lloHomeGgClick;
  private View ivHomeScanClick;

  @UiThread
  public HomeNewFragment_ViewBinding(final HomeNewFragment target, View source) {
    this.target = target;

    View view;
    // Both banner views are required, so the layout must contain each of them.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.bannerNew = Utils.findRequiredViewAsType(source, R.id.banner_new, "field 'bannerNew'", Banner.class);
    target.cloPapert = Utils.findRequiredViewAsType(source, R.id.clo_papert, "field 'cloPapert'", ConstraintLayout.class);
    target.cloPapertNewBanner = Utils.findRequiredViewAsType(source, R.id.clo_papert_new_banner, "field 'cloPapertNewBanner'", ConstraintLayout.class);
    target.rvGuideService = Utils.findRequiredViewAsType(source, R.id.rv_guide_service, "field 'rvGuideService'", RecyclerView.class);
    target.rvBsService = Utils.findRequiredViewAsType(source, R.id.rv_bs_service, "field 'rvBsService'", RecyclerView.class);
    // A view that is both a field and a click source is found once, cast with a type check, and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_jz_dh, "field 'tvJzDh' and method 'onViewClicked'");
    target.tvJzDh = Utils.castView(view, R.id.tv_jz_dh, "field 'tvJzDh'", TextView.class);
    tvJzDhClick = view;
    // Each listener forwards the clicked view, not an id, so onViewClicked must branch on the view
    // to know which control fired. Debouncing drops a second tap that comes before the previous
    // click has been released.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gr_yw, "field 'tvGrYw' and method 'onViewClicked'");
    target.tvGrYw = Utils.castView(view, R.id.tv_gr_yw, "field 'tvGrYw'", TextView.class);
    tvGrYwClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fr_yw, "field 'tvFrYw' and method 'onViewClicked'");
    target.tvFrYw = Utils.castView(view, R.id.tv_fr_yw, "field 'tvFrYw'", TextView.class);
    tvFrYwClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivJqqd = Utils.findRequiredViewAsType(source, R.id.iv_jqqd, "field 'ivJqqd'", ImageView.class);
    // The cast requires the AutoPollRecyclerView class rather than a plain RecyclerView; a
    // mismatch throws here.
    target.rvTsZq = Utils.findRequiredViewAsType(source, R.id.rv_ts_zq, "field 'rvTsZq'", AutoPollRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_bm_fw, "field 'tvBmFw' and method 'onViewClicked'");
    target.tvBmFw = Utils.castView(view, R.id.tv_bm_fw, "field 'tvBmFw'", TextView.class);
    tvBmFwClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cx_fw, "field 'tvCxFw' and method 'onViewClicked'");
    target.tvCxFw = Utils.castView(view, R.id.tv_cx_fw, "field 'tvCxFw'", TextView.class);
    tvCxFwClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivBmFw = Utils.findRequiredViewAsType(source, R.id.iv_bm_fw, "field 'ivBmFw'", ImageView.class);
    target.ivCqFw = Utils.findRequiredViewAsType(source, R.id.iv_cq_fw, "field 'ivCqFw'", ImageView.class);
    target.rvBmFw = Utils.findRequiredViewAsType(source, R.id.rv_bm_fw, "field 'rvBmFw'", RecyclerView.class);
    target.rvJmLx = Utils.findRequiredViewAsType(source, R.id.rv_jm_lx, "field 'rvJmLx'", RecyclerView.class);
    target.tvZbjlNum = Utils.findRequiredViewAsType(source, R.id.tv_zbjl_num, "field 'tvZbjlNum'", TextView.class);
    target.tvZfwlNum = Utils.findRequiredViewAsType(source, R.id.tv_zfwl_num, "field 'tvZfwlNum'", TextView.class);
    target.tvDqzxNum = Utils.findRequiredViewAsType(source, R.id.tv_dqzx_num, "field 'tvDqzxNum'", TextView.class);
    // Field names with underscores are used as written on the fragment; renaming them there means
    // changing them here too.
    target.tv_gg_up_down = Utils.findRequiredViewAsType(source, R.id.tv_gg_up_down, "field 'tv_gg_up_down'", TextView.class);
    target.iv_gg_up_down = Utils.findRequiredViewAsType(source, R.id.iv_gg_up_down, "field 'iv_gg_up_down'", ImageView.class);
    target.rvHomeGg = Utils.findRequiredViewAsType(source, R.id.rv_home_gg, "field 'rvHomeGg'", RecyclerView.class);
    target.clo_banner_new = Utils.findRequiredViewAsType(source, R.id.clo_banner_new, "field 'clo_banner_new'", ConstraintLayout.class);
    // viewTop is bound as a plain View, so a view of any type with that id is accepted.
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.scvRoot = Utils.findRequiredViewAsType(source, R.id.scv_root, "field 'scvRoot'", NestedScrollView.class);
    // From here on, views are found only to attach listeners; no fragment field receives them.
    view = Utils.findRequiredView(source, R.id.et_search, "method 'onViewClicked'");
    etSearchClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_notice_more, "method 'onViewClicked'");
    tvNoticeMoreClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view is located as a generic View, so any view type may carry the id.
    view = Utils.findRequiredView(source, R.id.llo_home_gg, "method 'onViewClicked'");
    lloHomeGgClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_scan, "method 'onViewClicked'");
    ivHomeScanClick = view;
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
    HomeNewFragment target = this.target;
    // A second call throws because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the order they were set. The order has no effect because no field
    // depends on another.
    target.banner = null;
    target.bannerNew = null;
    target.cloPapert = null;
    target.cloPapertNewBanner = null;
    target.rvGuideService = null;
    target.rvBsService = null;
    target.tvJzDh = null;
    target.tvGrYw = null;
    target.tvFrYw = null;
    target.ivJqqd = null;
    target.rvTsZq = null;
    target.tvBmFw = null;
    target.tvCxFw = null;
    target.ivBmFw = null;
    target.ivCqFw = null;
    target.rvBmFw = null;
    target.rvJmLx = null;
    target.tvZbjlNum = null;
    target.tvZfwlNum = null;
    target.tvDqzxNum = null;
    target.tv_gg_up_down = null;
    target.iv_gg_up_down = null;
    target.rvHomeGg = null;
    target.clo_banner_new = null;
    target.viewTop = null;
    target.scvRoot = null;

    // Each anonymous listener captures target. Detaching them stops a view that outlives the
    // binding from keeping the fragment alive or calling onViewClicked on it after unbind.
    tvJzDhClick.setOnClickListener(null);
    tvJzDhClick = null;
    tvGrYwClick.setOnClickListener(null);
    tvGrYwClick = null;
    tvFrYwClick.setOnClickListener(null);
    tvFrYwClick = null;
    tvBmFwClick.setOnClickListener(null);
    tvBmFwClick = null;
    tvCxFwClick.setOnClickListener(null);
    tvCxFwClick = null;
    etSearchClick.setOnClickListener(null);
    etSearchClick = null;
    tvNoticeMoreClick.setOnClickListener(null);
    tvNoticeMoreClick = null;
    lloHomeGgClick.setOnClickListener(null);
    lloHomeGgClick = null;
    ivHomeScanClick.setOnClickListener(null);
    ivHomeScanClick = null;
  }
}
