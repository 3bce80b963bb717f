/*
 * Reads a raw licence resource into a UTF-8 string and stores it on the fragment, then copies that
 * text into the fragment's content view. executeExceptionSafely does the reading and reports
 * success, and onResult uses the stored text only when success is true.
 */
package unnamed;

import android.content.Context;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.settings.OpenSourceFragment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import jp.quatenex.android.common.helper.HandyAsyncCommand;

/**
 * Reads the open-source licence text (raw resource) in the background and shows it in the
 * fragment's content view once read.
 */
public final class OpenSourceLoadListener implements HandyAsyncCommand {
    final OpenSourceFragment fragment;
    final Context context;

    public OpenSourceLoadListener(OpenSourceFragment fragment) {
        this.fragment = fragment;
        // getActivity() must be non-null here, or construction throws a NullPointerException.
        this.context = fragment.getActivity().getApplicationContext();
    }

    @Override
    public boolean executeExceptionSafely() {
        InputStream in = context.getResources().openRawResource(R.raw.open_source_license);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, and the > 0 test also stops on a zero-byte
            // read.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            // The whole buffer is decoded at once, so a multi-byte UTF-8 character split across
            // two 4096-byte chunks stays intact.
            OpenSourceFragment.setLicenseText(fragment, out.toString("UTF-8"));
            return true;
        } catch (IOException e) {
            // A failed read stores no text and reports false, so onResult leaves the view
            // untouched.
            return false;
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // nothing left to read
            }
        }
    }

    @Override
    public void onResult(boolean success, Exception ex) {
        // When the content view is null, the text stays stored but is not shown.
        if (success && OpenSourceFragment.getContentView(fragment) != null) {
            OpenSourceFragment.getContentView(fragment).setText(OpenSourceFragment.getLicenseText(fragment));
        }
    }
}
