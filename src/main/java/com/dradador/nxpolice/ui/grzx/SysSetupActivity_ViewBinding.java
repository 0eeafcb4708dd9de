/*
 * Binds SysSetupActivity's nine view fields and attaches click listeners to four of them, all
 * forwarding to onViewClicked. It keeps those four clickable views in its own fields so unbind can
 * detach their listeners after nulling the activity's fields. unbind runs once: target is cleared
 * first, so a second call throws.
 */
package com.dradador.nxpolice.ui.grzx;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradador.nxpolice.R;

public class SysSetupActivity_ViewBinding implements Unbinder {
    /**
     * The clickable views are held here rather than read back from the activity, because unbind
     * nulls the activity's fields before it removes the listeners.
     */
    private View clearCacheView;
    private SysSetupActivity target;
    private View setup2View;
    private View setup3View;
    private View cacheSizeView;

    @UiThread
    public SysSetupActivity_ViewBinding(SysSetupActivity target) {
        // Uses the decor view as the search root when no source is given.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SysSetupActivity_ViewBinding(final SysSetupActivity target, View source) {
        this.target = target;
        // statusBarBg is declared as a plain View, so it needs no type check or cast.
        target.statusBarBg = Utils.findRequiredView(source, R.id.status_bar_bg, "field 'statusBarBg'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // findRequiredView and castView split the lookup from the type check, so the untyped view
        // can be kept for listener removal. The description string names both the field and the
        // method in the error thrown for a missing view.
        View view = Utils.findRequiredView(source, R.id.rl_clear_cache, "field 'rlClearCache' and method 'onViewClicked'");
        target.rlClearCache = Utils.castView(view, R.id.rl_clear_cache, "field 'rlClearCache'", RelativeLayout.class);
        this.clearCacheView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
        // thread, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                // The clicked view is passed on, and onViewClicked switches on its id.
                target.onViewClicked(clicked);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.ll_setup_2, "field 'llSetup2' and method 'onViewClicked'");
        target.llSetup2 = Utils.castView(view2, R.id.ll_setup_2, "field 'llSetup2'", LinearLayout.class);
        this.setup2View = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.ll_setup_3, "field 'llSetup3' and method 'onViewClicked'");
        target.llSetup3 = Utils.castView(view3, R.id.ll_setup_3, "field 'llSetup3'", LinearLayout.class);
        this.setup3View = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.tv_cache_size, "field 'tvCacheSize' and method 'onViewClicked'");
        target.tvCacheSize = Utils.castView(view4, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
        this.cacheSizeView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SysSetupActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.statusBarBg = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.ivRight = null;
        target.toolbar = null;
        target.rlClearCache = null;
        target.llSetup2 = null;
        target.llSetup3 = null;
        target.tvCacheSize = null;
        // Removing each listener drops the view's reference to the anonymous listener that holds
        // target.
        this.clearCacheView.setOnClickListener(null);
        this.clearCacheView = null;
        this.setup2View.setOnClickListener(null);
        this.setup2View = null;
        this.setup3View.setOnClickListener(null);
        this.setup3View = null;
        this.cacheSizeView.setOnClickListener(null);
        this.cacheSizeView = null;
    }
}
