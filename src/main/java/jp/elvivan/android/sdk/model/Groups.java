/*
 * Holder for one page of groups as id and name pairs, together with a total count.
 */
package jp.elvivan.android.sdk.model;

import java.util.List;

/**
 * 帰属グループ一覧の1ページ。各要素はグループIDとグループ名。
 */
public final class Groups {

    public final int total;

    public final List<String[]> groups;

    public Groups(int total, List<String[]> groups) {
        this.total = total;
        this.groups = groups;
    }
}
