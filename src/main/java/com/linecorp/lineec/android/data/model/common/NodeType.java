/*
 * Tree node kinds, found from a text code through a table keyed by hash.
 */
package com.linecorp.lineec.android.data.model.common;

import android.text.TextUtils;
import android.util.SparseArray;

public enum NodeType {
    LEAF("LEAF"),
    INTERNAL("INTERNAL"),
    ROOT("ROOT"),
    DISPLAY("DISPLAY");
    public String code;
    private static final SparseArray<NodeType> typeByNameHash;

    static {
        typeByNameHash = new SparseArray<NodeType>();
        for (final NodeType type : values()) {
            NodeType.typeByNameHash.append(type.name().hashCode(), type);
        }
    }

    /**
     * Looks up by the String.hashCode of the constant name, not by the code field. Null, empty or
     * unmatched input falls back to LEAF, so null or "" gives LEAF and "ROOT" gives ROOT.
     */
    public static NodeType typeOf(final String typeCode) {
        final NodeType ret = (TextUtils.isEmpty(typeCode)) ? NodeType.LEAF : NodeType.typeByNameHash.get(typeCode.hashCode());
        return (ret == null) ? NodeType.LEAF : ret;
    }

    private NodeType(final String code) {
        this.code = code;
    }
}
