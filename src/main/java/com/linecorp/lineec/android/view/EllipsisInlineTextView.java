/*
 * A TextView that shortens text past its line limit after each layout and appends the label from
 * setEllipsisText inline, inside a font-color tag. It tracks maxLines and lines itself, reading
 * them from XML attributes and keeping them in step through the overridden setters, because
 * truncate needs both. Truncation starts from an estimated cut point and moves forward one
 * character at a time. Each step re-sets the text, and the last prefix plus label that still fits
 * is kept.
 */
package com.linecorp.lineec.android.view;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import com.linecorp.lineec.android.R;

public class EllipsisInlineTextView extends TextView {
    /**
     * -1 means no limit was set; truncate does nothing while the effective limit is -1.
     */
    private int maxLinesAttr = -1;
    private int linesAttr = -1;

    private int ellipsisLength = 0;
    private String ellipsisHtml;
    private String ellipsisText;

    public EllipsisInlineTextView(Context context) {
        super(context);
        setEllipsisText(context.getResources().getString(R.string.common_more));
    }

    public EllipsisInlineTextView(Context context, AttributeSet attribute) {
        super(context, attribute);
        setEllipsisText(context.getResources().getString(R.string.common_more));
        readAttributes(attribute);
    }

    public EllipsisInlineTextView(Context context, AttributeSet attribute, int defStyle) {
        super(context, attribute, defStyle);
        setEllipsisText(context.getResources().getString(R.string.common_more));
        readAttributes(attribute);
    }

    public void setEllipsisText(String text) {
        if (text != null) {
            this.ellipsisText = text;
            this.ellipsisLength = ellipsisText.length();
            // The label goes into the markup unescaped, so any HTML characters in it are read by
            // Html.fromHtml.
            this.ellipsisHtml = "<font color=\"#5a82ca\">" + text + " </font>";
        }
    }

    private void readAttributes(AttributeSet attribute) {
        for (int i = 0; i < attribute.getAttributeCount(); ++i) {
            // Attributes are matched by bare name only; other attributes are ignored, and a
            // missing one leaves the field at -1.
            if ("maxLines".equals(attribute.getAttributeName(i))) {
                maxLinesAttr = attribute.getAttributeIntValue(i, -1);
            } else if ("lines".equals(attribute.getAttributeName(i))) {
                linesAttr = attribute.getAttributeIntValue(i, -1);
            }
        }
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        this.maxLinesAttr = maxlines;
    }

    @Override
    public int getMaxLines() {
        // Returns the value tracked here, which stays -1 until an attribute or setMaxLines sets
        // it.
        return maxLinesAttr;
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        this.linesAttr = lines;
    }

    public int getLines() {
        return linesAttr;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // getText returns what is shown now, so text shortened by an earlier pass is the input to
        // the next one.
        CharSequence text = getText();
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        truncate(builder);
    }

    private void truncate(SpannableStringBuilder builder) {
        SpannableStringBuilder previousBuilder = null;
        int maxlines = getMaxLines();
        int lines = getLines();
        int textLength = builder.length();

        if (lines != -1) {
            maxlines = lines;
        }

        if (getLineCount() > maxlines && maxlines != -1) {

            Layout layout = getLayout();
            // The search starts at the end of the last allowed line minus the markup length plus
            // one; for a line end of 80 and markup length 30 it starts at 49.
            if (layout != null) {
                // grow the text until it no longer fits together with the ellipsis, then show the last version that fit
                for (int endPos = layout.getLineEnd(maxlines - 1) - (ellipsisHtml.length() + 1); endPos < textLength; endPos++) {
                    SpannableStringBuilder truncatedBuilder;
                    // Positions at or below zero skip the check and carry the previous candidate
                    // forward unchanged.
                    if (endPos > 0) {
                        truncatedBuilder = (SpannableStringBuilder) builder.subSequence(0, endPos);
                        truncatedBuilder.append(Html.fromHtml(ellipsisHtml));
                        setText(truncatedBuilder);

                        // When the first candidate already overflows and none fit before it, that
                        // candidate is kept, so the label still appears.
                        if (this.getLineCount() > maxlines) {
                            if (null == previousBuilder || 0 == previousBuilder.length()) {
                                setText(truncatedBuilder);
                            } else {
                                setText(previousBuilder);
                            }

                            break;
                        }
                    } else {
                        truncatedBuilder = previousBuilder;
                    }
                    previousBuilder = truncatedBuilder;
                }
            }
        }
    }

}
