/*
 * Lists chat message states. getStatus turns an ordinal back into a constant through values(),
 * printing the stack trace and returning FAILED when the index is out of range.
 */
package com.linecorp.lineec.android.database.schema.chat;

public enum ChatHistorySchema$Status {
    RECEIVED,
    SENDING,
    SENT,
    FAILED,
    PREPARING_UPLOAD,
    UPLOADING,
    WAITING_COMPLETE_UPLOAD,
    UPLOAD_ERROR,
    COMPLETE_UPLOAD;

    public static final ChatHistorySchema$Status getStatus(int index) {
        ChatHistorySchema$Status status = FAILED;
        try {
            status = ChatHistorySchema$Status.values()[index];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }
}
