/*
 * Supplies AES key bytes: one fixed key and one derived from a login user id.
 */
package com.linecorp.lineec.android.obs.net.poicies.crypto.obfuscation;

public interface KeyProvider {
    public byte[] getFirstKey();
    public byte[] getDeviceDependentKey(long loginUserId);
}
