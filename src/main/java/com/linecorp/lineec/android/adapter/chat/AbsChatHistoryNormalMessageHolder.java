/*
 * Base row holder for ordinary chat messages: it keeps a time label, a container for the message
 * body, and a child holder that renders that body. On reuse, init moves the cursor to the row,
 * re-reads the message type, empties the container and lets the subclass build a fresh child into
 * it. updateView then manages an optional date separator above the row and sets or hides the time
 * label by status. After that it calls the subclass's two-argument updateView, and finally lets
 * the child bind the same cursor row. The cursor must already sit on the row being bound when
 * updateView is called.
 */
package com.linecorp.lineec.android.adapter.chat;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.AbsViewHolder;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema$Status;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema$Type;
import com.linecorp.lineec.android.definition.exception.InvalidParameterCheckedException;
import com.linecorp.lineec.android.definition.exception.NullActivityException;
import com.linecorp.lineec.android.util.DatetimeUtils;

public abstract class AbsChatHistoryNormalMessageHolder extends AbsChatHistoryRowHolder {

    protected TextView dateTextView;
    /**
     * Starts null; updateChildView calls it directly, so it must be assigned before the first
     * updateView.
     */
    protected AbsViewHolder child = null;
    protected ViewGroup messageLayout;
    public ChatHistorySchema$Type type;

    public AbsChatHistoryNormalMessageHolder(Activity activity, int layoutResourceId, ChatHistorySchema$Type type) {
        super(activity, layoutResourceId);
        this.type = type;
    }

    @Override
    protected void initUI() throws InvalidParameterCheckedException, NullActivityException {
        dateTextView = (TextView) getRootView().findViewById(R.id.chat_history_row_date);
        messageLayout = (ViewGroup) getRootView().findViewById(R.id.chat_history_row_message_layout);
    }

    @Override
    protected void init(Cursor cursor, int position)
        throws InvalidParameterCheckedException, NullActivityException {
        cursor.moveToPosition(position);
        type = ChatHistorySchema$Type.getType(ChatHistorySchema.TYPE.getInt(cursor));
        // Clearing first matters because a recycled row may have shown a different message type;
        // without it the old body view would stay next to the new one.
        this.messageLayout.removeAllViews();
        createChildHolderAndAddView();
    }

    public AbsViewHolder getChild() {
        return child;
    }

    protected abstract void createChildHolderAndAddView()
        throws InvalidParameterCheckedException, NullActivityException;

    /**
     * Inflated on demand and kept at index 0 of the root view; null whenever no separator is
     * attached.
     */
    private View dateSeparatorView;

    @Override
    public void updateView(Cursor cursor, long messageBeforeMid, Long previousCreatedTime)
        throws Exception {
        ChatHistorySchema$Status status = ChatHistorySchema$Status.getStatus(ChatHistorySchema.STATUS.getInt(cursor));
        // Separators appear only for SENT or RECEIVED rows, and only when the formatted date
        // differs from the previous row's.
        boolean showDateSeperator = status == ChatHistorySchema$Status.SENT
                                 || status == ChatHistorySchema$Status.RECEIVED;

        if (!showDateSeperator) {
            if (dateSeparatorView != null) {
                ((ViewGroup)getRootView()).removeView(dateSeparatorView);
                dateSeparatorView = null;
            }
        } else {
            // For the first row previousCreatedTime is null, so the comparison is made against an
            // empty string.
            String previousDateString = "";
            if (previousCreatedTime != null) {
                previousDateString = DatetimeUtils.toChatHistoryDateSeperatorFormat(previousCreatedTime);
            }
            String currentDateString = DatetimeUtils
                                        .toChatHistoryDateSeperatorFormat(ChatHistorySchema.CREATED_TIME.getLong(cursor));
            // Example: two messages that format to the same separator date remove any separator
            // left on this recycled row; a message on a new date keeps or inflates one.
            if (currentDateString.equals(previousDateString)) {
                if (dateSeparatorView != null) {
                    ((ViewGroup)getRootView()).removeView(dateSeparatorView);
                    dateSeparatorView = null;
                }
            } else {
                LOGGER.d("updateDatetimeSeperator(): {0}, {1}", previousDateString, currentDateString);
                if (dateSeparatorView == null) {
                    dateSeparatorView = getActivity().getLayoutInflater()
                                                     .inflate(R.layout.chat_history_row_datetime, null);
                    ((ViewGroup)getRootView()).addView(dateSeparatorView, 0);
                }
                dateSeparatorView.setVisibility(View.VISIBLE);
                ((TextView) dateSeparatorView.findViewById(R.id.textview))
                            .setText(currentDateString);
            }
        }

        ChatHistorySchema$Status currentStatus = ChatHistorySchema$Status.getStatus(ChatHistorySchema.STATUS.getInt(cursor));
        // FAILED messages show no time label; every other status shows the formatted creation
        // time.
        if (currentStatus == ChatHistorySchema$Status.FAILED) {
            dateTextView.setVisibility(View.GONE);
        } else {
            String dateTime = DatetimeUtils.toChatHistoryMessageFormat(ChatHistorySchema.CREATED_TIME.getLong(cursor));
            dateTextView.setVisibility(View.VISIBLE);
            dateTextView.setText(dateTime);
        }

        // Subclass-specific binding runs before the child binds its body, both on the same cursor
        // position.
        updateView(cursor, messageBeforeMid);
        updateChildView(cursor);
    }

    protected void updateChildView(Cursor cursor) throws Exception {
        child.updateView(cursor);
    }

    public abstract void updateView(Cursor cursor, long messageBeforeMid) throws Exception;
}
