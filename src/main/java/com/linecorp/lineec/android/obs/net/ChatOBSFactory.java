/*
 * Factory for chat image uploads. Its cache folder is "chatUploader/" plus the login user id, it
 * builds ChatOBSUploadRequest objects with a default quality of 90, and it derives oids from the
 * image size and two seeds. setParameters must be called before newOid, otherwise both seeds are
 * 0.
 */
package com.linecorp.lineec.android.obs.net;

import android.content.Context;

import com.linecorp.lineec.android.base.util.ImageUtils;
import com.linecorp.lineec.android.data.type.MediaType;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.obs.oid.OBSObjectIdFactory;
import com.linecorp.lineec.android.util.FileUtils;

import java.io.File;

public class ChatOBSFactory extends OBSFactory {

	private long seedHigh;
	private long seedLow;

	public ChatOBSFactory(Context context) {
		super(context);
	}

	@Override
	public File getUploadFolder() {
		return FileUtils.getMediaCacheDir(getContext(), "chatUploader/"+LoginFacade.getUserId());
	}

	@Override
	public OBSRequest createRequest(String contentUri, String oid) {
		return createRequest(contentUri, oid, 90);
	}

	@Override
	public OBSRequest createRequest(String contentUri, String oid, int quality) {
		return new ChatOBSUploadRequest(MediaType.IMAGE, contentUri, oid, quality);
	}

	@Override
	public String newOid(OBSUploadModel model) {
		// The first two entries from getImageSize are passed to the oid builder together with the
		// seeds, so the same file and the same seeds give the same inputs.
		int[] args = ImageUtils.getImageSize(new File(model.getUploadFilePath()));
		return OBSObjectIdFactory.newChatObjectId(args[0], args[1], seedHigh, seedLow);
	}

	public void setParameters(long seedHigh, long seedLow) {
		this.seedHigh = seedHigh;
		this.seedLow = seedLow;
	}
}
