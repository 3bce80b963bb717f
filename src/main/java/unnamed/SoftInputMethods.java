/*
 * Looks up hidden AutoCompleteTextView and InputMethodManager methods by reflection once, in the
 * constructor, and keeps them as Method fields for later invocation. Each lookup has its own try,
 * so a method missing on this platform version leaves only its own field null and the other
 * lookups still run.
 */
package unnamed;

import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

import java.lang.reflect.Method;

public final class SoftInputMethods
{

    public SoftInputMethods()
    {
        try
        {
            // The two text-change methods are fetched with getDeclaredMethod, which also finds
            // non-public methods declared on AutoCompleteTextView itself; setAccessible lets them
            // be invoked.
            beforeTextChangedMethod = AutoCompleteTextView.class.getDeclaredMethod("doBeforeTextChanged", new Class[0]);
            beforeTextChangedMethod.setAccessible(true);
        }
        catch(NoSuchMethodException nosuchmethodexception) { }
        try
        {
            afterTextChangedMethod = AutoCompleteTextView.class.getDeclaredMethod("doAfterTextChanged", new Class[0]);
            afterTextChangedMethod.setAccessible(true);
        }
        catch(NoSuchMethodException nosuchmethodexception1) { }
        try
        {
            // getMethod finds only public methods, including inherited ones; if a method is not
            // public, the lookup fails and the field stays null.
            ensureImeVisibleMethod = AutoCompleteTextView.class.getMethod("ensureImeVisible", new Class[] {
                Boolean.TYPE
            });
            ensureImeVisibleMethod.setAccessible(true);
        }
        catch(NoSuchMethodException nosuchmethodexception2) { }
        try
        {
            showSoftInputUnchecked = InputMethodManager.class.getMethod("showSoftInputUnchecked", new Class[] {
                Integer.TYPE, ResultReceiver.class
            });
            showSoftInputUnchecked.setAccessible(true);
        }
        catch(NoSuchMethodException nosuchmethodexception3) { }
    }

    private Method afterTextChangedMethod;
    private Method beforeTextChangedMethod;
    private Method ensureImeVisibleMethod;
    /**
     * Package-visible so ShowSoftInputRunnable can read it. It is null when the lookup failed, so
     * callers must check it before invoking.
     */
    Method showSoftInputUnchecked;
}
