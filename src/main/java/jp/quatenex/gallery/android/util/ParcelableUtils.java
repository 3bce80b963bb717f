/*
 * Copies Parcelable elements, given as varargs or as a List, into a new ArrayList; null or empty
 * input yields an empty list, never null.
 */
package jp.quatenex.gallery.android.util;

import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ParcelableUtils {
    public static <T extends Parcelable> ArrayList<T> asParcelableArrayList(T... parcelables) {
        ArrayList<T> arrayList = new ArrayList<T>();
        if (parcelables != null && parcelables.length > 0) {
            for (T t : parcelables) {
                arrayList.add(t);
            }
        }
        return arrayList;
    }

    public static <T extends Parcelable> ArrayList<T> asParcelableArrayList(List<T> list) {
        ArrayList<T> arrayList = new ArrayList<T>();
        if (list != null && !list.isEmpty()) {
            // Elements are added one by one into a separate list, so later changes to the returned
            // list leave the caller's list unchanged.
            for (T t : list) {
                arrayList.add(t);
            }
        }
        return arrayList;
    }
}
