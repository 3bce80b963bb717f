/*
 * Queries the chat room's images in the background. On success it builds the photo grid's adapter
 * from the cursor, installs it on the activity's list, posts the scroll restore, sets the footer's
 * photo count and switches between the list and the empty view.
 */
package unnamed;

import android.database.Cursor;
import android.view.View;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.chat.ChatPhotoListAdapter;
import com.linecorp.lineec.android.app.activity.chat.image.ChatPhotoListActivity;
import com.linecorp.lineec.android.database.dao.ChatHistoryDao;

import jp.quatenex.line.android.common.helper.DefaultExtAsyncCommand;
import jp.quatenex.line.android.common.lang.PluralUtil;

public final class LoadPhotoListCommand extends DefaultExtAsyncCommand {

    final ChatPhotoListActivity activity;
    Cursor cursor;

    public LoadPhotoListCommand(final ChatPhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean executeExceptionSafely() {
        // Query exceptions are swallowed here; the null check below then turns them into a false
        // result.
        try {
            cursor =
                    ChatHistoryDao.getInstance().selectImagesInRoom(
                            activity.shopId,
                            activity.buyerId);
        } catch (Exception e) {
        }
        // Only a non-null cursor counts as success; an empty cursor still succeeds.
        return cursor != null;
    }

    @Override
    public void onSucceeded() {
        activity.adapter =
            new ChatPhotoListAdapter(activity, cursor,
                activity.getResources().getConfiguration().orientation,
                activity.roomId, String.valueOf(activity.buyerId),
                activity.thumbFactory, activity.shopId, activity.buyerId);
        activity.listView.setAdapter(activity.adapter);
        // Posting runs the scroll later on the UI thread, after the adapter has been set.
        activity.listView.post(new PhotoListScrollRunnable(activity));

        // footer text
        if (activity.adapter != null) {
            final int itemCount = activity.adapter.getItemCount();
            // The plural resource picks its form from itemCount, which is also the formatted
            // argument, so 1 and 12 can select different forms.
            final String quantityString =
                    PluralUtil.getQuantityString(R.plurals.gallery_photo_count_p, itemCount, Integer.valueOf(itemCount));
            activity.footerTextView.setText(quantityString);
        }

        // list / empty view visibility
        if (activity.adapter != null) {
            // The empty view shows when the adapter has no items or no cursor; 0 items hides the
            // list.
            if (activity.adapter.getItemCount() != 0 && activity.adapter.getCursor() != null) {
                activity.emptyView.setVisibility(View.GONE);
                activity.listView.setVisibility(View.VISIBLE);
            } else {
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFailed() {
        // Failure and exception both show the same activity dialog.
        activity.showDialog(2);
    }

    @Override
    public void onException(Exception e, String callee) {
        activity.showDialog(2);
    }

}
