/*
 * Formats a price with the default locale's number format and a trailing ฿.
 */
package com.linecorp.lineec.android.app.fragment.goods;

import java.text.MessageFormat;

public class GoodsHelper {

    private GoodsHelper() {

    }

    public static String createPriceString(double price) {
        return MessageFormat.format("{0}฿", price);
    }

}
