package com.linecorp.lineec.android.app.activity.chat;

import com.linecorp.lineec.android.data.type.StatusType;

/**
 * What chat rows and menus read from the screen that hosts a conversation: the chat title, the
 * partner's profile image and the shop's profile image status. ChatHistoryActivity and
 * ChatHistoryCategoryActivity implement it.
 */
public interface ChatHistoryActivityAccessible {
    String getChatName();

    String getProfileImage();

    StatusType getShopProfileImageStatus();
}
