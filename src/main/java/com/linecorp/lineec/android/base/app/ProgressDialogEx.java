/*
 * Progress dialog with a custom layout holding a progress bar and an optional message line. The
 * constructor inflates the layout and looks up both views; if that throws, the fields stay null
 * and hideProgressUi and setMessage quietly do nothing. dismiss drops any exception from the
 * platform dismiss, so callers need not guard the call.
 */
package com.linecorp.lineec.android.base.app;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.util.JavaUtils;

public class ProgressDialogEx extends Dialog {

    private ProgressBar progressBar = null;
    private TextView messageView = null;

    public ProgressDialogEx(Context context) {
        this(context, R.style.LecProgressDialogTheme);
    }

    public ProgressDialogEx(Context context, int theme) {
        super(context, theme);

        Window window = getWindow();
        if (window != null) {
            // If the window is focusable, this flag marks it as not needing to interact with the
            // current input method.
            window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }

        try {
            setContentView(R.layout.progress_dialog_ex);

            progressBar = (ProgressBar) findViewById(R.id.progress_bar);

            messageView = (TextView) findViewById(R.id.progress_message);
        } catch (Exception e) {
            JavaUtils.eat(e);
        }
    }

    public void hideProgressUi(boolean hide) {
        if (progressBar != null) {
            progressBar.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }

    public void setMessage(String msg) {
        if (messageView != null) {
            // A null or empty message hides the text view rather than showing a blank line.
            if (!TextUtils.isEmpty(msg)) {
                messageView.setText(msg);
                messageView.setVisibility(View.VISIBLE);
            } else {
                messageView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void dismiss() {
        try {
            // Any exception thrown here is swallowed, so calling dismiss on an already torn-down
            // dialog does not propagate an error.
            super.dismiss();
        } catch (Exception e) {
            // ignore
        }
    }
}
