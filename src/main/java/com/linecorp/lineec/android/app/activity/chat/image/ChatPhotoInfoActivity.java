/*
 * Shows the sender, send date, pixel size and byte size of one chat image in a window with a
 * dimmed or blurred background. The item arrives as a parcelable extra keyed by the ChatImageItem
 * class string. The date is set at once, while a background command reads the user name and image
 * dimensions. On success it fills the remaining views, and when the file is absent or an exception
 * occurs it closes the activity.
 */
package com.linecorp.lineec.android.app.activity.chat.image;

import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.data.model.media.ChatImageItem;

import java.io.File;
import java.text.DecimalFormat;

import jp.quatenex.gallery.android.activity.BaseGalleryFragmentActivity;
import jp.quatenex.gallery.android.helper.ProgressAsyncTask;
import jp.quatenex.line.android.common.helper.DefaultExtAsyncCommand;
import jp.quatenex.line.android.common.lib.util.ImageUtil;

public class ChatPhotoInfoActivity extends BaseGalleryFragmentActivity {

    public ChatImageItem item;
    
    TextView userNameView;
    TextView fileSizeView;
    TextView resolutionView;
    private TextView dateView;
    
    private ProgressAsyncTask loadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_screen_photo_info_chat_room);

        // API 15 and later dim whatever is behind the window to 70 percent; older versions blur it
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            layoutParams.dimAmount = 0.7f;
            Window window = getWindow();
            window.setAttributes(layoutParams);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
                    WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        }

        // The key is ChatImageItem.class.toString(), so the launching code must put the item under
        // the same string.
        item = getIntent().getParcelableExtra(ChatImageItem.class.toString());

        userNameView = (TextView) findViewById(R.id.send_user);
        dateView = (TextView) findViewById(R.id.send_date);
        fileSizeView = (TextView) findViewById(R.id.image_size);
        resolutionView = (TextView) findViewById(R.id.image_resolution);

        // Formats createdTime on the main thread as year/month/day followed by the hour and
        // minute.
        dateView.setText(DateFormat.format("yyyy/MM/dd kk:mm", item.createdTime));

        loadTask = new ProgressAsyncTask(this, new loadPhotoInfoAsyncTask(), true);
        loadTask.execute();
    }
    
    class loadPhotoInfoAsyncTask extends DefaultExtAsyncCommand {
        String userName;
        File imageFile;
        int[] imageSize;

        @Override
        public boolean executeExceptionSafely() {
            userName = item.getUserName();
            
            imageFile = item.getImageFile(false);
            if (imageFile != null && imageFile.exists()) {
                imageSize = ImageUtil.getImageSize(imageFile);
            }
            
            // False closes the activity through onFailed; imageSize is set only when the file
            // exists, so onSucceeded can read both of its entries.
            if (imageFile == null || !imageFile.exists()) {
                return false;
            }
            
            return true;
        }

        @Override
        public void onSucceeded() {
            userNameView.setText(userName);
            resolutionView.setText(imageSize[0] + " x " + imageSize[1]);
            // Groups digits in threes with the locale's separator, so 1234567 becomes "1,234,567"
            // in an English locale.
            String fileLength = new DecimalFormat("###,###,###").format(imageFile.length());
            fileSizeView.setText(fileLength + " Bytes");
        }

        @Override
        public void onFailed() {
            finish();
        }

        @Override
        public void onException(Exception e, String errorMessage) {
            finish();
        }

        
    }
    
}
