package com.linecorp.lineec.android.base.replica.app;

import android.support.v4.app.Fragment;

/**
 * Told by a tab's fragment (or by FragmentTabHostRe) when the fragment is made and when its view
 * is made, so that the host can bind it (scroll callbacks, header offsets).
 */
public interface OnFragmentTabCallbackListener {

    void onFragmentTabInstantiated(Fragment fragment);

    void onFragmentTabViewCreated(Fragment fragment);
}
