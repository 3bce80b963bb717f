/*
 * A compound input control that inflates a title label, an EditText and a length counter,
 * configured from the LecEditText styleable attributes. Only the two-argument constructor reads
 * attributes, builds the children and attaches a text watcher created from this view. The static
 * accessors expose the limit and child views to code outside the class. updateViews sets title
 * visibility, background and counter visibility from the stored fields, and throws when a counter
 * is asked for without a limit.
 */
package com.linecorp.lineec.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.linecorp.lineec.android.R;

import jp.quatenex.android.commons.lang.StringUtils;

import unnamed.EditTextLengthWatcher;

public class LecEditText extends RelativeLayout{
    private String hint;
    private String title;
    /**
     * 0 means no limit; the counter starts as "0 / " followed by this value.
     */
    private int limitLength;
    private int hintColor;
    private boolean showLimit;
    private boolean showBackground;

    private TextView titleView;
    private EditText editText;
    private TextView limitView;

    public static int limitLengthOf(LecEditText text) {
        return text.limitLength;
    }

    public static EditText editTextOf(LecEditText text) {
        return text.editText;
    }

    public static TextView limitViewOf(LecEditText text) {
        return text.limitView;
    }

    public LecEditText(Context context) {
        super(context);
    }

    public LecEditText(Context context, AttributeSet attr){
        super(context, attr);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attr, R.styleable.LecEditText, 0, 0);

        try {
            this.hint = typedArray.getString(R.styleable.LecEditText_lecEditHint);
            this.title = typedArray.getString(R.styleable.LecEditText_lecEditTitle);
            this.limitLength = typedArray.getInteger(R.styleable.LecEditText_lecEditLimitLength, 0);
            this.hintColor = typedArray.getInteger(R.styleable.LecEditText_lecEditHintColor, -1);
            this.showLimit = typedArray.getBoolean(R.styleable.LecEditText_lecEditShowLimit, false);
            this.showBackground = typedArray.getBoolean(R.styleable.LecEditText_lecEditShowBackground, true);
        } finally {
            typedArray.recycle();
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false, so addView below attaches the root with the params created from
        // this parent.
        View view = inflater.inflate(R.layout.layout_lec_edittext, this, false);
        addView(view);

        // findViewById works only after addView, because it searches this view's children.
        titleView = (TextView) findViewById(R.id.vTitle);
        titleView.setText(title);

        limitView = (TextView) findViewById(R.id.vLimit);
        limitView.setText("0 / " + limitLength);

        editText = (EditText) findViewById(R.id.vText);
        editText.setHint(hint);
        if(hintColor != -1) {
            editText.setHintTextColor(hintColor);
        } else {
            editText.setHintTextColor(getResources().getColor(R.color.loginflow_hint_text));
        }
        // The watcher is attached only here; the other constructors attach none.
        editText.addTextChangedListener(new EditTextLengthWatcher(this));

        // updateViews runs last, so an XML showLimit with no limit throws during inflation.
        updateViews();
    }

    public LecEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public EditText getEditText() {
        return editText;
    }

    public TextView getLimitTextView() {
        return limitView;
    }

    public int getLimitLength() {
        return limitLength;
    }

    public void setTitleText(CharSequence text) {
        this.title = text.toString();
        this.titleView.setText(text);

        updateViews();
    }

    public void setTitleText(int textId) {
        // The string is resolved here so the blank check in updateViews sees the text, not the
        // resource id.
        this.title = getContext().getString(textId);
        this.titleView.setText(textId);

        updateViews();
    }

    private void updateViews() {
        if(StringUtils.isNotBlank(this.title)) {
            this.titleView.setVisibility(View.VISIBLE);
        } else {
            this.titleView.setVisibility(View.GONE);
        }

        // This check runs on every updateViews call, including title changes; limitLength and
        // showLimit are set only in the constructor.
        if(limitLength == 0 && showLimit == true) {
            throw new IllegalStateException("You tried to show limitText but limit is ZERO");
        }

        if(showBackground) {
            editText.setBackgroundResource(R.drawable.input_bg_border);
        } else {
            editText.setBackgroundColor(Color.TRANSPARENT);
        }

        if(showLimit) {
            limitView.setVisibility(View.VISIBLE);
        } else {
            limitView.setVisibility(View.GONE);
        }

    }
}
