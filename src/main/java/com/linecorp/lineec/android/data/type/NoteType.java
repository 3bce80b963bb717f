/*
 * Gives each note kind a one-letter code, an icon drawable and a text color; fromCode matches
 * codes exactly, so "A" gives ALERT and anything unmatched, including null, gives UNDEFINE.
 */
package com.linecorp.lineec.android.data.type;

import com.linecorp.lineec.android.R;

public enum NoteType {
    ALERT("A", R.drawable.notice_icon, 0xFFFF3600),
    NOTICE("N", R.drawable.shop_join_icon,  0xFF18202F),
    /**
     * UNDEFINE uses 0 for both the icon id and the color.
     */
    UNDEFINE("", 0, 0);

    private final String code;
    private final int iconId;
    private final int textColor;

    private NoteType(String code, int iconId, int textColor) {
        this.code = code;
        this.iconId = iconId;
        this.textColor = textColor;
    }

    public final String getCode() {
        return code;
    }

    public final int getIconId() {
        return iconId;
    }

    public final int getTextColor() {
        return textColor;
    }

    public static NoteType fromCode(String code) {
        for (NoteType type : NoteType.values()) {
            if (type.getCode().equals(code)) {
                return type;
            }
        }
        return UNDEFINE;
    }

}
