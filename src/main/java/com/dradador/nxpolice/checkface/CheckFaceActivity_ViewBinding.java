package com.dradador.nxpolice.checkface;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradador.nxpolice.R;

/**
 * Binds CheckFaceActivity's root view by id; the lookup throws if the view is missing from the layout.
 */
public class CheckFaceActivity_ViewBinding implements Unbinder {
    private CheckFaceActivity target;

    @UiThread
    public CheckFaceActivity_ViewBinding(CheckFaceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CheckFaceActivity_ViewBinding(CheckFaceActivity target, View source) {
        this.target = target;
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckFaceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llRoot = null;
    }
}
