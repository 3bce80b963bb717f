/*
 * Collects the title, message, list content, buttons, icon and cancel listener for an alert dialog
 * into AlertDialogParams. The base builder carries the frame settings and creates the fragment,
 * and this subclass attaches its parameters to the result. Each setter overwrites any earlier
 * value for the same field, so the last call wins.
 */
package com.linecorp.lineec.android.base.app;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.widget.ListAdapter;

import com.linecorp.lineec.android.R;

import unnamed.AlertDialogParams;

/**
 * Fluent builder that collects dialog content into one AlertDialogParams. create() hands that same
 * object to the fragment, so setters called after create() still reach it.
 */
public final class AlertDialogFragment$Builder extends BaseDialogFragment$Builder
{
    final AlertDialogParams params;
    
    public AlertDialogFragment$Builder(FragmentActivity activity)
    {
        // Defaults enableAutoDismiss to true, so the dialog is cancelable.
        this(activity, true);
    }
    
    public AlertDialogFragment$Builder(FragmentActivity activity, boolean enableAutoDismiss)
    {
        super(activity, AlertDialogFragment.class);
        
        // enableAutoDismiss is stored as the base builder's cancelable flag, which create()
        // applies to the fragment and AlertDialogFragment copies onto the AlertDialog.
        setCancelable(enableAutoDismiss);
        
        // Params keep the activity, which later setters use to read string and array resources.
        params = new AlertDialogParams(activity);
    }
    
    public final AlertDialogFragment$Builder setTitle(int titleId)
    {
        params.title = params.getString(titleId);
        return this;
    }
    
    public final AlertDialogFragment$Builder setTitle(CharSequence title)
    {
        params.title = title;
        return this;
    }
    
    public final AlertDialogFragment$Builder setMessage(int messageId)
    {
        params.message = params.getString(messageId);
        return this;
    }
    
    public final AlertDialogFragment$Builder setMessage(CharSequence message)
    {
        params.message = message;
        return this;
    }
    
    public final AlertDialogFragment$Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener)
    {
        // The fragment checks items before any adapter, so when both items and an adapter are set,
        // the items are shown.
        params.items = items;
        params.itemListener = listener;
        // Resetting singleChoice turns an earlier single-choice setup into a plain list, and any
        // leftover checkedItem is then ignored.
        params.singleChoice = false;
        return this;
    }
    
    public final AlertDialogFragment$Builder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener)
    {
        params.adapter = adapter;
        params.itemListener = listener;
        params.singleChoice = false;
        return this;
    }
    
    public final AlertDialogFragment$Builder setSingleChoiceItems(int itemsId,
                                                                  int checkedItem,
                                                                  DialogInterface.OnClickListener listener)
    {
        // Loads the item labels from a string-array resource when this setter is called.
        params.items = params.activity.getResources().getTextArray(itemsId);
        // The index shown as selected when the dialog opens; AlertDialog.Builder treats -1 as no
        // selection.
        params.checkedItem = checkedItem;
        params.itemListener = listener;
        params.singleChoice = true;
        return this;
    }
    
    public final AlertDialogFragment$Builder setSingleChoiceItems(CharSequence[] items,
                                                                  int checkedItem,
                                                                  DialogInterface.OnClickListener listener)
    {
        params.items = items;
        params.checkedItem = checkedItem;
        params.itemListener = listener;
        params.singleChoice = true;
        return this;
    }
    
    public final AlertDialogFragment$Builder setSingleChoiceItems(ListAdapter adapter,
                                                                  int checkedItem,
                                                                  DialogInterface.OnClickListener listener)
    {
        params.adapter = adapter;
        params.checkedItem = checkedItem;
        params.itemListener = listener;
        params.singleChoice = true;
        return this;
    }
    
    public final AlertDialogFragment$Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener)
    {
        params.positiveText = params.getString(textId);
        params.positiveListener = listener;
        return this;
    }
    
    public final AlertDialogFragment$Builder setPositiveButton(CharSequence text,
                                                               DialogInterface.OnClickListener listener)
    {
        params.positiveText = text;
        params.positiveListener = listener;
        return this;
    }
    
    public final AlertDialogFragment$Builder setSimplePositiveButton()
    {
        params.positiveText = params.getString(R.string.alert_dialog_fragment_builder_set_simple_positive_button);
        // The button gets params.dismissListener as its click listener, and its label comes from
        // this builder's own string resource.
        params.positiveListener = params.dismissListener;
        return this;
    }
    
    public final AlertDialogFragment$Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener)
    {
        params.negativeText = params.getString(textId);
        params.negativeListener = listener;
        return this;
    }
    
    public final AlertDialogFragment$Builder setNegativeButton(CharSequence text,
                                                               DialogInterface.OnClickListener listener)
    {
        params.negativeText = text;
        params.negativeListener = listener;
        return this;
    }
    
    public final AlertDialogFragment$Builder setSimpleNegativeButton()
    {
        params.negativeText = params.getString(R.string.cancel);
        // Same wiring as setSimplePositiveButton, labelled with the shared cancel string.
        params.negativeListener = params.dismissListener;
        return this;
    }
    
    /**
     * Overridden only to return this subclass, so chained calls keep the alert setters.
     */
    @Override
    public final AlertDialogFragment$Builder setCancelable(boolean enableAutoDismiss)
    {
        super.setCancelable(enableAutoDismiss);
        return this;
    }
    
    public final AlertDialogFragment$Builder setOnCancelListener(DialogInterface.OnCancelListener listener)
    {
        // AlertDialog calls this when the dialog is cancelled, by back press or outside touch, not
        // when a button is clicked.
        params.cancelListener = listener;
        return this;
    }
    
    public final AlertDialogFragment$Builder setIcon(int iconId)
    {
        // A value of -1 makes the fragment skip setIcon.
        params.icon = iconId;
        return this;
    }
    
    @Override
    public final AlertDialogFragment create()
    {
        // The base create() instantiates the class this builder passed, AlertDialogFragment.class,
        // and applies the cancelable, outside-touch, width and style settings, so the cast holds.
        AlertDialogFragment fragment = (AlertDialogFragment) super.create();
        // Without this assignment, onCreateDialog finds params null and shows no dialog.
        fragment.params = params;
        return fragment;
    }
}
