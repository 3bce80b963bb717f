/*
 * Reads a properties file from assets and copies its values into LineNoticeConfig in a fixed
 * order. The no-argument overload takes the file name from LineNoticeConfig. appId, phase and
 * market change only when their keys are present. The polling, board new-count and app-info
 * intervals are always written, falling back to 10, 60 and 60. For each of three board categories,
 * it builds a BoardInfo from category-specific keys and registers it. LineNoticeConfig must
 * already hold a context, because both asset loading and drawable lookup use it.
 */
package jp.quatenex.common.android.notice.bo;

import android.content.Context;

import java.util.Locale;
import java.util.Properties;

import jp.quatenex.common.android.notice.LineNoticeConfig;
import jp.quatenex.common.android.notice.board.model.BoardInfo;
import jp.quatenex.common.android.notice.commons.LogObject;
import jp.quatenex.common.android.notice.commons.StringUtils;
import jp.quatenex.common.android.notice.model.LineNoticePhase;

/**
 * 노티스 설정값 Manager 
 *
 */
public class LineNoticeConfigManager {
	  
	/**
	 * Shared across calls and replaced on each load.
	 */
	private static Properties properties;
	private static final LogObject log = new LogObject("LineNoticeConfigManager");
	/**
	 * Each name yields keys such as board.category.notice.listSize and gets its own BoardInfo.
	 */
	private static final String[] boardCategories = new String[] {
		"notice", "help", "terms"
	};
	
	  public static void setConfigByPropertyFile() {
	    setConfigByPropertyFile(LineNoticeConfig.getPropertyFile());
	  }

	  @SuppressWarnings("deprecation")
	  public static void setConfigByPropertyFile(final String propertiesFileName) {
		  
		if (StringUtils.isEmpty(propertiesFileName)) {
			log.debug("propertiesFileName empty!!");
			return;
		}
		
		// 1. property 파일 로드
		properties = LineNoticePropertiesLoader.loadFromAssets(propertiesFileName,
				LineNoticePropertiesLoader.DEFAULT_SETTING_PROPERTIES_FILE_NAME);
		
		// The loader swallows errors and returns empty properties, so a missing or unreadable file
		// stops here and leaves all config, including the interval defaults, untouched.
		if (properties.isEmpty()) {
			log.debug("properties is empty!!");
			return;
		}
		
		// 2. appId
		String appId = properties.getProperty("appId");
		if (StringUtils.isNotEmpty(appId)) {
			LineNoticeConfig.setAppId(appId);
		}
		
		// 3. phase
		String phase = properties.getProperty("phase");
		if (StringUtils.isNotEmpty(phase)) {
			// Uppercased with the default locale so that lower-case values in the file reach
			// safetyValueOf in upper case.
			LineNoticeConfig.setPhase(LineNoticePhase.safetyValueOf(phase.toUpperCase(Locale.getDefault())));
		}
		
		// 4. market
		String market = properties.getProperty("market");
		if (StringUtils.isNotEmpty(market)) {
			LineNoticeConfig.setMarketCode(market);
		}
		
		// 5. notification polling
		String pollingInterval = properties.getProperty("notification.polling");
		// Written even when the key is absent, so a reload without it resets the interval to 10. A
		// non-numeric value throws NumberFormatException out of this method and skips every later
		// step.
		long lPollingInterval = 10;
		if (StringUtils.isNotEmpty(pollingInterval)) {
			lPollingInterval = Long.parseLong(pollingInterval);
		}
		LineNoticeConfig.setPollingInterval(lPollingInterval);
		
		// 6. board new count cache interval
		String cacheInterval = properties.getProperty("board.newCount.cache");
		long lCacheInterval = 60;
		if (StringUtils.isNotEmpty(cacheInterval)) {
			lCacheInterval = Long.parseLong(cacheInterval);
		}
		LineNoticeConfig.setBoardNewCountCacheInterval(lCacheInterval);
		
		// 7. board category info
		Context context = LineNoticeConfig.getContext();
		for (String category : boardCategories) {
			String listSizeKey = String.format("board.category.%s.listSize", category);
			String includeBodyKey = String.format("board.category.%s.includeBody", category);
			String newMarkTermKey = String.format("board.category.%s.newMarkTerm", category);
			String titleKey = String.format("board.category.%s.title", category);
			String bgKey = String.format("board.category.%s.background", category);
			
			// A fresh object per category; fields whose keys are absent keep BoardInfo's own
			// defaults.
			BoardInfo boardInfo = new BoardInfo();
			boardInfo.category = category;
			
			// board list size
			if (StringUtils.isNotEmpty(properties.getProperty(listSizeKey))) {
				boardInfo.listSize = Long.parseLong(properties.getProperty(listSizeKey));
			}
			
			// board include body 
			if (StringUtils.isNotEmpty(properties.getProperty(includeBodyKey))) {
				boardInfo.includeBody = Boolean.parseBoolean(properties.getProperty(includeBodyKey));
			}
			
			// board new term 
			if (StringUtils.isNotEmpty(properties.getProperty(newMarkTermKey))) {
				boardInfo.newMarkTerm = Integer.parseInt(properties.getProperty(newMarkTermKey));
			}
			
			// board header title 
			if (StringUtils.isNotEmpty(properties.getProperty(titleKey))) {
				boardInfo.headerTitle = properties.getProperty(titleKey);
			}
			
			// board header background 
			if (StringUtils.isNotEmpty(properties.getProperty(bgKey))) {
				// Turns the configured drawable name into a resource id in the app's package;
				// getIdentifier returns 0 when no drawable has that name.
				boardInfo.headerResId = context.getResources().getIdentifier(properties.getProperty(bgKey), 
						"drawable", context.getPackageName());
			}
			
			// Registered even when none of the category's keys are set.
			LineNoticeConfig.setBoardInfo(boardInfo);
		}
		
		// 8. App Info cache interval 
		String appInfoCacheInterval = properties.getProperty("appinfo.cache");
		// Same default-then-always-write pattern as the other intervals, stored through
		// LineNoticeConfig.
		long lAppInfoCacheInterval = 60;
		if (StringUtils.isNotEmpty(appInfoCacheInterval)) {
			lAppInfoCacheInterval = Long.parseLong(appInfoCacheInterval);
		}
		LineNoticeConfig.setAppInfoCacheInterval(lAppInfoCacheInterval);
	}
}
