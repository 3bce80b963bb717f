/*
 * A TextView that, after layout, cuts text longer than its line limit at the end of the last
 * allowed line and puts the setEllipsisText label on a line of its own. The label takes one line,
 * so the stored maxLines is one more than requested, from XML and from setMaxLines alike. onLayout
 * takes that one back off to find how many text lines to keep. Spanned content is cut with its
 * spans kept; plain content is cut as a string and rebuilt.
 */
package com.linecorp.lineec.android.view;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

import com.linecorp.lineec.android.R;

public class EllipsisTextView extends TextView{
    private int maxLinesAttr = -1;
    private int linesAttr = -1;
    /**
     * Null until setEllipsisText gets non-null text; every constructor sets it from a string
     * resource.
     */
    private String ellipsisHtml = null;

    public EllipsisTextView(Context context) {
        super(context);
        setEllipsisText(context.getResources().getString(R.string.common_more));
    }

    public EllipsisTextView(Context context, AttributeSet attribute) {
        super(context, attribute);
        setEllipsisText(context.getResources().getString(R.string.common_more));
        readAttributes(attribute);
    }

    public EllipsisTextView(Context context, AttributeSet attribute, int defStyle) {
        super(context, attribute, defStyle);
        setEllipsisText(context.getResources().getString(R.string.common_more));
        readAttributes(attribute);
    }

    public void setEllipsisText(String text){
        if(text!=null) {
            this.ellipsisHtml =
                    // the ellipsis is shown on its own line
                    "<br><font color=\"#9e9e9e\">" + text + " </font>";
        }
    }

    private void readAttributes(AttributeSet attribute) {
        for (int i = 0; i < attribute.getAttributeCount(); ++i) {
            if ("maxLines".equals(attribute.getAttributeName(i))) {
                // 무조건 1 line 을 추가. truncate 하면 무조건 1 line 을 제거하기 때문.
                this.maxLinesAttr = attribute.getAttributeIntValue(i, -1) + 1;
            } else if("lines".equals(attribute.getAttributeName(i))) {
                // lines is stored as given, with no extra line, so once set it is the number of
                // text lines kept, and the view itself is fixed at that many lines.
                this.linesAttr = attribute.getAttributeIntValue(i, -1);
            }
        }
    }

    @Override
    public void setMaxLines(int maxlines) {
        // For example setMaxLines(3) lets the view show 4 lines and getMaxLines returns 4, leaving
        // 3 for text and 1 for the label.
        super.setMaxLines(maxlines + 1);
        this.maxLinesAttr = maxlines + 1;
    }

    @Override
    public int getMaxLines () {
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
    protected void onLayout (boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        CharSequence content = getText();
        int maxLines;
        int targetLine;

        if(content instanceof Spanned) {
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            // With no limit set the stored -1 becomes -2 here; targetLine then fails the
            // greater-than-zero check and nothing is cut.
            maxLines = getMaxLines() - 1;
            targetLine = getLines();
            if(targetLine == -1) {
                targetLine  = maxLines;
            }
            Layout layout = getLayout();
            // For example, a 3-line limit with 5 laid-out lines gives lineNo 2, so the text is cut
            // at the end of the third line.
            if(layout != null && getLineCount() > targetLine && targetLine > 0) {
                int lineNo = targetLine - 1;

                int endPos = layout.getLineEnd(lineNo);
                SpannableStringBuilder subBuilder;
                // A newline at the cut is dropped so that it and the label's leading break do not
                // leave an empty line between them.
                if (builder.subSequence(0, endPos).toString().endsWith("\n")) {
                    endPos -= 1;
                    subBuilder = (SpannableStringBuilder) builder.subSequence(0, endPos);
                } else {
                    subBuilder = (SpannableStringBuilder) builder.subSequence(0, endPos);
                }

                subBuilder.append(Html.fromHtml(this.ellipsisHtml));
                // setText is skipped when the result matches the shown text, since setText asks
                // for another layout, which runs this method again.
                if (!content.toString().equals(subBuilder.toString())) {
                    this.setText(subBuilder);
                }
            }

        } else {
            SpannableStringBuilder subBuilder;
            String inputStr = content.toString();
            if(inputStr != null) {
                maxLines = getMaxLines() - 1;
                targetLine = getLines();
                if(targetLine == -1) {
                    targetLine  = maxLines;
                }

                Layout layout = getLayout();
                if(layout != null && getLineCount() > targetLine && targetLine > 0) {
                    int lineNo = targetLine - 1;
                    int endPos = layout.getLineEnd(lineNo);
                    // The layout's character offsets match this string, because the layout was
                    // built from the same text.
                    String subStr = inputStr.substring(0, endPos).toString();
                    String truncatedStr;
                    if (subStr.endsWith("\n")) {
                        endPos -= 1;
                        truncatedStr = inputStr.substring(0, endPos);
                    } else {
                        truncatedStr = inputStr.substring(0, endPos);
                    }
                    subBuilder = new SpannableStringBuilder();
                    subBuilder.append(truncatedStr);
                    subBuilder.append(Html.fromHtml(this.ellipsisHtml));
                    this.setText(subBuilder);
                }
            }
        }
    }
}
