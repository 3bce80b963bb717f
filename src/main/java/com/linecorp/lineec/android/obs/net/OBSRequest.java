/*
 * Parcelable description of one object storage operation: target, info, copy and delete URLs,
 * content type, local path, object id, quality, sid type and a flag bit set. Upload subclasses
 * come from the static create*UploadRequest methods, and OBSHelper reads these getters to build
 * parameters and headers.
 */
package com.linecorp.lineec.android.obs.net;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.type.MediaType;
import com.linecorp.lineec.android.obs.SidType;

import unnamed.OBSRequestCreator;

public class OBSRequest implements Parcelable {
	/**
	 * The bit in flags that isProgressUpdatable tests.
	 */
	protected static final int	FLAG_PROGRESS_UPDATABLE	= 0x01;
	public static final Creator<OBSRequest> CREATOR	= new OBSRequestCreator();

	protected String			targetUrl;
	protected String			objectInfoUrl;
	protected String			copyUrl;
	protected String			deleteUrl;

	protected MediaType			contentType;

	protected String			localPath;

	/**
	 * Bit set, in which only FLAG_PROGRESS_UPDATABLE is tested here.
	 */
	protected int				flags			= 0;
	
	protected String			objectId;
	
	//image quality   0 ~ 100
	protected int				quality;
	
	protected SidType sidType;

	protected OBSRequest() {
		
	}

	public String getTargetUrl() {
		return this.targetUrl;
	}

	public String getObjectInfoUrl() {
		return this.objectInfoUrl;
	}

	public String getCopyUrl() {
		return this.copyUrl;
	}
	
	public String getDeleteUrl() {
		return this.deleteUrl;
	}

	public String getLocalpath() {
		return this.localPath;
	}

	public boolean isProgressUpdatable() {
		return (flags & FLAG_PROGRESS_UPDATABLE) == FLAG_PROGRESS_UPDATABLE;
	}

	public MediaType getContentType() {
		return this.contentType;
	}

	public String getObjectId() {
		return this.objectId;
	}
	
	public int getQuality() {
		return quality;
	}
	
	public void setQuality(int quality) {
		this.quality = quality;
	}
	
	public SidType getSidType() {
		return this.sidType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The field order here must match the Parcel constructor exactly. Enums are written as
	 * ordinals, so contentType and sidType must be non-null, and the enum constant order must be
	 * the same for writer and reader.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(targetUrl);
		dest.writeString(objectInfoUrl);
		dest.writeString(copyUrl);
		dest.writeString(deleteUrl);
		dest.writeInt(contentType.ordinal());
		dest.writeString(localPath);
		dest.writeInt(this.flags);
		dest.writeString(objectId);
		dest.writeInt(quality);
		dest.writeInt(sidType.ordinal());
	}

	/**
	 * Rebuilds each enum by indexing values() with the stored ordinal.
	 */
	public OBSRequest(Parcel in) {
		targetUrl = in.readString();
		objectInfoUrl = in.readString();
		copyUrl = in.readString();
		deleteUrl = in.readString();
		contentType = MediaType.values()[in.readInt()];
		localPath = in.readString();
		flags = in.readInt();
		objectId = in.readString();
		quality = in.readInt();
		sidType = SidType.values()[in.readInt()];
	}
	
	/**
	 * Each factory hands off to the matching subclass's own createUploadRequest.
	 */
	public static final ShopItemOBSUploadRequest createShopItemUploadRequest(SidType sidType, MediaType mediaType, String targetUrl, String localPath, int quality) {
		return ShopItemOBSUploadRequest.createUploadRequest(sidType, mediaType, targetUrl, localPath, quality);
	}
	
	public static final UserProfileOBSUploadRequest createUserProfileUploadRequest(MediaType mediaType, String targetUrl, String localPath, int quality) {
		return UserProfileOBSUploadRequest.createUploadRequest(mediaType, targetUrl, localPath, quality);
	}
	
	public static final ShopProfileOBSUploadRequest createShopProfileUploadRequest(MediaType mediaType, String targetUrl, String localPath, int quality) {
		return ShopProfileOBSUploadRequest.createUploadRequest(mediaType, targetUrl, localPath, quality);
	}
	
	public OBSRequest cloneUploadRequestWithNewObjectId(String objectId) {
		return null;
	}
}
