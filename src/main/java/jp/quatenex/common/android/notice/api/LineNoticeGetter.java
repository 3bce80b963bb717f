/*
 * Performs one GET request for a typed result and reports the outcome inside a NoticeApiResultPack
 * instead of throwing. getData checks the config, gets a client whose User-Agent passes
 * ApiHelper.isValidUserAgent, adds the common and extra query parameters, then parses 2xx bodies
 * with the handler set through setJsonHandler and other bodies with a shared error parser.
 * setJsonHandler has to be called before getData: on a 2xx reply a null handler throws, and that
 * ends up as UNKNOWN_ERROR. The public board helpers add timestamp or new-mark term values to a
 * list; getData builds its own list, so a subclass overriding makeParams would have to call them
 * itself.
 */
package jp.quatenex.common.android.notice.api;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import jp.quatenex.common.android.notice.LineNoticeConfig;
import jp.quatenex.common.android.notice.board.BoardManager;
import jp.quatenex.common.android.notice.commons.LogObject;
import jp.quatenex.common.android.notice.commons.NameValuePairList;
import jp.quatenex.common.android.notice.commons.SimpleHttpClient;
import jp.quatenex.common.android.notice.commons.StringUtils;
import jp.quatenex.common.android.notice.handler.ErrorJsonParser;
import jp.quatenex.common.android.notice.handler.NoticeJsonHandler;
import jp.quatenex.common.android.notice.log.LoggingAsynTask;
import jp.quatenex.common.android.notice.model.NoticeApiResultPack;
import jp.quatenex.common.android.notice.model.NoticeErrorDto;
import jp.quatenex.common.android.notice.model.NoticeException;
import jp.quatenex.common.android.notice.util.DeviceUtil;
import jp.quatenex.common.android.notice.util.NoticePreference;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.json.JSONException;

public class LineNoticeGetter<T> {

    protected final LogObject log = new LogObject("LAN-LineNoticeGetter");    
    /**
     * Static and shared by every instance, whatever T is, since error bodies have one shape.
     */
    private static NoticeJsonHandler<NoticeErrorDto> errorHandler = new NoticeJsonHandler<NoticeErrorDto>(new ErrorJsonParser());
    /**
     * Null until setJsonHandler is called; used only for 2xx responses.
     */
    private NoticeJsonHandler<T> jsonHandler;
    
    public NoticeApiResultPack<T> getData(String url) {
        log.debug("getData url : " + url);

        NoticeApiResultPack<T> pack = new NoticeApiResultPack<T>();
        // A config problem becomes an ILLEGAL_PARAMETER pack returned at once, and no request is
        // made.
        if (!isValidParams()) {
            pack = new NoticeApiResultPack<T>(new NoticeException(NoticeException.Type.ILLEGAL_PARAMETER));
            return pack;
        }

        SimpleHttpClient httpClient = getSimpleHttpClient();
        if (httpClient == null) {
            pack = new NoticeApiResultPack<T>(new NoticeException(NoticeException.Type.UNKNOWN_ERROR, "httpClient create error"));
            return pack;
        }
        
        NameValuePairList paramList = new NameValuePairList(10);
        HttpResponse response = null;
        makeParams(paramList);

        try {
            response = httpClient.get(url, paramList);

            InputStream responseStream = response.getEntity().getContent();
            int responseCode = response.getStatusLine().getStatusCode();
            // Accepts 200 through 299; anything else is treated as an error body.
            if (responseCode >= HttpStatus.SC_OK && responseCode < HttpStatus.SC_MULTIPLE_CHOICES) {
                T responseData = jsonHandler.fromJson(responseStream);
                if (responseData != null) {
                    pack.setData(responseData);
                } else {
                    pack.setError(new NoticeException(NoticeException.Type.SERVER_ERROR, "api responseData null"));
                }
            } else {
                // If the error body parses to null, getErrorMessage throws, and the generic catch
                // below turns that into UNKNOWN_ERROR.
                NoticeErrorDto errorDto = errorHandler.fromJson(responseStream);
                pack.setError(new NoticeException(NoticeException.Type.SERVER_ERROR, errorDto.getErrorMessage()));
            }

        } catch (IOException e) {
            log.error("IOException", e);
            pack.setError(new NoticeException(NoticeException.Type.NETWORK_ERROR, e));
        } catch (JSONException e) {
            log.error("JSONException", e);
            pack.setError(new NoticeException(NoticeException.Type.SERVER_ERROR, e));
        } catch (Exception e) {
            log.error("Exception", e);
            pack.setError(new NoticeException(NoticeException.Type.UNKNOWN_ERROR, e));
        } finally {
            // Runs on every path so the response entity is released even after a parse failure;
            // response stays null if the get call itself threw.
            SimpleHttpClient.consumeContent(response);
        }

        return pack;
    }

    /**
     * Rebuilds the User-Agent up to three times, because getUserAgent can return a truncated
     * string. It waits 200 ms after each rejected try, including the last, so the worst case
     * blocks for about 600 ms. It returns null after reporting the bad value through
     * LoggingAsynTask.
     */
    protected SimpleHttpClient getSimpleHttpClient() {
        // retry 3
        int retryCount = 3;
        SimpleHttpClient httpClient = null;
        String userAgent = "";
        for (int i=0; i<retryCount; ++i) {
            userAgent = ApiHelper.getUserAgent();
            httpClient = new SimpleHttpClient(userAgent);
            if (ApiHelper.isValidUserAgent(httpClient)) {
                break;
            }
            httpClient = null;
            try {
                // An interrupt only cuts this wait short; the loop goes on to its next try.
                Thread.sleep(200);
            } catch (InterruptedException e) {
            }
        }

        log.debug("user-agent : " + userAgent);
        if (httpClient == null) {
            new LoggingAsynTask("invalid userAgent : " + userAgent).execute();
            log.error("invalid userAgent");
        }

        return httpClient;
    }

    /**
     * Checks the fields in order and stops at the first empty one, which is the one named in the
     * debug log. The user id is not required, since makeUserHash has fallbacks.
     */
    protected boolean isValidParams() {
        if (StringUtils.isEmpty(LineNoticeConfig.getLanguage())) {
            log.debug("isValidParams language");
            return false;
        } else if (StringUtils.isEmpty(LineNoticeConfig.getCountry())) {
            log.debug("isValidParams country");
            return false;
        } else if (StringUtils.isEmpty(DeviceUtil.getAppVer())) {
            log.debug("isValidParams appVer");
            return false;
        } else if (StringUtils.isEmpty(DeviceUtil.getPlatformVer())) {
            log.debug("isValidParams platformVer");
            return false;
        } else if (StringUtils.isEmpty(DeviceUtil.getDevice())) {
            log.debug("isValidParams device"); // device name
            return false;
        } else if (StringUtils.isEmpty(LineNoticeConfig.getMarketCode())) {
            log.debug("isValidParams marketCode");
            return false;
        }
        return true;
    }

    /**
     * Common parameters are added before the extras, so they come first in the list.
     */
    protected void makeParams(NameValuePairList paramList) {
        setCommonParams(paramList);
        setExtrasParams(paramList);
    }

    protected void setCommonParams(NameValuePairList paramList) {
        // Sent only when true; when false the parameter is left out rather than sent as "false".
        boolean isNewly = LineNoticeConfig.isNewly();
        if (isNewly) {
            paramList.add(ApiHelper.PARAM_ISNEWLY, "true");
        }
    }

    protected void setExtrasParams(NameValuePairList paramList) {
        // Every extra entry is added as given; a null map adds nothing.
        Map<String, String> extras = LineNoticeConfig.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                paramList.add(key, extras.get(key));
            }
        }
    }

    public void setBoardTimeStampParam(NameValuePairList paramList, String boardId) {
        setBoardTimeStampParam(paramList, boardId, null);
    }
    
    public void setBoardTimeStampParam(NameValuePairList paramList, String boardId, String tag) {
        // Reads the stored value for "board_request_timestamp_" plus boardId. Zero means nothing
        // is stored, so the parameter is skipped; a stored 1500 for board "news" adds
        // timestamp=1500.
        long timestamp = NoticePreference.loadLong("board_request_timestamp_" + boardId, 0L);
        if (timestamp != 0L) {
            // A non-null tag replaces the default parameter name; the same holds in
            // setBoardNewTermParam.
            paramList.add((tag == null) ? ApiHelper.PARAM_TIMESTAMP : tag, String.valueOf(timestamp));
        }
    }

    public void setBoardNewTermParam(NameValuePairList paramList, String boardId) {
        setBoardNewTermParam(paramList, boardId, null);
    }
    
    public void setBoardNewTermParam(NameValuePairList paramList, String boardId, String tag) {
        // Only a positive newMarkTerm is sent; zero or a negative value leaves the parameter out.
        int newTerm = BoardManager.getBoardInfo(boardId).newMarkTerm;
        if (newTerm > 0) {
            paramList.add((tag == null) ? ApiHelper.PARAM_NEWTERM : tag, String.valueOf(newTerm));
        }
    }

    public void setJsonHandler(NoticeJsonHandler<T> jsonHandler){
    	this.jsonHandler = jsonHandler;
    }
    
}
