/*
 * Test-screen button that deletes the chat media cache directory and everything inside it.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.chat.ChatTestActivity;
import com.linecorp.lineec.android.util.FileUtils;

public final class ClearChatCacheClick implements View.OnClickListener {
    final ChatTestActivity activity;

    public ClearChatCacheClick(ChatTestActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        // Runs inside the click callback, so the recursive delete happens on the thread that
        // delivers View clicks.
        FileUtils.deleteRecursive(FileUtils.getMediaCacheDir(this.activity, "chat"));
    }
}
