/*
 * Wraps a ToggleButton from the lec_switch layout inside a FrameLayout and exposes it through
 * getSwitch.
 */
package com.linecorp.lineec.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ToggleButton;

import com.linecorp.lineec.android.R;

public class LecSwitch extends FrameLayout {
    private ToggleButton toggleButton;

    public LecSwitch(Context context) {
        super(context);
    }

    public LecSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false and then added with addView, so the ToggleButton is
        // looked up inside that inflated layer rather than through this view.
        final View contentLayer = inflater.inflate(R.layout.lec_switch, this, false);
        addView(contentLayer);
        toggleButton = (ToggleButton) contentLayer.findViewById(R.id.switchvalue);
    }

    public LecSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ToggleButton getSwitch() {
        return this.toggleButton;
    }
}
