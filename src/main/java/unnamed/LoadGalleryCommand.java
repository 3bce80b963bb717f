/*
 * Loads the chat room's image cursor in the background and finds the row of the activity's current
 * image in it. executeExceptionSafely queries the images for the shop and buyer, checks the given
 * position first, and otherwise scans from the last row back. The cursor and position it finds
 * stay in fields for the callbacks: onSucceeded hands the cursor to the activity's image adapter,
 * while onFailed and onException close it and show a dialog.
 */
package unnamed;

import android.database.Cursor;

import com.linecorp.lineec.android.app.activity.chat.image.ChatPhotoDetailActivity;
import com.linecorp.lineec.android.data.model.media.ChatImageItem;
import com.linecorp.lineec.android.database.dao.ChatHistoryDao;

import jp.quatenex.line.android.common.helper.DefaultExtAsyncCommand;
import jp.quatenex.line.android.common.lib.util.Logger;

public final class LoadGalleryCommand extends DefaultExtAsyncCommand {

    final ChatPhotoDetailActivity activity;
    /**
     * Starts as the caller's hint; -1 means no hint, and after the scan -1 means no match.
     */
    int position;
    /**
     * Opened by the query and handed to initImageAdapter in onSucceeded; the other paths close it.
     */
    Cursor cursor;

    public LoadGalleryCommand(final ChatPhotoDetailActivity activity, final int position) {
        super();
        this.activity = activity;
        this.position = position;
    }

    @Override
    public boolean executeExceptionSafely() {
        // A finishing activity skips the query and the result is false.
        if (!activity.isFinishing()) {
            try {
                cursor =
                        ChatHistoryDao.getInstance().selectImagesInRoom(
                                activity.shopId,
                                activity.buyerId);

                // currentPositionがある場合:
                if (position != -1) {
                    // The hint is kept only when the row there has the same server message id as
                    // the current item; a hint of 4 whose row matches returns at once.
                    cursor.moveToPosition(position);
                    String serverMsgId =
                            ChatImageItem.getServerMsgFromCursor(cursor);
                    if (activity
                            .currentItem.serverMsgId.equals(serverMsgId)) {
                        return true;
                    }
                }

                // currentPositionが無い、もしくは一致しない場合はループしてpositionをとる
                position = -1;
                // Scanning starts at the last row and moves back, so with duplicate ids the
                // highest matching row wins; an empty cursor leaves position at -1.
                boolean hasItem = cursor.moveToLast();
                if (hasItem) {
                    do {
                        String serverMsgId =
                                ChatImageItem.getServerMsgFromCursor(cursor);
                        if (serverMsgId
                                .equals(activity.currentItem.serverMsgId)) {
                            position = cursor.getPosition();
                            break;
                        }
                        hasItem = cursor.moveToPrevious();
                    }
                    while (hasItem);
                }
            } catch (Exception e) {
                // Any exception during the query or scan counts as no match.
                position = -1;
            }
            if (position == -1) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onSucceeded() {
        if (!activity.isFinishing()) {
            // With no position yet, the activity adopts the one found; if it already holds a
            // different one, that one is kept and its page reselected.
            if (activity.currentPosition == -1) {
                activity.currentPosition = position;
            } else if (activity.currentPosition != position) {
                Logger.d("loadGalleryAsyncTask.onSucceeded() but currentPosition has changed.");
                activity.selectPage(activity.currentPosition);
            }
            // adapter
            activity.initImageAdapter(cursor);
        } else {
            // A finishing activity never receives the cursor, so it is closed here.
            closeCursor();
        }
    }

    /**
     * The field is nulled after closing, so later calls do nothing.
     */
    private void closeCursor() {
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
    }

    @Override
    public void onFailed() {
        closeCursor();
        if (!activity.isFinishing()) {
            activity.showDialog(2);
        }
    }

    @Override
    public void onException(Exception e, String callee) {
        // Same cleanup and dialog as onFailed.
        closeCursor();
        if (!activity.isFinishing()) {
            activity.showDialog(2);
        }
    }

}
