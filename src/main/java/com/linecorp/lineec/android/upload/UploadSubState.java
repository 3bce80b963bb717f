/*
 * Holds the status of one upload request: its identifiers, progress, counts, last message and
 * error code, plus the media list being attached. It is written to a Parcel field by field and is
 * also Serializable. UploadState keeps a list of these and updates the package-private fields
 * directly.
 */
package com.linecorp.lineec.android.upload;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.media.MediaModelForAttachRequest;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.UploadSubStateCreator;

public class UploadSubState implements Parcelable,Serializable
{
	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -5610066814464317258L;


	//업로드 순번
	int id = 0;
	//아이템 아이디
	long itemId = 0;
	//시퀀스 아이디
	long seqId = 0;
	//현재 업로드 진행 상태
	public int state = 0;
	//업로드 진행률
	int progress = 0;
	/**
	 * Set to the media list size when UploadState adds a request, then overwritten by
	 * setCompleteCnt.
	 */
	int totalCnt = 0;
	int completedCnt = 0;
	public ArrayList<MediaModelForAttachRequest> mediaList;
	String message;
	int errorCode;

	public UploadSubState(){
		itemId = 0;
		seqId = 0;
		mediaList = new ArrayList<MediaModelForAttachRequest>();
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them, so a change on either side must
	 * be mirrored on the other.
	 */
	public UploadSubState(Parcel in){
		id = in.readInt();
		itemId = in.readLong();
		seqId = in.readLong();
		state = in.readInt();
		progress = in.readInt();
		totalCnt = in.readInt();
		completedCnt = in.readInt();
		mediaList = new ArrayList<MediaModelForAttachRequest>();
		in.readTypedList(mediaList, MediaModelForAttachRequest.CREATOR);
		message = in.readString();
		errorCode = in.readInt();
	}

	public int getId()
	{
		return id;
	}

	public long getItemId()
	{
		return itemId;
	}

	public long getSeqId()
	{
		return seqId;
	}

	public int getState()
	{
		return state;
	}

	public int getProgress()
	{
		return progress;
	}

	public int getTotalCnt()
	{
		return totalCnt;
	}

	public int getCompletedCnt()
	{
		return completedCnt;
	}

	public void setCompletedCnt(int completedCnt)
	{
		this.completedCnt = completedCnt;
	}

	public ArrayList<MediaModelForAttachRequest> getMediaList()
	{
		return mediaList;
	}

	public String getMessage()
	{
		return message;
	}

	public int getErrorCode()
	{
		return errorCode;
	}

	@Override
	public int describeContents(){
		return 0;
	}

	//Object -> Parcel
	@Override
	public void writeToParcel(Parcel dest, int flags){
		dest.writeInt(id);
		dest.writeLong(itemId);
		dest.writeLong(seqId);
		dest.writeInt(state);
		dest.writeInt(progress);
		dest.writeInt(totalCnt);
		dest.writeInt(completedCnt);
		dest.writeTypedList(mediaList);
		dest.writeString(message);
		dest.writeInt(errorCode);
	}

	public static final Parcelable.Creator<UploadSubState> CREATOR = new UploadSubStateCreator();
}
