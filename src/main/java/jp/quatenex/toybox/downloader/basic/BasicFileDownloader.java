/*
 * Downloads one URL over HTTP, either as a stream the caller reads or into a file, and can resume
 * a partial file with a Range request. Both download paths build a GET with makeRequest, which may
 * swap the host for a resolved address and keep the name in the Host header. They then run it
 * through request, which follows up to three redirects and rejects any status other than 200 or
 * 206. The HttpClientWrapper must be set before each download: every close clears it, and
 * download(File) closes in its finally block, so a second download throws IllegalStateException
 * until setHttpClientWrapper is called again.
 */
package jp.quatenex.toybox.downloader.basic;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jp.quatenex.toybox.ToyboxDownloaderContext;
import jp.quatenex.toybox.common.io.IOUtils;
import jp.quatenex.toybox.common.lang.StringBuilderPool;
import jp.quatenex.toybox.common.net.GzipHttpResponseHelper;
import jp.quatenex.toybox.common.net.HostnameKeptResolver;
import jp.quatenex.toybox.common.net.HttpClientUtils;
import jp.quatenex.toybox.common.net.HttpClientWrapper;
import jp.quatenex.toybox.common.net.HttpResponseClosingRun;
import jp.quatenex.toybox.common.net.InvalidHttpStatusCodeException;
import jp.quatenex.toybox.common.util.LogLevel;
import jp.quatenex.toybox.common.util.Logger;
import jp.quatenex.toybox.common.util.SingleThreadExecutor;
import jp.quatenex.toybox.downloader.DownloadObserver;
import jp.quatenex.toybox.downloader.io.CancelException;
import jp.quatenex.toybox.downloader.io.CancelableImpl;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HTTP;

import unnamed.DownloadStatusImpl;

public class BasicFileDownloader<P> extends CancelableImpl implements FileDownloader<P> {

    protected final Logger logger = ToyboxDownloaderContext.getDownloaderLogger();
    private HostnameKeptResolver hostnameKeptResolver;
    /**
     * Response of the current stream download(); kept so close(InputStream) can release it after
     * the caller has read the body.
     */
    private HttpResponse response;
    /**
     * When true, the copy loop in download(File) calls cancel() before writing the chunk it just
     * read.
     */
    private boolean cancelPending = false;
    private HttpClientWrapper httpClientWrapper;

    private final DownloadObserver observer;
    private final boolean useRangeDownload;
    private final String url;
    private final P params;

    /**
     * Only stores the arguments; the HTTP client and optional resolver come later through the
     * setters. With useRangeDownload, an existing non-empty target file is resumed instead of
     * rewritten.
     */
    public BasicFileDownloader(final String url, final P params, final DownloadObserver observer, final boolean useRangeDownload) throws IllegalArgumentException {
        this.url = url;
        this.params = params;
        this.observer = observer;
        this.useRangeDownload = useRangeDownload;
    }

    public BasicFileDownloader(final String url, final P params, final DownloadObserver observer) throws IllegalArgumentException {
        this(url, params, observer, false);
    }

    @Override
    public void close() {
        close(null);
    }

    @Override
    public void close(final InputStream in) {
        // Releases the stream and the held response, then drops both references, so the instance
        // needs a new wrapper before another download.
        close(in, response);
        response = null;
        httpClientWrapper = null;
    }

    /**
     * Returns the live response body; the caller owns it and must pass it back to
     * close(InputStream) to release the response. On cancellation the request is aborted before
     * closing, and on any IOException the response is released before the exception is rethrown.
     */
    @Override
    public InputStream download() throws CancelException, IOException {
        HttpUriRequest req = null;
        assertInitialization();
        try {
            checkCancelAndThrowException();
            if (logger.isLogging(LogLevel.VERBOSE)) {
                logger.verbose("[BasicFileDownloader] stream download starts.\n > url=" + url);
            }
            req = makeRequest();
            this.response = request(req, null);
            // Catches a cancel that arrived while the request was in flight, before the body is
            // handed out.
            checkCancelAndThrowException();

            return this.response.getEntity().getContent();
        } catch (final CancelException e) {
            HttpClientUtils.abort(req);
            close();
            throw e;
        } catch (final IOException e) {
            close();
            throw e;
        }
    }

    /**
     * Writes the body into file, appending when openFileOutputStream accepts the server's
     * Content-Range and overwriting otherwise, and reports progress through one reused status
     * object. The stream and response are closed in finally on every path; a CancelException also
     * aborts the request, and failures reach onDownloadFail before being rethrown.
     */
    @Override
    public void download(final File file) throws CancelException, IOException {
        assertInitialization();
        // Status exists only when there is an observer; every later use is guarded by observer !=
        // null.
        final DownloadStatusImpl status;
        if (observer != null) {
            status = new DownloadStatusImpl();
        } else {
            status = null;
        }
        InputStream in = null;
        HttpResponse response = null;
        HttpUriRequest req = null;
        OutputStream out = null;
        try {
            checkCancelAndThrowException();
            if (logger.isLogging(LogLevel.VERBOSE)) {
                logger.verbosefn("{0} file download starts.\n > url={1}\n > file={2}",
                        "[BasicFileDownloader]", url, file.getAbsolutePath());
            }
            // Uses the observer's buffer size when it is positive, otherwise 8192 bytes.
            final int bufferSize;
            if (observer != null && observer.getDownloadBufferSize() > 0) {
                bufferSize = observer.getDownloadBufferSize();
            } else {
                bufferSize = 8192;
            }
            final byte[] buffer = new byte[bufferSize];

            req = makeRequest(file);

            // The hook runs before any network I/O for this download.
            onDownloadStart(file);

            response = request(req, file);
            in = response.getEntity().getContent();
            // Opened after the response so the Content-Range check can choose append or overwrite;
            // a non-append open truncates the file.
            out = openFileOutputStream(file, response);

            final long contentLength = response.getEntity().getContentLength();
            // Measured after the output stream is open, so it counts only kept bytes: an appended
            // 1000-byte partial file gives 1000, an overwritten one gives 0.
            final long initialLength = file.isFile() ? file.length() : 0;

            // The total shown to the observer is kept bytes plus the body length; with 1000 kept
            // bytes and a Content-Length of 500 the first update reports 1000 of 1500.
            if (observer != null) {
                status.downloadLength = file.isFile() ? file.length() : 0;
                status.contentLength = contentLength;
                if (0 <= status.downloadLength) {
                    status.contentLength += status.downloadLength;
                }
                observer.update(status);
            }
            // Copies until read returns -1; a zero-length read writes nothing and sends no
            // progress update.
            for (int size;;) {
                size = in.read(buffer);
                if (size == -1) {
                    break;
                }
                if (cancelPending) {
                    cancel();
                }
                out.write(buffer, 0, size);
                if (observer != null && size > 0) {
                    status.downloadLength += size;
                    observer.update(status);
                }
                // A cancel that comes after the final bytes were written counts as completion. It
                // throws only if the file length differs from the existing bytes plus the
                // response's content length.
                if (isCanceled()) {
                    out.flush();
                    if (file.length() != initialLength + contentLength) {
                        throwCancelException();
                    }
                    break;
                }
            }
            // An unknown body length (-1) with no kept bytes leaves the total negative; it is then
            // set to the bytes written, so the last update reports a finished total.
            if (observer != null && status.contentLength < 0) {
                status.contentLength = status.downloadLength;
                observer.update(status);
            }
            if (logger.isLogging(LogLevel.VERBOSE)) {
                logger.verbose("[BasicFileDownloader] file download is completed.\n > url=" + url
                        + "\n > file=" + file.getAbsolutePath());
            }
        } catch (final IOException e) {
            onDownloadFail(e);
            // CancelException is an IOException here; only a cancel also aborts the request, and
            // other failures rely on the close in finally.
            if (e instanceof CancelException) {
                HttpClientUtils.abort(req);
            }
            throw e;
        } finally {
            close(in, response);
            IOUtils.close(out);
        }
    }

    @Override
    public final DownloadObserver getDownloadObserver() {
        return observer;
    }

    @Override
    public final P getParameters() {
        return params;
    }

    @Override
    public final String getUrl() {
        return url;
    }

    /**
     * Guards both download methods: the wrapper is null before setHttpClientWrapper and again
     * after any close.
     */
    protected void assertInitialization() throws IllegalStateException {
        if (httpClientWrapper == null) {
            throw new IllegalStateException("HttpClient isn't initialized.");
        }
    }

    /**
     * Accepts only 200 and 206; any other code, including a redirect that request() stopped
     * following, becomes InvalidHttpStatusCodeException.
     */
    protected final void assertResponseStatus(final int statusCode) throws InvalidHttpStatusCodeException {
        switch (statusCode) {
            case HttpStatus.SC_PARTIAL_CONTENT:
                return;
            case HttpStatus.SC_OK:
                return;
            default:
                throw new InvalidHttpStatusCodeException(statusCode);
        }
    }

    /**
     * Hook given every header of the final response before it is returned; the default accepts
     * all.
     */
    protected void assertResponseHeaders(final Header[] headers) throws IOException {}

    /**
     * When canceled, the stream and response go to SingleThreadExecutor as an
     * HttpResponseClosingRun instead of being closed inline; otherwise the stream is closed and
     * the rest of the content consumed. The wrapper reference is cleared in both cases.
     */
    protected void close(final InputStream in, final HttpResponse response) {
        if (isCanceled()) {
            SingleThreadExecutor.execute(new HttpResponseClosingRun(in, response));
        } else {
            IOUtils.close(in);
            HttpClientUtils.consumeContent(response);
        }
        httpClientWrapper = null;
    }

    /**
     * A 4xx status such as 404 or 416 deletes the partial destination file, while a 5xx such as
     * 503 leaves it, so a later ranged request can still resume from it. The exception is returned
     * unchanged.
     */
    protected InvalidHttpStatusCodeException handleInvalidHttpStatusResponse(final InvalidHttpStatusCodeException e, final File dest) {
        if (null != dest) {
            if (400 <= e.statusCode && e.statusCode < 500) {
                dest.delete();
            }
        }
        return e;
    }

    protected HttpUriRequest handleMakedRequest(final HttpUriRequest req, final P params, final File file) throws IOException {
        return req;
    }

    protected final HttpUriRequest makeRequest() throws IOException {
        return makeRequest(null);
    }

    /**
     * Builds the GET for the resolved URL and sets Host when resolveUrl returned a name. A Range
     * header is added only when range downloads are on and dest is an existing non-empty file: a
     * 2048-byte file gives bytes=2048-, asking for the remainder.
     */
    protected final HttpUriRequest makeRequest(final File dest) throws IOException {
            final String[] resolvedUrl = resolveUrl(url);
            final String url = resolvedUrl[0];
            final String hostHeaderValue = resolvedUrl[1];
            final HttpUriRequest req = new HttpGet(url);
            if (hostHeaderValue != null) {
                req.setHeader(HTTP.TARGET_HOST, hostHeaderValue);
            }

            if (useRangeDownload && dest != null && dest.isFile()) {
                final long bytes = dest.length();
                if (0 < bytes) {
                    final String value = "bytes=" + bytes + '-';
                    req.addHeader("Range", value);
                    if (logger.isLogging(LogLevel.VERBOSE)) {
                        logger.verbose("[BasicFileDownloader] makeRequest() : Range = " + value);
                    }
                }
            }
            return handleMakedRequest(req, params, dest);
    }

    /**
     * Hook run in download(File) just before the request is sent; the default does nothing.
     */
    protected void onDownloadStart(File file) {
    }

    /**
     * Hook run with any IOException from download(File), cancellations included, before it is
     * rethrown.
     */
    protected void onDownloadFail(IOException e) {
    }

    /**
     * Appends only in range mode, for a non-empty file, when the Content-Range value after the
     * bytes unit starts with the file length, e.g. a 1000-byte file and bytes 1000-1499/1500. With
     * no Content-Range the file is overwritten from the start; a Content-Range at any other offset
     * deletes the file and throws IOException.
     */
    protected OutputStream openFileOutputStream(final File file, final HttpResponse response) throws IOException {
        boolean append = false;

        if (useRangeDownload && file.isFile()) {
            final long bytes = file.length();
            if (0 < bytes) {
                final Header rangeHeader = response.getFirstHeader("Content-Range");
                if (rangeHeader != null) {
                    if (logger.isLogging(LogLevel.VERBOSE)) {
                        logger.verbose("[BasicFileDownloader] openFileOutputStream()\n > fileBytes = " + bytes
                                + "\n > Content-Range = " + rangeHeader.getValue());
                    }

                    final String range = rangeHeader.getValue().trim();
                    if (range.startsWith("bytes")) {
                        final String value = range.substring(5).trim();
                        if (value.startsWith(String.valueOf(bytes))) {
                            append = true;
                        }
                    }

                    if (!append) {
                        file.delete();
                        throw new IOException("not same range : file bytes=" + bytes + ", Content-Range=" + range);
                    }
                }
            }
        }
        return new FileOutputStream(file, append);
    }

    /**
     * Sends req and follows 300, 301, 302, 303 and 307 responses. Each hop builds a fresh GET for
     * the resolved Location, copies every old header except Host, so a Range header carries over,
     * and sets Host for the new target. Any IOException consumes the last response's content
     * before it is rethrown.
     */
    protected final HttpResponse request(HttpUriRequest req, final File dest) throws IOException {
        HttpResponse res = null;
        try {
            for (int totalMovedTime = 0;;) {
                if (logger.isLogging(LogLevel.VERBOSE)) {
                    logger.verbosefn("{0} request() : {1}", "[BasicFileDownloader]", req.getURI());
                }
                res = httpClientWrapper.execute(req);
                final StatusLine statusLine = res.getStatusLine();
                final int statusCode = statusLine.getStatusCode();
                switch (statusCode) {
                    case HttpStatus.SC_MOVED_PERMANENTLY:
                    case HttpStatus.SC_MOVED_TEMPORARILY:
                    case HttpStatus.SC_SEE_OTHER:
                    case HttpStatus.SC_MULTIPLE_CHOICES:
                    case 307:
                        // The increment runs before the test, so hops 1 to 3 are followed; the
                        // fourth redirect, or one without a non-empty Location, breaks out and
                        // assertResponseStatus rejects it.
                        if (4 > ++totalMovedTime) {
                            final Header location = res.getFirstHeader("Location");
                            final String newUrlValue = null != location ? location.getValue() : null;
                            if (null != newUrlValue) {
                                if (newUrlValue.length() > 0) {
                                    final String[] resolvedUrl = resolveUrl(newUrlValue);
                                    final String url = resolvedUrl[0];
                                    final String hostHeaderValue = resolvedUrl[1];

                                    final HttpGet newGet = new HttpGet(url);
                                    final Header[] oldHeaders = req.getAllHeaders();
                                    if (oldHeaders != null) {
                                        for (final Header h : oldHeaders) {
                                            if (!HTTP.TARGET_HOST.equals(h.getName())) {
                                                newGet.setHeader(h);
                                            }
                                        }
                                    }

                                    if (hostHeaderValue != null) {
                                        newGet.setHeader(HTTP.TARGET_HOST, hostHeaderValue);
                                    }

                                    // The redirect's body is consumed before the next request so
                                    // that response is released.
                                    HttpClientUtils.consumeContent(res);
                                    req = newGet;
                                    continue;
                                }
                            }
                        }
                        break;
                }
                assertResponseStatus(statusCode);
                assertResponseHeaders(res.getAllHeaders());
                // Reached only for 200 or 206 with accepted headers; the response passes through
                // GzipHttpResponseHelper before it is returned.
                return GzipHttpResponseHelper.checkAndSetGzipEntity(res);
            } 
        } catch (final InvalidHttpStatusCodeException e) {
            // Applies the 4xx deletion rule to dest before the exception propagates.
            handleInvalidHttpStatusResponse(e, dest);
            HttpClientUtils.consumeContent(res);
            throw e;
        } catch (final IOException e) {
            HttpClientUtils.consumeContent(res);
            throw e;
        }
    }

    /**
     * Replaces the host of the URL with its resolved address when a resolver is set.
     * Returns the URL to request and the value for the Host header (null if not needed).
     */
    private String[] resolveUrl(String url) throws IOException {
        String hostHeaderValue = null;
        if (hostnameKeptResolver != null) {
            String schemeStr;
            if (HttpClientUtils.isHttpsScheme(url)) {
                schemeStr = "https://";
            } else {
                schemeStr = "http://";
            }
            int start = schemeStr.length();
            // The host ends at the first '/' after the scheme, or at the end of the URL.
            int end = url.indexOf('/', start);
            if (end < 0) {
                end = url.length();
            }
            String headerValue = url.substring(start, end);
            int port = headerValue.indexOf(':');
            String portStr = "";
            if (port >= 0) {
                portStr = headerValue.substring(port);
                headerValue = headerValue.substring(0, port);
            }
            // An IP literal needs no lookup: the resolver's kept hostname is cleared, and the URL
            // and Host stay unchanged.
            if (HttpClientUtils.isIPAddress(headerValue)) {
                hostnameKeptResolver.setHostname(null);
            } else {
                hostHeaderValue = headerValue + portStr;
                hostnameKeptResolver.setHostname(headerValue);
                // The pooled builder is released after toString, so the returned URL does not
                // depend on it.
                StringBuilder sb = StringBuilderPool.getInstance().acquire();
                url = sb.append(schemeStr).append(hostnameKeptResolver.resolve(headerValue).getHostAddress()).append(portStr).append(url.substring(end)).toString();
                StringBuilderPool.getInstance().release(sb);
            }
        }
        return new String[] { url, hostHeaderValue };
    }

    /**
     * A resolver that fails HostnameKeptResolver.checkValid is stored as null, which turns off
     * host rewriting in resolveUrl.
     */
    public void setHostnameKeptResolver(HostnameKeptResolver resolver) {
        this.hostnameKeptResolver = HostnameKeptResolver.checkValid(resolver) ? resolver : null;
    }

    /**
     * Must be set before each download, since every close clears it.
     */
    public void setHttpClientWrapper(HttpClientWrapper httpClientWrapper) {
        this.httpClientWrapper = httpClientWrapper;
    }

}
