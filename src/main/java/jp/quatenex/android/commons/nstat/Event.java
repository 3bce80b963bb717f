package jp.quatenex.android.commons.nstat;

/**
 * One nStat click event: the page it happened on, the area and item codes and an optional
 * document id.
 */
public class Event {

    public final String pageType;
    public final String areaCode;
    public final String itemCode;
    public final String docId;
    public final long timestamp;

    public Event(String pageType, String areaCode, String itemCode, String docId) {
        this.pageType = pageType;
        this.areaCode = areaCode;
        this.itemCode = itemCode;
        this.docId = docId;
        this.timestamp = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        return "Event(pageType=" + pageType + ", areaCode=" + areaCode + ", itemCode=" + itemCode + ", docId="
                + docId + ", timestamp=" + timestamp + ")";
    }
}
