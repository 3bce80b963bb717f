/*
 * Shows open-source license text. createView inflates the layout, finds the content view and title
 * in initView, then starts a ProgressAsyncTask driven by an OpenSourceLoadListener that is given
 * this fragment. Static accessors let code outside the instance read the content view, and read or
 * store the license text.
 */
package com.linecorp.lineec.android.app.fragment.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.app.BaseFragment;
import com.linecorp.lineec.android.helper.ActionBarHelper;

import jp.quatenex.gallery.android.helper.ProgressAsyncTask;

import unnamed.OpenSourceLoadListener;

public class OpenSourceFragment extends BaseFragment {

    public static final String TAG = OpenSourceFragment.class.getSimpleName();
    private TextView contentView;
    private String licenseText;
    
    /**
     * A new task is created and executed on every createView, so rebuilding the view loads the
     * text again.
     */
    private ProgressAsyncTask loadTask;
    
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lec_fragment_buyer_opensource, null);
        initView(view);
        // Started after initView, so contentView has already been found by the time the load
        // listener can use this fragment.
        loadTask = new ProgressAsyncTask(getActivity(), new OpenSourceLoadListener(this), false);
        loadTask.execute();
        return view;
    }

    protected void initView(View view) {
        contentView = (TextView)view.findViewById(R.id.opensource_content);
        ActionBarHelper.setTitle(getActivity(), R.string.lec_open_source);
    }

    @Override
    protected void restoreParam(Bundle arguments) {
    }

    @Override
    protected void saveInstanceState(Bundle outState) {
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
    }

    public static String getLicenseText(OpenSourceFragment fragment){
        return fragment.licenseText;
    }

    public static TextView getContentView(OpenSourceFragment fragment){
        return fragment.contentView;
    }

    /**
     * Stores the text and returns the stored value. Nothing in this class copies it into
     * contentView; the caller can do that through getContentView.
     */
    public static String setLicenseText(OpenSourceFragment fragment, String text){
        fragment.licenseText = text;
        return fragment.licenseText;
    }
}
