/*
 * OBS request for chat images. The constructor fills in the TALK-service upload, object-info and
 * delete URLs plus a copy URL, and flags the request as progress-updatable. Parcelling goes
 * entirely through OBSRequest and CREATOR. OBSFacade.uploadImage uses
 * cloneUploadRequestWithNewObjectId when the server reports an existing id.
 */
package com.linecorp.lineec.android.obs.net;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.type.MediaType;
import com.linecorp.lineec.android.obs.SidType;

import unnamed.ChatOBSUploadRequestCreator;

public class ChatOBSUploadRequest extends OBSRequest implements Parcelable{
	public static final Parcelable.Creator<ChatOBSUploadRequest> CREATOR = new ChatOBSUploadRequestCreator();

	public ChatOBSUploadRequest(Parcel source){
		super(source);
	}

	private ChatOBSUploadRequest() {

	}

	ChatOBSUploadRequest(MediaType contentType, String contentUri, String oid, int quality) {
		this();
		targetUrl = OBSUrlBuilder.buildUploadUrl(SidType.TALK);
		objectInfoUrl = OBSUrlBuilder.buildObjectInfoUrl(SidType.TALK);
		copyUrl = OBSUrlBuilder.buildCopyUrl();
		deleteUrl = OBSUrlBuilder.buildDeleteUrl(SidType.TALK);

		this.contentType = contentType;
		this.localPath = contentUri;
		this.flags  = FLAG_PROGRESS_UPDATABLE;
		this.objectId = oid;

		// contentType is set to IMAGE again here, overriding whatever was passed in.
		this.contentType = MediaType.IMAGE;
		this.quality = quality;
	}



	/*
	 **********************************************************
	 * Implement Parcelable
	 **********************************************************
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}

	@Override
	public OBSRequest cloneUploadRequestWithNewObjectId(String newObjectId) {
		ChatOBSUploadRequest clone = new ChatOBSUploadRequest();

		clone.targetUrl = this.targetUrl;
		clone.objectInfoUrl = this.objectInfoUrl;
		clone.copyUrl = this.copyUrl;
		clone.deleteUrl = this.deleteUrl;
		clone.contentType = this.contentType;
		clone.localPath = this.localPath;
		clone.flags  = this.flags;
		clone.objectId = newObjectId;
		clone.contentType = MediaType.IMAGE;
		clone.quality = this.quality;

		return clone;
	}
}
