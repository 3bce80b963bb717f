/*
 * Both release overloads have empty bodies, so calling them does nothing.
 */
package com.linecorp.lineec.android.base.imagefactory;

import android.app.Activity;

public class ImageFactory {
    public static void release(Activity activity) {
    }

    public static void release(int activityCode) {
    }
}
