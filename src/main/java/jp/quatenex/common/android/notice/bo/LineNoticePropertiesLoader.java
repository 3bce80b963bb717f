/*
 * Loads a Properties object either from the app's assets or from the class loader's resources.
 * Each source has an overload that switches to a default file name when the given name is empty.
 * Both paths catch every exception and return whatever was loaded, so a missing file gives an
 * empty Properties instead of an error.
 */
package jp.quatenex.common.android.notice.bo;

import java.io.InputStream;
import java.util.Properties;

import jp.quatenex.common.android.notice.LineNoticeConfig;
import jp.quatenex.common.android.notice.commons.StringUtils;

public final class LineNoticePropertiesLoader {

	public static final String DEFAULT_SETTING_PROPERTIES_FILE_NAME = "line.notice.properties";

	public static final String DEFAULT_VERSION_PROPERTIES_FILE_NAME = "line.notice.version.properties";

	private LineNoticePropertiesLoader() {}

	public static Properties loadFromAssets(final String propertiesFileName) {
		return loadFromAssets(propertiesFileName, null);
	}

	public static Properties loadFromAssets(String propertiesFileName, final String defaultPropertiesFileName) {
		// Only an empty name switches to the default; the one-argument overloads pass null, so
		// there is nothing to fall back to.
		if (StringUtils.isEmpty(propertiesFileName)) {
			propertiesFileName = defaultPropertiesFileName;
		}

		Properties properties = new Properties();
		try {
			final InputStream is = LineNoticeConfig.getContext().getAssets().open(propertiesFileName);
			// The inner finally closes the asset stream even when load fails; the outer catch then
			// discards the error.
			try {
				properties.load(is);
			} finally {
				is.close();
			}
		} catch (Exception e) {
			// ignore
		}
		return properties;
	}

	public static Properties loadFromResources(final String propertiesFileName) {
		return loadFromResources(propertiesFileName, null);
	}

	public static Properties loadFromResources(String propertiesFileName, final String defaultPropertiesFileName) {
		if (StringUtils.isEmpty(propertiesFileName)) {
			propertiesFileName = defaultPropertiesFileName;
		}

		Properties properties = new Properties();
		try {
			final InputStream is = LineNoticeConfig.getContext().getClassLoader().getResourceAsStream(
					propertiesFileName);
			// getResourceAsStream returns null for a missing resource, and load then throws; the
			// catch absorbs this and the result stays empty.
			properties.load(is);
			is.close();
		} catch (Exception e) {
			// ignore
		}
		return properties;
	}
}
