package com.linecorp.lineec.android.app.activity.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.controller.attchment.HorizontalAttachmentListController;
import com.linecorp.lineec.android.controller.attchment.HorizontalAttachmentListController$ViewMode;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;
import com.linecorp.lineec.android.data.model.contact.ContactModel;
import com.linecorp.lineec.android.data.model.contact.ContactTypesModel.ContactType;
import com.linecorp.lineec.android.data.model.goods.MediaModelForRegister;
import com.linecorp.lineec.android.data.model.media.MediaModel;
import com.linecorp.lineec.android.data.model.shop.StoryModelRequest;
import com.linecorp.lineec.android.data.type.AttachmentViewType;
import com.linecorp.lineec.android.data.type.UploadServiceStatus;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.upload.controller.ObsMultiUploadControllerModel;
import com.linecorp.lineec.android.upload.controller.ObsOnActivityResultHelper;
import com.linecorp.lineec.android.upload.controller.ObsUploadPhase1Controller;
import com.linecorp.lineec.android.upload.controller.ObsUploadValidationHelper;
import com.linecorp.lineec.android.upload.controller.UploadControllerListener;
import com.linecorp.lineec.android.util.FileUtils;
import com.linecorp.lineec.android.util.UIUtils;
import com.linecorp.lineec.android.view.OrderableHorizontalScrollView;

import java.io.File;
import java.util.ArrayList;

import unnamed.AttachmentCancelClickListener;
import unnamed.AttachmentItemClickListener;
import unnamed.ConfirmAlertResultListener;
import unnamed.ContactAttachClickListener;
import unnamed.ContactTypeClickListener;
import unnamed.ContactTypesLoadRunnable;
import unnamed.ContactUploadListener;

/**
 * Contact us: pick an inquiry type (CONTACT_TYPES), write the inquiry, attach up to 5 photos
 * (uploaded to OBS first) and send it (CONTACT). Sent, it confirms and closes.
 */
public class ContactActivity extends BaseFragmentActivity {
    public static final int REQUEST_GALLERY = 8020;
    private static final int MAX_ATTACHMENTS = 5;

    public StoryModelRequest storyRequest;

    private ArrayList<ContactType> contactTypes = new ArrayList<ContactType>();
    private int selectedIndex = -1;
    private boolean submitting;
    private StaticInfoHolder$Mode mode;

    private TextView categorySpinner;
    private EditText contentInput;
    private View uploadProgressView;
    private OrderableHorizontalScrollView attachmentScrollView;
    private HorizontalAttachmentListController attachmentController;

    private UploadControllerListener uploadListener;
    private ObsMultiUploadControllerModel uploadModel;
    private ObsUploadPhase1Controller uploadController;
    private LecThumbImageDrawableFactory imageFactory;

    public static Intent createIntent(Context context, StaticInfoHolder$Mode mode) {
        return new Intent(context, ContactActivity.class).putExtra("where", mode.ordinal());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_activity);
        ActionBarHelper.setTitle(this, R.string.contact_title);

        imageFactory = new LecThumbImageDrawableFactory(this);
        manageDrawableFactory(imageFactory);
        if (storyRequest == null) {
            storyRequest = new StoryModelRequest();
        }

        uploadListener = new ContactUploadListener(this);
        uploadModel = new ObsMultiUploadControllerModel(this, uploadListener);
        uploadModel.restoreInstanceState(savedInstanceState);
        uploadController = new ContactObsUploadController(this, uploadModel, uploadListener);
        ObsUploadValidationHelper.restoreUploadState(savedInstanceState, uploadModel, uploadListener);

        categorySpinner = (TextView) findViewById(R.id.categorySpinner);
        categorySpinner.setOnClickListener(new ContactTypeClickListener(this));
        contentInput = (EditText) findViewById(R.id.contact_content_input);
        attachmentScrollView = (OrderableHorizontalScrollView) findViewById(R.id.lec_oppo_image_scroll);
        uploadProgressView = findViewById(R.id.lec_dummy_view);
        uploadProgressView.setVisibility(View.GONE);

        attachmentController = HorizontalAttachmentListController.newInstance(this, attachmentScrollView,
                HorizontalAttachmentListController$ViewMode.PHOTO, imageFactory, AttachmentViewType.REPORT_REGISTER_PHOTO,
                13.33f, 13.33f, 4.0f);
        View iconItem = View.inflate(this, R.layout.horizontal_list_attachment_item, null);
        iconItem.setOnClickListener(new ContactAttachClickListener(this));
        attachmentController.addForDefaultImage(iconItem);
        attachmentController.setOnItemClickListener(new AttachmentItemClickListener(this));
        attachmentController.setOnClickAttachmentCancelListerner(new AttachmentCancelClickListener(this));

        new ContactTypesLoadRunnable(this).run();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            ObsOnActivityResultHelper.onActivityResult(requestCode, resultCode, data, this, null, uploadController, uploadListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        uploadModel.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ActionBarHelper.registerActivityMenu(this, R.menu.submit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_submit && !submitting) {
            submitting = true;
            checkUploadAndSubmit(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void restoreParam(Intent intent) {
        mode = StaticInfoHolder$Mode.values()[intent.getIntExtra("where", StaticInfoHolder$Mode.BUYER.ordinal())];
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
        storyRequest = savedInstanceState.getParcelable("storyRequest");
        selectedIndex = savedInstanceState.getInt("selectedIndex", -1);
        ObsOnActivityResultHelper.restoreInstanceState(savedInstanceState);
    }

    @Override
    protected void saveInstanceState(Bundle outState) {
        outState.putParcelable("storyRequest", storyRequest);
        outState.putInt("selectedIndex", selectedIndex);
        uploadModel.saveInstanceState(outState);
        ObsOnActivityResultHelper.saveInstanceState(outState);
    }

    public File getMediaCacheDir() {
        return FileUtils.getMediaCacheDir(this, "/contact");
    }

    /**
     * Checks the input (a type chosen, some text), then registers once the photos are up: while
     * uploads run the controller calls back when done; failed or cancelled uploads are retried.
     */
    public static void checkUploadAndSubmit(ContactActivity activity) {
        if (activity.selectedIndex < 0 || activity.selectedIndex >= activity.contactTypes.size()) {
            activity.submitting = false;
            UIUtils.showConfirmAlertDialog(activity, R.string.contact_select_type);
            return;
        }
        if (TextUtils.isEmpty(activity.contentInput.getText().toString().trim())) {
            activity.submitting = false;
            UIUtils.showConfirmAlertDialog(activity, R.string.contact_enter_content);
            return;
        }
        UploadServiceStatus status = activity.uploadModel.uploadStatus;
        if (status == UploadServiceStatus.READY || status == UploadServiceStatus.SUCCESS) {
            submit(activity);
        } else if (!activity.uploadController.registerAfterUpload(status, SidType.SHOP)) {
            activity.submitting = false;
        }
    }

    /** Sends the inquiry with the uploaded photos. */
    public static void submit(ContactActivity activity) {
        ObsUploadValidationHelper.setServerOidListInfoForMulti(activity.uploadModel, activity.uploadListener);
        ContactModel contact = new ContactModel();
        contact.contactTypeId = activity.contactTypes.get(activity.selectedIndex).id;
        contact.content = activity.contentInput.getText().toString();
        contact.userType = (activity.mode == StaticInfoHolder$Mode.SELLER
                ? ContactModel.UserType.SELLER : ContactModel.UserType.BUYER).getCode();
        for (MediaModelForRegister m : activity.uploadModel.uploadMediaOidList) {
            MediaModel media = new MediaModel();
            media.oid = m.oid;
            media.type = m.type;
            media.placeholderColor = m.placeholderColor;
            contact.medias.add(media);
        }
        DataProvider.query(new ApiAccess(),
                new ApiParam$Builder(ApiParam$Raw.CONTACT).setContent(contact).setActivity(activity).create(),
                new ConfirmAlertResultListener(activity, activity));
        activity.submitting = false;
    }

    public static ObsUploadPhase1Controller getUploadController(ContactActivity activity) {
        return activity.uploadController;
    }

    public static ObsMultiUploadControllerModel getUploadModel(ContactActivity activity) {
        return activity.uploadModel;
    }

    public static View getUploadProgressView(ContactActivity activity) {
        return activity.uploadProgressView;
    }

    public static StoryModelRequest getStoryRequest(ContactActivity activity) {
        return activity.storyRequest;
    }

    public static boolean isSubmitting(ContactActivity activity) {
        return activity.submitting;
    }

    public static void setSubmitting(ContactActivity activity, boolean submitting) {
        activity.submitting = submitting;
    }

    public static HorizontalAttachmentListController getAttachmentController(ContactActivity activity) {
        return activity.attachmentController;
    }

    public static OrderableHorizontalScrollView getAttachmentScrollView(ContactActivity activity) {
        return activity.attachmentScrollView;
    }

    public static ArrayList<ContactType> getContactTypes(ContactActivity activity) {
        return activity.contactTypes;
    }

    public static void setContactTypes(ContactActivity activity, ArrayList<ContactType> types) {
        activity.contactTypes = types;
    }

    public static int getSelectedIndex(ContactActivity activity) {
        return activity.selectedIndex;
    }

    public static void setSelectedIndex(ContactActivity activity, int index) {
        activity.selectedIndex = index;
    }

    public static TextView getCategorySpinner(ContactActivity activity) {
        return activity.categorySpinner;
    }
}
