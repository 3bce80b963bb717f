/*
 * A singleton KeyProvider that derives both keys through LineKeyGenerator from fixed seed
 * constants. The first key is computed once in the constructor. The device-dependent key is
 * rebuilt on every call from the ANDROID_ID hash and the given user id. The same ANDROID_ID and
 * user id always give the same key.
 */
package com.linecorp.lineec.android.obs.net.poicies.crypto.obfuscation.v2;

import android.content.Context;
import android.provider.Settings;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.obs.net.poicies.crypto.obfuscation.KeyProvider;
import com.linecorp.lineec.android.obs.net.poicies.crypto.obfuscation.LineKeyGenerator;

public class LineKeyProvider implements KeyProvider {

    /**
     * Set on the first getInstance call and reused for the rest of the process.
     */
    static LineKeyProvider instance = null;
    final LineKeyGenerator generator = new LineKeyGenerator();
    byte[] firstKey = null;
    /**
     * 16 bytes gives a 128-bit AES key and passes the generator's length checks.
     */
    final int seedLength = 16;
    final byte seedByteOne = 'S';
    final byte seedByteTwo = (byte) 0xB9;
    /**
     * Passed as the generator's initial carry for both keys.
     */
    final byte seedOffset = -7;
    /**
     * Used only for the first key; the device key uses loginUserId as the step variance.
     */
    final long seedLong = 773141275;

    private LineKeyProvider() {
        firstKey = generator.generateSuffledSeed(seedLength, seedByteOne, seedByteTwo, seedOffset, seedLong);
    }

    public static LineKeyProvider getInstance() {
        if(instance == null) {
            instance = new LineKeyProvider();
        }
        return instance;
    }

    @Override
    public byte[] getFirstKey() {
        return firstKey;
    }

    /*
     * ANDROID_ID의 hashCode. ANDROID_ID가 없으면 빈 문자열의 hashCode.
     */
    public int getDeviceUniqueInt(Context ctx) {
        String androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        if(androidId == null) androidId = "";
        return androidId.hashCode();
    }


    @Override
    public byte[] getDeviceDependentKey(long loginUserId) {
        // 첫 번째 seed 바이트는 기기 고유 값 이용
        int firstByte = getDeviceUniqueInt(ApplicationKeeper.getApplication().getApplicationContext());
        // Only the low 8 bits of the ANDROID_ID hash become seed0, so hashes that differ only
        // above them share a seed. A user id of -1, 0 or 1 is remapped by the generator.
        return generator.generateSuffledSeed(
                seedLength,
                (byte) (firstByte >> 0),
                seedByteTwo,
                seedOffset,
                loginUserId
        );
    }
}
