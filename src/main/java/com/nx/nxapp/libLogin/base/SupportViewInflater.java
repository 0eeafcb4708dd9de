package com.nx.nxapp.libLogin.base;

import android.content.Context;
import android.support.v7.app.AppCompatViewInflater;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.View;

/**
 * The library's screens run on the support library's AppCompat (RxAppCompatActivity), while this app's one resource
 * table keeps AndroidX AppCompat's version of the layouts both share (abc_screen_simple, ...), which name
 * androidx.appcompat classes. This view inflater, set by the theme LibLoginTheme (viewInflaterClass), builds those
 * views as their support-library counterparts.
 */
public class SupportViewInflater extends AppCompatViewInflater {

    private static final String ANDROIDX = "androidx.appcompat.";

    @Override
    protected View createView(Context context, String name, AttributeSet attrs) {
        // Returning null leaves every other name to AppCompatViewInflater's own handling.
        if (!name.startsWith(ANDROIDX)) {
            return null;
        }
        try {
            // Maps androidx.appcompat.X to android.support.v7.X; for example,
            // androidx.appcompat.widget.Toolbar becomes android.support.v7.widget.Toolbar. It then
            // calls that class's (Context, AttributeSet) constructor.
            return (View) context.getClassLoader().loadClass("android.support.v7." + name.substring(ANDROIDX.length()))
                    .getConstructor(Context.class, AttributeSet.class).newInstance(context, attrs);
        } catch (ReflectiveOperationException e) {
            // A class with no counterpart fails inflation rather than dropping the view.
            throw new InflateException(name, e);
        }
    }
}
