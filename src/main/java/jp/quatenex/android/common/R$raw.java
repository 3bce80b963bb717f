/*
 * Holds ids of raw resource files with the 0x7f06 upper half. openRawResource returns a file's
 * unparsed bytes as an InputStream, which the caller must close.
 */
package jp.quatenex.android.common;

public final class R$raw {
    
    
    public static final int bluevintage_mask1 = 0x7f060000;
    
    
    public static final int bluevintage_mask2 = 0x7f060001;
    
    
    public static final int cacerts = 0x7f060002;
    
    
    public static final int cacerts_old_pw = 0x7f060003;
    
    
    public static final int calm_mask1 = 0x7f060004;
    
    
    public static final int calm_mask2 = 0x7f060005;
    
    
    public static final int toy_mask1 = 0x7f060007;
    
    
    public static final int toy_mask2 = 0x7f060008;
    
    
    public static final int toy_mask3 = 0x7f060009;
}
