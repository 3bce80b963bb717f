/*
 * Kinds of news list request, each carrying the paging direction to send: REFRESH, ENTIRE and
 * FOOTER use NEXT, and DIRECTION_P uses PREVIOUS.
 */
package unnamed;

import com.linecorp.lineec.android.data.model.common.DirectionType;

public enum NewsRequestType {
    REFRESH(DirectionType.NEXT),
    ENTIRE(DirectionType.NEXT),
    FOOTER(DirectionType.NEXT),
    DIRECTION_P(DirectionType.PREVIOUS);

    public DirectionType directionType;

    private NewsRequestType(DirectionType directionType) {
        this.directionType = directionType;
    }
}
