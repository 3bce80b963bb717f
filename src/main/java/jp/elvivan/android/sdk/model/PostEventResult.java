/*
 * Immutable holder for the result of sending an event: a message id and a timestamp.
 */
package jp.elvivan.android.sdk.model;

/**
 * イベント送信の結果。
 */
public final class PostEventResult {

    public final String messageId;

    public final long timestamp;

    public PostEventResult(String messageId, long timestamp) {
        this.messageId = messageId;
        this.timestamp = timestamp;
    }
}
