/*
 * Checked exception that carries the HTTP status of a refused or missing download.
 */
package jp.quatenex.gallery.android.image;

public class ExpiredOrNotFoundException extends Exception {
    private static final long serialVersionUID = -3679915941890359013L;
    
    public int errorCode;

    public ExpiredOrNotFoundException(int errorCode) {
        this.errorCode = errorCode;
    }

}
