/*
 * Dialog fragment whose show and dismiss run as runnables posted to the application-wide handler,
 * not on the calling thread. It applies two window options: cancel on outside touch when the
 * dialog is created, and full-width layout each time the fragment resumes. The paired builder sets
 * both options before the fragment is shown.
 */
package com.linecorp.lineec.android.base.app;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.base.util.JavaUtils;

import unnamed.DialogDismissRunnable;
import unnamed.DismissDialogRunnable;
import unnamed.ShowDialogRunnable;

public class BaseDialogFragment extends DialogFragment
{
    public static final String TAG = "BaseDialogFragment";
    
    protected final Handler mHandler;
    
    protected boolean mIsCanceledOnTouchOutside;
    
    protected boolean mIsWidthFillParent;
    protected String mFragmentTag;
    
    public BaseDialogFragment()
    {
        super();
        
        // The shared handler is read at construction, so ApplicationKeeper must provide it before
        // any dialog fragment is instantiated.
        mHandler = ApplicationKeeper.getHandler();
        mFragmentTag = "";
    }
    
    // Dismisses on the calling thread, bypassing the posted dismiss().
    public static void dismissImmediately(BaseDialogFragment fragment)
    {
        fragment.superDismiss();
    }
    
    public void setCanceledOnTouchOutside(boolean isCanceledOnTouchOutside)
    {
        mIsCanceledOnTouchOutside = isCanceledOnTouchOutside;
    }
    
    public void setWidthFillParent(boolean isWidthFillParent)
    {
        mIsWidthFillParent = isWidthFillParent;
    }
    
    public void show(FragmentActivity parentActivity)
    {
        // A null activity skips showing without any error.
        if (parentActivity != null)
        {
            mHandler.post(new ShowDialogRunnable(this, parentActivity));
        }
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog != null)
        {
            // Applies the outside-touch flag that the builder set to the newly created dialog.
            dialog.setCanceledOnTouchOutside(mIsCanceledOnTouchOutside);
        }
        return dialog;
    }
    
    @SuppressLint("InlinedApi")
    @Override
    public void onResume()
    {
        super.onResume();
        // Runs on every resume, so the MATCH_PARENT width is applied again each time; only the
        // width changes.
        if ((true == mIsWidthFillParent))
        {
            Dialog dialog = getDialog();
            if (dialog != null)
            {
                Window window = dialog.getWindow();
                if (window != null)
                {
                    WindowManager.LayoutParams param = window.getAttributes();
                    param.width = WindowManager.LayoutParams.MATCH_PARENT;
                    window.setAttributes(param);
                }
            }
        }
    }
    
    @Override
    public void dismiss()
    {
        // Dismissal is deferred to the handler; callers that need it on the calling thread use
        // dismissImmediately.
        mHandler.post(new DismissDialogRunnable(this));
    }
    
    public void dismissAllowingStateLossRe()
    {
        try
        {
            // Exceptions thrown while posting are swallowed, and the dismissal itself still runs
            // later on the handler.
            dismiss();
        }
        catch (Exception e)
        {
            JavaUtils.eat(e);
        }
    }
    
    public static void dismissSafe(DialogInterface dialog)
    {
        // A null dialog or a missing handler is ignored; otherwise the dialog is closed later
        // through the handler.
        if (null != dialog)
        {
            Handler handler = ApplicationKeeper.getHandler();
            if (null != handler)
            {
                handler.post(new DialogDismissRunnable(dialog));
            }
        }
    }
    
    /**
     * Lets the static dismissImmediately reach DialogFragment.dismiss, which this class's
     * dismiss() override hides.
     */
    private void superDismiss()
    {
        super.dismiss();
    }
}
