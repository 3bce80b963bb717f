/*
 * Keeps the state of one upload: the file path being sent, the progress callback, a canceler bound
 * to this model, the current status, and the oids that arrive during and after the upload. Callers
 * update fields through setters as the upload advances and read them back through getters and the
 * isUpload checks. The class itself performs no transfer.
 */
package com.linecorp.lineec.android.obs.net;

public class OBSUploadModel {

    /**
     * Starts as an empty string, whereas orgOid and oidFromResponse start as null until they are
     * set.
     */
    private String oid = "";

    private final OBSHelper.ProgressUpdatable progressUpdater;

    private final OBSUploadModel$Canceler canceler;

    private String uploadFilePath;

    /**
     * Begins at UPLOAD_PREPARE, so isUploadPrepare is true before any setUploadStatus call.
     */
    private OBSUploadModel$UploadStatusType uploadStatus = OBSUploadModel$UploadStatusType.UPLOAD_PREPARE;

    /**
     * 업로드/파일경로 정보가 있음
     */
    public OBSUploadModel(String uploadFilePath, OBSHelper.ProgressUpdatable progressUpdater) {
        this.uploadFilePath = uploadFilePath;
        // Each model gets its own canceler, so cancelling through one model does not flag another
        // model's upload.
        canceler = new OBSUploadModel$Canceler(this);
        this.progressUpdater = progressUpdater;
    }

    /**
     * 업로드 완료시 획득한 OID
     */
    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    /**
     * 업로드를 취소하기 위한 Canceler
     */
    public OBSUploadModel$Canceler getCanceler() {
        return canceler;
    }

    /**
     * 프로그레스 정보를 가지고 있다.
     */
    public OBSHelper.ProgressUpdatable getProgressUpdater() {
        return progressUpdater;
    }

    /**
     * 현재 작업중인 파일 경로
     */
    public String getUploadFilePath() {
        return uploadFilePath;
    }

    public synchronized void setUploadStatus(OBSUploadModel$UploadStatusType uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public void setUploadFilePath(String uploadFilePath) {
        this.uploadFilePath = uploadFilePath;
    }

    /**
     * 업로드 시작점
     */
    public boolean isUploadPrepare() {
        return uploadStatus == OBSUploadModel$UploadStatusType.UPLOAD_PREPARE;
    }

    /**
     * 업로드 중간
     */
    public boolean isUploadProgress() {
        return uploadStatus == OBSUploadModel$UploadStatusType.UPLOAD_PROGRESS;
    }

    /**
     * 업로드 완료
     */
    public boolean isUploadEnd() {
        return uploadStatus == OBSUploadModel$UploadStatusType.UPLOAD_END;
    }

    /**
     * 업로드 실패
     */
    public boolean isUploadFail() {
        return uploadStatus == OBSUploadModel$UploadStatusType.UPLOAD_FAIL;
    }
    
    /**
     * 원본 oid
     */
    private String orgOid;
    
	public String getOrgOid() {
		return orgOid;
	}

	public void setOrgOid(String orgOid) {
		this.orgOid = orgOid;
	}
	
	/**
	 * response로 받은 oid를 저장한다.
	 */
	private String oidFromResponse;

	public String getOidFromResponse() {
		return oidFromResponse;
	}

	public void setOidFromResponse(String oidFromResponse) {
		this.oidFromResponse = oidFromResponse;
	}
    
}
