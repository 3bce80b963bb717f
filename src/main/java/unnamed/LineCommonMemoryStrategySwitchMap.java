/*
 * Lookup table from MemoryStrategy ordinal to a switch case number: LOW_MEMORY maps to 1 and every
 * other constant stays 0.
 */
package unnamed;

import jp.quatenex.line.android.common.lib.util.MemoryStrategy;

public final class LineCommonMemoryStrategySwitchMap {
    public static final int[] $SwitchMap$jp$naver$line$android$common$lib$util$MemoryStrategy = new int[MemoryStrategy.values().length];

    static {
        try {
            $SwitchMap$jp$naver$line$android$common$lib$util$MemoryStrategy[MemoryStrategy.LOW_MEMORY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
    }
}
