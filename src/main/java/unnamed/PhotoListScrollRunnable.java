/*
 * Restores the photo grid's scroll position when run after the adapter is set.
 */
package unnamed;

import com.linecorp.lineec.android.app.activity.chat.image.ChatPhotoListActivity;

public final class PhotoListScrollRunnable implements Runnable {
    PhotoListScrollRunnable(ChatPhotoListActivity chatphotolistactivity) {
        activity = chatphotolistactivity;
    }

    public void run() {
        // -2 jumps to the last line; otherwise the position divided by the column count, rounded
        // up, gives the row, so position 7 with 3 columns gives row 3, placed scrollTopPosition
        // from the top.
        if (activity.currentPosition == -2)
            activity.listView.setSelection(activity.adapter.getLineCount());
        else
            activity.listView.setSelectionFromTop((int) Math.ceil((double) activity.currentPosition
                    / (double) activity.adapter.getNumColumns()), activity.scrollTopPosition);
    }

    final ChatPhotoListActivity activity;
}
