/*
 * Builds the absolute URLs and the User-Agent string used for notice requests, using the global
 * settings in LineNoticeConfig. Each URL getter joins a host with a path template that is
 * formatted with the app id. The four host resolvers share one switch shape: they pick a domain
 * constant by phase, then swap to the LAN3RD set when the configured domain is not LINE.
 * getUserAgent packs versions, device, market, locale and a user hash into one string, and
 * isValidUserAgent checks that a client carries a User-Agent containing the app id. No state is
 * held, so every call reads the config as it stands at that moment.
 */
package jp.quatenex.common.android.notice.api;

import jp.quatenex.common.android.notice.LineNoticeConfig;
import jp.quatenex.common.android.notice.LineNoticeConsts;
import jp.quatenex.common.android.notice.bo.SHA1;
import jp.quatenex.common.android.notice.commons.SimpleHttpClient;
import jp.quatenex.common.android.notice.commons.StringUtils;
import jp.quatenex.common.android.notice.model.LineNoticeDomain;
import jp.quatenex.common.android.notice.model.LineNoticePhase;
import jp.quatenex.common.android.notice.util.DeviceUtil;
import jp.quatenex.common.android.notice.util.NoticePreference;
import jp.quatenex.common.android.notice.util.VersionUtil;

public class ApiHelper {
    public static final String PARAM_USERHASH = "userHash";

    /**
     * Query parameter names. LineNoticeGetter.setCommonParams sends PARAM_ISNEWLY only when the
     * config flag is set.
     */
    public static final String PARAM_ISNEWLY = "isNewly";
    public static final String PARAM_LANGUAGE = "lang";
    public static final String PARAM_COUNTRY = "country";
    public static final String PARAM_APP_VER = "appVer";
    public static final String PARAM_PLATFORM_VER = "platformVer";
    public static final String PARAM_DEVICE = "device";

    /**
     * Default names for the board timestamp and new-mark term parameters; callers of
     * LineNoticeGetter's board helpers can replace them with a tag.
     */
    public static final String PARAM_TIMESTAMP = "timestamp";
    public static final String PARAM_NEWTERM = "newTerm";

    /**
     * Scheme placed in front of the domain by every host resolver below.
     */
    public static final String PROTOCOL_HTTP = "http://";

    /**
     * Each service has a LINE set and a LAN3RD set, with alpha, beta and real stages. Only the
     * LAN3RD sets have a sandbox entry, and the SANDBOX phase uses it whatever the domain is.
     */
    public static final String DOMAIN_LINE_REAL = "api.example";
    public static final String DOMAIN_LINE_BETA = "api.beta.example";
    public static final String DOMAIN_LINE_ALPHA = "api.alpha.example";

    public static final String DOMAIN_LAN3RD_REAL = "api3.example";
    public static final String DOMAIN_LAN3RD_BETA = "api3.beta.example";
    public static final String DOMAIN_LAN3RD_ALPHA = "api3.alpha.example";
    public static final String DOMAIN_LAN3RD_SANDBOX = "sandbox-api3.example";

    public static final String DOMAIN_LINE_NOTICE_REAL = "notice.example";
    public static final String DOMAIN_LINE_NOTICE_BETA = "notice.beta.example";
    public static final String DOMAIN_LINE_NOTICE_ALPHA = "notice.alpha.example";

    public static final String DOMAIN_LAN3RD_NOTICE_REAL = "notice3.example";
    public static final String DOMAIN_LAN3RD_NOTICE_BETA = "notice3.beta.example";
    public static final String DOMAIN_LAN3RD_NOTICE_ALPHA = "notice3.alpha.example";

    public static final String DOMAIN_LINE_HELP_REAL = "help.example";
    public static final String DOMAIN_LINE_HELP_BETA = "help.beta.example";
    public static final String DOMAIN_LINE_HELP_ALPHA = "help.alpha.example";

    public static final String DOMAIN_LAN3RD_HELP_REAL = "help3.example";
    public static final String DOMAIN_LAN3RD_HELP_BETA = "help3.beta.example";
    public static final String DOMAIN_LAN3RD_HELP_ALPHA = "help3.alpha.example";
    public static final String DOMAIN_LAN3RD_HELP_SANDBOX = "sandbox-help3.example";

    public static final String DOMAIN_LINE_TERMS_REAL = "terms.example";
    public static final String DOMAIN_LINE_TERMS_BETA = "terms.beta.example";
    public static final String DOMAIN_LINE_TERMS_ALPHA = "terms.alpha.example";

    public static final String DOMAIN_LAN3RD_TERMS_REAL = "terms3.example";
    public static final String DOMAIN_LAN3RD_TERMS_BETA = "terms3.beta.example";
    public static final String DOMAIN_LAN3RD_TERMS_ALPHA = "terms3.alpha.example";
    public static final String DOMAIN_LAN3RD_TERMS_SANDBOX = "sandbox-terms3.example";

    /**
     * These templates are filled by String.format, and the app id is always the first placeholder.
     * For example, BOARD_COUNT_URL with app id "app1" and board "b2" gives
     * "/v1/app1/android/count/b2".
     */
    public static final String NOTIFICATION_URL = "/v1/%s/android/notification";
    public static final String BOARD_WEB_URL = "/%s/android/document/%s";

    public static final String BOARD_WEB_HELP_PC_URL = "/%s/android/pc";

    public static final String BOARD_WEB_HELP_MOBILE_URL = "/%s/android/sp";
    public static final String BOARD_WEB_TERMS_URL = "/%s/android/%s/sp";

    public static final String BOARD_COUNT_URL = "/v1/%s/android/count/%s";
    public static final String BOARD_DOCUMENT_LIST_URL = "/v1/%s/android/document/%s";
    public static final String BOARD_DOCUMENT_CONTENT_URL = "/v1/%s/android/document/%s/%s";
    public static final String APPINFO_URL = "/v1/%s/android/app/external";

    public static final String UNIFIED_URL = "/v1/%s/android";

    /**
     * Has no placeholder, so it is appended as is and is the same for every app.
     */
    public static final String ERROR_LOG_URL = "/v1/log";

    public static String getNotificationUrl() {
        String url = getHost() + String.format(NOTIFICATION_URL, LineNoticeConfig.getAppId());
        return url;
    }

    /**
     * Uses the notice-board host rather than the API host, because this is a web page for one
     * document and not an API call.
     */
    public static String getBoardWebUrl(String documentId) {
        String host = getNoticeBoardHost();
        String url = host + String.format(BOARD_WEB_URL, LineNoticeConfig.getAppId(), documentId);
        return url;
    }

    /**
     * isPc picks the "pc" path over the "sp" path; both use the help host and the app id.
     */
    public static String getBoardWebHelpUrl(boolean isPc) {
        if (isPc) {
            return getHelpHost() + String.format(BOARD_WEB_HELP_PC_URL, LineNoticeConfig.getAppId());
        } else {
            return getHelpHost() + String.format(BOARD_WEB_HELP_MOBILE_URL, LineNoticeConfig.getAppId());
        }
    }

    /**
     * item fills the second placeholder, so item "privacy" gives "/appId/android/privacy/sp" on
     * the terms host.
     */
    public static String getBoardWebTermsUrl(String item) {
        return getTermsHost() + String.format(BOARD_WEB_TERMS_URL, LineNoticeConfig.getAppId(), item);
    }

    /**
     * Count, document list and document content calls all go to the API host and differ only in
     * the template and the ids passed in.
     */
    public static String getBoardCountUrl(String boardId) {
        String url = getHost() + String.format(BOARD_COUNT_URL, LineNoticeConfig.getAppId(), boardId);
        return url;
    }

    public static String getBoardDocumentListUrl(String boardId) {
        String url = getHost() + String.format(BOARD_DOCUMENT_LIST_URL, LineNoticeConfig.getAppId(), boardId);
        return url;
    }

    public static String getBoardDocumentContentUrl(String boardId, String docRn) {
        String url = getHost() + String.format(BOARD_DOCUMENT_CONTENT_URL, LineNoticeConfig.getAppId(), boardId, docRn);
        return url;
    }

    public static String getAppInfoUrl() {
        String url = getHost() + String.format(APPINFO_URL, LineNoticeConfig.getAppId());
        return url;
    }

    /**
     * Single per-app API endpoint with no board or document part.
     */
    public static String getUnifiedApiUrl() {
        String url = getHost() + String.format(UNIFIED_URL, LineNoticeConfig.getAppId());
        return url;
    }

    public static String getErrorLogUrl() {
        String url = getHost() + ERROR_LOG_URL;
        return url;
    }

    public static String getHost() {
        String domain = "";
        LineNoticePhase phase = LineNoticeConfig.getPhase();
        switch (phase) {
            case ALPHA:
                domain = DOMAIN_LINE_ALPHA;
                // Comparing with != means any domain other than LINE, including null, selects the
                // LAN3RD domain.
                if (LineNoticeConfig.getDomain() != LineNoticeDomain.LINE) {
                    domain = DOMAIN_LAN3RD_ALPHA;
                }
                break;
            case BETA:
                domain = DOMAIN_LINE_BETA;
                if (LineNoticeConfig.getDomain() != LineNoticeDomain.LINE) {
                    domain = DOMAIN_LAN3RD_BETA;
                }
                break;
            // Sandbox exists only for LAN3RD, so the domain setting is not consulted here.
            case SANDBOX:
                domain = DOMAIN_LAN3RD_SANDBOX;
                break;
            default:
                domain = DOMAIN_LINE_REAL;
                if (LineNoticeConfig.getDomain() != LineNoticeDomain.LINE) {
                    domain = DOMAIN_LAN3RD_REAL;
                }
                break;
        }

        return PROTOCOL_HTTP + domain;
    }

    /**
     * Same phase and domain rules as getHost, but with the notice-board domains.
     */
    public static String getNoticeBoardHost() {
        String domain = "";
        LineNoticePhase phase = LineNoticeConfig.getPhase();
        switch (phase) {
            case ALPHA:
                domain = DOMAIN_LINE_NOTICE_ALPHA;
                if (LineNoticeConfig.getDomain() != LineNoticeDomain.LINE) {
                    domain = DOMAIN_LAN3RD_NOTICE_ALPHA;
                }
                break;
            case BETA:
                domain = DOMAIN_LINE_NOTICE_BETA;
                if (LineNoticeConfig.getDomain() != LineNoticeDomain.LINE) {
                    domain = DOMAIN_LAN3RD_NOTICE_BETA;
                }
                break;
            // No notice sandbox constant exists, so this returns the same sandbox domain as
            // getHost.
            case SANDBOX:
                domain = DOMAIN_LAN3RD_SANDBOX;
                break;
            default:
                domain = DOMAIN_LINE_NOTICE_REAL;
                if (LineNoticeConfig.getDomain() != LineNoticeDomain.LINE) {
                    domain = DOMAIN_LAN3RD_NOTICE_REAL;
                }
                break;
        }

        return PROTOCOL_HTTP + domain;
    }

    /**
     * Same selection rules as getHost, applied to the help domains; SANDBOX has its own help
     * sandbox domain.
     */
    public static String getHelpHost() {
        String domain = "";
        LineNoticePhase phase = LineNoticeConfig.getPhase();
        switch (phase) {
            case ALPHA:
                domain = DOMAIN_LINE_HELP_ALPHA;
                if (LineNoticeConfig.getDomain() != LineNoticeDomain.LINE) {
                    domain = DOMAIN_LAN3RD_HELP_ALPHA;
                }
                break;
            case BETA:
                domain = DOMAIN_LINE_HELP_BETA;
                if (LineNoticeConfig.getDomain() != LineNoticeDomain.LINE) {
                    domain = DOMAIN_LAN3RD_HELP_BETA;
                }
                break;
            case SANDBOX:
                domain = DOMAIN_LAN3RD_HELP_SANDBOX;
                break;
            default:
                domain = DOMAIN_LINE_HELP_REAL;
                if (LineNoticeConfig.getDomain() != LineNoticeDomain.LINE) {
                    domain = DOMAIN_LAN3RD_HELP_REAL;
                }
                break;
        }

        return PROTOCOL_HTTP + domain;
    }

    /**
     * Same selection rules as getHost, applied to the terms domains; SANDBOX has its own terms
     * sandbox domain.
     */
    public static String getTermsHost() {
        String domain = "";
        LineNoticePhase phase = LineNoticeConfig.getPhase();
        switch (phase) {
            case ALPHA:
                domain = DOMAIN_LINE_TERMS_ALPHA;
                if (LineNoticeConfig.getDomain() != LineNoticeDomain.LINE) {
                    domain = DOMAIN_LAN3RD_TERMS_ALPHA;
                }
                break;
            case BETA:
                domain = DOMAIN_LINE_TERMS_BETA;
                if (LineNoticeConfig.getDomain() != LineNoticeDomain.LINE) {
                    domain = DOMAIN_LAN3RD_TERMS_BETA;
                }
                break;
            case SANDBOX:
                domain = DOMAIN_LAN3RD_TERMS_SANDBOX;
                break;
            default:
                domain = DOMAIN_LINE_TERMS_REAL;
                if (LineNoticeConfig.getDomain() != LineNoticeDomain.LINE) {
                    domain = DOMAIN_LAN3RD_TERMS_REAL;
                }
                break;
        }

        return PROTOCOL_HTTP + domain;
    }

    /**
     * Produces "LAN/moduleVer (appId; appVer; android; osVer; device; marketCode; language;
     * country; userHash)". The two versions pass through VersionUtil.getNormalizedVersion before
     * being added.
     */
    public static String getUserAgent() {
        StringBuilder builder = new StringBuilder();
        builder.append("LAN");

        try {
            String os = "android";
            // These are the length arguments given to getNormalizedVersion for the app version and
            // the OS version respectively.
            int appVerLength = 3;
            int osVerLength = 2;
            // LAN/moduleVer (appId; appVer; android; osVer; device; marketCode; language; country; userHash)
            builder.append("/").append(DeviceUtil.getModuleVer());
            builder.append(" (").append(LineNoticeConfig.getAppId());
            builder.append("; ").append(VersionUtil.getNormalizedVersion(DeviceUtil.getAppVer(), appVerLength));
            builder.append("; ").append(os);
            builder.append("; ").append(VersionUtil.getNormalizedVersion(DeviceUtil.getPlatformVer(), osVerLength));
            builder.append("; ").append(DeviceUtil.getDevice());
            builder.append("; ").append(LineNoticeConfig.getMarketCode());
            builder.append("; ").append(LineNoticeConfig.getLanguage());
            builder.append("; ").append(LineNoticeConfig.getCountry());
            builder.append("; ").append(makeUserHash());
            builder.append(")");
        } catch (Exception e) {
            return builder.toString();
        }

        return builder.toString();
    }

    /**
     * Returns false for a null client, for a missing or empty "http.useragent" parameter, and for
     * a value that does not contain the current app id. This is how a truncated getUserAgent
     * result is detected after the client is built.
     */
    public static boolean isValidUserAgent(SimpleHttpClient httpClient) {
        boolean result = false;
        if (httpClient != null) {
            Object value = httpClient.getHttpParams().getParameter("http.useragent");
            if (value == null) {
                LineNoticeConsts.LOG.debug("isValidUserAgent param null");
            } else {
                String text = value.toString();
                if (!StringUtils.isEmpty(text) && text.contains(LineNoticeConfig.getAppId())) {
                    result = true;
                } else {
                    LineNoticeConsts.LOG.debug("isValidUserAgent false");
                }
            }
        }
        return result;
    }

    /**
     * With a user id set, the hash is the SHA1 of userId followed by appId. Without one, it falls
     * back to the value stored under "pref_user_hash". An empty result becomes "unknown", so the
     * User-Agent field is never blank.
     */
    public static String makeUserHash() {
        String condition = LineNoticeConfig.getAppId();
        String userId = LineNoticeConfig.getUserId();
        String userHash = null;
        if (StringUtils.isEmpty(userId)) {
            String hash = NoticePreference.loadString("pref_user_hash", "");
            userHash = hash;
        } else {
            String hash = userId + condition;
            userHash = SHA1.getSHA1(hash);
            // A null from SHA1 is turned into "" so that the "unknown" fallback below covers it
            // too.
            if (userHash == null) {
                userHash = "";
            }
        }
        if (StringUtils.isEmpty(userHash)) {
            userHash = "unknown";
        }
        return userHash;
    }

}
