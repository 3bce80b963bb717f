/*
 * Carries an upload's parsed status code plus the x-obs-hash and x-obs-oid header values.
 */
package com.linecorp.lineec.android.obs.net;

public class OBSUploader$OBSResponseInfo {
    public int responseCode;
    public String obsHash;
    public String obsOid;

}
