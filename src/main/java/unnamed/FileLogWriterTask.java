/*
 * When run, it replaces LecLog's writer with a buffered writer that appends to the given file, so
 * existing contents are kept. A failure to open the file is thrown out of runSafely.
 */
package unnamed;

import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.util.LecLog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

public final class FileLogWriterTask extends RunnableSafely {

    final File file;

    public FileLogWriterTask(File file) {
        this.file = file;
    }

    @Override
    protected final void runSafely() throws Exception {
        LecLog.setWriter(new BufferedWriter(new FileWriter(file, true)));
    }
}
