/*
 * Abstract base that holds an Android Context and leaves subclasses to supply a folder, build an
 * OBSRequest with or without a quality value, and produce an object id from an OBSUploadModel.
 */
package com.linecorp.lineec.android.obs.net;

import android.content.Context;

import java.io.File;

public abstract class OBSFactory {

	protected Context	context;

	public OBSFactory(Context context) {
		this.context = context;
	}

	protected Context getContext() {
		return this.context;
	}

	public abstract File getUploadFolder();

	public abstract OBSRequest createRequest(String localPath, String extension);

	public abstract OBSRequest createRequest(String localPath, String extension, int quality);

	public abstract String newOid(OBSUploadModel model);

}
