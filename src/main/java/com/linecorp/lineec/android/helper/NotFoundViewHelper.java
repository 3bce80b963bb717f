package com.linecorp.lineec.android.helper;

import android.view.View;
import android.widget.TextView;

import com.linecorp.lineec.android.R;

/**
 * Puts the server's (or the screen's) message into a "not found" view: into the view itself when
 * it is a TextView, else into its first TextView.
 */
public class NotFoundViewHelper {

    public static void setNotFoundView(View notFoundView, String message) {
        if (notFoundView == null) {
            return;
        }
        TextView text = findText(notFoundView);
        if (text != null) {
            text.setText(message);
        }
    }

    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        View byId = view.findViewById(R.id.not_found_layout);
        if (byId instanceof TextView) {
            return (TextView) byId;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
