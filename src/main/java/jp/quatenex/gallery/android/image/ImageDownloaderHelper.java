/*
 * Downloads a URL into a temporary file in the cacher's directory, then renames it to the cache
 * path for its key URL, and skips the network when that key is already cached. execute clears the
 * redirect set and calls downloadIfMissing, which calls downloadFromUrl; any status other than 200
 * goes to handleResponseStatus, which follows 301/302 Location headers by calling
 * downloadIfMissing again. keyUrl is fixed in the constructor, so every redirect hop checks and
 * fills the cache entry of the first URL. The task is checked before starting and again after
 * writing; a cancelled download's temporary file is deleted instead of renamed. Errors go to the
 * log and the optional listener, and a missing cache directory or a "no space" IOException reaches
 * the caller as FileNotFoundException.
 */
package jp.quatenex.gallery.android.image;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import jp.quatenex.android.common.exception.AssertException;
import jp.quatenex.android.common.http.HandyHttpClientImpl;
import jp.quatenex.android.commons.lang.LogObject;
import jp.quatenex.line.android.common.lib.api.helper.AdditionalOption;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

/*
 * url로부터 파일을 다운로드해서 디스크에 저장한다.
 */
public class ImageDownloaderHelper implements DownloadableToFileCache {
	/**
	 * Static, so one setting is shared by every instance; while true, getKeyUrlFromUrl merges the
	 * numbered host variants into one key.
	 */
	static boolean needToReplaceUrl = true;
	static final LogObject log = new LogObject("ImageDownloader");
	private String url;
	private String keyUrl;
	private DirectDownloadSupportFileCacher cacher;
	private AdditionalOption additionalOption = null;
	private CancelableTask task;
	private OnDownloadExceptionListener exceptionListener;
	/**
	 * URLs already followed during the current execute, used by handleResponseStatus to stop
	 * redirect loops; execute clears it, so a reused helper starts empty.
	 */
	private final Set<String> redirectedUrls = new HashSet<String>();

	public static String getKeyUrlFromUrl(String url) {
		if (needToReplaceUrl) {
			try {
				url = url.replaceFirst("http://tc\\d.imagehost.example",
						"http://tc.imagehost.example");
			} catch (Exception e) {
			}
		}
		return url;
	}

	public static void setNeedToReplaceUrl(boolean flag) {
		needToReplaceUrl = flag;
	}

	public ImageDownloaderHelper(String url,
			DirectDownloadSupportFileCacher cacher, CancelableTask task,
			OnDownloadExceptionListener listener) {
		super();
		this.url = url;
		this.cacher = cacher;
		this.task = task;
		this.keyUrl = getKeyUrlFromUrl(url);
		exceptionListener = listener;
	}

	public ImageDownloaderHelper(String url,
			DirectDownloadSupportFileCacher cacher, CancelableTask task) {
		this(url, cacher, task, null);
	}

	public ImageDownloaderHelper(String url,
			DirectDownloadSupportFileCacher cacher, CancelableTask task,
			OnDownloadExceptionListener listener, AdditionalOption option) {
		this(url, cacher, task, listener);
		additionalOption = option;
	}

	@Override
	public boolean execute() throws FileNotFoundException {
		if (task.cancelled())
			return false;
		redirectedUrls.clear();
		return downloadIfMissing(url);
	}

	/**
	 * succeed starts true, so a key that already exists as a file returns true without any
	 * request.
	 */
	private boolean downloadIfMissing(String url) throws FileNotFoundException {
		boolean succeed = true;
		AssertException.assertNotNull(cacher);
		AssertException.assertNotNull(task);
		if (!cacher.existsAsFile(keyUrl)) {

			// A missing cache directory is thrown rather than returned as false, so the caller can
			// tell a storage problem from a failed download.
			if (!cacher.checkCacheDir()) {
				throw new FileNotFoundException();
			}

			if (ImageLogger.canDebug()) {
				ImageLogger.debug(String.format(
						"ImageDownloaderHelper.download(%s) BEGIN", task.toString()));
			}
			// Logs the END line before rethrowing, so every BEGIN line gets a matching END line
			// even on failure.
			try {
				succeed = downloadFromUrl(url);
			} catch (Throwable e) {
				if (ImageLogger.canDebug()) {
					ImageLogger.debug(String.format(
							"ImageDownloaderHelper.download(%s) = %s END", task.toString(), false));
				}
				throw e;
			}
			if (ImageLogger.canDebug()) {
				ImageLogger
						.debug(String
								.format("ImageDownloaderHelper.download(%s) = %s END", task.toString(), succeed));
			}
		}

		return succeed;
	}

	private boolean downloadFromUrl(String url) throws FileNotFoundException {
		boolean succeed = false;
		HttpGet request = null;
		try {
			// HttpGet rejects a malformed URL with IllegalArgumentException; that case returns
			// false and throws nothing.
			request = new HttpGet(url);
		} catch (IllegalArgumentException e) {
			ImageLogger.warn("IllegalArgumentException from " + url, e);
			return succeed;
		}
		if (additionalOption != null) {
			additionalOption.addServiceHeader(request);
		}

		File cacheDirFile = new File(cacher.getCacheDir());
		// A new client is made for each call and closed in the finally block on every path,
		// including the early return through redirect handling.
		AndroidHttpClient client = AndroidHttpClient.newInstance(HandyHttpClientImpl.userAgent);
		HttpResponse response = null;
		File outputFile = null;
		try {
			response = client.execute(request);

			final int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode != HttpStatus.SC_OK) {
				return handleResponseStatus(url, response, statusCode);
			}

			final HttpEntity entity = response.getEntity();
			if (entity == null) {
				return succeed;
			}
			outputFile = writeEntityToTempFile(cacheDirFile, entity);
		} catch (FileNotFoundException e) {
			request.abort();
			ImageLogger.warn("file not found exception " + url, e);
			if (exceptionListener != null) {
				exceptionListener.onException(e);
			}
			throw e;
		} catch (Exception e) {
			request.abort();
			ImageLogger.warn("Error while retrieving bitmap from " + url, e);
			if (exceptionListener != null) {
				exceptionListener.onException(e);
			}
			// Of all other errors, only a "no space" IOException is escalated, so a full disk is
			// handled like a missing directory; the rest return false.
			if (isNoSapceException(e)) {
				throw new FileNotFoundException();
			} else {
				return succeed;
			}
		} finally {
			if (client != null) {
				client.close();
			}
		}

		// Checked after the whole body is written, so a cancel that comes in during the copy still
		// discards the file.
		if (task.cancelled()) {

			if (ImageLogger.canDebug())
				ImageLogger.debug(String.format(
						"ImageDownloaderHelper.download(%s, %s, %s) cancelled", task.toString(), cacher.getCacheDir(),
						this.url));

			outputFile.delete();
		} else {
			succeed = true;

			// Renaming moves the finished file into place in one step, so the final path never
			// holds a partly written body; the key is then recorded in the cacher's set.
			outputFile.renameTo(new File(cacher.getFilePathFromUrl(keyUrl)));
			cacher.addCachedFileSet(keyUrl);
		}
		return succeed;
	}

	private File writeEntityToTempFile(File cacheDirFile, final HttpEntity entity) throws IOException {
		InputStream inputStream = null;
		BufferedInputStream bis = null;
		FileOutputStream outputStream = null;
		File file = null;
		try {
			inputStream = entity.getContent();
			bis = new BufferedInputStream(new CancelableFlushedInputStream(inputStream, task));
			// A random numeric name with a .tmp suffix, e.g. 4821930017.tmp, keeps parallel
			// downloads into the same directory apart.
			Random random = new SecureRandom();
			long n = Math.abs(random.nextLong());
			file = new File(cacheDirFile, n + ".tmp");
			outputStream = new FileOutputStream(file);

			int bufferLength = 0;
			byte[] bytes = new byte[8192];
			// Copies in 8 KB chunks until read returns -1 at end of stream.
			while ((bufferLength = bis.read(bytes, 0, bytes.length)) != -1) {
				outputStream.write(bytes, 0, bufferLength);
			}

			return file;
		} catch (IOException e) {
			if (file != null) {
				file.delete();
			}
			throw e;
		} finally {
			closeStreams(entity, inputStream, bis, outputStream);
		}
	}

	/**
	 * Case-insensitive match of "no space" anywhere in an IOException message, e.g. "write failed:
	 * ENOSPC (No space left on device)" gives true; a null message gives false.
	 */
	public static boolean isNoSapceException(Exception e) {
		return (e instanceof IOException && e.getMessage() != null && e
				.getMessage().matches("(?i).*no space.*"));
	}

	private boolean handleResponseStatus(String url, HttpResponse response, int statusCode) throws IOException {
		boolean succeed = false;
		try {
			// A redirect is followed only if a Location header exists, the current url was not
			// already followed, and the target was not visited. For A→B→A, A is added and B is
			// followed; at B, A is already in the set, so it stops with a warning and false.
			if (statusCode == 301 || statusCode == 302) {
				Header[] locationHeader = response.getHeaders("Location");
				if (locationHeader.length > 0 && redirectedUrls.add(url)
						&& !redirectedUrls.contains(locationHeader[0].getValue())) {
					ImageLogger.debug("status SC_MOVED_PERMANENTLY. retry download:" + locationHeader[0].getValue());
					succeed = downloadIfMissing(URI.create(url).resolve(locationHeader[0].getValue()).toString());
					return succeed;
				}
			}
		} finally {
			// Runs after any nested redirect download has returned, and on the non-redirect path
			// too.
			response.getEntity().consumeContent();
		}
		ImageLogger.warn("Error " + statusCode + " while retrieving bitmap from " + url);
		return succeed;
	}

	/**
	 * Close failures of the output stream and the buffered stream are only logged; closing the raw
	 * input and consuming the entity can still throw to the caller.
	 */
	private static void closeStreams(final HttpEntity entity, InputStream inputStream, BufferedInputStream bis, FileOutputStream outputStream)
			throws IOException {
		if (outputStream != null) {
			try {
				outputStream.close();
			} catch (IOException e) {
				log.warn(e);
			}
		}
		if (bis != null) {
			try {
				bis.close();
			} catch (IOException e) {
				log.warn(e);
			}
		}
		if (inputStream != null) {
			inputStream.close();
		}
		entity.consumeContent();
	}
}
