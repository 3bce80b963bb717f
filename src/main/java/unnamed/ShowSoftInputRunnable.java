/*
 * Opens the soft keyboard for a LecSearchView when run, using the reflective methods held in the
 * SoftInputMethods instance returned by LecSearchView.getStateToken.
 */
package unnamed;

import android.view.inputmethod.InputMethodManager;

import com.linecorp.lineec.android.view.LecSearchView;

public final class ShowSoftInputRunnable
    implements Runnable
{

    public ShowSoftInputRunnable(LecSearchView lecsearchview)
    {
        searchView = lecsearchview;
    }

    public final void run()
    {
        // "input_method" is the service name behind Context.INPUT_METHOD_SERVICE. If no manager is
        // returned, nothing happens.
        InputMethodManager inputmethodmanager = (InputMethodManager)searchView.getContext().getSystemService("input_method");
        if(inputmethodmanager != null)
        {
            SoftInputMethods methods = LecSearchView.getStateToken();
            LecSearchView view = searchView;
            // Prefer the hidden unchecked variant; fall back to the public API if it is missing or fails
            if(methods.showSoftInputUnchecked != null)
            {
                try
                {
                    // Called with flags 0 and a null ResultReceiver; returning here skips the
                    // public showSoftInput call.
                    methods.showSoftInputUnchecked.invoke(inputmethodmanager, 0, null);
                    return;
                }
                catch(Exception exception) { }
            }
            inputmethodmanager.showSoftInput(view, 0);
        }
    }

    final LecSearchView searchView;
}
