/*
 * Builds the unified request's parameters: the base set, the stored notification revision, and the
 * timestamp and new-term entries for the board named by params, which NotificationTask sets to its
 * category before calling getData.
 */
package jp.quatenex.common.android.notice.notification.control;

import jp.quatenex.common.android.notice.api.LineNoticeGetter;
import jp.quatenex.common.android.notice.commons.NameValuePairList;

public class UnifiedDataGetter<UnifiedNoticesData> extends LineNoticeGetter<UnifiedNoticesData> {

    /**
     * Board key for the two helper calls; it stays null if setParams is not called before
     * makeParams runs.
     */
    private String params;

    public void setParams(String params) {
        this.params = params;
    }

    @Override
    protected void makeParams(NameValuePairList paramsList) {
        super.makeParams(paramsList);
        paramsList.add("notificationLocalRv", "" + NotificationDataManager.getLocalRvAtPreference());
        setBoardTimeStampParam(paramsList, params, "noticeTimestamp");
        setBoardNewTermParam(paramsList, params, "noticeNewTerm");

    }
}
