/*
 * Binds SRRZStartActivity's five view fields by id and clears them again. ButterKnife.bind creates
 * this binding, and unbind may run only once.
 */
package com.dradador.nxpolice.ui.grzx;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradador.nxpolice.R;

public class SRRZStartActivity_ViewBinding implements Unbinder {
    private SRRZStartActivity target;

    @UiThread
    public SRRZStartActivity_ViewBinding(SRRZStartActivity target) {
        // With no source given, views are looked up under the activity's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SRRZStartActivity_ViewBinding(SRRZStartActivity target, View source) {
        this.target = target;
        // Throws if the id is missing from source or the view has another type; the string names
        // the field in that error.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.imgMenu = Utils.findRequiredViewAsType(source, R.id.imgMenu, "field 'imgMenu'", ImageView.class);
        target.imgTest = Utils.findRequiredViewAsType(source, R.id.imgTest, "field 'imgTest'", ImageView.class);
        target.btnStart = Utils.findRequiredViewAsType(source, R.id.btnStart, "field 'btnStart'", Button.class);
        target.btnSetting = Utils.findRequiredViewAsType(source, R.id.btnSetting, "field 'btnSetting'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is nulled first, so a second unbind finds null and throws.
        SRRZStartActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.imageView = null;
        target.imgMenu = null;
        target.imgTest = null;
        target.btnStart = null;
        target.btnSetting = null;
    }
}
