/*
 * Fills an error-state layout like the empty-state helper but with the error ids: message,
 * optional 60dp image hidden on short screens, and optional button. String resource overloads
 * resolve to a message string first, and the show and hide methods also toggle the whole view.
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
 * ErrorView Helper
 *
 */
public class ErrorViewHelper {
    public static void setErrorView(View emptyView, int stringId) {
        setErrorViewWithButton(emptyView, stringId, 0, null);
    }

    public static void setErrorView(View emptyView, int imgId, int stringId) {
        // Requires R.id.imgview_error to be present with LinearLayout parameters.
        ImageView emptyImageView = (ImageView) emptyView.findViewById(R.id.imgview_error);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) emptyImageView.getLayoutParams();
        params.width = ImageUtils.dipsToPixels(60);
        params.height = ImageUtils.dipsToPixels(60);
        emptyImageView.setLayoutParams(params);
        emptyImageView.setImageResource(imgId);
        setErrorViewWithButton(emptyView, stringId, 0, null);
    }

    public static void setErrorViewWithButton(View emptyView, int stringId, int resid, View.OnClickListener listener) {
        // A string id of 0 yields an empty message instead of a resource lookup.
        String message = (stringId != 0) ? ApplicationKeeper.getApplication().getString(stringId) : "";
        setErrorViewWithButton(emptyView, message, resid, listener);
    }

    public static void setErrorViewWithButton(View emptyView, String message, int btnStringId, View.OnClickListener listener) {
        TextView emptyTextView = (TextView) emptyView.findViewById(R.id.txt_error);
        if (emptyTextView != null) {
            emptyTextView.setText(message);
        }

        int SCREEN_MIN_HEIGHT_DIPS = 480;
        // At density 2 the 480dp threshold is 960 pixels of display height.
        if (DisplayUtils.getDisplayHeight(ApplicationKeeper.getApplication()) < ImageUtils.dipsToPixels(SCREEN_MIN_HEIGHT_DIPS)
                && (emptyView.findViewById(R.id.imgview_error) != null)) {
            // 화면 높이가 480dp 미만이고, 이미지뷰가 있다면 이미지뷰 감추기
            ImageView emptyImageView = (ImageView) emptyView.findViewById(R.id.imgview_error);
            emptyImageView.setVisibility(View.GONE);
        }

        // btnStringId 0 leaves the button untouched.
        if (btnStringId != 0 && (emptyView.findViewById(R.id.btn_error) != null)) {
            Button emptyButton = (Button) emptyView.findViewById(R.id.btn_error);
            emptyButton.setVisibility(View.VISIBLE);
            emptyButton.setText(btnStringId);
            emptyButton.setOnClickListener(listener);
        }
    }

    public static void showErrorViewWithButton(View emptyView, String message, int btnStringId, View.OnClickListener listener) {
        // The view is filled before it is made visible.
        setErrorViewWithButton(emptyView, message, btnStringId, listener);
        emptyView.setVisibility(View.VISIBLE);
    }

    public static void hideErrorView(View emptyView) {
        emptyView.setVisibility(View.GONE);
    }
}
