package jp.quatenex.line.android.common;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the library's fragment activities.
 */
public abstract class CommonBaseFragmentActivity extends FragmentActivity {
}
