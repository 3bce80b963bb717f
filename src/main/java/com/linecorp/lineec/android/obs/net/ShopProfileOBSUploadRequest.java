/*
 * An upload request for shop profile images, always bound to SidType.SHOP. The constructor fills
 * the inherited fields with upload, object-info, copy and delete URLs from OBSUrlBuilder, and
 * serialization is left wholly to OBSRequest. Its value constructor is public and is also
 * reachable through createUploadRequest, and it has no in-place id setter.
 */
package com.linecorp.lineec.android.obs.net;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.type.MediaType;
import com.linecorp.lineec.android.obs.SidType;

import unnamed.ShopProfileOBSUploadRequestCreator;

public class ShopProfileOBSUploadRequest extends OBSRequest implements Parcelable {

    public static final Parcelable.Creator<ShopProfileOBSUploadRequest> CREATOR = new ShopProfileOBSUploadRequestCreator();

    private ShopProfileOBSUploadRequest() {
    }

    public ShopProfileOBSUploadRequest(final MediaType mediaType, final String localPath, final String oid,
            final int quality) {
        this();

        final SidType sid = SidType.SHOP;
        targetUrl = OBSUrlBuilder.buildUploadUrl(sid);
        objectInfoUrl = OBSUrlBuilder.buildObjectInfoUrl(sid);
        // buildCopyUrl always returns an empty string, so copyUrl is "".
        copyUrl = OBSUrlBuilder.buildCopyUrl();
        deleteUrl = OBSUrlBuilder.buildDeleteUrl(sid);
        contentType = mediaType;
        this.localPath = localPath;
        flags = FLAG_PROGRESS_UPDATABLE;
        objectId = oid;
        // This overrides the mediaType stored just above, so the request is always IMAGE.
        contentType = MediaType.IMAGE;
        this.quality = quality;
        sidType = sid;
    }

    public static final ShopProfileOBSUploadRequest createUploadRequest(final MediaType mediaType, String localPath,
            String oid, int quality) {

        return new ShopProfileOBSUploadRequest(mediaType, localPath, oid, quality);
    }

    public ShopProfileOBSUploadRequest(Parcel source) {
        super(source);
    }

    @Override
    public OBSRequest cloneUploadRequestWithNewObjectId(String oid) {
        // The copy keeps the URLs, flags, quality and sid, and replaces only objectId.
        ShopProfileOBSUploadRequest newRequest = new ShopProfileOBSUploadRequest();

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
