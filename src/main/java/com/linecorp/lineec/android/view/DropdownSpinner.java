/*
 * A compound control that inflates a title label, a contents text and an arrow icon, configured
 * from the DropdownSpinner styleable attributes. Only the two-argument constructor, the one used
 * for XML inflation, reads attributes and builds the child views, and every accessor and setter
 * relies on those views. The title label is visible only while the stored title is non-blank.
 * Callers set the shown value with setText and mark open or closed state through the arrow's
 * selected flag.
 */
package com.linecorp.lineec.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.util.ImageUtils;

import jp.quatenex.line.android.common.lib.util.StringUtils;

public class DropdownSpinner extends RelativeLayout {

    private String hint;
    private String title;
    /**
     * This is a color string parsed with Color.parseColor; null leaves the color from the layout.
     */
    private String textColor;
    /**
     * Defaults to 20 and is passed to setTextSize, which reads it as scaled pixels.
     */
    private int textSize;
    private boolean showBackground;
    /**
     * The pixel height applied to the inner container; it defaults to 48 dp converted to pixels.
     */
    private int layoutHeight;
    /**
     * When true, the width of the inflated root is changed to WRAP_CONTENT before it is added.
     */
    private boolean wrapWidth;

    private LinearLayout container;
    private TextView titleView;
    private TextView contentsView;
    private ImageView arrowView;

    public DropdownSpinner(Context context) {
        super(context);
    }

    public DropdownSpinner(Context context, AttributeSet attr) {
        super(context, attr);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attr, R.styleable.DropdownSpinner, 0, 0);

        try {
            this.hint = typedArray.getString(R.styleable.DropdownSpinner_dropdownHint);
            this.title = typedArray.getString(R.styleable.DropdownSpinner_dropdownTitle);
            this.textColor = typedArray.getString(R.styleable.DropdownSpinner_dropdownTextColor);
            this.textSize = typedArray.getInt(R.styleable.DropdownSpinner_dropdownTextSize, 20);
            this.showBackground = typedArray.getBoolean(R.styleable.DropdownSpinner_dropdownShowBackground, true);
            this.layoutHeight = typedArray.getDimensionPixelSize(R.styleable.DropdownSpinner_dropdownLayoutHeight, ImageUtils.dipsToPixels(48.0f));
            this.wrapWidth = typedArray.getBoolean(R.styleable.DropdownSpinner_dropdownWrapWidth, false);
        } finally {
            // Recycling in finally gives the TypedArray back even if one of the reads throws.
            typedArray.recycle();
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot false still creates RelativeLayout params from this parent,
        // so the cast below works and the width can be edited before addView.
        View view = inflater.inflate(R.layout.layout_dropdown_spinner, this, false);

        if (this.wrapWidth) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(layoutParams);
        }
        addView(view);

        // These lookups must come after addView, because findViewById searches only this view's
        // children.
        container = (LinearLayout) findViewById(R.id.dropdown_spinner_container);
        titleView = (TextView) findViewById(R.id.dscTitle);
        contentsView = (TextView) findViewById(R.id.dscText);
        arrowView = (ImageView) findViewById(R.id.dscArrow);

        titleView.setText(title);

        contentsView.setHint(hint);
        // The hint color always comes from this color resource; no attribute changes it.
        contentsView.setHintTextColor(getResources().getColor(R.color.loginflow_hint_text));
        if(textColor != null) {
            contentsView.setTextColor(Color.parseColor(textColor));
        }
        contentsView.setTextSize(this.textSize);

        if (!showBackground) {
            contentsView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        }

        // The cast requires the container's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.container.getLayoutParams();
        layoutParams.height = this.layoutHeight;
        this.container.setLayoutParams(layoutParams);

        updateTitleVisibility();
    }

    public DropdownSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public String getText() {
        return contentsView.getText().toString();
    }

    public void setText(CharSequence chrSeq) {
        contentsView.setText(chrSeq);
    }

    public void setText(int textRes) {
        contentsView.setText(textRes);
    }

    public void setTitleText(CharSequence text) {
        // The title is stored so updateTitleVisibility sees the new value; a null text throws on
        // toString.
        this.title = text.toString();
        this.titleView.setText(text);

        this.updateTitleVisibility();
    }

    public TextView getContentsTextView() {
        return contentsView;
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    private void updateTitleVisibility() {
        // GONE rather than INVISIBLE, so a hidden title gives up its space in the layout.
        if(StringUtils.isNotBlank(this.title)) {
            this.titleView.setVisibility(View.VISIBLE);
        } else {
            this.titleView.setVisibility(View.GONE);
        }
    }

    public void setArrowSelected(boolean selected) {
        arrowView.setSelected(selected);
    }
}
