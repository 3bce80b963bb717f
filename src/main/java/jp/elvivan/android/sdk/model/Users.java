/*
 * Immutable holder pairing a list of profiles with an int total.
 */
package jp.elvivan.android.sdk.model;

import java.util.List;

/**
 * ユーザ一覧の1ページ。
 */
public final class Users {

    public final int total;

    public final List<Profile> users;

    public Users(int total, List<Profile> users) {
        this.total = total;
        this.users = users;
    }
}
