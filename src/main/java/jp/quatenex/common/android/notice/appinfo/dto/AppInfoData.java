/*
 * Carries an app's version, version code, store links, short URL and a free-form extras map. The
 * fields are public, and most also have getters and setters. toString renders every field in one
 * line for logging.
 */
package jp.quatenex.common.android.notice.appinfo.dto;

import java.util.Map;

/**
 * application version dto
 *
 */
public class AppInfoData {
	
	/** application version */
	public String version;
	
	/** program version code */
	public String versionCode;
	
	/** application market link */
	public String marketAppLink;
	
	/** application browser link */
	public String marketBrowserLink;
	
	/** market short url */
	public String marketShortUrl;
	
	/** extras */
	public Map<String, String> extras = null;

	public String getVersion() {
		return version;
	}



	public void setVersion(String version) {
		this.version = version;
	}



	public String getMarketAppLink() {
		return marketAppLink;
	}



	public void setMarketAppLink(String marketAppLink) {
		this.marketAppLink = marketAppLink;
	}



	public String getMarketBrowserLink() {
		return marketBrowserLink;
	}



	public void setMarketBrowserLink(String marketBrowserLink) {
		this.marketBrowserLink = marketBrowserLink;
	}



	public String getMarketShortUrl() {
		return marketShortUrl;
	}



	public void setMarketShortUrl(String marketShortUrl) {
		this.marketShortUrl = marketShortUrl;
	}



	public Map<String, String> getExtras() {
		return extras;
	}



	public void setExtras(Map<String, String> extras) {
		this.extras = extras;
	}



	@Override
	public String toString() {
		StringBuilder extraBuilder = new StringBuilder();
		
		// When extras is null, the extras part stays empty instead of printing null.
		if (extras != null) {
			extraBuilder.append("[");
			for (String key : extras.keySet()) {
				int len = extraBuilder.length();
				
				// The length is 1 only right after the opening bracket, so every entry but the
				// first is preceded by a comma. For example, a map {a=1, b=2} gives [a:1,b:2], in
				// the map's iteration order.
				if (len != 1) extraBuilder.append(",");
				
				extraBuilder.append(key + ":" + extras.get(key));
			}
			extraBuilder.append("]");
		}
		
		StringBuilder buffer = new StringBuilder();
		buffer.append("AppInfoData [version=");
		buffer.append(version);
		buffer.append(", versionCode=");
		buffer.append(versionCode);
		buffer.append(", marketAppLink=");
		buffer.append(marketAppLink);
		buffer.append(", marketBrowserLink=");
		buffer.append(marketBrowserLink);
		buffer.append(", marketShortUrl=");
		buffer.append(marketShortUrl);
		buffer.append(", extras=");
		buffer.append(extraBuilder);
		buffer.append("]");
		
		return buffer.toString();
	}
}
