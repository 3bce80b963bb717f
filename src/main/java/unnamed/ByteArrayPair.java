/*
 * Holds two byte arrays by reference; the constructor stores them as passed, without copying.
 */
package unnamed;

public final class ByteArrayPair {
    public final byte[] first;
    public final byte[] second;

    public
    ByteArrayPair(byte[] byteArray1, byte[] byteArray2) {
        this.first = byteArray1;
        this.second = byteArray2;
    }
}
