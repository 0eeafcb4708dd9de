// Stand-in for the city picker library (com.lljjcoder, not served): one wheel of the picker, a NumberPicker
// over a list of names that reports each turn to its listener.
package com.lljjcoder.style.citypickerview.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

public class WheelView extends NumberPicker {

    public interface OnWheelChangedListener {
        void onChanged(WheelView wheel, int oldValue, int newValue);
    }

    private OnWheelChangedListener listener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                notifyChanged(oldVal, newVal);
            }
        });
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.listener = listener;
    }

    /** Shows the names, the first one chosen. */
    public void setItems(List<String> names) {
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, names.size() - 1));
        setDisplayedValues(names.isEmpty() ? null : names.toArray(new String[0]));
        setValue(0);
    }

    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }

    public int getCurrentItem() {
        return getValue();
    }

    /** Turns the wheel to the item, as a user does. */
    public void setCurrentItem(int index) {
        int old = getValue();
        setValue(index);
        if (getValue() != old) {
            notifyChanged(old, getValue());
        }
    }

    private void notifyChanged(int oldValue, int newValue) {
        if (listener != null) {
            listener.onChanged(this, oldValue, newValue);
        }
    }
}
