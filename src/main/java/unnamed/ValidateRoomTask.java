/*
 * Background job for the category history screen that will not run the category query without a
 * valid room. A room id of zero or less throws InvalidParameterCheckedException carrying the bad
 * id. Otherwise runCategoryQuery is called.
 */
package unnamed;

import com.linecorp.lineec.android.app.activity.chat.ChatHistoryCategoryActivity;
import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.definition.exception.InvalidParameterCheckedException;
import com.linecorp.lineec.android.definition.exception.SQLiteCheckedException;

public final class ValidateRoomTask extends RunnableSafely {
    final ChatHistoryCategoryActivity activity;

    public ValidateRoomTask(ChatHistoryCategoryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void runSafely() throws SQLiteCheckedException, InvalidParameterCheckedException
    {
        // Zero and negative ids both count as missing; for example, roomId 0 produces the message
        // "roomId=0" and the query never runs.
        if (ChatHistoryCategoryActivity.getRoomId(this.activity) <= 0L)
        {
            throw new InvalidParameterCheckedException("roomId=" + ChatHistoryCategoryActivity.getRoomId(this.activity));
        }
        ChatHistoryCategoryActivity.runCategoryQuery(this.activity);
    }
}
