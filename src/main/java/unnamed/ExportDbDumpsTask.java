/*
 * Debug task that writes the chat info, room and history tables to three text files in the log
 * media cache directory. It then opens a share chooser with all three files attached. Each dump
 * method opens a cursor over every column of one table and writes it with
 * DatabaseUtils.dumpCursor. It closes both cursor and stream before returning the file's absolute
 * path. A failing dump throws out of runSafely, so the chooser is opened only after all three
 * files are written.
 */
package unnamed;

import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;

import com.linecorp.lineec.android.app.activity.chat.ChatTestActivity;
import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.database.ChatDatabaseHelper;
import com.linecorp.lineec.android.database.dao.ChatHistoryDao;
import com.linecorp.lineec.android.database.dao.ChatInfoDao;
import com.linecorp.lineec.android.database.dao.ChatRoomDao;
import com.linecorp.lineec.android.definition.exception.SQLiteCheckedException;
import com.linecorp.lineec.android.util.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.util.ArrayList;

public final class ExportDbDumpsTask extends RunnableSafely {
    final ChatTestActivity activity;

    public ExportDbDumpsTask(ChatTestActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected final void runSafely() throws Exception
    {
        // Dumps run in the fixed order info, room, history, and the attachment list keeps that
        // order.
        final String infoTableFileName = dumpInfoTable();
        final String roomTableFileName = dumpRoomTable();
        final String historyTableFileName = dumpHistoryTable();
        final ArrayList<Uri> uris = new ArrayList<Uri>();
        uris.add(Uri.fromFile(new File(infoTableFileName)));
        uris.add(Uri.fromFile(new File(roomTableFileName)));
        uris.add(Uri.fromFile(new File(historyTableFileName)));
        // ACTION_SEND_MULTIPLE with a list under EXTRA_STREAM lets one share carry all three
        // files.
        final Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        emailIntent.setType("plain/text");
        emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        final Intent chooser = Intent.createChooser(emailIntent, "SEND FILES");
        this.activity.startActivity(chooser);
    }

    /**
     * Returns the absolute path of the written file.
     */
    private String dumpInfoTable() throws SQLiteCheckedException, FileNotFoundException
    {
        Cursor cursor = null;
        PrintStream printer = null;
        File dumpFile;
        try
        {
            // Fixed file name, so each export overwrites the previous infoTable.txt in the same
            // directory.
            dumpFile = new File(FileUtils.getMediaCacheDir(this.activity, "log"), "infoTable.txt");
            printer = new PrintStream(dumpFile);
            // Queries through the readable database of the shared ChatDatabaseHelper instance.
            cursor = ChatInfoDao.getInstance().createQueryBuilderWithAllColumns(ChatDatabaseHelper.getInstance().getReadableDatabase()).execute();
            DatabaseUtils.dumpCursor(cursor, printer);
        }
        finally
        {
            // Closing happens in the finally block even when the query or dump throws. Each
            // resource is null-checked because the failure may come before it was opened.
            if (cursor != null)
            {
                cursor.close();
            }
            if (printer != null)
            {
                printer.close();
            }
        }
        // Reached only when the try block completed, so dumpFile is always assigned here.
        return dumpFile.getAbsolutePath();
    }

    /**
     * Same pattern as dumpInfoTable, for the room table into roomTable.txt.
     */
    private String dumpRoomTable() throws SQLiteCheckedException, FileNotFoundException
    {
        Cursor cursor = null;
        PrintStream printer = null;
        File dumpFile;
        try
        {
            dumpFile = new File(FileUtils.getMediaCacheDir(this.activity, "log"), "roomTable.txt");
            printer = new PrintStream(dumpFile);
            cursor = ChatRoomDao.getInstance().createQueryBuilderWithAllColumns(ChatDatabaseHelper.getInstance().getReadableDatabase()).execute();
            DatabaseUtils.dumpCursor(cursor, printer);
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
            if (printer != null)
            {
                printer.close();
            }
        }
        return dumpFile.getAbsolutePath();
    }

    /**
     * Same pattern as dumpInfoTable, for the history table into historyTable.txt.
     */
    private String dumpHistoryTable() throws SQLiteCheckedException, FileNotFoundException
    {
        Cursor cursor = null;
        PrintStream printer = null;
        File dumpFile;
        try
        {
            dumpFile = new File(FileUtils.getMediaCacheDir(this.activity, "log"), "historyTable.txt");
            printer = new PrintStream(dumpFile);
            cursor = ChatHistoryDao.getInstance().createQueryBuilderWithAllColumns(ChatDatabaseHelper.getInstance().getReadableDatabase()).execute();
            DatabaseUtils.dumpCursor(cursor, printer);
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
            if (printer != null)
            {
                printer.close();
            }
        }
        return dumpFile.getAbsolutePath();
    }
}
