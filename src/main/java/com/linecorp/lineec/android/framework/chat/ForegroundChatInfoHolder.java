package com.linecorp.lineec.android.framework.chat;

/**
 * 현재 포그라운드에 있는 채팅의 정보를 가지고 있는 클래스.
 */
public class ForegroundChatInfoHolder {

    /**
     * 현재 포그라운드에 있는 채팅방의 shopId, buyerId
     */
    private static long foregroundShopId = 0;
    /**
     * A value of 0 means no chat room is in the foreground.
     */
    private static long foregroundBuyerId = 0;

    /**
     * 채팅방이 열려졌을 때 shopId, buyerId를 지정한다
     *
     * @param shopId  - 채팅 개설자
     * @param buyerId - 채팅 주체
     */

    public static void onResumeChat(long shopId, long buyerId) {
        foregroundShopId = shopId;
        foregroundBuyerId = buyerId;
    }

    /**
     * 채팅방이 닫혀졌을 때 shopId, buyerId를 0으로 초기화한다
     */
    public static void onPauseChat() {
        foregroundShopId = 0;
        foregroundBuyerId = 0;
    }

    /**
     * 현재 입력으로 들어진 값이 포그라운드에 있는 채팅방의 값과 일치하는지 체크한다
     *
     * @param shopId  - 채팅 개설자
     * @param buyerId - 채팅 주체
     */
    public static boolean isForeground(long shopId, long buyerId) {
        // Returns false whenever either stored id is 0, so a room whose shopId or buyerId is 0
        // never counts as foreground.
        return ((foregroundShopId != 0 && foregroundBuyerId != 0)
                && (shopId == foregroundShopId && buyerId == foregroundBuyerId));
    }
}
