/*
 * Resolves story type strings to constants through a hash-keyed lookup built at class load, with
 * STORY as the fallback. Empty, null or unrecognised strings all resolve to STORY, so callers
 * never get null.
 */
package com.linecorp.lineec.android.data.type;

import android.text.TextUtils;
import android.util.SparseArray;

public enum StoryType implements EnumHasCodeAsString {
    STORY("STORY"),
    PROMOTION("PROMOTION");



    private final String code;

    private StoryType(final String code) {
        this.code = code;
    }

    @Override
    public final String getCode() {
        return code;
    }


    // Constants keyed by the hash code of their name
    private final static SparseArray<StoryType> typesByHash = new SparseArray<StoryType>();
    static {
        for(final StoryType storyType : StoryType.values()) {
            // Keyed by the hash of the constant name, which equals the code for both constants.
            typesByHash.append(storyType.name().hashCode(), storyType);
        }
    }


    public static StoryType typeOf(final String type) {
        StoryType result;

        if (TextUtils.isEmpty(type)) {
            result = STORY;
        } else {
            // For example, "PROMOTION" gives PROMOTION, while "promotion" hashes differently and
            // falls back to STORY.
            result = typesByHash.get(type.hashCode());

            if (result == null) {
                result = STORY;
            }
        }

        return result;
    }
}
