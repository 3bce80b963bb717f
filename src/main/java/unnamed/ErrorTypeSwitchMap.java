package unnamed;

import com.linecorp.lineec.android.data.type.ErrorType;

/**
 * ErrorType 에 대한 switch 문에 쓰이는 ordinal 매핑 테이블
 */
public final class ErrorTypeSwitchMap {
    /**
     * Indexed by ErrorType ordinal. Nothing here fills it, so every entry starts at 0.
     */
    public static final int[] $SwitchMap$com$linecorp$lineec$android$data$type$ErrorType = new int[ErrorType.values().length];
}
