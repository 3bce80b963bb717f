/*
 * Lookup table from NotificationType ordinals to fixed switch case numbers: page 1, banner 2,
 * system 3, update 4, forceupdate 5, maintenance 6. The array is sized to the enum's runtime
 * constant count, so slots for any other constant stay 0. Each assignment sits in its own try, so
 * a constant absent at runtime throws NoSuchFieldError, which is caught while the other entries
 * are still filled.
 */
package unnamed;

import jp.quatenex.common.android.notice.notification.model.NotificationType;

/**
 * Switch lookup table for {@link NotificationType}.
 */
public final class NotificationTypeMap {
	public static final int[] $SwitchMap$jp$naver$common$android$notice$notification$model$NotificationType = new int[NotificationType.values().length];

	static {
		try {
			$SwitchMap$jp$naver$common$android$notice$notification$model$NotificationType[NotificationType.page.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$jp$naver$common$android$notice$notification$model$NotificationType[NotificationType.banner.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$jp$naver$common$android$notice$notification$model$NotificationType[NotificationType.system.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$jp$naver$common$android$notice$notification$model$NotificationType[NotificationType.update.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$jp$naver$common$android$notice$notification$model$NotificationType[NotificationType.forceupdate.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$jp$naver$common$android$notice$notification$model$NotificationType[NotificationType.maintenance.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
	}
}
