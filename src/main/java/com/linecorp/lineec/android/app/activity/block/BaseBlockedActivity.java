/*
 * Shared screen for managing a blocked list: onCreate sets the layout and action bar title, finds
 * the views, creates the thumbnail drawable factory and then asks the subclass to load the whole
 * list. Subclasses own the list model, the adapter and the block, unblock and paging requests. The
 * search box, the last-item listener and the retry button each get this activity through a
 * listener object so they can call back into it. After a load, initLayout and
 * checkShowingErrorView switch between the list, the empty view and the error view.
 */
package com.linecorp.lineec.android.app.activity.block;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.block.BlockedListAdapter;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.data.model.block.BlockedModel;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.helper.ErrorViewHelper;
import com.linecorp.lineec.android.helper.ExceptionHelper;
import com.linecorp.lineec.android.view.LecObservableListViewEx;

import unnamed.BlockedEditorActionListener;
import unnamed.BlockedListLastItemListener;
import unnamed.BlockedLoadAllClickListener;

public abstract class BaseBlockedActivity extends BaseFragmentActivity implements OnItemClickListener {

    // Fields
    protected LecThumbImageDrawableFactory drawableFactory;

    // UI
    public LecObservableListViewEx listView;

    public EditText editText;
    protected View emptyView;
    protected View errorView;

    public BlockedListAdapter adapter;

    public abstract void loadBlockedListData(final LoadingType loadingType);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to be set first because initUI looks up every view by id inside it.
        setContentView(R.layout.layout_blocked_activity_list);

        setActionBar();

        // initUI runs before initData because the subclass versions of initData attach their
        // adapter to listView, which initUI finds.
        initUI();

        initData();

        // The first load asks for the whole list, and it runs only after the adapter exists.
        loadBlockedListData(LoadingType.ENTIRE);
    }

    /*
     * UI
     */

    protected void initUI() {

        editText = (EditText) findViewById(R.id.layout_block_edit_text);
        // The listener gets this activity rather than a copy of the text, so it reads the same
        // EditText and calls the same methods as the block button.
        editText.setOnEditorActionListener(new BlockedEditorActionListener(this));

        listView = (LecObservableListViewEx) findViewById(R.id.layout_blocked_list_view);
        listView.setOnLastItemVisibleListener(new BlockedListLastItemListener(this));
        listView.setOnItemClickListener(this);

        emptyView = findViewById(R.id.layout_blocked_empty_layout);
        errorView = findViewById(R.id.layout_error_view);

    }

    protected void initData() {

        drawableFactory = new LecThumbImageDrawableFactory(this);
        // The factory is handed to the base activity's manageDrawableFactory right after it is
        // created, before any adapter uses it.
        manageDrawableFactory(drawableFactory);

    }

    /**
     * Hides the error view and shows exactly one of the empty view and the list, using the
     * subclass's isListViewEmpty.
     */
    public void initLayout() {
        setErrorViewVisible(false);
        if (isListViewEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    protected void setErrorViewVisible(boolean visible) {
        errorView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The error replaces the content only when there is nothing to show, meaning the adapter was
     * never created or has no rows; then it shows the exception message with a retry button and
     * returns true. When rows exist it returns false, so the old rows stay on screen.
     */
    public boolean checkShowingErrorView(Exception e) {
        if (adapter == null || adapter.isEmpty()) {
            ErrorViewHelper.setErrorViewWithButton(errorView,
                                                   ExceptionHelper.getMessage(e),
                                                   R.string.common_button_label_retry,
                                                   new BlockedLoadAllClickListener(this));
            setErrorViewVisible(true);
            return true;
        } else {
            return false;
        }
    }

    public abstract int getListLayoutId();

    protected abstract boolean isListViewEmpty();

    public abstract void onFooterLoading();

    /**
     * The raw text goes to the subclass unchanged, and the subclass does the blank check.
     */
    public void onClickBlockButton(View view) {
        if (editText != null) {
            final String query = editText.getText().toString();
            sendBlockApi(query);
        }

    }

    public void onClickUnBlockButton(View view) {
        // The item id rides on the button's tag and must be a Long, which is unboxed for
        // sendUnBlockApi; a missing tag does nothing.
        final Object idObj = view.getTag();

        if (idObj != null)
            sendUnBlockApi((Long) idObj);
    }

    protected abstract void sendBlockApi(String query);

    protected abstract void sendUnBlockApi(long id);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions count header views, so the header count is subtracted to get the adapter
        // index. For example, with one header a tap at position 0 gives -1 and is ignored.
        position = position - listView.getHeaderViewsCount();
        if (position < 0 || position >= adapter.getCount()) {
            return;
        }

        // Each row is a BlockedModel, and the model builds the intent for its own detail screen.
        Intent intent = ((BlockedModel) adapter.getItem(position)).getCreatedActivityIntent(this);

        startActivity(intent);

    }

    @Override
    protected void restoreParam(Intent intent) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void saveInstanceState(Bundle outState) {

    }

    /*
     * ActionBar
     */

    protected void setActionBar() {
        ActionBarHelper.setTitle(this, R.string.set_blocked_activity_title);
    }

    /**
     * ENTIRE is used for the first load; FOOTER makes the subclasses add the last cursor so the
     * request continues after the rows already loaded.
     */
    public enum LoadingType {
        REFRESH, ENTIRE, FOOTER
    }

}
