/*
 * Creates a BaseDialogFragment subclass by reflection and applies the frame settings collected
 * through its chainable setters. The constructor fixes the defaults: no-frame style with the app
 * dialog theme, cancelable, cancelled on outside touch, and not widened to fill the parent.
 */
package com.linecorp.lineec.android.base.app;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.util.JavaUtils;

public class BaseDialogFragment$Builder
{
    FragmentActivity activity;
    
    Class<? extends BaseDialogFragment> fragmentClass;
    
    BaseDialogFragment fragment = null;
    
    protected int style;
    
    protected int theme;
    
    protected boolean cancelable;
    
    protected boolean canceledOnTouchOutside;
    
    protected boolean widthFillParent;
    
    public BaseDialogFragment$Builder(FragmentActivity activity, Class<? extends BaseDialogFragment> fragmentClass)
    {
        style = DialogFragment.STYLE_NO_FRAME;
        theme = R.style.LecAppTheme_Dialog;
        
        cancelable = true;
        canceledOnTouchOutside = true;
        widthFillParent = false;
        
        this.activity = activity;
        this.fragmentClass = fragmentClass;
    }
    
    public BaseDialogFragment$Builder setStyle(int style)
    {
        this.style = style;
        return this;
    }
    
    public BaseDialogFragment$Builder setTheme(int theme)
    {
        this.theme = theme;
        return this;
    }
    
    public BaseDialogFragment$Builder setCancelable(boolean cancelable)
    {
        this.cancelable = cancelable;
        return this;
    }
    
    public BaseDialogFragment$Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside)
    {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }
    
    public BaseDialogFragment$Builder setWidthFillParent(boolean widthFillParent)
    {
        // Only true is stored; false leaves the current value, which stays false unless true was
        // set earlier.
        if (true == widthFillParent)
        {
            this.widthFillParent = widthFillParent;
        }
        return this;
    }
    
    public BaseDialogFragment create()
    {
        try
        {
            // fragmentClass needs a public no-argument constructor, and a new instance is made on
            // every call.
            fragment = fragmentClass.newInstance();
        }
        catch (Exception e)
        {
            // A failed instantiation is swallowed, and the method then returns whatever the
            // fragment field already held, which is null on the first call.
            JavaUtils.eat(e);
        }
        
        if (fragment != null)
        {
            fragment.setCanceledOnTouchOutside(canceledOnTouchOutside);
            fragment.setWidthFillParent(widthFillParent);
            fragment.setCancelable(cancelable);
            // Style and theme are set on the fragment here, before it is shown, because
            // DialogFragment reads them when it builds its dialog.
            fragment.setStyle(style, theme);
        }
        
        return fragment;
    }
}
