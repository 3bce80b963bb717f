/*
 * Names the filter library behind each FilterType and makes a new filter object for it on every
 * getNewFilter call, created by reflection, with any failure thrown as AssertException.
 */
package jp.quatenex.gallery.android.deco.filter;

import com.nhn.android.common.image.filter.ImageFilter;
import com.nhn.android.common.image.filter.SafeFilterRunnable;

import jp.quatenex.android.common.exception.AssertException;

public enum FilterLibType {
	DEFAULT_FILTER(ImageFilter.class);
	
	private Class<? extends SafeFilterRunnable> filterClass; 
	private FilterLibType(Class<? extends SafeFilterRunnable> filterClass) {
		this.filterClass = filterClass;
	}
	
	
	public final SafeFilterRunnable getNewFilter() {
		try {
			return filterClass.newInstance();
		} catch (Exception e) {
			throw new AssertException(e);
		}
	}
	
}
