/*
 * Runs the profile editing screen: it loads the stored user info, lets the user edit a name of up
 * to 20 characters with a live counter, and lets them replace the profile image. The new image
 * goes through a chain of activity results: source chooser, then camera or another app, then crop,
 * then a background copy, then resizing into an upload model. The screen tracks whether the name
 * or image changed so that leaving can be confirmed. makeRequestModel builds the payload, and
 * subclasses send it by overriding requestSendUserInfo. initData must run before initUI and
 * setUserDataOnView, because those use myInfo, drawableFactory and obsFactory.
 */
package com.linecorp.lineec.android.app.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.util.ImageUtils;
import com.linecorp.lineec.android.data.model.account.RegisteredUserModel;
import com.linecorp.lineec.android.data.model.user.UserModel;
import com.linecorp.lineec.android.definition.listener.SimpleBitmapStatusListener;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.obs.OBSFacade;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.MyPageOBSFactory;
import com.linecorp.lineec.android.obs.net.OBSUploadModel;
import com.linecorp.lineec.android.obs.net.OBSUploader$OBSResponseInfo;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.obs.oid.OBSObjectIdFactory;
import com.linecorp.lineec.android.obs.oid.OBSObjectIdParser;
import com.linecorp.lineec.android.util.FileUtils;
import com.linecorp.lineec.android.util.UIUtils;

import java.io.File;
import java.io.IOException;

import jp.quatenex.gallery.android.activity.LineGalleryActivity;
import jp.quatenex.gallery.android.crop.CropImageActivity;
import jp.quatenex.line.android.common.lib.util.StringUtils;
import jp.quatenex.toybox.drawablefactory.DImageView;

import unnamed.ExitConfirmListener;
import unnamed.ExternalImageCopyTask;
import unnamed.ProfileImageClickListener;
import unnamed.ProfileImageDisplayTask;
import unnamed.ProfileUploadCallback;
import unnamed.ProfileUploadHandler;
import unnamed.TempFileDeleteTask;
import unnamed.UserNameTextWatcher;

public class BaseProfileUploadActivity extends BaseFragmentActivity {

	/**
	 * Message codes for handler. MSG_DELETE_UPLOADED_ITEM carries the object id under the bundle
	 * key "oid", as posted by cancelUpload.
	 */
	protected static final int MSG_SEND_USER_INFO = 1;
    protected static final int MSG_START_BACKGROUND_UPLOAD_PROFILE_IMAGE = 2;
    protected static final int MSG_DELETE_UPLOADED_ITEM = 3;
    
	protected RegisteredUserModel registeredUserModel;
	protected LecThumbImageDrawableFactory drawableFactory;

	/**
	 * Filled from StaticInfoHolder in initData. checkProfileDataChanged and setUserDataOnView
	 * dereference it without a null check.
	 */
	public UserModel myInfo;

	public DImageView profileImageEdit;
	public EditText userNameEdit;

	/** 유저명 최대 문자 개수 */
	protected TextView userNameCountText;
	protected TextView userNameMaxCountText;

	/** 프로필 이미지 업로드 관련 */
    public OBSUploader$OBSResponseInfo obsResponseInfo;
    public OBSUploadModel profileUploadModel;
    public MyPageOBSFactory obsFactory;
	
	/** Profile Name 또는 Image 가 변경 되었는지 */
	private boolean nameChanged = false;
	private boolean imageChanged = false;

	/** Profile 이미지 변경 시 사용할 임시 파일들 */
	private Uri externalImageTempUri;
	private String externalImageTempFile;
	
	/**
	 * These static helpers give outside classes access to private members of the activity.
	 */
	public static void refreshUserNameCount(BaseProfileUploadActivity activity) {
		activity.updateUserNameCount();
	}

	/**
	 * A null model is ignored. Otherwise the upload is cancelled first, then a delete request for
	 * its oid is posted to the handler.
	 */
	public static void cancelUpload(BaseProfileUploadActivity activity, OBSUploadModel uploadModel) {
		if (uploadModel != null) {
			uploadModel.getCanceler().cancel();
			// 업로드에 실패한 OID 는 삭제 시도
			Message message = new Message();
			message.what = MSG_DELETE_UPLOADED_ITEM;
			Bundle bundle = new Bundle();
			bundle.putString("oid", uploadModel.getOid());
			message.setData(bundle);
			activity.handler.sendMessage(message);
		}
	}

	public static File getUploadCacheDirFor(BaseProfileUploadActivity activity) {
		return activity.getUploadCacheDir();
	}
	
	/**
	 * Always returns true.
	 */
	public static boolean markImageChanged(BaseProfileUploadActivity activity) {
		activity.imageChanged = true;
		return true;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	public void initActionBar() {
		ActionBarHelper.setTitle(this, R.string.edit_profile_title);
	}
	
	public void initData() {
		myInfo = StaticInfoHolder.getMyInfo();
        drawableFactory = new LecThumbImageDrawableFactory(this);
        manageDrawableFactory(drawableFactory);
        
        // Built with the application context rather than this activity.
        obsFactory = new MyPageOBSFactory(ApplicationKeeper.getApplication().getApplicationContext());
	}
	
	public void initUI() {
		profileImageEdit = (DImageView) findViewById(R.id.profileImageEdit);
		userNameCountText = (TextView) findViewById(R.id.userNameCountText);
		((TextView) findViewById(R.id.userNameMaxCountText)).setText("20");
		userNameEdit = (EditText) findViewById(R.id.userNameEdit);
		userNameEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		userNameEdit.addTextChangedListener(new UserNameTextWatcher(this));


		// 이미지 변경
		profileImageEdit.setClickable(true);
		profileImageEdit.setOnClickListener(new ProfileImageClickListener(this));

		// Shows the length of whatever text the field holds at this point. For example, it shows 0
		// before setUserDataOnView fills in the name.
		updateUserNameCount();

        // updateProfileImage does work only when externalImageTempUri is already set, for example
        // after restoreInstanceState. Any failure is swallowed so the screen still opens.
        try {
            updateProfileImage();
        } catch (Exception e) {
            // ignore
        }
	}

	/**
	 * A missing field or a blank or whitespace-only name counts as invalid.
	 */
	protected boolean checkValidUserName() {
		if (userNameEdit == null) {
			return false;
		}
		String nameStr = userNameEdit.getText().toString();
		return StringUtils.isNotBlank(nameStr);
	}
	
	/*
	 * 프로필 사용자 이름 또는 사진이 변경 되었는지 여부 return
	 */
	public boolean checkProfileDataChanged() {
		if (userNameEdit != null) {
			String name = userNameEdit.getText().toString();
			// The typed name is normalized by getNonSpaceString before the comparison. Typing the
			// original name back therefore clears nameChanged.
			String newName = StringUtils.getNonSpaceString(name);
			nameChanged = !myInfo.name.equals(newName);
		}
		
		return nameChanged || imageChanged;
	}
	
	// 사용자명 길이
	private void updateUserNameCount() {
		// Counts the raw text, spaces included, so "ab " shows 3. supportInvalidateOptionsMenu
		// forces the options menu to be rebuilt after every edit.
		int nameLength = userNameEdit.getText().toString().length();

		userNameCountText.setText(String.valueOf(nameLength));
		userNameCountText.invalidate();

		supportInvalidateOptionsMenu();
	}
	
	public final Handler handler = new ProfileUploadHandler(this);

	/**
	 * No-op hook. Subclasses such as NewRegisterActivity send the model here.
	 */
	public void requestSendUserInfo(RegisteredUserModel model) {
		// Override
	}
	
	public void setUserDataOnView() {
		userNameEdit.setText(myInfo.name);
		// A locally picked or cropped image takes precedence, so the server image does not
		// overwrite it.
		if (externalImageTempUri == null) {
        	// Takes the object id body of the stored profile image and builds a 150x150 thumbnail
        	// download URL. The default drawable is used through the status listener.
        	String oid = OBSObjectIdParser.getOidBody(myInfo.profileImage);
        	String profileImageUrl = OBSUrlBuilder.buildDownloadUrl(SidType.USER, oid,
        			TidType.IMAGE_F150x150);
 			drawableFactory.setImage(profileImageEdit, profileImageUrl, new SimpleBitmapStatusListener(profileImageEdit, R.drawable.default_image_set_150x150));
		}
	}

	private File getUploadCacheDir() {
    	// Temp files go into a per-user subfolder "shopuploader/<userId>" of the media cache.
    	return FileUtils.getMediaCacheDir(this, "shopuploader/" + LoginFacade.getUserId());
    }
	
	/**
	 * 서버로 전달할 사용자 정보 생성
	 * @return RegisteredUserModel
	 */
	public RegisteredUserModel makeRequestModel() {
		RegisteredUserModel model = new RegisteredUserModel();
		model.id = myInfo.id;
		
		// The name is sent exactly as typed. Only the comparison in checkProfileDataChanged
		// normalizes spaces.
		model.name = userNameEdit.getText().toString();
		    
        // Keeps the old image unless an upload finished. In that case the width and height of the
        // local upload file are combined with the returned hash, for example 150, 150 and the
        // hash.
        model.profileImage = myInfo.profileImage;
        if (profileUploadModel != null && obsResponseInfo != null) {
        	int[] wh = ImageUtils.getImageSize(new File(profileUploadModel.getUploadFilePath()));
        	model.profileImage = OBSObjectIdFactory.combineUserHash(wh[0], wh[1], obsResponseInfo.obsHash);
        }
		
		return model;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	public void onBackPressed() {
		// EditText 경고창
		if (checkProfileDataChanged()) {
			UIUtils.showYesOrNoAlertDialog(this, R.string.edit_profile_quit, new ExitConfirmListener(BaseProfileUploadActivity.this), true);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void restore() {
		// override
	}

	@Override
	public void release() {
		// override
	}

	@Override
	public void restoreParam(Intent intent) {
		// override
	}

	@Override
	public void restoreInstanceState(Bundle savedInstanceState) {
		// A blank or missing URI string leaves externalImageTempUri unchanged.
		externalImageTempFile = savedInstanceState.getString("externalImageTempFile");
		String uriString = savedInstanceState.getString("externalImageTempUri");
		if (StringUtils.isNotBlank(uriString)) {
			externalImageTempUri = Uri.parse(uriString);
		}
	}

	@Override
	public void saveInstanceState(Bundle outState) {
		outState.putString("externalImageTempFile", externalImageTempFile);
		if (externalImageTempUri != null) {
			outState.putString("externalImageTempUri", externalImageTempUri.toString());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results other than RESULT_OK are ignored entirely, so a cancelled step ends the image
		// flow.
		if (resultCode == Activity.RESULT_OK) {
			Uri uri = null;
			Intent newIntent = null;
            enableRestartActivityForSetLocale = false;
			// The flow runs from chooser 8026 to camera or app 8037, then to crop 8038, then to
			// the copy thread. A direct gallery pick skips 8037.
			switch (requestCode) {
				// 외부 이미지 선택
			case 8026:
				if (LineGalleryActivity.isLaunchCamera(data)) {
					// A timestamped path such as ".../tmp_profileImage_1700000000000" is used. It
					// is kept in a field so the 8037 result can fall back to it.
					externalImageTempFile = new File(getUploadCacheDir().getAbsolutePath() + "/tmp_profileImage_" + System.currentTimeMillis()).getAbsolutePath();
					newIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	                newIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(externalImageTempFile)));
					startActivityForResult(newIntent, 8037);
				} else if (LineGalleryActivity.isLaunchApps(data)) {
					newIntent = new Intent(Intent.ACTION_GET_CONTENT);
					newIntent.setType("image/*");
					startActivityForResult(newIntent, 8037);
				} else {
					// The chooser returned an image directly. If it carried no data, the last
					// camera file is used. The URI may still be null when passed to
					// startProfileCrop.
					uri = null;
					if (data != null) {
						uri = data.getData();
					}
					if (uri == null) {
						if (!StringUtils.isEmpty(externalImageTempFile)) {
							uri = Uri.fromFile(new File(externalImageTempFile));
						}
					}
					startProfileCrop(uri);
				}
				break;

			// A camera capture with EXTRA_OUTPUT may return no data URI, which is why the stored
			// file path is the fallback.
			case 8037:
				uri = null;
				if (data != null) {
					uri = data.getData();
				}
				if (uri == null) {
					if (!StringUtils.isEmpty(externalImageTempFile)) {
						uri = Uri.fromFile(new File(externalImageTempFile));
					}
				}
				startProfileCrop(uri);
				break;
				
			case 8038:
				if (data != null) {
					// The crop result replaces the destination URI set in startProfileCrop. The
					// copy runs on a new thread, off the UI thread.
					externalImageTempUri = data.getData();
					
					Thread extCopyThread = new Thread(new ExternalImageCopyTask(this));
					extCopyThread.start();
				} else {
					UIUtils.showTemporaryErrorAlertDialog(this);
				}
				break;
			}
		}
	}

	/* Profile 이미지 관련 */
	public void updateProfileImage() throws ImageUtils.ImageUtilOutOfMemoryException, IOException {
		// Does nothing without a picked image. The bitmap is downsampled before the upload model
		// is built. The display step is posted with runOnUiThread, so this method may be called
		// from a worker thread.
		if (externalImageTempUri != null) {
            Bitmap resizedBitmap = OBSFacade.getSampleSizeDownBitmap(externalImageTempUri);
            profileUploadModel = OBSFacade.newUploadModel(resizedBitmap, new ProfileUploadCallback(this), obsFactory);
            runOnUiThread(new ProfileImageDisplayTask(this, resizedBitmap));
		}
	}
	/**
	 * TMP 프로필 이미지에 대해 Crop
	 * @param src
	 */
	protected void startProfileCrop(Uri src) {
		// Each crop gets a fresh timestamped destination in the upload cache folder.
		externalImageTempUri = Uri.fromFile(
				new File(getUploadCacheDir().getAbsoluteFile() + "/tmp_profileImageCrop_" + System.currentTimeMillis()));
		
		startActivityForResult(
				CropImageActivity.createDefaultIntent(this, src, externalImageTempUri)
				, 8038);
	}
	
	public void deleteTempFile() {
		// Deletion runs on its own thread, so this returns immediately.
		Thread tempFileThread = new Thread(new TempFileDeleteTask(this));
		tempFileThread.start();
	}
}
