/*
 * Immutable file-count limits plus a deletion fraction, validated once in the constructor so users
 * can rely on 0 ≤ min ≤ gcTrigger ≤ max and 0 ≤ gcDel ≤ 1.
 */
package jp.quatenex.toybox.downloader.basic;

/**
 * ファイルダウンローダーの GC オプション
 */
public final class GCOption {

    public final int maxFileCount;


    public final int minFileCount;


    public final int gcTriggerFileCount;


    /**
     * A fraction in the range 0 to 1, not a 0–100 percentage.
     */
    public final float gcDelPercent;


    public GCOption(int max, int min, int gcTrigger, float gcDel) {

        if (max < 0) {
            throw new IllegalArgumentException("max : " + max);
        }
        if (min < 0) {
            throw new IllegalArgumentException("min : " + min);
        }
        if (gcTrigger < 0) {
            throw new IllegalArgumentException("gcTrigger : " + gcTrigger);
        }

        // Example: max 100, min 20, gcTrigger 80 passes; gcTrigger 10 or 120 throws. A min greater
        // than max can never pass this check.
        if (gcTrigger < min || max < gcTrigger) {
            throw new IllegalArgumentException("max : " + max + ", min : " + min + ", gcTrigger : "
                    + gcTrigger);
        }

        if (gcDel < 0 || 1 < gcDel) {
            throw new IllegalArgumentException("gcDel : " + gcDel);
        }

        maxFileCount = max;
        minFileCount = min;
        gcTriggerFileCount = gcTrigger;
        gcDelPercent = gcDel;
    }

}
