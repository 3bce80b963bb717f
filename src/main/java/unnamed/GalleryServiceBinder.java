package unnamed;

import android.os.Binder;

import jp.quatenex.gallery.android.GalleryService;

/**
 * Local binder of the gallery service in the ":sub" process; a client in that process gets the
 * service itself.
 */
public final class GalleryServiceBinder extends Binder {
    final GalleryService service;

    public GalleryServiceBinder(GalleryService service) {
        this.service = service;
    }

    public final GalleryService getService() {
        return service;
    }
}
