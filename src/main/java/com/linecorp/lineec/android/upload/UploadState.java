package com.linecorp.lineec.android.upload;

import android.os.Parcel;
import android.os.Parcelable;

import jp.quatenex.gallery.android.util.StoreUtils;
import com.linecorp.lineec.android.data.model.common.OBSRequestModel;
import com.linecorp.lineec.android.data.model.media.MediaModelForAttachRequest;
import com.linecorp.lineec.android.util.LecLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.UploadStateCreator;

/**
 * 업로드 동작 상태 정보<br/>
 * 주요한 정보는 상태값과 진행률(퍼센트) 값을 주로 박아두고 있습니다.
 */
public class UploadState implements Parcelable,Serializable
{
	/**
	 * Transient fields are skipped by Java serialization, so a saved file restores only the
	 * sub-state list.
	 */
	public static final String TAG = "UploadState";

	private static final long serialVersionUID = 62447836152126640L;

	private static final LecLog LOG = new LecLog();

	public static final Parcelable.Creator<UploadState> CREATOR = new UploadStateCreator();

	//업로드 동작 상태.
	private List<UploadSubState> subStates = new ArrayList<UploadSubState>();
	/**
	 * These three fields are never parcelled or serialized, so each restored copy starts with no
	 * path, autosave off and no listener.
	 */
	private transient String pathFile = null;
	private transient boolean autoSave = false;
	private transient CallbackChangeListener callbackListener = null;

	public void setCallbackChange(CallbackChangeListener l){
		callbackListener = l;
	}

	/**
	 * 현재 업로드 요청 목록을 List 형태로 반환한다.
	 * @return 업로드 요청 상태 목록
	 */
	public List<UploadSubState> getStateList(){
		// This returns the live list rather than a copy. Changes made through it skip locking,
		// autosave and the listener.
		return subStates;
	}

	/**
	 * 자동 파일 저장 전에 적용될 파일 경로를 등록한다.
	 * @param pathFile 전체 경로 포함한 파일명 {@link String}
	 */
	public void setPathFile(String pathFile){
		this.pathFile = pathFile;
	}

	/**
	 * 자동 파일 저장 사용 여부 설정 (기본 값 false)<br/>
	 * 사전 setPathFile(String) 사용이 전제 되어야함
	 * @param use 사용 여부
	 */
	public void enableAutoSave(boolean use){
		autoSave = use;
	}

	/**
	 * 현재 설정되어있는 상태 저장용 파일 경로 반환
	 * @return 파일 경로
	 */
	public String getPathFile(){
		return pathFile;
	}

	public UploadState(){
	}

	/**
	 * Only the sub-state list is read here. Path, autosave and listener keep their defaults until
	 * they are set again.
	 */
	public UploadState(Parcel in){
		in.readTypedList(subStates, UploadSubState.CREATOR);
	}

	@Override
	public int describeContents(){
		return 0;
	}

	//Object -> Parcel
	@Override
	public void writeToParcel(Parcel dest, int flags){
		dest.writeTypedList(subStates);
	}


	/**
	 * id 에 해당하는 요청 sub 상태 객체를 찾아서 반환한다.
	 * @param id 찾아질 고유아이디
	 * @return 상태 객체 {@link UploadSubState} 요청 아이디에 해당하는 객체를 찾지못했다면 null 반환
	 */
	public UploadSubState find(int id){
		// The loop never breaks, so if ids repeat, the last match wins. This method takes no lock
		// itself.
		UploadSubState find = null;
		for(UploadSubState sub : subStates){
			if(id == sub.id){
				find = sub;
			}
		}
		return find;
	}

	/**
	 * targetItemId 에 해당하는 요청 sub 상태 객체를 찾아서 반환한다.
	 * @param targetItemId 찾아질 고유아이디
	 * @return 상태 객체 {@link UploadSubState} 요청 아이디에 해당하는 객체를 찾지못했다면 null 반환
	 */
	public UploadSubState find(long targetItemId){
		// Entries are matched on itemId, which setKeyId can change after the entry is added. If
		// itemIds repeat, the last match wins.
		UploadSubState find = null;
		for(UploadSubState sub : subStates){
			if(sub.itemId == targetItemId){
				find = sub;
			}
		}
		return find;
	}

	/**
	 * 요청정보를 전달받아서 요청 리스트에 추가한다. (요청 정보는 실제 업로드 동작에 전달할 정보)
	 * @param id 요청 고유 아이디
	 * @param sub 업로드 요청 정보 {@link OBSRequestModel}
	 */
	public synchronized void addList(int id, OBSRequestModel sub){
		LecLog.d(String.format("UploadState.addList(id:%d)", id));
		UploadSubState state = new UploadSubState();
		state.id = id;
	    // New entries start in state 1, which getFirstWaitState and getProgressState pick up as
	    // waiting.
	    state.state = 1;
	    state.progress = 0;
	    state.completedCnt = 0;
	    // The request's media list is shared, not copied, so setCompleteCnt marks the caller's
	    // objects too.
	    state.totalCnt = sub.mediaList.size();
	    state.mediaList = sub.mediaList;
	    state.itemId = sub.id;
	    state.seqId = sub.seqId;
	    state.message = "";
	    subStates.add(state);

	    // The state is saved before the listener runs, so a listener that reloads the file sees
	    // the new entry.
	    saveIfAutoSave();

	    if(callbackListener != null) {
			// The listener gets code 6 for an add, not the entry's state value of 1.
			callbackListener.changeState(this, id, 6);
		}
		
	}

	/**
	 * 상태 전체를 클리어한다.
	 */
	public synchronized void removeAll(){
		LecLog.d("UploadState.removeAll");
		subStates.clear();
        saveIfAutoSave();
        
        if(callbackListener != null) {
			// A full clear reports id 0 and state 0.
			callbackListener.changeState(this, 0, 0);
		}
	}
	
	/**
	 * id 에 해당하는 업로드 요청상태를 삭제한다.
	 * @param id 삭제할 업로드 요청 고유 아이디
	 */
	public synchronized void removeList(int id){
		LecLog.d(String.format("UploadState.removeList(id:%d)", id));
		UploadSubState state = find(id);
        // An unknown id changes nothing, and neither saves nor notifies.
        if(state != null){
        	subStates.remove(state);
        	saveIfAutoSave();
        	if(callbackListener != null) {
    			callbackListener.changeState(this, id, 7);
    		}
        }
	}
	
	/**
	 * 업로드 요청 상태객체를 삭제한다.
	 * @param sub 삭제할 업로드 요청 상태 객체
	 */
	public synchronized void removeList(UploadSubState sub){
		// A null sub throws here. A sub not in the list is still saved and reported with code 7.
		LecLog.d(String.format("UploadState.removeList(id:%d)", sub.id));
		subStates.remove(sub);
    	saveIfAutoSave();
    	if(callbackListener != null) {
			callbackListener.changeState(this, sub.id, 7);
		}
	}

	/**
	 * 업로더 재생성을 위한 취소를 리스너에 알린다. 상태 객체가 있으면 자동 저장을 수행한다.
	 * @param sub 진행중이었던 업로드 요청 상태 객체
	 */
	public synchronized void cancelForRemakeUploader(UploadSubState sub){

		// The listener is called even when sub is null, but a save happens only for a non-null
		// sub.
		if(sub != null) {
			LecLog.d(String.format("UploadState.cancelForRemakeUploader(id:%d)", sub.id));
			saveIfAutoSave();
		}
		if(callbackListener != null) {
			callbackListener.cancelForRemakeUploader(this, sub);
		}

	}
	
	/**
	 * 대상 업로드 요청에 대하여 진행 상태를 등록한다.
	 * @param id 대상 업로드 요청 고유 아이디
	 * @param state 변경할 새 업로드 진행 상태 값
	 */
	public synchronized void setState(int id, int state){
		LecLog.d(String.format("UploadState.setState(id:%d, state:%d)", id, state));
		UploadSubState sub = find(id);
		if(sub != null){
			sub.state = state;
        	saveIfAutoSave();
        	if(callbackListener != null) {
    			callbackListener.changeState(this, id, state);
    		}
		}
	}
	
	/**
	 * 대상 업로드 요청에 대하여 진행 상태를 등록한다.
	 * @param sub 대상 업로드 요청 상태 객체
	 * @param state 변경할 새 업로드 진행 상태 값
	 */
	public synchronized void setState(UploadSubState sub, int state){
		LecLog.d(String.format("UploadState.setState(id:%d, state:%d)", sub.id, state));
		sub.state = state;
    	saveIfAutoSave();
    	if(callbackListener != null) {
			callbackListener.changeState(this, sub.id, state);
		}
	}

	/**
	 * 대상 업로드 요청에 대하여 진행 퍼센트 상태를 등록한다.
	 * @param id 대상 업로드 요청 고유 아이디
	 * @param progress 진행률 (퍼센트)
	 */
	public synchronized void setProgress(int id, int progress){
		UploadSubState sub = find(id);
		if(sub != null){
			sub.progress = progress;
        	saveIfAutoSave();
        	if(callbackListener != null) {
    			callbackListener.changeProgress(this, id, progress);
    		}
		}
	}

	/**
	 * Only itemId changes here, and no listener is told.
	 */
	public synchronized void setKeyId(int id, long keyId){
		UploadSubState sub = find(id);
		if(sub != null){
			sub.itemId = keyId;
        	saveIfAutoSave();
		}
	}

	public synchronized void setCompleteCnt(int id, int totalCnt, int completeCnt, long uploadedMediaID){
		UploadSubState sub = find(id);
		if(sub != null){
			// Every media with a matching id is marked. The counts are stored as passed in, not
			// recounted from these flags.
			for(MediaModelForAttachRequest media : sub.mediaList)
			{
				if(media.id == uploadedMediaID) {
					media.isUploadCompleted = true;
				}
			}
			sub.completedCnt = completeCnt;
			sub.totalCnt = totalCnt;
			saveIfAutoSave();
			if(callbackListener != null) {
				callbackListener.changeUploadCompleted(this, id, totalCnt, completeCnt);
			}
		}
	}

	/**
	 * 대상 업로드 요청에 대하여 진행 퍼센트 상태를 등록한다.
	 * @param sub 대상 업로드 요청 상태 객체
	 * @param progress 진행률 (퍼센트)
	 */
	public synchronized void setProgress(UploadSubState sub, int progress){
		// Unlike setProgress(int, int), this overload does not save the state.
		sub.progress = progress;
    	if(callbackListener != null) {
			callbackListener.changeProgress(this, sub.id, progress);
		}
	}

	/**
	 * 대상 업로드 요청에 대하여 에러 데이터를 등록한다.
	 * @param id 대상 업로드 요청 고유 아이디
	 * @param msg 메세지
	 */
	public synchronized void setMessage(int id, int errorCode, String msg){
		LecLog.d(String.format("UploadState.setMessage(id:%d, message:%s)", id, msg));
		UploadSubState sub = find(id);
		if(sub != null){
			sub.message = msg;
			sub.errorCode = errorCode;
        	saveIfAutoSave();
        	if(callbackListener != null) {
    			callbackListener.notifyMessage(this, id, errorCode, msg);
    		}
		}
	}
	
	/**
	 * 대상 업로드 요청에 대하여 에러 데이터를 등록한다.
	 * @param sub 대상 업로드 요청 상태 객체
	 * @param msg 메세지
	 */
	public synchronized void setMessage(UploadSubState sub, int errorCode, String msg){
		LecLog.d(String.format("UploadState.setMessage(id:%d, message:%s)", sub.id, msg));
		sub.message = msg;
		sub.errorCode = errorCode;
    	saveIfAutoSave();
    	if(callbackListener != null) {
			callbackListener.notifyMessage(this, sub.id, errorCode, msg);
		}
	}

	/**
	 * 대상 아이디가 존재하는 상태 인지 여부를 확인한다.
	 * @param id 상태 확인 대상 아이디
	 * @return 존재하는지 여부
	 */
	public synchronized boolean contains(int id){
		return find(id) != null;
	}
	
	/**
	 * 현재 대기중이거나 처리가 진행중인 큐에 대하여 상태를 반환한다.
	 * @return 업로드 요청 상태 {@link UploadSubState}
	 */
	public synchronized UploadSubState getProgressState(){
		// Returns the first entry in state 1 or 3, in insertion order.
		UploadSubState find = null;
		for(UploadSubState sub : subStates){
			switch(sub.state){
				case 1:
				case 3:
					find = sub;
			}
			if(find != null){
				return find;
			}
		}
		return find;
	}
	
	/**
	 * 현재 실패한 큐에 대하여 상태를 반환한다.
	 * @return 업로드 요청 상태 {@link UploadSubState}
	 */
	public synchronized UploadSubState getFailState(){
		UploadSubState find = null;
		for(UploadSubState sub : subStates){
			switch(sub.state){
				case 4:
					find = sub;
			}
			if(find != null){
				return find;
			}
		}
		return find;
	}
	
	/**
	 * 현재 아직 모두가 완료되지 않은 큐가 있는지 확인한다.
	 * @return 완료되지 않은 큐가 있으면 {@code false}, 모두 완료 되었을 경우 {@code true} 값 반환
	 */
	public synchronized boolean isAllCompleted(){
		// An empty list returns true. Only states 1, 3, 4 and 5 count as not completed.
		boolean allCompleted = true;
		for(UploadSubState sub : subStates){
			switch(sub.state){
				case 1:
				case 3:
				case 4:
				case 5:
					allCompleted = false;
			}
		}
		return allCompleted;
	}
	
	/**
	 * 가장 빠른 (다음으로 처리될 업로드) 대기중인 큐에 대하여 상태를 반환한다.
	 * @return 업로드 요청 상태 {@link UploadSubState}
	 */
	public synchronized UploadSubState getFirstWaitState(){
		UploadSubState find = null;
		for(UploadSubState sub : subStates){
			switch(sub.state){
				case 1:
					find = sub;
			}
			if(find != null){
				return find;
			}
		}
		return find;
	}

	private void saveIfAutoSave(){
		// Every change runs this, so with autosave on, each setProgress(int, int) call writes the
		// whole file.
		if(true == autoSave){
			save();
		}
	}

	/**
	 * 자동 파일 저장 설정을 사용 중 일경우 자동으로 호출되며, 파일에 업로드 상태정보를 저장한다.
	 */
	public synchronized void save(){
		// With no path set, saving does nothing.
		if(pathFile != null) {
			StoreUtils.saveObject(pathFile, this);
		}
	}

	/**
	 * 이전 업로드 상태 객체를 파일로부터 로드한다.
	 */
	public synchronized void load(){

		if(pathFile != null) {
			Object data = StoreUtils.loadObject(pathFile);
			if(data instanceof UploadState) {
				// This replaces the whole list. The transient fields stay as they were. A missing
				// file or a wrong type leaves the current list in place.
				this.subStates = ((UploadState)data).subStates;

				// A stored null list is replaced by an empty one, so later loops never see null.
				if(this.subStates == null){
					this.subStates = new ArrayList<UploadSubState>();
				}
			}
		}

	}

	public static interface CallbackChangeListener{
		public void changeUploadCompleted(UploadState parent, int id, int totalCnt, int completedCnt);
		public void changeProgress(UploadState parent, int id, int progress);
		public void changeState(UploadState parent, int id, int state);
		public void notifyMessage(UploadState parent, int id, int errorCode, String msg);
		public void cancelForRemakeUploader(UploadState parent, UploadSubState sub);
	}

}
