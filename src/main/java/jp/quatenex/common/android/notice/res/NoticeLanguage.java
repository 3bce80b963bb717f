/*
 * Supplies localized UI strings by reading an Android-style strings.xml from the classpath for the
 * configured language. getLanguagePath maps a language code to a file path, and getResourceStream
 * opens that file under the configured resource path. getString parses the file into the static
 * stringMap and reuses that map until the language or default language in LineNoticeConfig
 * changes. Keys missing from the map fall back to fixed English text.
 */
package jp.quatenex.common.android.notice.res;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import jp.quatenex.common.android.notice.LineNoticeConfig;
import jp.quatenex.common.android.notice.commons.LogObject;
import jp.quatenex.common.android.notice.commons.StringUtils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class NoticeLanguage {
    
    public static final String KEY_SHOW_CONTENTS = "show_contents";
    public static final String KEY_CLOSE = "close";
    public static final String KEY_DO_NOT_SHOW = "do_not_show";
    public static final String KEY_VIEW = "go_link";
    public static final String KEY_TERMINATE = "terminate";
    public static final String KEY_CONFIRM = "ok";
    public static final String KEY_LATER = "later";
    public static final String KEY_UPDATE_LINK = "update";
    
    public static final String KEY_BOARD_TITLE_NOTICE = "board_title_notice";
    public static final String KEY_BOARD_TITLE_HELP = "board_title_help";
    public static final String KEY_BOARD_TITLE_TERMS = "board_title_terms_service";
    public static final String KEY_BOARD_TITLE_LEGAL_NOTICE = "board_title_legal_notice";
    

    /**
     * Null until a file has been parsed. It is shared by all calls and rebuilt only when getString
     * sees a change of language.
     */
    static HashMap<String, String> stringMap = null;
    
    /**
     * The language codes the current stringMap was built for, compared with LineNoticeConfig on
     * each getString call.
     */
    static String cachedDefaultLanguage = "";
    static String cachedLanguage = "";
    
	static final LogObject log = new LogObject("LAN-NoticeLanguage");
    
    /**
     * Returns null when the file is missing or the lookup throws; the error is logged.
     */
    private static InputStream getResourceStream(final String filePath) {
    	String resPath = LineNoticeConfig.getResPath();
        final String popupNoticeLocalImagePath = resPath + filePath;
    	
    	InputStream inputStream = null;
        
    	try {
   	     	final ClassLoader classLoader = NoticeLanguage.class.getClassLoader();
	     	inputStream = classLoader.getResourceAsStream(popupNoticeLocalImagePath);
        } catch (Exception e) {
   	     	log.error("getNoticeResourceAsStream " + popupNoticeLocalImagePath, e);
        }
        
        return inputStream;
    }
    
    /**
     * Returns an empty string for unsupported codes, which getString takes as the signal to try
     * the next fallback. Codes are matched ignoring case, but a kept code goes into the path
     * exactly as given.
     */
    private static String getLanguagePath(String lang){
		log.debug("getPathFromLanguageCode " + lang);
		String resultPath = "";
		if( lang.equalsIgnoreCase("en") ){
			resultPath = "languages/values/strings.xml";
		} else {
			// Script-tagged Chinese codes are rewritten to region folder names. For example,
			// zh-Hant becomes languages/values-zh-rTW/strings.xml.
			if( lang.equalsIgnoreCase("zh-Hans") ){
				lang = "zh-rCN";
			} else if(lang.equalsIgnoreCase("zh-Hant")) {
				lang = "zh-rTW";
			} else if( lang.equalsIgnoreCase("ko") || lang.equalsIgnoreCase("ja") || lang.equalsIgnoreCase("es") || lang.equalsIgnoreCase("in") || lang.equalsIgnoreCase("th") ){
				// already formated
			} else {
				lang = "";
			}
			
			if( StringUtils.isNotEmpty(lang) ) {
				resultPath = "languages/values-" + lang + "/strings.xml"; 
			}
		}
		
		return resultPath;
    }
    /**
     * xml파일을 읽어 기기의 디스플레이 언어에 맞는 스트링을 리턴한다.
     * 
     * @param key string key
     * @return the localized string, or an English default
     */
    public static String getString(final String key) {

    	HashMap<String, String> map = null;
    	
        final String defaultLanguage = LineNoticeConfig.getDefaultLanguage();
    	final String language = LineNoticeConfig.getLanguage();
    	
    	// Reloads when nothing is cached or when either configured language differs from the
    	// cached pair.
    	if( stringMap == null || language.equals(cachedLanguage) == false || defaultLanguage.equals(cachedDefaultLanguage) == false ){
	        
	        try {
	    		// Falls back from the language to the default language, and then to the English
	    		// file. For example, an unsupported language with default ja gives
	    		// languages/values-ja/strings.xml.
	    		String resultPath = getLanguagePath(LineNoticeConfig.getLanguage());
	    		if( StringUtils.isNotEmpty(resultPath) == false ) {
		    		resultPath = getLanguagePath(LineNoticeConfig.getDefaultLanguage());
			        if( StringUtils.isNotEmpty(resultPath) == false ){
			        	resultPath = "languages/values/strings.xml";
			        } 
	        	}
	    		
				log.debug("getStringMapFromAsset " + resultPath);
	
				
				final InputStream xml = getResourceStream(resultPath);
		        // If the file is missing, map stays null and is stored that way, so every later
		        // call retries the load.
		        if( xml == null ){
		    		log.debug("resource stream null");
		        } else {
		        	// set stringMap
		            map = new HashMap<String, String>();
	    	        final XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
	    	        factory.setNamespaceAware(true);
	    	
	    	        final XmlPullParser parser = factory.newPullParser();
	    	        parser.setInput(xml, "UTF-8");
	    	
	    	        String tagText = "";
	    	        String tagNameText = "";
	    	        String nameText = "";
	    	        int eventType = parser.getEventType();
	    	        while (eventType != XmlPullParser.END_DOCUMENT) {
	    	            // START_TAG remembers the element and its name attribute, TEXT inside a
	    	            // string element keeps its last non-empty text, and END_TAG stores the
	    	            // pair and resets all three. So <string name="ok">OK</string> yields ok →
	    	            // OK, and a string element with no text stores an empty value.
	    	            if (eventType == XmlPullParser.START_TAG) {
	    	                
	    	                tagNameText = parser.getName();
	    	                nameText = parser.getAttributeValue(null, "name");
	    	            } else if (eventType == XmlPullParser.TEXT) {
	    	                
	    	                if( tagNameText.equals("string") ){
		    	                String tmpValue = parser.getText();
		    	                if( tmpValue != null && tmpValue.length() > 0 ){
		    	                	tagText = tmpValue;
		    	                }
	    	                }
	    	            
	    	            } else if (eventType == XmlPullParser.END_TAG) {
	    	                if( nameText != null && nameText.length() > 0 ){
	        	                // Literal backslash-n sequences in the XML become the platform
	        	                // line separator. A repeated name overwrites the earlier value.
	        	                map.put(nameText, tagText.replace("\\n", System.getProperty("line.separator")));
	    	                }
	        				tagText = "";
	        				tagNameText = "";
	        				nameText = "";
	    	            }
	    	            parser.next();
	    	            eventType = parser.getEventType();
	    	        }
		    		xml.close();
		        }
		        
		        stringMap = map;
		    	cachedLanguage = language;
		    	cachedDefaultLanguage = defaultLanguage;
			} catch (IOException e) {
		        // On a read or parse failure, stringMap and the cached codes are left as they
		        // were, so the previous map keeps serving lookups.
		        log.error("setDefaultMap IOException " + language, e);
			} catch (XmlPullParserException e) {
		        log.error("setDefaultMap XmlPullParserException " + language, e);
			}
    	}

        // A key found neither in the map nor among the English fallbacks returns a single space
        // rather than null.
        String returnString = " ";
        
    	if( stringMap != null ){
	        String tmpValue = stringMap.get(key);
	        if( tmpValue != null ) {
	        	returnString = tmpValue;
	        	return returnString;
	        }
    	}
    	
        /* 언어팩이 없는 경우 */
        if(key.equals(KEY_CONFIRM)){
            returnString = "OK";
        }  else if(key.equals(KEY_CLOSE)){
            returnString = "Close";
        } else if(key.equals(KEY_UPDATE_LINK)){
            returnString = "Update";
        } else if(key.equals(KEY_TERMINATE)){
            returnString = "End";
        } else if(key.equals(KEY_DO_NOT_SHOW)){
            returnString = "Don't show again";
        } else if(key.equals(KEY_VIEW)){
            returnString = "Check now";
        } else if(key.equals(KEY_LATER)){
            returnString = "Later";
        } else if(key.equals(KEY_SHOW_CONTENTS)){
            returnString = "view";
        } else if(key.equals(KEY_BOARD_TITLE_NOTICE)){
            returnString = "Notices";            
        } else if(key.equals(KEY_BOARD_TITLE_HELP)){
            returnString = "Help";            
        } else if(key.equals(KEY_BOARD_TITLE_TERMS)){
            returnString = "Terms of Service";            
        } else if(key.equals(KEY_BOARD_TITLE_LEGAL_NOTICE)){
            returnString = "legal notices";            
        }
        
        return returnString;
    }
    
}
