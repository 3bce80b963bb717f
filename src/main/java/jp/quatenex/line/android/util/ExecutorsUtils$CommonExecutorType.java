/*
 * Names the shared executors that ExecutorsUtils caches, one per constant in each cache.
 */
package jp.quatenex.line.android.util;

public enum ExecutorsUtils$CommonExecutorType
{
    LEGY_RESPONSE, LEGY_REQUEST, LEGY_COMMON, BASEACTIVITY, TALK_OPERATION, FRIEND_LIST, CHAT_HISTORY, PUSH_SERVICE, DEBUG, DATA_SYNC, OBS_SERVICE, CONTACT_CACHE, TIMELINE
}
