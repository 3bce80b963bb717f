/*
 * Manual test screen for the gallery picker. Each click handler starts LineGalleryActivity for a
 * result, with a request code, a MIME type, a multiselect flag and optional extras such as a start
 * path, selection limits or the POST gallery type. onActivityResult resets the shared
 * selectedItems bean, then toasts either the returned URI or the number of returned streams,
 * depending on the request code. Pressing back calls the application's termination hook before the
 * activity finishes.
 */
package jp.quatenex.gallery.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;

import jp.quatenex.android.common.R;
import jp.quatenex.android.common.container.BeanContainer;
import jp.quatenex.android.common.container.BeanContainerImpl;
import jp.quatenex.gallery.android.GalleryApplication;
import jp.quatenex.gallery.android.enums.GalleryType;
import jp.quatenex.gallery.android.helper.ImageCacheHelper;
import jp.quatenex.gallery.android.media.MediaSet;
import jp.quatenex.line.android.common.helper.ToastHelper;

public class TestGalleryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.gallery_screen_test);
    }

    public void onClickSingleImage(View v) {
        Intent intent = new Intent(this, LineGalleryActivity.class);
        intent.setType("image/*");
        intent.putExtra("multiselect", false);
        intent.putExtra("path", "/mnt/sdcard");
        startActivityForResult(intent, 1001);
    }

    public void onClickSingleVideo(View v) {
        Intent intent = new Intent(this, LineGalleryActivity.class);
        intent.setType("video/*");
        intent.putExtra("multiselect", false);
        startActivityForResult(intent, 1002);
    }

    public void onClickMultiImage(View v) {
        Intent intent = new Intent(this, LineGalleryActivity.class);
        intent.setType("image/*");
        intent.putExtra("multiselect", true);
        // This is the only handler here that sets both maxSelectCount and limitSelectCount.
        intent.putExtra("maxSelectCount", 6);
        intent.putExtra("limitSelectCount", 2);
        startActivityForResult(intent, 1003);
    }

    public void onClickMultiVideo(View v) {
        Intent intent = new Intent(this, LineGalleryActivity.class);
        intent.setType("video/*");
        intent.putExtra("multiselect", true);
        intent.putExtra("maxSelectCount", 6);
        startActivityForResult(intent, 1004);
    }

    /**
     * Reuses request code 1001, so its result is reported exactly like the plain single-image
     * pick.
     */
    public void onClickSingleImageByPost(View v) {
        Intent intent = new Intent(this, LineGalleryActivity.class);
        intent.setType("image/*");
        intent.putExtra("multiselect", false);
        intent.putExtra("galleryType", GalleryType.POST.getValue());
        intent.putExtra("path", "/mnt/sdcard");
        startActivityForResult(intent, 1001);
    }

    /**
     * Reuses request code 1003, so the result is read as a multi-select list of streams.
     */
    public void onClickMultiImageByPost(View v) {
        Intent intent = new Intent(this, LineGalleryActivity.class);
        intent.setType("image/*");
        intent.putExtra("multiselect", true);
        intent.putExtra("galleryType", GalleryType.POST.getValue());
        intent.putExtra("path", "/mnt/sdcard");
        startActivityForResult(intent, 1003);
    }

    /**
     * Empty handler: the button it serves does nothing.
     */
    public void onClickCropActivity(View v) {
    }

    public void onClickCacheRelease(View v) {
        // Clears the gallery image memory cache, passing false as its flag.
        ImageCacheHelper.clearGalleryMemoryCache(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A fresh empty MediaSet replaces the selectedItems bean on every result, whatever the
        // result code, so any selection kept in the shared container is dropped before the next
        // launch.
        BeanContainer beanContainer = BeanContainerImpl.instance();
        beanContainer.registerBean("selectedItems", new MediaSet());

        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                // Single-pick results carry the chosen item as the Intent's data URI.
                ToastHelper.show(data.getData().toString());
            } else if (requestCode == 1002) {
                ToastHelper.show(data.getData().toString());
            } else if (requestCode == 1003) {
                // Multi-select results arrive as a Parcelable list under EXTRA_STREAM, and only
                // its size is shown.
                ArrayList<Parcelable> pa = data.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                ToastHelper.show(Integer.toString(pa.size()));
            } else if (requestCode == 1004) {
                ArrayList<Parcelable> pa = data.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                ToastHelper.show(Integer.toString(pa.size()));
            } else if (requestCode == 2001) {
                ToastHelper.show("got result from RecordActivity !!!");
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        //앱 종료
        GalleryApplication.onTerminated();
        // The superclass call comes after onTerminated, so the termination hook runs while this
        // activity still exists.
        super.onBackPressed();
    }
}
