/*
 * Kinds of reported object with their server codes, two of which differ from the constant names:
 * GOODS sends "ITEM" and SHOPSTORY sends "STORY".
 */
package com.linecorp.lineec.android.data.model;

import com.linecorp.lineec.android.data.type.EnumHasCodeAsString;

import java.util.HashMap;
import java.util.Map;

public enum ReportModel$TargetType implements EnumHasCodeAsString {
        CHAT("CHAT"),
        COMMENT("COMMENT"),
        GOODS("ITEM"),
        SHOPSTORY("STORY");

        /**
         * Code-to-ordinal index, built once at class load from every constant.
         */
        private static final Map<String, Integer> indexByCode = new HashMap<String, Integer>();
        static {
            for (ReportModel$TargetType value : ReportModel$TargetType.values()) {
                ReportModel$TargetType.indexByCode.put(value.code, value.ordinal());
            }
        }

        final String code;

        ReportModel$TargetType(String code) {
            this.code = code;
        }

        @Override
        public final String getCode() {
            return code;
        }

        public static ReportModel$TargetType typeOf(String code) {
            Integer index = ReportModel$TargetType.indexByCode.get(code);
            // Looks up the code's ordinal; "ITEM" gives 2 and so GOODS, while an unknown code or
            // null yields CHAT.
            return null == index ? CHAT : ReportModel$TargetType.values()[index];
        }
    }
