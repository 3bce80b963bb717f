/*
 * Keeps etags in shared preferences under the ETAG key, using each request URL as the entry name.
 */
package com.linecorp.lineec.android.data.access.http.api;

import jp.quatenex.line.android.sharedpref.SharedPrefKey;
import jp.quatenex.line.android.sharedpref.SharedPrefUtils;

public class LecEtagContainer implements EtagContainer {

    @Override
    public void setEtag(final String url, final String etag) {
        SharedPrefUtils.open(SharedPrefKey.ETAG).putValue(url, etag);
    }

    @Override
    public String getEtag(final String url) {
        // A URL with no saved entry yields an empty string, which ApiAccess then sends as its
        // etag.
        return SharedPrefUtils.open(SharedPrefKey.ETAG).getString(url, "");
    }
}
