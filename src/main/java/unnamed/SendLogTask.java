/*
 * Test-screen job that flushes the app log and offers the current day's log file for sharing
 * through an app chooser.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.linecorp.lineec.android.app.activity.chat.ChatTestActivity;
import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.util.FileUtils;
import com.linecorp.lineec.android.util.LecLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public final class SendLogTask extends RunnableSafely {
    final ChatTestActivity activity;

    public SendLogTask(ChatTestActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected final void runSafely() throws Exception
    {
        // Flushing first writes buffered log entries out before the file is attached.
        LecLog.flush();
        final Calendar calendar = GregorianCalendar.getInstance();
        final long currentTime = calendar.getTimeInMillis();
        // The file name embeds the current date as yyyyMMdd in the default locale, giving
        // log.<yyyyMMdd>.txt under the log media cache directory.
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        final File logFile = new File(FileUtils.getMediaCacheDir(this.activity, "log"), "log." + formatter.format(currentTime) + ".txt");
        final Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        // Only one file is shared, so a single URI goes under EXTRA_STREAM with ACTION_SEND.
        emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(logFile));
        final Intent chooser = Intent.createChooser(emailIntent, "SEND FILE");
        this.activity.startActivity(chooser);
    }
}
