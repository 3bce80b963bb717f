package jp.quatenex.line.android.common;

import android.app.Activity;

/**
 * Base of the library's plain activities.
 */
public abstract class CommonBaseActivity extends Activity {
}
