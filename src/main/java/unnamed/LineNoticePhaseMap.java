/*
 * Lookup table that maps each LineNoticePhase ordinal to a fixed case number: ALPHA 1, BETA 2,
 * SANDBOX 3, REAL 4. Each assignment has its own try, so a constant missing at runtime is skipped
 * via the caught NoSuchFieldError. Slots that are never assigned stay 0.
 */
package unnamed;

import jp.quatenex.common.android.notice.model.LineNoticePhase;

/**
 * Switch lookup table for {@link LineNoticePhase}.
 */
public final class LineNoticePhaseMap {
	public static final int[] $SwitchMap$jp$naver$common$android$notice$model$LineNoticePhase = new int[LineNoticePhase.values().length];

	static {
		try {
			$SwitchMap$jp$naver$common$android$notice$model$LineNoticePhase[LineNoticePhase.ALPHA.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$jp$naver$common$android$notice$model$LineNoticePhase[LineNoticePhase.BETA.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$jp$naver$common$android$notice$model$LineNoticePhase[LineNoticePhase.SANDBOX.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$jp$naver$common$android$notice$model$LineNoticePhase[LineNoticePhase.REAL.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
	}
}
