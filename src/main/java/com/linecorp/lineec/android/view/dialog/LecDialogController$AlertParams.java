/*
 * Holds every dialog option the builder gathers and pushes them into a LecDialog's views in apply.
 * apply picks the button row by whether a negative text is set. With one, the two-button row is
 * shown and its positive button gets the filled-text or the plain positive wrapper, depending on
 * useEditText. Without one, the single-button row is shown. A non-empty target text disables the
 * positive button and watches the edit field, and the static updatePositiveButton lets other code
 * switch that button's enabled look later.
 */
package com.linecorp.lineec.android.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;

import jp.quatenex.line.android.common.lib.util.StringUtils;

import unnamed.DismissingNegativeClickListener;
import unnamed.FilledTextClickListener;
import unnamed.DismissingPositiveClickListener;
import unnamed.PositiveButtonClickListener;
import unnamed.TargetTextWatcher;

public class LecDialogController$AlertParams {
    /**
     * Both flags default to false, so a built dialog ignores back and outside touches unless
     * setCancelable(true) is called; the builder has no setter for canceledOnTouchOutside.
     */
    public boolean cancelable = false;
    public boolean canceledOnTouchOutside = false;
    public Context context;
    public DialogInterface.OnCancelListener cancelListener;
    public DialogInterface.OnDismissListener dismissListener;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
    public CharSequence negativeButtonText;
    public CharSequence title;
    public CharSequence message;
    public LecDialog$OnClickFilledTextListener filledTextListener;
    public boolean useEditText = false;
    public String targetText;

    public LecDialogController$AlertParams(Context context) {
        this.context = context;
    }

    public static void updatePositiveButton(LecDialog dialog, boolean enabled) {
        setPositiveButtonEnabled(dialog, enabled);
    }

    /**
     * The enabled state is shown three ways at once: text color, bold versus normal typeface, and
     * the button's enabled flag. Callers therefore pass only the boolean.
     */
    private static void setPositiveButtonEnabled(LecDialog dialog, boolean enabled) {
        if (enabled) {
            dialog.controller.positiveButton.setTextColor(Color.parseColor("#19be55"));
            dialog.controller.positiveButton.setTypeface(Typeface.DEFAULT_BOLD);
            dialog.controller.positiveButton.setEnabled(true);
            return;
        }
        dialog.controller.positiveButton.setTextColor(Color.parseColor("#8c18202f"));
        dialog.controller.positiveButton.setTypeface(Typeface.DEFAULT);
        dialog.controller.positiveButton.setEnabled(false);
    }

    public void apply(LecDialog dialog) {
        if (this.title != null) {
            dialog.controller.titleView.setText(this.title);
            dialog.controller.titleLayout.setVisibility(View.VISIBLE);
        }
        if (this.message != null) {
            dialog.controller.messageView.setText(this.message);
            dialog.controller.messageLayout.setVisibility(View.VISIBLE);
        }
        // A negative text is what selects the two-button row; a positive text alone never shows
        // it.
        if (this.negativeButtonText != null) {
            dialog.controller.singleButtonLayout.setVisibility(View.GONE);
            dialog.controller.twoButtonLayout.setVisibility(View.VISIBLE);
            dialog.controller.negativeButton.setText(this.negativeButtonText);
            dialog.controller.negativeButton.setOnClickListener(new DismissingNegativeClickListener(this, dialog));
            // Without a positive text, the button keeps whatever text the inflated layout gave it.
            if (this.positiveButtonText != null) {
                dialog.controller.positiveButton.setText(this.positiveButtonText);
            }
            if (this.useEditText) {
                dialog.controller.positiveButton.setOnClickListener(new FilledTextClickListener(this, dialog));
            } else {
                dialog.controller.positiveButton.setOnClickListener(new DismissingPositiveClickListener(this, dialog));
            }
        } else {
            dialog.controller.twoButtonLayout.setVisibility(View.GONE);
            dialog.controller.singleButtonLayout.setVisibility(View.VISIBLE);
            if (this.positiveButtonText != null) {
                dialog.controller.singleButton.setText(this.positiveButtonText);
            }
            dialog.controller.singleButton.setOnClickListener(new PositiveButtonClickListener(this, dialog));
        }
        if (!StringUtils.isEmpty(this.targetText)) {
            // positive button stays disabled until the typed text matches the target text
            setPositiveButtonEnabled(dialog, false);
            dialog.controller.editText.addTextChangedListener(new TargetTextWatcher(this, dialog));
        }
        if (this.dismissListener != null) {
            dialog.setOnDismissListener(this.dismissListener);
        }
        if (this.cancelListener != null) {
            dialog.setOnCancelListener(this.cancelListener);
        }
        // The edit field's visibility is set here, apart from the target-text check above. A
        // target text without useEditText still attaches the watcher to a field that this code
        // never makes visible.
        if (this.useEditText) {
            dialog.controller.editTextLayout.setVisibility(View.VISIBLE);
        }
        // Applied every time, so the default false is written even when no setter was called.
        dialog.setCancelable(this.cancelable);
        dialog.setCanceledOnTouchOutside(this.canceledOnTouchOutside);
    }
}
