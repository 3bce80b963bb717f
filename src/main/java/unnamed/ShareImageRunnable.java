/*
 * Background job for image sharing. It downloads the image at the given URL, saves it to the
 * device's image store and builds a send intent aimed at a fixed app package. ShareIntentRunnable
 * then starts that intent on the UI thread. The job runs on the thread that ShareHandler starts,
 * and it reaches the fragment and its share info through the handler.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.linecorp.lineec.android.app.fragment.BaseShareFragment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class ShareImageRunnable implements Runnable {
    final ShareHandler handler;
    final String url;

    ShareImageRunnable(ShareHandler handler, String url) {
        this.handler = handler;
        this.url = url;
    }

    public final void run() {
        Bitmap bitmap = null;
        HttpURLConnection connection = null;
        // A malformed URL or any I/O error is swallowed and leaves bitmap null, so the job ends
        // without sharing.
        try {
            connection = (HttpURLConnection) new URL(this.url).openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream in = connection.getInputStream();
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (MalformedURLException e) {
        } catch (IOException e2) {
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (bitmap != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            // getActivity returns null once the fragment is detached, and the job then stops
            // without saving the image.
            if (this.handler.fragment.getActivity() != null) {
                // insertImage returns a content URI string, or null if saving fails.
                String pathofBmp = MediaStore.Images.Media.insertImage(this.handler.fragment.getActivity().getContentResolver(), bitmap, "Title", null);
                if (pathofBmp != null) {
                    Uri uri = Uri.parse(pathofBmp);
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("image/*");
                    shareIntent.putExtra("android.intent.extra.STREAM", uri);
                    // The text extra is added only when share info exists and contains the
                    // shareToInstagramText key; a fixed hashtag is appended to the stored text.
                    if (!(BaseShareFragment.getShareInfoOf(this.handler.fragment) == null || !BaseShareFragment.getShareInfoOf(this.handler.fragment).containsKey("shareToInstagramText"))) {
                        shareIntent.putExtra("android.intent.extra.TEXT", ((String) BaseShareFragment.getShareInfoOf(this.handler.fragment).get("shareToInstagramText")) + " #EXAMPLESTORE");
                    }
                    shareIntent.setPackage("com.instagram.android");
                    // Checked again because the fragment may have been detached while the image
                    // was being saved.
                    if (this.handler.fragment.getActivity() != null) {
                        this.handler.fragment.getActivity().runOnUiThread(new ShareIntentRunnable(this, shareIntent));
                    }
                }
            }
        }
    }
}
