/*
 * Looks up the three views CxzxActivity uses by id, stores them in its fields, and clears those
 * fields on unbind.
 */
package com.dradador.nxpolice.ui.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradador.nxpolice.R;

public class CxzxActivity_ViewBinding implements Unbinder {
  private CxzxActivity target;

  @UiThread
  public CxzxActivity_ViewBinding(CxzxActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CxzxActivity_ViewBinding(CxzxActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes this throw, with the quoted field name in the
    // message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvQueryService = Utils.findRequiredViewAsType(source, R.id.rv_query_service, "field 'rvQueryService'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CxzxActivity target = this.target;
    // A second unbind throws, since the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.rvQueryService = null;
  }
}
