/*
 * Base for controllers that each own one view subtree of a fragment activity. The constructor
 * looks up the root by resource id and fails at once through an assertion if it is absent.
 * Subclasses wire their widgets in initUI, which each subclass here calls from its own
 * constructor.
 */
package com.linecorp.lineec.android.controller.chat;

import android.os.Bundle;
import android.view.ViewGroup;

import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.definition.exception.NullActivityException;
import com.linecorp.lineec.android.util.LecLog;

import junit.framework.Assert;

public abstract class AbsViewGroupController {

    public final LecLog.Loggable LOGGER;

    private final BaseFragmentActivity activity;

    private final ViewGroup rootView;

    public AbsViewGroupController(BaseFragmentActivity activity, int topResId) {
        this.activity = activity;
        this.rootView = (ViewGroup) activity.findViewById(topResId);
        Assert.assertNotNull(rootView);

        LOGGER = LecLog.newChatLogger(getClass().getSimpleName());
    }

    public BaseFragmentActivity getActivity() throws NullActivityException {
        if (activity == null) {
            throw new NullActivityException();
        }
        return activity;
    }

    public ViewGroup getRootView() {
        return rootView;
    }

    /**
     * 状態を復元する。
     */
    public void restoreInstanceState(Bundle savedInstanceState) {
        // The base versions throw, so any controller that is asked to save or restore state must
        // override both methods.
        throw new UnsupportedOperationException();
    }

    /**
     * 状態を保存する。
     */
    public void saveInstanceState(Bundle outState) {
        throw new UnsupportedOperationException();
    }

    /**
     * UIを初期化する。
     */
    protected abstract void initUI() throws NullActivityException;

}
