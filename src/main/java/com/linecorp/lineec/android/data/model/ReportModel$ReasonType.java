/*
 * Report reasons, each paired with the short code sent to the server, with a lookup from code back
 * to constant.
 */
package com.linecorp.lineec.android.data.model;

import com.linecorp.lineec.android.data.type.EnumHasCodeAsString;

import java.util.HashMap;
import java.util.Map;

public enum ReportModel$ReasonType implements EnumHasCodeAsString {
        INFRINGE_MY_RIGHTS("IR"),
        SPAM_OR_SCAM("SP"),
        HATEFUL_OR_ABUSIVE_CONTENT("HA"),
        SEXUAL_CONTENT("SC"),
        OTHERS("OT");

        /**
         * Maps each code to its constant's ordinal and is filled once when the enum loads; typeOf
         * turns the ordinal back into a constant through values().
         */
        private static final Map<String, Integer> indexByCode = new HashMap<String, Integer>();
        static {
            for (ReportModel$ReasonType value : values()) {
                ReportModel$ReasonType.indexByCode.put(value.code, value.ordinal());
            }
        }

        final String code;

        ReportModel$ReasonType(String code) {
            this.code = code;
        }

        @Override
        public final String getCode() {
            return code;
        }

        public static ReportModel$ReasonType typeOf(String code) {
            Integer index = ReportModel$ReasonType.indexByCode.get(code);
            // Unknown codes and null fall back to HATEFUL_OR_ABUSIVE_CONTENT; for example "SP"
            // finds ordinal 1 and returns SPAM_OR_SCAM.
            return null == index ? HATEFUL_OR_ABUSIVE_CONTENT : ReportModel$ReasonType.values()[index];
        }

    }
