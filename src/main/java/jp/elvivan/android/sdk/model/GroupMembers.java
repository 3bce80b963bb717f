/*
 * Holder for one page of a group's members, together with the group id and a total count.
 */
package jp.elvivan.android.sdk.model;

import java.util.List;

/**
 * グループメンバー一覧の1ページ。
 */
public final class GroupMembers {

    public final String groupId;

    public final int total;

    public final List<Profile> members;

    public GroupMembers(String groupId, int total, List<Profile> members) {
        this.groupId = groupId;
        this.total = total;
        this.members = members;
    }
}
