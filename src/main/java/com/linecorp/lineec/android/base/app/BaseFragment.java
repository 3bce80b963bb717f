/*
 * Base for the app's fragments. It routes lifecycle callbacks into abstract hooks that build the
 * view and save and restore state, and it reuses the built view when the framework asks for the
 * view again. It turns start, stop, restore and release into single onVisible and onInvisible
 * transitions; fragments inside a PagerNestedFragment go by getUserVisibleHint and skip the
 * automatic restore and release. Loading requests go through an ActionLoadingVisualizer that is
 * tied to the action bar once the options menu exists. Child fragments start activities through
 * their parent, which forwards each result back by the child's tag.
 */
package com.linecorp.lineec.android.base.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.linecorp.lineec.android.base.imagefactory.ImageFactory;
import com.linecorp.lineec.android.base.imagefactory.LecDrawableFactory;
import com.linecorp.lineec.android.base.replica.app.OnFragmentTabCallbackListener;
import com.linecorp.lineec.android.controller.actionbar.ActionViewController;
import com.linecorp.lineec.android.controller.common.AppDrawableController;
import com.linecorp.lineec.android.data.model.goods.ActivityRequestCodeListModel;
import com.linecorp.lineec.android.data.model.goods.ActivityRequestCodeModel;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.helper.GaHelper;
import com.linecorp.lineec.android.util.FileUtils;
import com.linecorp.lineec.android.util.LecLog;

import java.io.File;
import java.util.Locale;

import unnamed.DismissProgressRunnable;
import unnamed.ShowProgressRunnable;

public abstract class BaseFragment extends Fragment implements LoadingVisualizer, Releasable
{
    /**
     * Static accessors for the private progress dialog field; the setter returns the dialog it
     * stored.
     */
    public static ProgressDialogEx getProgressDialog(BaseFragment fragment)
    {
        return fragment.progressDialog;
    }
    
    public static ProgressDialogEx setProgressDialog(BaseFragment fragment, ProgressDialogEx dialog)
    {
        return (fragment.progressDialog = dialog);
    }
    
    /**
     * Built once by createView and returned again on later onCreateView calls.
     */
    protected View mContentView = null;
    
    protected AppDrawableController drawableController = new AppDrawableController();
    
    public ActionViewController actionViewController;
    
    /**
     * Counts loads started both before and after the action bar menu exists; onCreateOptionsMenu
     * binds it to the controller.
     */
    private ActionLoadingVisualizer loadingVisualizer = new ActionLoadingVisualizer();
    
    private ProgressDialogEx progressDialog;
    
    /**
     * True when the parent is a PagerNestedFragment; in that case onStart and onStop do not call
     * restore or release.
     */
    private boolean nestedInPager = false;
    
    /**
     * volatile, so isFragmentDestroyed reads the latest value from any thread.
     */
    private volatile boolean destroyed = false;
    
    /**
     * Request codes that child fragments started through this fragment, each paired with the
     * child's tag, so onActivityResult can route the result.
     */
    private ActivityRequestCodeListModel requestCodeList = new ActivityRequestCodeListModel();
    
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        
        // Tells a tab-hosting parent that the child exists before its view is built; onViewCreated
        // sends the matching notice for the view.
        Fragment parent = getParentFragment();
        if (parent instanceof OnFragmentTabCallbackListener)
        {
            ((OnFragmentTabCallbackListener) parent).onFragmentTabInstantiated(this);
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        try
        {
            super.onCreate(savedInstanceState);
        }
        catch (Throwable e)
        {}
        
        // Arguments go to restoreParam before saved state reaches restoreInstanceState, and both
        // run before the action bar controller is built.
        onCreateSuper(getArguments(), savedInstanceState);
        
        if (savedInstanceState != null)
        {
            // Replaces the fresh list with the saved one; if the key is missing this gives null,
            // and onActivityResult then passes no result on, not even to super.
            requestCodeList = (ActivityRequestCodeListModel) savedInstanceState.getParcelable("requestCodeList");
        }
        
        actionViewController = new ActionViewController(getActivity(), ActionBarHelper.getActionBar(getActivity()));
        
        // Only fragments that opt in get onCreateOptionsMenu, so only they bind the loading
        // visualizer to the action bar; other fragments still count their loads.
        setHasOptionsMenu(shouldOverrideOptionsMenu());
        
        nestedInPager = getParentFragment() instanceof PagerNestedFragment;
    }
    
    protected void onCreateSuper(Bundle arguments, Bundle savedInstanceState)
    {
        if (arguments != null)
        {
            restoreParam(arguments);
        }
        
        if (savedInstanceState != null)
        {
            restoreInstanceState(savedInstanceState);
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (mContentView == null)
        {
            mContentView = createView(inflater, container, savedInstanceState);
        }
        else
        {
            // A view can have only one parent, so the cached view is detached from its previous
            // container before it is returned.
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null)
            {
                parent.removeView(mContentView);
            }
        }
        return mContentView;
    }
    
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        
        Fragment parent = getParentFragment();
        if (parent instanceof OnFragmentTabCallbackListener)
        {
            ((OnFragmentTabCallbackListener) parent).onFragmentTabViewCreated(this);
        }
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu is initialised first, so that activate() can start an animation for a load that
        // began earlier, on a ready controller.
        actionViewController.initializeMenu(menu, inflater);
        loadingVisualizer.activate(actionViewController);
    }
    
    @Override
    public void onStart()
    {
        LecLog.d("onStart : {0}", this.getClass().getSimpleName());
        super.onStart();
        // A pager child reports itself visible on start only while it is the page the user sees.
        if (nestedInPager == false || getUserVisibleHint())
        {
            dispatchVisibility(true);
        }
        if (nestedInPager == false)
        {
            // Top-level fragments restore on every start; pager children skip it here.
            restore();
        }
    }
    
    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
    
    protected abstract void restoreInstanceState(Bundle savedInstanceState);
    
    protected abstract void restoreParam(Bundle arguments);
    
    protected abstract void saveInstanceState(Bundle outState);
    
    protected void onAdjustTitlebar()
    {}
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return android.R.id.home == item.getItemId() ? onUpButtonPressed() : super.onOptionsItemSelected(item);
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Subclass state is written first, then the request-code list, then the framework's own
        // state.
        saveInstanceState(outState);
        
        outState.putSerializable("requestCodeList", requestCodeList);
        
        super.onSaveInstanceState(outState);
    }
    
    @Override
    public void onStop()
    {
        LecLog.d("onStop : {0}", this.getClass().getSimpleName());
        super.onStop();
        // Always reports invisible, even for pager children, then releases the images registered
        // under this fragment's hash code.
        dispatchVisibility(false);
        if (nestedInPager == false)
        {
            release();
        }
        ImageFactory.release(this.hashCode());
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Marks the fragment for isFragmentDestroyed and destroys the controller that holds the
        // factories registered through manageDrawableFactory.
        destroyed = true;
        drawableController.destroy();
    }
    
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }
    
    protected boolean onUpButtonPressed()
    {
        return false;
    }
    
    public boolean isFragmentDestroyed()
    {
        return destroyed;
    }
    
    protected Containable<Object> getActivityContainer()
    {
        FragmentActivity activity = getActivity();
        return activity instanceof BaseFragmentActivity
                                                       ? ((BaseFragmentActivity) activity).getContainer()
                                                       : null;
    }
    
    public ActionBar getSupportActionBar()
    {
        // The cast is unchecked, so a host that is not a BaseFragmentActivity raises
        // ClassCastException.
        return ((BaseFragmentActivity) getActivity()).getSupportActionBar();
    }
    
    @Override
    public void restore()
    {
        LecLog.d("restore : {0}", this.getClass().getSimpleName());
        final String screenName = getGaScreenName();
        // An empty screen name skips the analytics screen view; the default getGaScreenName never
        // returns an empty name.
        if (!TextUtils.isEmpty(screenName))
        {
            GaHelper.getInstance().viewScreen(screenName);
        }
        // restore() can run without onStart, so it repeats the visibility check;
        // dispatchVisibility ignores the call when the fragment is already visible.
        if (nestedInPager == false || getUserVisibleHint())
        {
            dispatchVisibility(true);
        }
        drawableController.resume();
    }
    
    @Override
    public void release()
    {
        LecLog.d("release : {0}", this.getClass().getSimpleName());
        dispatchVisibility(false);
        drawableController.pause();
    }
    
    public void manageDrawableFactory(LecDrawableFactory factory)
    {
        drawableController.register(factory);
    }
    
    @Override
    public void startLoadingAnimation()
    {
        loadingVisualizer.startLoadingAnimation();
    }
    
    @Override
    public void endLoadingAnimation()
    {
        loadingVisualizer.endLoadingAnimation();
    }
    
    public void showProgress()
    {
        // The progress dialog is shown on the UI thread, whichever thread calls this.
        getActivity().runOnUiThread(new ShowProgressRunnable(this));
    }
    
    public void dismissProgress()
    {
        // Nothing is posted when no progress dialog has been stored.
        if (null != progressDialog)
        {
            getActivity().runOnUiThread(new DismissProgressRunnable(this));
        }
    }
    
    public boolean isNotActivityFinished()
    {
        return getActivity() != null && !getActivity().isFinishing();
    }
    
    public boolean shouldOverrideOptionsMenu()
    {
        return true;
    }
    
    @Override
    public void startActivityForResult(Intent intent, int requestCode)
    {
        // A child of a BaseFragment records its code and tag in the parent's list and lets the
        // parent start the activity, so the result comes back to the parent. Example: a child
        // tagged "list" that starts code 3 adds {3, "list"} to the parent's list.
        if (getParentFragment() instanceof BaseFragment)
        {
            BaseFragment parentFragment = (BaseFragment) getParentFragment();
            String tag = getTag();
            ActivityRequestCodeModel model = new ActivityRequestCodeModel();
            model.requestCode = requestCode;
            model.tag = tag;
            parentFragment.requestCodeList.items.add(model);
            getParentFragment().startActivityForResult(intent, requestCode);
        }
        else
        {
            super.startActivityForResult(intent, requestCode);
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        boolean childHandled = false;
        if (requestCodeList != null)
        {
            // Example: code 3 finds the tag "list", the entry is removed, and the child with that
            // tag receives the result. An unknown code or a missing child falls through to super.
            String tag = requestCodeList.findByCode(requestCode);
            if (!TextUtils.isEmpty(tag))
            {
                requestCodeList.removeByCode(requestCode);
                Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
                if (fragment != null)
                {
                    fragment.onActivityResult(requestCode, resultCode, data);
                    childHandled = true;
                }
            }
        }
        else
        {
            // With no list, the result counts as handled and is not passed to super.
            childHandled = true;
        }
        if (!childHandled)
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    
    public File getMediaCacheDir()
    {
        // The cache directory key joins getUploadDir and getCacheKey, which subclasses override to
        // choose the directory.
        String uploadKey = getUploadDir() + getCacheKey();
        File downloadDir = FileUtils.getMediaCacheDir(getActivity(), uploadKey);
        return downloadDir;
    }
    
    public String getUploadDir()
    {
        return "";
    }
    
    protected String getCacheKey()
    {
        return "";
    }
    
    //
    // Visibility
    //
    
    private boolean visibleState = false;
    
    /**
     * Fires onVisible or onInvisible only when visibleState changes, so the repeated calls from
     * onStart, restore, onStop and release give one callback per transition.
     */
    private void dispatchVisibility(boolean visible)
    {
        if (visible && !visibleState)
        {
            visibleState = true;
            onVisible();
        }
        else if (!visible && visibleState)
        {
            visibleState = false;
            onInvisible();
        }
    }
    
    public void onVisible()
    {}
    
    protected void onInvisible()
    {}
    
    public String getGaScreenName()
    {
        FragmentActivity activity = getActivity();
        // Kept when no activity is attached, giving "(none) / " followed by the fragment's class
        // name.
        String activityName = "(none)";
        if (activity instanceof BaseFragmentActivity)
        {
            activityName = ((BaseFragmentActivity) activity).getGaScreenName();
        }
        else if (activity instanceof Activity)
        {
            activityName = activity.getClass().getSimpleName();
        }
        // Example: an activity screen name "Home" and a fragment class OrderFragment give "Home /
        // OrderFragment".
        return String.format(Locale.US, "%s / %s", activityName, this.getClass().getSimpleName());
    }
}
