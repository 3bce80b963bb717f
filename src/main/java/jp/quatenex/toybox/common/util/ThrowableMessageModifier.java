/*
 * Replaces a Throwable's message after construction by writing its private detailMessage field
 * through reflection.
 */
package jp.quatenex.toybox.common.util;

import java.lang.reflect.Field;

import jp.quatenex.toybox.ToyboxContext;

/**
 * Throwableのメッセージを後から設定するユーティリティークラス.
 */
public final class ThrowableMessageModifier {

    public static void setMessage(Throwable throwable, String message) {
        try {
            Field field = Throwable.class.getDeclaredField("detailMessage");
            field.setAccessible(true);
            field.set(throwable, message);
        } catch (Exception e) {
            // If the field is missing or cannot be written, the failure is only logged at info and
            // the message stays as it was.
            ToyboxContext.getCommonLogger().info(e);
        }
    }

}
