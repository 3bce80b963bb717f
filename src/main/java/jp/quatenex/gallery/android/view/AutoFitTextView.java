/*
 * A TextView that shrinks its text size until the current text fits on one line within the width
 * minus horizontal padding. It never grows past maxTextSize and is never set below minTextSize.
 * Text changes, width changes and measure passes each call fitText. fitText measures the text with
 * a private copy of the view's paint and, when the text is too wide, binary-searches a size
 * between 0 and maxTextSize.
 */
package jp.quatenex.gallery.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class AutoFitTextView extends TextView {

    /**
     * Sizes are in pixels. minTextSize starts at 8, maxTextSize is the text size at construction,
     * and precision is the search width at which the binary search stops.
     */
    private float minTextSize, maxTextSize, precision;
    private Paint paint;

    public AutoFitTextView(Context context) {

        super(context);
        initialize();

    }

    public AutoFitTextView(Context context, AttributeSet attrs) {

        super(context, attrs);
        initialize();

    }

    /**
     * This runs after the super constructor, so getTextSize() already reflects any size given in
     * the XML attributes.
     */
    private void initialize() {

        minTextSize = 8.0f;
        maxTextSize = getTextSize();
        precision = 0.5f;
        paint = new Paint();


    }

    public float getMinTextSize() {

        return minTextSize;

    }

    public void setMinTextSize(int minTextSize) {

        this.minTextSize = minTextSize;

    }

    public float getMaxTextSize() {

        return maxTextSize;

    }

    public void setMaxTextSize(int maxTextSize) {

        this.maxTextSize = maxTextSize;

    }

    public float getPrecision() {

        return precision;

    }

    public void setPrecision(float precision) {

        this.precision = precision;

    }

    private void fitText(String text, int viewWidth) {
        if (viewWidth <= 0) return;
        Context context = getContext();
        Resources r = Resources.getSystem();
        int width = viewWidth - getPaddingLeft() - getPaddingRight();

        float size = maxTextSize;

        if (context != null) r = context.getResources();
        // Measuring happens on a copy so that trial sizes never change the paint the view draws
        // with.
        paint.set(getPaint());
        paint.setTextSize(size);
        // When the text already fits at maxTextSize, the search is skipped and size stays at the
        // maximum.
        if(paint.measureText(text) > width){

            // Binary search for a text size that fits the width
            float lo = 0f, hi = maxTextSize;
            float guess;
            do {
                guess = (lo + hi) / 2f;
                paint.setTextSize(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_PX, guess,
                        r.getDisplayMetrics()));
                float actual = paint.measureText(text);

                // The stop test comes after measuring, so the last measurement is dropped and lo,
                // the largest size known to fit, is used. precision must be positive for this test
                // to end the loop.
                if(hi - lo < precision) {
                    size = lo;
                    if (size < minTextSize)
                        size = minTextSize;
                    break;
                }

                if(actual > width){
                    hi = guess;
                } else if(actual < width){
                    lo = guess;
                    size = lo;
                } else{
                    lo = guess;
                    size = lo;
                    if (size < minTextSize)
                        size = minTextSize;
                    break;
                }
            } while (true);
        }
        // Setting the size in PX stops the chosen pixel size from being scaled again as sp.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
                                 final int before, final int after) {

        super.onTextChanged(text, start, before, after);
        fitText(text.toString(), getWidth());

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a width change needs a refit, since the fit depends on width alone.
        if(w!=oldw){
            fitText(getText().toString(), w);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // An unspecified measure spec can give 0 here, and fitText then returns without changing
        // the size.
        int parentWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        fitText(getText().toString(), parentWidth);
    }

}
