/*
 * Factory for profile image uploads. Files are cached under "shopuploader/" plus the login user
 * id, requests come from UserProfileOBSUploadRequest at a default quality of 90, and the oid is
 * the logged-in user's mid.
 */
package com.linecorp.lineec.android.obs.net;

import android.content.Context;

import com.linecorp.lineec.android.data.type.MediaType;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.util.FileUtils;

import java.io.File;

public class MyPageOBSFactory extends OBSFactory {
	private long roomId;

	public MyPageOBSFactory(Context context ) {
		super(context);
	}

	@Override
	public File getUploadFolder() {
		return FileUtils.getMediaCacheDir(getContext(), "shopuploader/"+LoginFacade.getUserId());
	}

	@Override
	public OBSRequest createRequest(String contentUri, String oid) {
		return createRequest(contentUri, oid, 90);
	}

	@Override
	public OBSRequest createRequest(String contentUri, String oid, int quality) {
		return UserProfileOBSUploadRequest.createUploadRequest(MediaType.IMAGE, contentUri, oid, quality);
	}

	@Override
	public String newOid(OBSUploadModel model) {
		// The oid ignores the model, so every upload by the same user gets the same id.
		return LoginFacade.getMid();
	}

	public void setRoomId(long roomId) {
		this.roomId = roomId;
	}
}
