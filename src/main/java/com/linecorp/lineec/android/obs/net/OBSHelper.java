/*
 * Static helpers for object storage requests: they copy streams with spaced-out progress callbacks
 * and cooperative cancellation, log HTTP requests with the channel token masked, and derive
 * request parameters and headers from an OBSRequest. The createRequestBuilder* and
 * createHeaderMap* variants are thin wrappers. Parameter building runs through toObjectType and
 * createObjectName. Headers read the login token and the cached shop from StaticInfoHolder.
 * Cancellation surfaces as CancelException, which callers handle alongside IOException.
 */
package com.linecorp.lineec.android.obs.net;

import com.linecorp.lineec.android.R;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.data.type.MediaType;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.net.OBSRequestParamsBuilder$OBJECT_TYPE;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OBSHelper {
	protected static final String	TAG													= "OBSAccessor";
	protected static final int		BUFFER_SIZE											= 32 * 1024;
	protected static final int		PROGRESS_UPDATE_COUNT								= 100;
	protected static final int		SMALL_BUFFER_SIZE									= 4 * 1024;
	/**
	 * Thrown by copy and checkCanceled when the Cancelable reports cancellation, carrying its
	 * cancel message.
	 */
	public static class CancelException extends Exception {
		private static final long	serialVersionUID	= 1L;

		public CancelException() {
		}

		public CancelException(String detailMessage, Throwable throwable) {
			super(detailMessage, throwable);
		}

		public CancelException(String detailMessage) {
			super(detailMessage);
		}

		public CancelException(Throwable throwable) {
			super(throwable);
		}

	}

	/**
	 * Receives the bytes copied so far, counted from the start offset, and the requested size.
	 */
	public static interface ProgressUpdatable {
		public void updateProgress(long progress, long max);
	}

	/**
	 * Polled once per chunk read in copy and once per checkCanceled call.
	 */
	public static interface Cancelable {
		public boolean isCanceled();
		public String getCancelMessage();
	}

	/**
	 * Copies from the current stream position without seeking, so the 32 KB buffer is used.
	 */
	public static final void copy(InputStream is, OutputStream os, long max, ProgressUpdatable progress, Cancelable cancel) throws IOException, CancelException {
		copy(is, os, 0, max, progress, cancel, false);
	}

	/**
	 * Reads until end of stream; size only shapes the buffer and the progress spacing and does not
	 * cap how many bytes are written.
	 */
	public static final void copy(InputStream is, OutputStream os, long start, long size, ProgressUpdatable progress, Cancelable cancel, boolean seekable) throws IOException, CancelException {
		boolean hasProgress = progress != null;
		boolean hasCancel = cancel != null;
		long max;
		// Progress steps are about 1/100 of size: for size 1000, max is 10, so callbacks come as
		// total first passes 10, 20, 30 and so on.
		long calc = size / PROGRESS_UPDATE_COUNT;
		max = calc <= 0 ? 1 : calc;// 0은 계산에 끼면 안되므로 1로 set
		// total starts at the range offset, so reported progress is an absolute position.
		int total = (int) start;
		int index = 1;

		// Requested Range 가 있을 경우 inputstream 에 seek 해서 start 지점으로 이동
		if (seekable && start > 0) {
			// A short skip counts as failure and is not retried, so the stream must skip the whole
			// offset in one call.
			long seekedSkipSize = is.skip(start);
			if (seekedSkipSize != start) {
				throw new IOException("file skip error : " + start + "-" + seekedSkipSize);
			}
		}

		// Requested Range 가 1MB 이하일 경우 사이즈에 맞추어 버퍼 사이즈 set
		byte[] buffer = null;

		// Example: seekable with size 500 gets a 500-byte buffer, size 0 or 5000 gets 4 KB, and
		// non-seekable or above 1 MB gets 32 KB.
		if (seekable && size <= 1024 * 1024) {
			if (size > SMALL_BUFFER_SIZE || size == 0) {
				buffer = new byte[SMALL_BUFFER_SIZE];
			} else {
				buffer = new byte[(int) size];
			}
		} else {
			buffer = new byte[BUFFER_SIZE];
		}

		int len;
		while (true) {
			len = is.read(buffer, 0, buffer.length);
			if (len != -1) {
				// Checked after a read but before the write, so the chunk just read is dropped
				// when canceled.
				if (hasCancel && cancel.isCanceled()) {
					throw new CancelException(cancel.getCancelMessage());
				}
				total += len;
				os.write(buffer, 0, len);
				// index advances by one per chunk, so a chunk spanning many steps gives one
				// callback; for size 1000, a first 4096-byte chunk fires once and index becomes 2.
				if (hasProgress && total > index * max) {
					index++;
					progress.updateProgress(total, size);
				}
			} else {
				break;
			}
		}
	}

	/**
	 * For checks between steps outside copy; a null Cancelable never cancels.
	 */
	public static final void checkCanceled(Cancelable cancel) throws CancelException {
		if (cancel != null && cancel.isCanceled()) {
			throw new CancelException(cancel.getCancelMessage());
		}
	}

	/**
	 * Must run before the connection opens, because HttpURLConnection rejects getRequestProperties
	 * once connected.
	 */
	protected static final void logRequest(String method, HttpURLConnection conn) {
		StringBuilder sb = new StringBuilder();
		sb.append(method).append("[url=").append(conn.getURL().toString()).append(", headers=");
		Map<String, List<String>> headers = conn.getRequestProperties();
		if (headers != null && headers.size() > 0) {
			sb.append("[");
			for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
				sb.append(entry.getKey()).append("=");
				List<String> values = entry.getValue();
				if ("X-Line-ChannelToken".equalsIgnoreCase(entry.getKey())) {
					// 토큰 값은 로그에 남기지 않는다
					sb.append("***");
				} else if (values != null && values.size() > 0) {
					// A single value prints bare; several print as [a,b] with the trailing comma
					// removed.
					if (values.size() == 1) {
						sb.append(values.get(0));
					} else {
						sb.append("[");
						for (String val : values) {
							sb.append(val).append(",");
						}
						sb.delete(sb.length() - 1, sb.length());
						sb.append("]");
					}
				} else {
					sb.append("null or empty.");
				}
				sb.append(",");
			}
			// Drops the comma after the last header entry.
			if (sb.length() > 0) {
				sb.delete(sb.length() - 1, sb.length());
			}
			sb.append("]");
		} else {
			sb.append("null or empty.");
		}
		Log.d(TAG, sb.toString());
	}

	private static final String	SERVICE_NAME	= "line-ec";

	/**
	 * Keys the parameters by sid and the app locale language, such as "en", instead of an object
	 * name.
	 */
	public static OBSRequestParamsBuilder createRtsRequestBuilder(OBSRequestParamsBuilder$OBJECT_TYPE type, String sid) {

		Configuration configuration = ApplicationKeeper.getApplication().getApplicationContext().getResources().getConfiguration();
		String language = configuration.locale.getLanguage();
		OBSRequestParamsBuilder builder = new OBSRequestParamsBuilder().putObjectId(sid).putObjectType(type).putObjectLanguage(language);

		return builder;
	}

	public static OBSRequestParamsBuilder createRequestBuilderForObjectInfo(OBSRequest request) {
		return createRequestBuilder(request, false);
	}

	/**
	 * Quality is sent only for IMAGE; COVER and PROFILE map to the image object type but upload
	 * without quality.
	 */
	public static OBSRequestParamsBuilder createRequestBuilderForUpload(OBSRequest request) {
		return createRequestBuilder(request, request.getContentType() == MediaType.IMAGE);
	}

	public static OBSRequestParamsBuilder createRequestBuilderForDelete(OBSRequest request) {
		return createRequestBuilder(request, false);
	}

	/**
	 * Quality outside 1..100 falls back to 50: 0 or 120 both send 50, while 80 sends 80.
	 */
	public static OBSRequestParamsBuilder createRequestBuilder(OBSRequest request, boolean doQuality) {
		String sid = request.getObjectId();
		OBSRequestParamsBuilder$OBJECT_TYPE type = toObjectType(request.getContentType());
		String filename = createObjectName(request);
		OBSRequestParamsBuilder builder = new OBSRequestParamsBuilder().putObjectId(sid).putObjectType(type).putObjectName(filename);
		if (doQuality) {
			if (request.getQuality() > 0 && request.getQuality() <= 100) {
				builder.putObjectQuality(request.getQuality());
			} else {
				builder.putObjectQuality(50);
			}
		}
		return builder;
	}

	public static Map<String, String> createHeaderMapForObsCopy(OBSRequest request) {
		return createHeaderMap(request);
	}

	public static Map<String, String> createHeaderMapForUpload(OBSRequest request) {
		return createHeaderMap(request);
	}

	public static Map<String, String> createHeaderMapForObjectInfo(OBSRequest request) {
		return createHeaderMap(request);
	}

	public static Map<String, String> createHeaderMapForObsDelete(OBSRequest request) {
		return createHeaderMap(request);
	}

	/**
	 * Every map carries the login access token; X-ShopId is added only for ITEM or SHOP sid types,
	 * using the cached shop id or a fixed value when no shop is cached.
	 */
	public static Map<String, String> createHeaderMap(OBSRequest request) {
		Map<String, String> result = new HashMap<String, String>();
		result.put("X-Line-ChannelToken", LoginFacade.getAccessToken());
		if (request.getSidType() != null && (request.getSidType() == SidType.ITEM || request.getSidType() == SidType.SHOP)) {
			boolean myShopIsEmpty = StaticInfoHolder.getMyShop() == null || StaticInfoHolder.getMyShop().isEmpty();
			if (myShopIsEmpty) {
				// shop 정보가 없으면 고정된 shopId 값을 넣는다
				result.put("X-ShopId", "3jkl23SD7iod5FKLsdf23sdHK1");
			} else if (!StaticInfoHolder.getMyShop().isEmpty()) {
				result.put("X-ShopId", String.valueOf(StaticInfoHolder.getMyShop().id));
			}
		}
		return result;
	}

	/**
	 * contentType must be non-null, since a switch on a null enum throws NullPointerException.
	 */
	private static OBSRequestParamsBuilder$OBJECT_TYPE toObjectType(MediaType contentType) {
		OBSRequestParamsBuilder$OBJECT_TYPE type = null;
		switch (contentType) {
		case COVER:
		case IMAGE:
		case PROFILE:
			type = OBSRequestParamsBuilder$OBJECT_TYPE.OBJECTTYPE_IMAGE;
			break;
		default:
			type = OBSRequestParamsBuilder$OBJECT_TYPE.OBJECTTYPE_NOMAL;
			break;
		}
		return type;
	}

	/**
	 * An empty path gives an empty name; otherwise the name comes from the object type, not the
	 * local file name.
	 */
	public static String createObjectName(OBSRequest request) {
		OBSRequestParamsBuilder$OBJECT_TYPE objectType = toObjectType(request.getContentType());
		String localpath = request.getLocalpath();
		String result = "";
		if (TextUtils.isEmpty(localpath)) {
			return result;
		}
		result = localpath;
		switch (objectType) {
		case OBJECTTYPE_VIDEO: {
			int originLen = localpath.length();
			String suffix;
			// Keeps a path already shaped as "line-ec." plus three characters (11 in all);
			// otherwise "/sdcard/clip.mp4" becomes "line-ec.mp4", and a path with no usable dot
			// stays as it is.
			if (!localpath.startsWith(SERVICE_NAME + ".")
					|| originLen != (SERVICE_NAME + ".xxx").length()) {
				StringBuilder sb = new StringBuilder();
				int index = localpath.lastIndexOf('.');
				if (index > 0 && index + 1 < originLen) {
					suffix = localpath.substring(index + 1);
					result = sb.append(SERVICE_NAME).append(".").append(suffix).toString();
				}
			}
			break;
		}

		// Image and normal types get "line-ec.jpg" whatever the source extension.
		case OBJECTTYPE_IMAGE:
		default: {
			String suffix = ".jpg";
			result = new StringBuilder().append(SERVICE_NAME).append(suffix).toString();
		}
		}

		return result;
	}

}
