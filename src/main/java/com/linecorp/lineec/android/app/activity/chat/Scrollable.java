/*
 * Contract for a view that scrolls, with show and smooth flags.
 */
package com.linecorp.lineec.android.app.activity.chat;

public interface Scrollable {
    void scroll(boolean show, boolean smooth);
}
