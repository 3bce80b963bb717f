/*
 * Keeps one shared MediaSet of edited items, taken from the bean container under "editedItems". It
 * copies their state back onto freshly loaded items, matching them by contentUri. Each restore
 * copies an edited item only onto the first item whose uri matches. addItem replaces any earlier
 * entry with the same id.
 */
package jp.quatenex.gallery.android.controller;

import java.util.ArrayList;

import jp.quatenex.android.common.container.BeanContainerImpl;
import jp.quatenex.gallery.android.media.MediaItem;
import jp.quatenex.gallery.android.media.MediaSet;

public class EditedSetController {

    /**
     * Resolved once when the class loads; every caller reads and changes this same set.
     */
    private static MediaSet editedSet = BeanContainerImpl.instance().getBean("editedItems", MediaSet.class);

    public static void restoreEditedSet(MediaSet mediaSet) {
        // The loops are nested, so the cost is the number of edited items times the number of
        // items in the set; an edited item with no matching uri changes nothing.
        for (MediaItem editedItem : editedSet.getItems()) {
            for (MediaItem mediaItem : mediaSet.getItems()) {
                if (mediaItem.contentUri.equals(editedItem.contentUri)) {
                    mediaItem.copy(editedItem);
                    break;
                }
            }
        }
    }

    public static void restoreEditedSetAdjustRotation(MediaSet mediaSet) {
        for (MediaItem editedItem : editedSet.getItems()) {
            for (MediaItem mediaItem : mediaSet.getItems()) {
                if (mediaItem.contentUri.equals(editedItem.contentUri)) {
                    mediaItem.copy(editedItem);
                    // After the copy, the item's decoedRotation, as it stands then, is added to
                    // its rotation; a rotation of 90 with a decoedRotation of 90 becomes 180.
                    mediaItem.rotation += mediaItem.decoedRotation;
                    break;
                }
            }
        }
    }

    public static void restoreEditedSet(MediaItem target) {
        for (MediaItem editedItem : editedSet.getItems()) {
            if (target.contentUri.equals(editedItem.contentUri)) {
                target.copy(editedItem);
                break;
            }
        }
    }

    public static void addAllItem(ArrayList<MediaItem> items) {
        editedSet.addAllItem(items);
    }

    public static void addItem(MediaItem item) {
        // id duplicated check
        editedSet.removeItemById(item.id);
        editedSet.addItem(item);
    }

    /**
     * Returns null when no edited item has the filter's contentUri.
     */
    public static MediaItem searchEditedItem(MediaItem filter) {
        MediaItem item = null;
        for (MediaItem editedItem : editedSet.getItems()) {
            if (filter.contentUri.equals(editedItem.contentUri)) {
                item = editedItem;
                break;
            }
        }
        return item;
    }

    public static MediaSet getEditedMediaSet() {
        return editedSet;
    }

    public static void clear() {
        if (editedSet != null) {
            editedSet.clear();
        }
    }

    public static void removeItemById(long id) {
        editedSet.removeItemById(id);
    }

}
