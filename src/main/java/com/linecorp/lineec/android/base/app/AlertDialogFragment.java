/*
 * Shows a standard AlertDialog assembled from AlertDialogParams, and closes itself when it is
 * started again after being stopped.
 */
package com.linecorp.lineec.android.base.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import unnamed.AlertDialogParams;

/**
 * Dialog fragment built from the AlertDialogParams that its Builder's create() assigns to params.
 */
public class AlertDialogFragment extends BaseDialogFragment
{
    /**
     * Package-private so the builder can set it after the fragment is instantiated.
     */
    AlertDialogParams params;
    
    /**
     * Set once the fragment has been stopped; the next onStart dismisses the dialog, so the dialog
     * does not survive leaving the screen and coming back.
     */
    private boolean dismissPending = false;
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // params is set only by the Builder's create(); without it (a fragment the framework
        // restores after recreation) no dialog is built, and the fragment stops showing one.
        if (params == null)
        {
            setShowsDialog(false);
            return null;
        }
        
        // @formatter:off
        AlertDialog.Builder builder = new AlertDialog.Builder(params.activity)
            .setTitle(params.title)
            .setMessage(params.message)
            .setPositiveButton(params.positiveText, params.positiveListener)
            .setNegativeButton(params.negativeText, params.negativeListener)
            .setOnCancelListener(params.cancelListener);
        // @formatter:on
        
        if (params.items != null)
        {
            // Items take precedence, and the adapter is checked only when items is null; in each
            // case singleChoice picks the radio-button variant with checkedItem preselected.
            if (params.singleChoice)
            {
                builder.setSingleChoiceItems(params.items, params.checkedItem, params.itemListener);
            }
            else
            {
                builder.setItems(params.items, params.itemListener);
            }
        }
        else if (params.adapter != null)
        {
            if (params.singleChoice)
            {
                builder.setSingleChoiceItems(params.adapter, params.checkedItem, params.itemListener);
            }
            else
            {
                builder.setAdapter(params.adapter, params.itemListener);
            }
        }
        
        // -1 means no icon was set.
        if (params.icon != -1)
        {
            builder.setIcon(params.icon);
        }
        
        // Copies the fragment's cancelable flag, which the base builder set, onto the AlertDialog.
        builder.setCancelable(isCancelable());
        return builder.create();
    }
    
    @Override
    public void onStart()
    {
        super.onStart();
        if (dismissPending)
        {
            // This is the posted BaseDialogFragment dismiss(), so the dialog closes on the
            // application handler after onStart returns.
            dismiss();
        }
    }
    
    @Override
    public void onStop()
    {
        super.onStop();
        dismissPending = true;
    }
}
