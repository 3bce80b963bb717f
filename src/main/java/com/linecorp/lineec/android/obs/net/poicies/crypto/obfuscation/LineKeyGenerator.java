/*
 * Derives key bytes from two seed bytes and two numbers. generateSeed fills an array by a
 * recurrence, and generateSuffledSeed copies it and rewrites each byte with a multiply-and-carry
 * step. Equal inputs always yield equal bytes, so a caller can rebuild a key instead of storing
 * it.
 */
package com.linecorp.lineec.android.obs.net.poicies.crypto.obfuscation;

/*
 * seed에 의한 키 생성기
 * 길이는 16 또는 32 byte만 허용. 그 외에는 null
 */
public class LineKeyGenerator {

    public byte[] generateSuffledSeed(int keyLengthByte, byte seed0, byte seed1, int incrementalOffset, long stepVariance) {

        int keyLengthBit = keyLengthByte * 8;
        if(keyLengthBit != 128 && keyLengthBit != 192 && keyLengthBit != 256) return null;
        // Both checks must pass, so 24 bytes clears the bit check but fails this one; only 16 and
        // 32 continue.
        if(keyLengthByte != 16 && keyLengthByte != 32) return null;

        byte[] ret = generateSeed(keyLengthByte, seed0, seed1).clone();
        final int kretLen = ret.length;
        int carry = incrementalOffset;
        int ixWeight = 0;
        long variance = stepVariance;
        // A variance of -1, 0 or 1 is replaced by a linear expression in it, giving -313187 for 0
        // and 13506636 for 1, so the multiplier never stays that small.
        if(variance < 2 && variance > -2)
            variance = -313187L + 13819823L * variance;

        for(int i=0; i<kretLen; i++) {
            ixWeight++;
            // Masking works because the length is a power of two: for 16 the loop visits indexes 1
            // through 15, then 0.
            ixWeight = ixWeight & (kretLen-1);
            long calc = ret[ixWeight] * variance + carry;
            // Only the sign-extended low byte of the high 32 bits carries into the next index's
            // step.
            carry = (byte) (calc >> 32);
            int calcBelow = (int) (calc + carry);
            if(calcBelow < carry) {
                calcBelow++;
                carry++;
            }
            // 결과리턴
            ret[ixWeight] = (byte) (-2 - calcBelow);
        }
        return ret;
    }

    /**
     * Needs at least 3 bytes. With seed0=1 and seed1=2: ret[0]=1, ret[1]=3, ret[2]=5,
     * ret[3]=1^3^2^3=3.
     */
    public byte[] generateSeed(int keyLengthByte, byte seed0, byte seed1) {
        final int keyLen = keyLengthByte;
        byte[] ret = new byte[keyLen];

        // Seed 생성
        ret[0] = seed0;
        ret[1] = (byte) (ret[0] + seed1);
        ret[2] = (byte) (ret[1] + seed1);
        for(int i=3; i<keyLen; i++) {
            ret[i] = (byte) (ret[i-3] ^ ret[i-2] ^ seed1 ^ i);
        }

        return ret;
    }
}
