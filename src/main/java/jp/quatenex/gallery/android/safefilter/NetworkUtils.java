/*
 * Static helpers for network checks and response handling. They report whether a connected mobile,
 * Wi-Fi or WiMAX network is active, read a stream into one string, and spot an HTML page in a
 * response body.
 */
package jp.quatenex.gallery.android.safefilter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

public class NetworkUtils {
    /**
     * 네트워크 가용성 체크
     */
    public static boolean isNetworkAvailable(final Context context) {
        // Gives false for a null context, no active network, another connection type, or any state
        // other than CONNECTED.
        boolean ret = false;

        if (context != null) {
            final ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo != null && isSupportedConnectionType(networkInfo.getType())) {
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    ret = true;
                }
            }
        }

        return ret;
    }

    public static boolean isSupportedConnectionType(final int type) {
        boolean ret = false;

        switch (type) {
        case ConnectivityManager.TYPE_MOBILE:
        case ConnectivityManager.TYPE_WIFI:
        case ConnectivityManager.TYPE_WIMAX:
            ret = true;
            break;
        }

        return ret;
    }

    /**
     * @param in - 읽을 inputstream
     * @param charset - Stream을 읽을 때의 charset
     * @return String 형태로 된 문자열
     */
    public static String convertStreamToString(InputStream in, String charset) {
        // readLine drops line breaks, so lines are joined with nothing between them. On
        // IOException null is returned.
        InputStreamReader reader = null;
        BufferedReader bf = null;

        StringBuffer string = new StringBuffer("");
        String line;
        try {
            // An unsupported charset name makes this constructor throw
            // UnsupportedEncodingException, which is an IOException, so the method returns null.
            reader = new InputStreamReader(in, charset);
            bf = new BufferedReader(reader);
            while ((line = bf.readLine()) != null) {
                string.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // If construction failed, reader or bf may be null, and the resulting exception is
            // swallowed just like a close failure. Closing either one also closes the wrapped
            // stream.
            try {
                reader.close();
            } catch (Exception e) {
            }
            try {
                bf.close();
            } catch (Exception e) {
            }
        }

        return string.toString();
    }

    public static boolean isHtmlResponse(String response) {
        // Lowercases with an English locale and requires both the opening tag prefix and the
        // closing tag. For example, <HTML><BODY></BODY></HTML> is true, while a page cut off
        // before </html> is false.
        return (!TextUtils.isEmpty(response) && response.toLowerCase(Locale.ENGLISH).contains("<html")
                && response.toLowerCase(Locale.ENGLISH).contains("</html>"));
    }
}
