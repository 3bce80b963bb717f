/*
 * Fills a file cache entry for one URL, either by downloading it over HTTP or by decoding a local
 * image or video thumbnail into a JPEG. execute starts each run, and downloadToCache returns early
 * when the key is already cached; otherwise it picks downloadHttp or decodeLocalToFile. Both write
 * to a randomly named temp file, which commitFile then renames into place under cacheKey.
 * Redirects recurse through downloadToCache, guarded by the redirectedUrls set. A cache directory
 * that cannot be prepared, or a "no space" IOException, surfaces as FileNotFoundException; other
 * failures return false after notifying the optional listener.
 */
package jp.quatenex.gallery.android.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Set;

import jp.quatenex.android.common.exception.AssertException;
import jp.quatenex.android.common.http.HandyHttpClientImpl;
import jp.quatenex.android.commons.lang.LogObject;
import jp.quatenex.gallery.android.GalleryApplication;
import jp.quatenex.line.android.common.lib.api.helper.AdditionalOption;
import jp.quatenex.line.android.common.lib.util.ImageUtil;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

public class GalleryDownloadableToFileCacheImpl implements DownloadableToFileCache {
    /**
     * Edge length in pixels for thumbnails, converted from 160 dip; its square is the pixel cap
     * for decodes, so if this yields 320 the cap is 102400 pixels.
     */
    private static final int thumbnailSize = ImageUtil.dipsToPixels(160.0f);

    static final LogObject logger = new LogObject("ImageDownloader");

    private CancelableTask task;

    private String url;

    /**
     * Fixed to the constructor's URL, so a redirected download is still stored and looked up under
     * the original address.
     */
    private String cacheKey;

    private DirectDownloadSupportFileCacher fileCacher;

    private OnDownloadExceptionListener listener;

    /**
     * Stays null with the shorter constructors; when set, downloadHttp lets it add headers to the
     * request.
     */
    private AdditionalOption option = null;

    /**
     * URLs already followed through a redirect in the current run; a URL that is seen a second
     * time stops the chain, so a redirect loop ends instead of recursing forever.
     */
    private final Set<String> redirectedUrls = new HashSet<String>();

    /**
     * The URL itself becomes the cache key; listener may be null, and each use of it below is
     * null-checked.
     */
    public GalleryDownloadableToFileCacheImpl(String url, DirectDownloadSupportFileCacher fileCacher, CancelableTask task, OnDownloadExceptionListener listener) {
        this.url = url;
        this.fileCacher = fileCacher;
        this.task = task;
        this.cacheKey = url;
        this.listener = listener;
    }

    public GalleryDownloadableToFileCacheImpl(String url, DirectDownloadSupportFileCacher fileCacher, CancelableTask task) {
        this(url, fileCacher, task, null);
    }

    public GalleryDownloadableToFileCacheImpl(String url, DirectDownloadSupportFileCacher fileCacher, CancelableTask task, OnDownloadExceptionListener listener, AdditionalOption option) {
        this(url, fileCacher, task, listener);
        this.option = option;
    }

    @Override
    public boolean execute() throws FileNotFoundException {
        // A task cancelled before starting does no network or disk work and reports false.
        if (task.cancelled()) {
            return false;
        }
        // Reset per run so a reused instance can follow the same redirects again.
        redirectedUrls.clear();
        return downloadToCache(url);
    }

    /**
     * 画像のダウンロードを行う
     * @throws FileNotFoundException 
     */
    private boolean downloadToCache(final String url) throws FileNotFoundException {
        // Both collaborators are used unconditionally below, so their absence is checked before
        // any I/O.
        AssertException.assertNotNull(fileCacher);
        AssertException.assertNotNull(task);

        // すでに別のスレッドによりダウンロード済みか、
        // または事前にイメージがダウンロードされていたかチェックする
        if (fileCacher.existsAsFile(cacheKey)) {
            return true;
        }

        // キャッシュ用ディレクトリ作成
        if (fileCacher.checkCacheDir() == false) {
            // A cache directory that cannot be prepared is reported with the same exception type
            // as a full disk, so callers handle both as storage problems.
            throw new FileNotFoundException();
        }

        boolean result = false;
        if (ImageLogger.canDebug()) {
            ImageLogger.debug(String.format("ImageDownloaderHelper.download(%s) BEGIN", task.toString()));
        }

        try {
            // Any URL containing an http or https scheme anywhere goes to the network; everything
            // else is treated as an encoded local media record.
            boolean isHttpUrl = url.contains("https://") || url.contains("http://");
            if (isHttpUrl) {
                result = downloadHttp(url);
            }
            else {
                result = decodeLocalToFile(url);
            }
        } finally {
            if (ImageLogger.canDebug()) {
                ImageLogger.debug(String.format("ImageDownloaderHelper.download(%s, %s) END", task.toString(), url));
            }
        }

        return result;
    }

    /**
     * The url is a "~/."-separated record. Field 0 is a path or file: URI and field 2 an integer
     * mode. file: records take their rotation from field 4; other records use field 3 as a
     * MediaStore id, field 4 as rotation in degrees and field 5 as the real file path.
     */
    private boolean decodeLocalToFile(String url) throws FileNotFoundException {
        File cacheRoot = new File(fileCacher.getCacheDir());
        FileOutputStream os = null;
        File tempFile = null;
        try {
            Bitmap pBitmap = null;
            float rotation = 0;
            String[] arr = url.split("~/.");
            String path = arr[0];
            // Anything not under an images path and not a file: URI is treated as a video and
            // resolved through MediaStore by id.
            boolean isVideo = !(path.contains("/images") || path.contains("file:/"));
            // Mode 0 allows the EXIF shortcut below and mode 2 selects the larger decode; any
            // other value uses the thumbnail-sized path.
            int dateAdded = Integer.parseInt(arr[2]);
            long photoId = 0;
            
            //temporary file名の生成
            SecureRandom rnd = new SecureRandom();
            // A random name keeps concurrent decodes in the same cache directory from sharing a
            // file; it only becomes visible under the cache key through commitFile.
            tempFile = new File(cacheRoot, Math.abs(rnd.nextLong()) + ".tmp");
            os = new FileOutputStream(tempFile, false);
            
            if(path.contains("file:/")) {
                // Converts the file: URI into a plain filesystem path for the decoders.
                path = new File(new URI(path)).getAbsolutePath();
                rotation = arr[4]!=null ? Float.parseFloat(arr[4]) : 0;                
            } else {
                photoId = Integer.parseInt(arr[3]);
                rotation = Float.parseFloat(arr[4]);
                path = arr[5];                
            }
            try {
                String lowerCase = path.toLowerCase();
                // For JPEG paths in mode 0 an embedded EXIF thumbnail is tried first, which avoids
                // decoding the full image; if none is found pBitmap stays null and the normal
                // decode runs.
                if (dateAdded == 0 && (lowerCase.contains(".jpg") || lowerCase.contains(".jpeg"))) {
                    byte[] data = ImageUtil.createThumbnailFromEXIF(path, thumbnailSize);
                    if (data != null) {
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.inSampleSize = ImageUtil.computeSampleSize(opts, thumbnailSize, thumbnailSize * thumbnailSize);
                        opts.inDither = false;

                        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        opts.inJustDecodeBounds = false;
                        pBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
                    }
                }
                if (pBitmap == null) {
                    if(!isVideo) {
                        // Mode 2 decodes limited by memory size; other modes cap the image at
                        // thumbnailSize squared pixels.
                        if (dateAdded == 2) {
                            pBitmap = ImageUtil.decodeFileByMemSize(new File(path));
                        } else {
                            pBitmap = ImageUtil.decodeFileWithMaxPixels(new File(path), thumbnailSize, thumbnailSize * thumbnailSize);
                        }
                    } else {
                        // Video thumbnails come from MediaStore: MINI_KIND for mode 2, MICRO_KIND
                        // otherwise.
                        if (dateAdded == 2) {
                            pBitmap = MediaStore.Video.Thumbnails.getThumbnail(GalleryApplication.getAppContext().getContentResolver(), photoId, MediaStore.Video.Thumbnails.MINI_KIND, null);
                        } else {
                            pBitmap = MediaStore.Video.Thumbnails.getThumbnail(GalleryApplication.getAppContext().getContentResolver(), photoId, MediaStore.Video.Thumbnails.MICRO_KIND, null);
                        }
                    }
                }
            } catch (OutOfMemoryError oom) {
                // The error is swallowed here, so the compress step below then throws on the
                // missing bitmap and the method returns false.
                recycleBitmaps(pBitmap);
                oom.printStackTrace();
            }
            Bitmap rotatedBitmap = null;
            try {
                // Without rotation the decoded bitmap is compressed directly. Otherwise the
                // rotated copy is written, and the source is recycled only when rotate returned a
                // different object, so the bitmap about to be compressed is not recycled first.
                if (rotation == 0f) {
                    pBitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
                    pBitmap.recycle();
                } else {
                    rotatedBitmap = ImageUtil.rotate(pBitmap, (int) rotation);
                    if (pBitmap != rotatedBitmap) {
                        recycleBitmaps(pBitmap);
                    }
                    rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
                    rotatedBitmap.recycle();
                }
            } catch (OutOfMemoryError oom) {
                recycleBitmaps(pBitmap, rotatedBitmap);
                oom.printStackTrace();
                // Partial output is removed before returning false so no stray .tmp file is left
                // in the cache directory.
                tempFile.delete();
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                tempFile.delete();
                if (listener != null) {
                    listener.onException(e);
                }
                return false;
            }
            os.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ImageLogger.warn("file not found exception " + url, e);
            if (listener != null) {
                listener.onException(e);
            }
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            ImageLogger.warn("Error while retrieving bitmap from " + url, e);
            if (tempFile != null) {
                tempFile.delete();
            }
            if (listener != null) {
                listener.onException(e);
            }
            // A "no space" IOException is turned into FileNotFoundException so callers see storage
            // exhaustion; other errors only fail this item.
            if (isNoSapceException(e)) {
                throw new FileNotFoundException();
            } else {
                return false;
            }
        } finally {
            // Closing in finally releases the stream before commitFile renames the file.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return commitFile(tempFile);
    }

    /**
     * Null entries and already recycled bitmaps are skipped, so callers can pass bitmaps that were
     * never assigned.
     */
    private static void recycleBitmaps(Bitmap... params) {
        for (Bitmap b : params) {
            if (b != null && !b.isRecycled()) {
                b.recycle();
            }
        }
    }

    /**
     * 画像のダウンロード
     *
     * @param targetUrl ダウンロードを実行するURL
     * @return ダウンロードに成功した場合はtrue
     * @throws FileNotFoundException 
     */
    private boolean downloadHttp(String targetUrl) throws FileNotFoundException {
        HttpGet get;

        try {
            // A malformed URL makes HttpGet throw IllegalArgumentException, which fails this item
            // without notifying the listener.
            get = new HttpGet(targetUrl);
        } catch (IllegalArgumentException e) {
            ImageLogger.warn("IllegalArgumentException from " + targetUrl, e);
            return false;
        }

        if (option != null) {
            option.addServiceHeader(get);
        }

        File cacheRoot = new File(fileCacher.getCacheDir());

        // A new client per request; the finally below closes it on every exit from the try.
        AndroidHttpClient httpClient = AndroidHttpClient.newInstance(HandyHttpClientImpl.userAgent);
        File tempFile = null;
        try {
            HttpResponse response = httpClient.execute(get);
            int status = response.getStatusLine().getStatusCode();
            // 403 and 404 become ExpiredOrNotFoundException carrying the status, and a non-image
            // content type becomes SafeFilterSuspectException. Any other status, redirects
            // included, goes to handleResponse. Both exceptions are caught below, so the listener
            // receives them and the method returns false.
            if (status != HttpStatus.SC_OK) {
                switch (status) {
                    case HttpStatus.SC_FORBIDDEN:
                    case HttpStatus.SC_NOT_FOUND:
                        throw new ExpiredOrNotFoundException(status);
                }

                for (Header header : response.getAllHeaders()) {
                    String name = header.getName();
                    String value = header.getValue();
                    // Header names are compared ignoring case; a content-type header without a
                    // value lets the response through.
                    if (name != null && name.toLowerCase().equals("content-type")) {
                        if (value != null) {
                            if (!value.contains("image/")) {
                                throw new SafeFilterSuspectException(status);
                            }
                        }
                    }
                }

                return handleResponse(targetUrl, response, status);
            }

            HttpEntity entity = response.getEntity();
            // A 200 without a body produces no cache file.
            if (entity == null) {
                return false;
            }
            tempFile = writeEntityToTempFile(cacheRoot, entity);
        } catch (FileNotFoundException e) {
            // The request is aborted so the connection is not left holding an unread body.
            get.abort();
            ImageLogger.warn("file not found exception " + targetUrl, e);
            if (listener != null) {
                listener.onException(e);
            }
            throw e;
        } catch (Exception e) {
            get.abort();
            ImageLogger.warn("Error while retrieving bitmap from " + targetUrl, e);
            if (listener != null) {
                listener.onException(e);
            }
            if (isNoSapceException(e)) {
                throw new FileNotFoundException();
            } else {
                return false;
            }
        } finally {
            httpClient.close();
        }

        return commitFile(tempFile);
    }

    /**
     * Streams the entity into a new random .tmp file in 8 KB chunks, reading through
     * CancelableFlushedInputStream with the task, and returns that file. On IOException the
     * partial file is deleted and the exception rethrown; streams are closed and the entity
     * consumed in finally either way.
     */
    private File writeEntityToTempFile(File cacheRoot, HttpEntity entity) throws IOException {
        InputStream is = null;
        BufferedInputStream bis = null;
        FileOutputStream os = null;
        File tempFile = null;
        try {
            is = entity.getContent();
            bis = new BufferedInputStream(new CancelableFlushedInputStream(is, task));
            SecureRandom rnd = new SecureRandom();
            tempFile = new File(cacheRoot, Math.abs(rnd.nextLong()) + ".tmp");
            os = new FileOutputStream(tempFile);

            byte[] buf = new byte[8192];
            for (int read; (read = bis.read(buf, 0, buf.length)) != -1;) {
                os.write(buf, 0, read);
            }
        } catch (IOException ioe) {
            if (tempFile != null) {
                tempFile.delete();
            }
            throw ioe;
        } finally {
            closeStreams(entity, is, bis, os);
        }
        return tempFile;
    }

    public static boolean isNoSapceException(Exception e) {
        // True only for an IOException whose message contains "no space" in any case, such as "No
        // space left on device"; the message text is the only signal used to detect a full disk.
        if (e instanceof IOException && e.getMessage() != null && e.getMessage().matches("(?i).*no space.*")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Handles statuses other than 200, 403 and 404. A followed redirect returns its own
     * downloadToCache result; every other case logs a warning and returns false. The body of this
     * response is consumed in finally in both cases.
     */
    private boolean handleResponse(String targetUrl, HttpResponse response, int status) throws IOException {
        boolean advanceResult = false;
        try {
            switch (status) {
                // Only 301 and 302 are followed, using the first Location header, and each URL at
                // most once. The redirect goes through downloadToCache again and is committed under
                // the original cache key.
                case HttpStatus.SC_MOVED_PERMANENTLY:
                case HttpStatus.SC_MOVED_TEMPORARILY:
                    Header[] locationHeader = response.getHeaders("Location");
                    if (locationHeader.length > 0 && redirectedUrls.add(targetUrl)) {
                        // retry with the redirect location.
                        ImageLogger.debug("status SC_MOVED_PERMANENTLY. retry download:" + locationHeader[0].getValue());
                        advanceResult = downloadToCache(URI.create(targetUrl).resolve(locationHeader[0].getValue()).toString());
                        return advanceResult;
                    }
                    break;
                default:
                    break;
            }
        } finally { // ensure to consume content of response body.
            response.getEntity().consumeContent();
        }
        ImageLogger.warn("Error " + status + " while retrieving bitmap from " + targetUrl);
        return false;
    }

    /**
     * A null file, left by an earlier failure, returns false. A cancelled task discards the file
     * and returns false, so cancelled work is never added to the cache. Otherwise the file is
     * moved to the cacher's path for cacheKey and the key is registered.
     */
    private boolean commitFile(File tempFile) {
        if (tempFile == null) {
            return false;
        }
        if (task.cancelled()) {
            if (ImageLogger.canDebug()) {
                ImageLogger.debug(String.format("ImageDownloaderHelper.download(%s, %s, %s) cancelled", task.toString(), fileCacher.getCacheDir(), url));
            }
            tempFile.delete();
        } else {
            tempFile.renameTo(new File(fileCacher.getFilePathFromUrl(cacheKey)));
            fileCacher.addCachedFileSet(cacheKey);
            return true;
        }
        return false;
    }

    /**
     * Closes the output, then the buffered and raw input streams, then consumes the entity. Close
     * failures on the first two are only logged, while an IOException from the raw stream
     * propagates to the caller.
     */
    private static void closeStreams(HttpEntity entity, InputStream is, BufferedInputStream bis, FileOutputStream fos) throws IOException {
        if (fos != null) {
            try {
                fos.close();
            } catch (IOException e) {
                logger.warn(e);
            }
        }
        if (bis != null) {
            try {
                bis.close();
            } catch (IOException e) {
                logger.warn(e);
            }
        }
        if (is != null) {
            is.close();
        }
        entity.consumeContent();
    }

}
