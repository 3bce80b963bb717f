/*
 * Tells whether a reporter or reported user is a buyer or a shop, by the code sent to the server.
 */
package com.linecorp.lineec.android.data.model;

import com.linecorp.lineec.android.data.type.EnumHasCodeAsString;

public enum ReportModel$UserType implements EnumHasCodeAsString {
        BUYER("BUYER"),
        SHOP("SHOP");

        final String code;

        ReportModel$UserType(String code) {
            this.code = code;
        }

        @Override
        public final String getCode() {
            return code;
        }

        public static ReportModel$UserType typeOf(String code) {
            // Only the exact string "SHOP" gives SHOP; anything else, null included, gives BUYER.
            return ReportModel$UserType.SHOP.code.equals(code) ? SHOP : BUYER;
        }
    }
