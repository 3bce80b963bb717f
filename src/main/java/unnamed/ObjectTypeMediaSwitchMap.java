/*
 * Holds two lookup tables that turn an enum constant's ordinal into a small case number.
 * OBJECT_TYPE video and image become 1 and 2, and MediaType IMAGE, COVER, PROFILE, VIDEO and
 * UNDEFINED become 1 to 5.
 */
package unnamed;

import com.linecorp.lineec.android.data.type.MediaType;
import com.linecorp.lineec.android.obs.net.OBSRequestParamsBuilder$OBJECT_TYPE;

/**
 * OBJECT_TYPE 및 MediaType 에 대한 switch 문에 쓰이는 ordinal 매핑 테이블
 */
public final class ObjectTypeMediaSwitchMap {
    /**
     * Each table is sized to the length of its enum's values(), so every ordinal is a valid index;
     * constants given no number keep the default 0.
     */
    public static final int[] $SwitchMap$com$linecorp$lineec$android$obs$net$OBSRequestParamsBuilder$OBJECT_TYPE = new int[OBSRequestParamsBuilder$OBJECT_TYPE.values().length];
    public static final int[] $SwitchMap$com$linecorp$lineec$android$data$type$MediaType;

    static {
        try {
            // A NoSuchFieldError means the constant is absent from the enum at run time; catching
            // it leaves that slot at 0 instead of failing class initialization.
            $SwitchMap$com$linecorp$lineec$android$obs$net$OBSRequestParamsBuilder$OBJECT_TYPE[OBSRequestParamsBuilder$OBJECT_TYPE.OBJECTTYPE_VIDEO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$linecorp$lineec$android$obs$net$OBSRequestParamsBuilder$OBJECT_TYPE[OBSRequestParamsBuilder$OBJECT_TYPE.OBJECTTYPE_IMAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$linecorp$lineec$android$data$type$MediaType = new int[MediaType.values().length];
        try {
            $SwitchMap$com$linecorp$lineec$android$data$type$MediaType[MediaType.IMAGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$linecorp$lineec$android$data$type$MediaType[MediaType.COVER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$linecorp$lineec$android$data$type$MediaType[MediaType.PROFILE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$linecorp$lineec$android$data$type$MediaType[MediaType.VIDEO.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$linecorp$lineec$android$data$type$MediaType[MediaType.UNDEFINED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
