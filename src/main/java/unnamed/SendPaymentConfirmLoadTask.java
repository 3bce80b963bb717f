/*
 * Runs on the disk executor to gather the payment images in the tapped row's room and open them in
 * the photo viewer. It queries chat history by user id and owner id, and turns each row's JSON
 * extra content into one media entry. It then starts the viewer with that list and the tapped
 * message id. The finally block closes the cursor on every path, including the early return and
 * any thrown exception.
 */
package unnamed;

import android.content.Intent;
import android.database.Cursor;

import com.linecorp.lineec.android.adapter.chat.ChatHistorySendPaymentConfirmHolder;
import com.linecorp.lineec.android.app.activity.image.LecPhotoDetailEndActivity;
import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.base.http.GoogleHttpClient;
import com.linecorp.lineec.android.data.model.chat.extra.ImageModel;
import com.linecorp.lineec.android.data.model.media.MediaModel;
import com.linecorp.lineec.android.database.dao.ChatHistoryDao;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema;

import java.util.ArrayList;

final class SendPaymentConfirmLoadTask extends RunnableSafely
{
    final SendPaymentConfirmClickListener clickListener;

    SendPaymentConfirmLoadTask(final SendPaymentConfirmClickListener outer)
    {
        this.clickListener = outer;
    }


    @Override
    protected final void runSafely()
        throws Exception
    {
        Cursor cursor = null;
        try
        {
            // For a sent row, the user id and owner id select the payments, where the receive side
            // uses owner id and shop id.
            cursor = ChatHistoryDao.getInstance().selectPaymentsInRoom(ChatHistorySendPaymentConfirmHolder.getUserId(this.clickListener.holder), ChatHistorySendPaymentConfirmHolder.getOwnerId(this.clickListener.holder));
            ArrayList<MediaModel> mediaList = new ArrayList<>();
            boolean hasRows = cursor.moveToFirst();
            // With no rows the task returns at once and no viewer opens. The finally block still
            // closes the cursor.
            if (!hasRows)
            {
                return;
            }

            do
            {
                // EXTRA_CONTENT holds JSON parsed into ImageModel. Its image field becomes the
                // media oid and the row ID becomes the media id. For example, rows with IDs 3 and
                // 7 give a two-entry list in cursor order.
                ImageModel imageModel = GoogleHttpClient.fromJsonString(ChatHistorySchema.EXTRA_CONTENT.getString(cursor), ImageModel.class);
                MediaModel mediaModel = new MediaModel();
                mediaModel.id = ChatHistorySchema.ID.getLong(cursor);
                mediaModel.oid = imageModel.image;
                mediaList.add(mediaModel);
            }
            while (cursor.moveToNext());

            // The list is complete only after the loop, so the intent is built here. The tapped
            // row's message id goes along with it.
            Intent intent = LecPhotoDetailEndActivity.createIntentForChat(this.clickListener.holder.getActivity(), mediaList, ChatHistorySendPaymentConfirmHolder.getMessageId(this.clickListener.holder));
            this.clickListener.holder.getActivity().startActivity(intent);
            return;
        }
        finally
        {
            if (cursor != null)
                cursor.close();
        }
    }
}
