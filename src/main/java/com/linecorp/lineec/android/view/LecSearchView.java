/*
 * A search bar for a collapsible action view. It inflates a text field and a clear button, and on
 * expand or collapse it shows or hides the soft keyboard. An optional OnSearchViewEventListener
 * gets first say on each event, and returning true from it skips the built-in behaviour. Showing
 * the keyboard is posted as a Runnable. Hiding it first cancels any show still waiting, then asks
 * InputMethodManager to hide input for this view's window.
 */
package com.linecorp.lineec.android.view;

import android.content.Context;
import android.os.IBinder;
import android.support.v7.view.CollapsibleActionView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.linecorp.lineec.android.R;

import unnamed.SearchClickListener;
import unnamed.SearchEditorActionListener;
import unnamed.SoftInputMethods;
import unnamed.ShowSoftInputRunnable;

public class LecSearchView extends LinearLayout implements CollapsibleActionView {

    /**
     * A single instance shared by every LecSearchView, created when the class loads and handed out
     * by getStateToken.
     */
    private static final SoftInputMethods stateToken = new SoftInputMethods();

    public static SoftInputMethods getStateToken() {
        return LecSearchView.stateToken;
    }

    private AutoCompleteTextView searchText;
    private ImageButton clearButton;
    private OnSearchViewEventListener listener;
    /**
     * The same instance is both posted and removed, so removeCallbacks in setKeyboardVisible can
     * cancel a show that is still waiting.
     */
    private Runnable showKeyboardTask = new ShowSoftInputRunnable(this);

    public LecSearchView(Context context) {
        this(context, null);
    }

    public LecSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated views become children of this LinearLayout and the
        // findViewById calls below can reach them.
        inflater.inflate(R.layout.lec_search_view, this, true);
        searchText = (AutoCompleteTextView)findViewById(R.id.search_text);
        clearButton = (ImageButton)findViewById(R.id.clear_button);

        searchText.setOnEditorActionListener(new SearchEditorActionListener(this));
        clearButton.setOnClickListener(new SearchClickListener(this));
    }

    /**
     * Clears the query text, moves focus to the field, then schedules the keyboard to show on a
     * later message.
     */
    private void resetAndFocus() {
        searchText.setText("");
        searchText.requestFocus();
        setKeyboardVisible(true);
    }

    public void setOnSearchViewEventListener(OnSearchViewEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActionViewCollapsed() {
        // A listener returning true means it handled the collapse; with no listener, or on false,
        // the keyboard is hidden.
        if (listener == null || !listener.onSearchViewCollapsed()) {
            setKeyboardVisible(false);
        }
    }

    @Override
    public void onActionViewExpanded() {
        // Same rule as collapse: only an unhandled expand clears and refocuses the field.
        if (listener == null || !listener.onSearchViewExpanded()) {
            resetAndFocus();
        }
    }

    private void setKeyboardVisible(boolean visibility) {
        if (visibility) {
            post(showKeyboardTask);
        }
        else {
            // Cancels a posted show that has not run yet, so a quick expand then collapse does not
            // leave the keyboard open afterwards.
            removeCallbacks(showKeyboardTask);
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // getWindowToken is null while the view is not attached to a window.
                final IBinder windowToken = getWindowToken();
                imm.hideSoftInputFromWindow(windowToken, 0);
            }
        }
    }

    /**
     * Static entry point that runs resetAndFocus on the given view.
     */
    public static void resetView(LecSearchView view) {
        ((LecSearchView) view).resetAndFocus();
    }

    /**
     * The listener may consume the query first, and true stops here. Otherwise a null or empty
     * query returns false and leaves the keyboard as it is, and any other query hides the keyboard
     * and returns true. For example, "shoes" with no listener hides the keyboard and yields true.
     */
    public static boolean handleQuery(LecSearchView searchView, CharSequence query) {
        if (searchView.listener != null && searchView.listener.onSearchQuery(query)) {
            return true;
        }

        if (TextUtils.isEmpty(query)) {
            return false;
        }

        searchView.setKeyboardVisible(false);
        return true;
    }

    /**
     * Each callback returns true to mark its event handled, which suppresses this view's default
     * action for that event.
     */
    public interface OnSearchViewEventListener {

        boolean onSearchViewExpanded();
        boolean onSearchViewCollapsed();
        boolean onSearchQuery(CharSequence query);

    }

}
