/*
 * Array indexed by MemoryStrategy ordinal, where LOW_MEMORY maps to 1 and every other constant
 * keeps the array default of 0.
 */
package unnamed;

import com.linecorp.lineec.android.base.util.MemoryStrategy;

/**
 * Maps {@link MemoryStrategy} ordinals to switch case indices.
 */
public final class MemoryStrategySwitchMap {
    public static final int[] $SwitchMap$com$linecorp$lineec$android$base$util$MemoryStrategy = new int[MemoryStrategy.values().length];

    static {
        try {
            // NoSuchFieldError is caught so class loading still succeeds if the enum has no
            // LOW_MEMORY constant at runtime.
            $SwitchMap$com$linecorp$lineec$android$base$util$MemoryStrategy[MemoryStrategy.LOW_MEMORY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
    }
}
