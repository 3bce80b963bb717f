package com.linecorp.lineec.android.base.app;

import android.support.v7.widget.Toolbar;

/**
 * For screens that may expose a Toolbar and use it in place of the ActionBar.
 */
public interface ToolbarAvailable {
	
	/**
	 * Toolbar が設定されている場合、その toolbar を返す
	 */
	Toolbar getToolbar();

	/**
	 * ActionBar の代替として Toolbar を setSupportActionBar に渡す
	 */
	void setToolbarToActionbar(Toolbar toolbar);
}
