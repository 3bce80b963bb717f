/*
 * Maps LocaleFlag ordinals to switch case numbers: zh_CN to 1 and zh_TW to 2. Every other flag's
 * slot stays 0, and a constant missing at runtime is skipped via the caught NoSuchFieldError.
 */
package unnamed;

import jp.quatenex.android.commons.util.LocaleFlag;

/**
 * Switch lookup table for {@link LocaleFlag}.
 */
public final class LocaleFlagMap {
    public static final int[] $SwitchMap$jp$naver$android$commons$util$LocaleFlag = new int[LocaleFlag.values().length];

    static {
        try {
            $SwitchMap$jp$naver$android$commons$util$LocaleFlag[LocaleFlag.zh_CN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$jp$naver$android$commons$util$LocaleFlag[LocaleFlag.zh_TW.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
