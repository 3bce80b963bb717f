/*
 * Base for the workers that turn a picked media Uri into an attachment model, which newInstance
 * creates as LocalMediaAttachWorker. Subclasses build the model and fetch the file, and
 * downloadUriToFile copies a Uri's stream into a file while checking for a cancel between reads.
 * Cancelling only sets a flag on the shared canceller, so the work in progress stops at its next
 * check. The notify methods only log.
 */
package com.linecorp.lineec.android.upload.worker;

import android.app.Activity;
import android.net.Uri;

import com.linecorp.lineec.android.data.model.media.MediaAttachmentModel;
import com.linecorp.lineec.android.data.model.media.MediaAttachmentModel.AttachmentRule;
import com.linecorp.lineec.android.data.type.MediaType;
import com.linecorp.lineec.android.obs.net.OBSHelper.CancelException;
import com.linecorp.lineec.android.util.LecLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.AttachmentCanceller;
import unnamed.LocalMediaAttachWorker;

/**
 * Turns a picked media Uri into the attachment model a form uploads (first phase of the two-phase
 * attach). Runs off the UI thread; a cancel stops it between steps.
 */
public abstract class MediaAttachWorker {
    protected final Activity activityContext;
    /**
     * Shared by this worker and its subclasses; cancel sets its flag and throwIfCancelled reads
     * it.
     */
    protected final AttachmentCanceller canceller = new AttachmentCanceller(this);

    protected MediaAttachWorker(Activity activityContext) {
        this.activityContext = activityContext;
    }

    public static MediaAttachWorker newInstance(Activity activityContext) {
        // The Activity is passed on to the subclass, which uses it to reach the content resolver.
        return new LocalMediaAttachWorker(activityContext);
    }

    /**
     * Declared to throw OutOfMemoryError, so callers can catch it when the media is too large to
     * process.
     */
    public abstract MediaAttachmentModel createMediaAttachmentModel(Uri uri, MediaType mediaType, AttachmentRule rule)
            throws OutOfMemoryError;

    public abstract String downloadFile(Uri uri, File cacheDir) throws CancelException;

    public void cancel() {
        // Nothing stops at once; a copy in progress throws CancelException after its next read.
        canceller.cancelled = true;
    }

    /** Copies what the Uri holds into the file; returns the file's path, or null when it can't be read. */
    protected String downloadUriToFile(boolean overwrite, Uri uri, File file) throws CancelException {
        // An existing file is reused as it is unless overwrite is true.
        if (file.exists() && !overwrite) {
            return file.getAbsolutePath();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            // The result of mkdirs is not checked; if the directory is missing, opening the output
            // below fails and the method returns null.
            file.getParentFile().mkdirs();
            in = activityContext.getContentResolver().openInputStream(uri);
            // The resolver can return null for some Uris, which is treated as unreadable.
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                // Checked after each block of up to 8192 bytes is read and before it is written,
                // so a cancel writes nothing more.
                canceller.throwIfCancelled();
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (CancelException e) {
            // The partial file is removed and the cancel is passed on to the caller, unlike other
            // errors, which give null.
            file.delete();
            throw e;
        } catch (Exception e) {
            LecLog.w(e);
            // The file is deleted only when the output stream was opened, since before that this
            // call has not written it.
            if (out != null) {
                file.delete();
            }
            return null;
        } finally {
            try {
                // Both streams are closed on every path, including a cancel; an error while
                // closing is ignored.
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
            }
        }
    }

    protected void notifyError() {
        LecLog.w("MediaAttachWorker: no file for the attachment");
    }

    protected void notifyCancelled() {
        LecLog.d("MediaAttachWorker: cancelled");
    }

    protected void notifySuccess(MediaAttachmentModel media) {
        LecLog.d("MediaAttachWorker: attached %s", media);
    }
}
