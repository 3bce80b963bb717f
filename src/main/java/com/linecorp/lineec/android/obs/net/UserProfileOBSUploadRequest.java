/*
 * An upload request for user profile images, always bound to SidType.USER. Its private
 * constructor, reached only through createUploadRequest, builds upload, object-info, copy and
 * delete URLs with OBSUrlBuilder. Serialization is left wholly to OBSRequest, the clone copies
 * every field except objectId, and withObjectId changes the id in place.
 */
package com.linecorp.lineec.android.obs.net;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.type.MediaType;
import com.linecorp.lineec.android.obs.SidType;

import unnamed.UserProfileOBSUploadRequestCreator;

public class UserProfileOBSUploadRequest extends OBSRequest implements Parcelable {

	public static final Parcelable.Creator<UserProfileOBSUploadRequest> CREATOR = new UserProfileOBSUploadRequestCreator();

	private UserProfileOBSUploadRequest() {
	}

	private UserProfileOBSUploadRequest(final MediaType mediaType, final String localPath, final String oid, final int quality) {
		this();

		final SidType sid = SidType.USER;
		// Upload-side URLs use the USER sid's upload postfix and code like any other sid type;
		// only download URLs treat USER specially.
		targetUrl = OBSUrlBuilder.buildUploadUrl(sid);
		objectInfoUrl = OBSUrlBuilder.buildObjectInfoUrl(sid);
		copyUrl = OBSUrlBuilder.buildCopyUrl();
		deleteUrl = OBSUrlBuilder.buildDeleteUrl(sid);
		contentType = mediaType;
		this.localPath = localPath;
		flags = FLAG_PROGRESS_UPDATABLE;
		objectId = oid;
		// Replaces the mediaType argument, so contentType always ends as IMAGE.
		contentType = MediaType.IMAGE;
		this.quality = quality;
		sidType = sid;
	}

	public static final UserProfileOBSUploadRequest createUploadRequest(final MediaType mediaType, String localPath, String oid, int quality) {
		return new UserProfileOBSUploadRequest(mediaType, localPath, oid, quality);
	}

	public UserProfileOBSUploadRequest(Parcel source) {
		super(source);
	}

	@Override
	public OBSRequest cloneUploadRequestWithNewObjectId(String oid) {
		UserProfileOBSUploadRequest newRequest = new UserProfileOBSUploadRequest();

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
	 * Changes and returns this instance rather than a copy, so every holder of the reference sees
	 * the new id.
	 */
	public UserProfileOBSUploadRequest withObjectId(String oid) {
	    this.objectId = oid;
	    return this;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Adds no fields of its own, so the Parcel constructor relies on OBSRequest reading back
		// exactly what it wrote.
		super.writeToParcel(dest, flags);
	}
}
