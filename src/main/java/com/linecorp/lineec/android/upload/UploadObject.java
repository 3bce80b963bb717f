package com.linecorp.lineec.android.upload;

import com.linecorp.lineec.android.data.model.common.OBSRequestModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * One queued upload as kept on disk: the upload id, the request (its media list and what each
 * item has reached) and the oid the storage server answered last. Saved with Java serialization,
 * like UploadState.
 */
public class UploadObject implements Serializable {
	private static final long serialVersionUID = 1L;

	public int id;
	public OBSRequestModel content;
	public String oidFromResponse;

	public UploadObject() {
	}

	public UploadObject(int id, OBSRequestModel content) {
		this.id = id;
		this.content = content;
	}

	public int getContentTotalCount() {
		if (content == null || content.mediaList == null) {
			return 0;
		}
		return content.mediaList.size();
	}

	public boolean save(String path) {
		if (path == null) {
			return false;
		}
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(new FileOutputStream(path));
			out.writeObject(this);
			return true;
		} catch (Exception e) {
			UploadManager.logger.warn("UploadObject.save " + path, e);
			return false;
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/** Fills this object from the file; false (and id 0) when it can't be read. */
	public boolean load(String path) {
		if (path == null || !new File(path).isFile()) {
			return false;
		}
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(path));
			UploadObject saved = (UploadObject) in.readObject();
			id = saved.id;
			content = saved.content;
			oidFromResponse = saved.oidFromResponse;
			return true;
		} catch (Exception e) {
			UploadManager.logger.warn("UploadObject.load " + path, e);
			return false;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
			}
		}
	}
}
