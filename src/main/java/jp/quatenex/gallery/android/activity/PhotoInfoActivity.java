/*
 * Dialog-style screen that shows the name, size, resolution or playing time, and folder of one
 * media item passed in the Intent. onCreate dims or blurs the window behind it depending on the
 * platform level, and reads the shared config and the item. It then starts a background task that
 * writes size, resolution and storage into public fields, and the task's success step copies them
 * into the text views. The close button finishes the screen, and a failed load finishes it too.
 */
package jp.quatenex.gallery.android.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import jp.quatenex.android.common.R;
import jp.quatenex.gallery.android.enums.GalleryMode;
import jp.quatenex.gallery.android.helper.ProgressAsyncTask;
import jp.quatenex.gallery.android.media.MediaItem;
import jp.quatenex.gallery.android.model.GalleryConfig;

import unnamed.FinishOnClickListener;

public class PhotoInfoActivity extends BaseGalleryActivity {
    public MediaItem item;

    public TextView imageName;
    public TextView imageSize;
    public TextView imageStorage;
    public TextView imageResolution;

    /**
     * Written by the load task in the background and read back in its success step.
     */
    public long size;
    public String resolution;
    public String storage;

    private ProgressAsyncTask loadPhotoInfoTask;

    private TextView resolutionTitle;

    private TextView closeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.gallery_screen_photo_info);
        // On newer platform levels the window behind is dimmed to 70 percent; older levels blur it
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            WindowManager.LayoutParams params = this.getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0.7f;
            this.getWindow().setAttributes(params);
        }
        else {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
                    WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        }
        this.config = container.getBean("galleryConfig", GalleryConfig.class);

        // The item to describe arrives as the "photoDetailItem" extra.
        item = this.getIntent().getParcelableExtra("photoDetailItem");
        imageName = (TextView) this.findViewById(R.id.image_name);
        imageSize = (TextView) this.findViewById(R.id.image_size);
        resolutionTitle = (TextView) this.findViewById(R.id.image_resolution_title);
        imageResolution = (TextView) this.findViewById(R.id.image_resolution);
        imageStorage = (TextView) this.findViewById(R.id.image_storage);
        closeButton = (TextView) this.findViewById(R.id.close_button);
        closeButton.setOnClickListener(new FinishOnClickListener(this));

        // The title reads resolution for images and play time for videos, matching what the task
        // computes.
        if (config.mode == GalleryMode.IMAGE)
            resolutionTitle.setText(R.string.gallery_resolution);
        else {
            resolutionTitle.setText(R.string.gallery_video_playtime);
        }

        // The task starts before any saved config is restored. It therefore reads the mode from
        // the container's config.
        ProgressAsyncTask task = new ProgressAsyncTask(this, new PhotoInfoActivity$loadPhotoInfoAsyncTask(this), true);
        loadPhotoInfoTask = task;
        task.execute();

        if (savedInstanceState != null) {
            config = savedInstanceState.getParcelable("galleryConfig");
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("galleryConfig", container.getBean("galleryConfig", GalleryConfig.class));
    }

    public boolean isFileUri(String mediaUri) {
        if (mediaUri.contains("file:/")) {
            return true;
        }
        return false;
    }

}
