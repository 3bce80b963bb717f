/*
 * Adds the locally stored notification revision, read when parameters are built, to the base
 * getter's request parameters as localRv.
 */
package jp.quatenex.common.android.notice.notification.control;

import jp.quatenex.common.android.notice.api.LineNoticeGetter;
import jp.quatenex.common.android.notice.commons.NameValuePairList;

final public class NotificationGetter<NotificationResultModel> extends LineNoticeGetter<NotificationResultModel> {

    public NotificationGetter(Class<NotificationResultModel> resultClass) {}

    @Override
    final protected void makeParams(NameValuePairList paramsList) {
        // Base parameters go first; the revision is sent as 0 when none has been saved.
        super.makeParams(paramsList);
        // 로컬 리비전을 파라미터로 추가한다.
        paramsList.add("localRv", "" + NotificationDataManager.getLocalRvAtPreference());
    }

}
