package com.linecorp.lineec.android.helper;

import java.util.UUID;

/**
 * A new id for each request that the server must take only once (requestKey of comments and
 * stories): a repeated send of the same request carries the same id.
 */
public class UniqueIdHelper {

    public static String getUniqueId() {
        return UUID.randomUUID().toString();
    }
}
