package jp.quatenex.gallery.android.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import jp.quatenex.android.common.R;

/**
 * A borderless dialog with just a spinner (layout simple_progress_dialog), shown while a filter
 * takes long.
 */
public class SimpleProgressDialog extends Dialog {

    public SimpleProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.simple_progress_dialog);
    }
}
