/*
 * An upload request for images whose sid type is chosen by the caller. The private constructor can
 * be reached only through createUploadRequest and fills the inherited OBSRequest fields with URLs
 * that OBSUrlBuilder builds for that sid type. Parcel reading and writing are left wholly to
 * OBSRequest, with CREATOR rebuilding instances. The clone method returns a new object, while
 * withObjectId changes this one in place.
 */
package com.linecorp.lineec.android.obs.net;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.type.MediaType;
import com.linecorp.lineec.android.obs.SidType;

import unnamed.ShopItemOBSUploadRequestCreator;

public class ShopItemOBSUploadRequest extends OBSRequest implements Parcelable {

    public static final Parcelable.Creator<ShopItemOBSUploadRequest> CREATOR = new ShopItemOBSUploadRequestCreator();

    private ShopItemOBSUploadRequest() {
    }

    private ShopItemOBSUploadRequest(final SidType sidType, final MediaType mediaType, final String localPath,
            final String oid, final int quality) {
        this();

        // copyUrl is not assigned here, unlike in the profile requests, so it keeps whatever
        // OBSRequest starts it with.
        targetUrl = OBSUrlBuilder.buildUploadUrl(sidType);
        objectInfoUrl = OBSUrlBuilder.buildObjectInfoUrl(sidType);
        deleteUrl = OBSUrlBuilder.buildDeleteUrl(sidType);
        contentType = mediaType;
        this.localPath = localPath;
        flags = FLAG_PROGRESS_UPDATABLE;
        objectId = oid;
        // This second assignment replaces the mediaType set above, so contentType always ends up
        // as IMAGE.
        contentType = MediaType.IMAGE;
        this.quality = quality;
        this.sidType = sidType;
    }

    public static final ShopItemOBSUploadRequest createUploadRequest(SidType sidType, final MediaType mediaType,
            String localPath, String oid, int quality) {
        return new ShopItemOBSUploadRequest(sidType, mediaType, localPath, oid, quality);
    }

    public ShopItemOBSUploadRequest(Parcel source) {
        super(source);
    }

    @Override
    public OBSRequest cloneUploadRequestWithNewObjectId(String oid) {
        // Uses the no-argument constructor so the URLs are copied rather than rebuilt. Only
        // objectId differs from the source.
        ShopItemOBSUploadRequest newRequest = new ShopItemOBSUploadRequest();

        newRequest.targetUrl = this.targetUrl;
        newRequest.objectInfoUrl = this.objectInfoUrl;
        newRequest.copyUrl = this.copyUrl;
        newRequest.deleteUrl = this.deleteUrl;
        newRequest.contentType = this.contentType;
        newRequest.localPath = this.localPath;
        newRequest.flags = this.flags;
        newRequest.objectId = oid;
        newRequest.contentType = MediaType.IMAGE;
        newRequest.quality = this.quality;
        newRequest.sidType = this.sidType;

        return newRequest;
    }

    /**
     * Changes and returns this same instance, so every holder of the reference sees the new id.
     */
    public ShopItemOBSUploadRequest withObjectId(String oid) {
        this.objectId = oid;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes nothing of its own, so the Parcel constructor depends on OBSRequest reading back
        // the same fields.
        super.writeToParcel(dest, flags);
    }
}
