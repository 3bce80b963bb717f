/*
 * Fills an empty-state layout: message text, an optional 60dp image, and an optional button with
 * click listener. The image is hidden when the screen is shorter than 480dp. Text, image and
 * button are each looked up by id and skipped when absent, except in the image overload, which
 * needs the image view.
 */
package com.linecorp.lineec.android.helper;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.util.DisplayUtils;
import com.linecorp.lineec.android.base.util.ImageUtils;

/**
 * EmptyView Helper
 *
 */
public class EmptyViewHelper {
    public static void setEmptyView(View emptyView, int stringId) {
        // No button, since resid is 0.
        setEmptyViewWithButton(emptyView, stringId, 0, null);
    }

    public static void setEmptyView(View emptyView, int imgId, int stringId) {
        // Requires R.id.imgview_empty to be present with LinearLayout parameters; the image set
        // here is still hidden on short screens by the call below.
        ImageView emptyImageView = (ImageView) emptyView.findViewById(R.id.imgview_empty);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) emptyImageView.getLayoutParams();
        params.width = ImageUtils.dipsToPixels(60);
        params.height = ImageUtils.dipsToPixels(60);
        emptyImageView.setLayoutParams(params);
        emptyImageView.setImageResource(imgId);

        setEmptyViewWithButton(emptyView, stringId, 0, null);
    }

    public static void setEmptyViewWithButton(View emptyView, int stringId, int resid, View.OnClickListener listener) {
        TextView emptyTextView = (TextView) emptyView.findViewById(R.id.txt_empty);
        if (emptyTextView != null) {
            emptyTextView.setText(stringId);
        }

        final int SCREEN_MIN_HEIGHT_DIPS = 480;
        // Pixel display height is compared with 480dp in pixels; at density 2 the threshold is 960
        // pixels.
        if (DisplayUtils.getDisplayHeight(ApplicationKeeper.getApplication()) < ImageUtils.dipsToPixels(SCREEN_MIN_HEIGHT_DIPS)
                && emptyView.findViewById(R.id.imgview_empty) != null) {
            ImageView emptyImageView = (ImageView) emptyView.findViewById(R.id.imgview_empty);
            emptyImageView.setVisibility(View.GONE);
        }

        // resid is the button's label string resource; 0 leaves the button untouched.
        if (resid != 0 && emptyView.findViewById(R.id.buy_button) != null) {
            Button emptyButton = (Button) emptyView.findViewById(R.id.buy_button);
            emptyButton.setVisibility(View.VISIBLE);
            emptyButton.setText(resid);
            emptyButton.setOnClickListener(listener);
        }
    }
}
