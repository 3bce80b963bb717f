/*
 * A title-less dialog that shows the verified or the normal shop-type texts for the grade it was
 * given. On confirm it passes that grade to its listener. The grade and listener are fixed at
 * construction, and the separate click listener classes reach them through the static getters.
 */
package com.linecorp.lineec.android.app.activity.shop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.data.model.shop.ShopGradeType;

import unnamed.ShopMakeDialogCancelListener;
import unnamed.ShopMakeDialogConfirmListener;

/**
 * Confirms the chosen shop type (SECOND = verified shop, any other grade = normal shop) before the
 * shop is made. Confirm hands the grade to the listener; cancel only closes the dialog.
 */
public class ShopMakeDialog extends Dialog {
    private final ShopGradeType gradeType;
    private final ShopMakeDialog$ShopMakeDialogListener listener;

    public ShopMakeDialog(Context context, ShopGradeType gradeType, ShopMakeDialog$ShopMakeDialogListener listener) {
        super(context);
        this.gradeType = gradeType;
        this.listener = listener;
    }

    /**
     * These static getters give the separate confirm and cancel listeners access to the private
     * fields.
     */
    public static ShopMakeDialog$ShopMakeDialogListener getListener(ShopMakeDialog dialog) {
        return dialog.listener;
    }

    public static ShopGradeType getGradeType(ShopMakeDialog dialog) {
        return dialog.gradeType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; the platform rejects it once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.shop_make_dialog);
        // Only SECOND selects the verified texts; every other grade, null included, gets the
        // normal ones.
        boolean verified = gradeType == ShopGradeType.SECOND;
        ((TextView) findViewById(R.id.shop_make_dialog_title)).setText(verified ? R.string.shop_make_dialog_title_verified : R.string.shop_make_dialog_title_normal);
        ((TextView) findViewById(R.id.shop_make_dialog_message)).setText(verified ? R.string.shop_make_dialog_message_verified : R.string.shop_make_dialog_message_normal);
        findViewById(R.id.shop_make_dialog_confirm).setOnClickListener(new ShopMakeDialogConfirmListener(this));
        findViewById(R.id.shop_make_dialog_cancel).setOnClickListener(new ShopMakeDialogCancelListener(this));
    }
}
