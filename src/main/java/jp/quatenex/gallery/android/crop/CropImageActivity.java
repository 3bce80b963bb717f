/*
 * Full-screen crop screen. onCreate reads the crop options from the launching intent, marks the
 * result as cancelled, and has CropHelper load the source image with a listener. The action button
 * blocks touch, shows a spinner that cannot be cancelled, and runs CropSaveCommand through
 * HandyAsyncTaskEx. getResultImage scales a crop to the requested output size. A successful result
 * for request 1001 is passed back and ends the screen. Pressing back deletes a "_temp" sibling of
 * the output file. createIntent builds the matching launch intent.
 */
package jp.quatenex.gallery.android.crop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.File;

import jp.quatenex.android.common.R;
import jp.quatenex.android.common.container.BeanContainer;
import jp.quatenex.android.common.container.BeanContainerImpl;
import jp.quatenex.gallery.android.GalleryApplication;
import jp.quatenex.gallery.android.crop.helper.CropHelper;
import jp.quatenex.gallery.android.crop.view.CropImageView;
import jp.quatenex.gallery.android.helper.BitmapHelper;
import jp.quatenex.gallery.android.helper.HandyAsyncTaskEx;
import jp.quatenex.gallery.android.image.MemoryProfileHelper;
import jp.quatenex.line.android.common.lib.util.MemoryStrategy;
import jp.quatenex.line.android.common.view.CenterLockedSpinningDialog;

import unnamed.CropBitmapLoadListener;
import unnamed.CropSaveCommand;

public class CropImageActivity extends Activity
{
    static BeanContainer beanContainer = BeanContainerImpl.instance();
    public CropImageView imageView;
    public Bitmap bitmap;
    /**
     * onPause passes this set to BitmapManager so that decoding running on these threads is
     * cancelled.
     */
    private final BitmapManager.ThreadSet threadSet = new BitmapManager.ThreadSet();
    private Dialog spinningDialog;

    private Uri sourceUri;
    public Uri outputUri;
    public boolean decoEnabled;
    public boolean showDetail;
    /**
     * True while touch is blocked; onClickAttach returns at once while it is set, which stops a
     * second save.
     */
    boolean busy;
    TextView actionButton;
    public int aspectX;
    public int aspectY;
    public int outputWidth;
    public int outputHeight;
    public int imageQuality;
    public boolean scale;
    public boolean filterEnabled;
    public CropHelper cropHelper;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        if (GalleryApplication.getAppContext() == null) {
            GalleryApplication.init(getApplicationContext());
        }

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cropimage);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Cancelled is the default result, so leaving without a successful save reports a cancel.
        setResult(RESULT_CANCELED);

        Intent intent = getIntent();

        sourceUri = intent.getData();
        outputUri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // When extras are missing, the defaults are a 640x640 output, a 1:1 aspect, scaling on,
        // quality 95, and deco and filter both enabled.
        outputWidth = intent.getIntExtra("outputX", 640);
        outputHeight = intent.getIntExtra("outputY", 640);
        aspectX = intent.getIntExtra("aspectX", 1);
        aspectY = intent.getIntExtra("aspectY", 1);
        scale = intent.getBooleanExtra("scale", true);
        imageQuality = intent.getIntExtra("imageQuality", 95);
        decoEnabled = intent.getBooleanExtra("isDecoEnable", true);
        filterEnabled = intent.getBooleanExtra("galleryEnableFilter", true);
        // Read back under the same "isShowDetail" key that onSaveInstanceState writes.
        if (savedInstanceState != null) {
            showDetail = savedInstanceState.getBoolean("isShowDetail");
        }

        imageView = (CropImageView)findViewById(R.id.image);
        actionButton = (TextView)findViewById(R.id.btn_action);

        if (decoEnabled) {
            actionButton.setText(R.string.gallery_select);
        } else {
            actionButton.setText(R.string.gallery_done);
        }

        // Touch stays ignored until onResume calls setTouchBlocked(false).
        imageView.setIgnoreTouchStatus(true);


        cropHelper = new CropHelper(this);
        Util.showStorageToast(this);
        cropHelper.loadBitmap(sourceUri, outputUri, new CropBitmapLoadListener(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle currentState)
    {
        super.onSaveInstanceState(currentState);
        currentState.putBoolean("isShowDetail", showDetail);
    }

    // 마무리 버튼 누르면 저장
    public void onClickAttach(final View v) {
        if (busy) {
            return;
        }

        // Touch is blocked before the save starts, so taps made during the save hit the busy
        // check.
        setTouchBlocked(true);

        spinningDialog = new CenterLockedSpinningDialog(this);
        if (spinningDialog != null) {
            spinningDialog.setCancelable(false);
            spinningDialog.show();
        }

        new HandyAsyncTaskEx(new CropSaveCommand(this)).execute(new Void[0]);
    }

    public final void dismissSpinningDialog() {
        if (spinningDialog != null) {
            if (spinningDialog.isShowing()) {
                // dismiss can throw IllegalArgumentException when the dialog's window is no longer
                // attached; the exception is logged and the method goes on.
                try {
                    spinningDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            // The field is cleared whether or not the dialog was showing, so a second call does
            // nothing.
            spinningDialog = null;
        }
    }

    /**
     * With a requested size of 1280x1280, a 1600x1400 image is transformed to 1280x1280, while a
     * 1000x1400 image is smaller in one side and is transformed at its own 1000x1400. If
     * outputWidth or outputHeight is 0, the image is returned unchanged.
     */
    public Bitmap getResultImage(Bitmap image, final int imageWidth, final int imageHeight) {
        int outputResultWidth = imageWidth;
        int outputResultHeight = imageHeight;
        Bitmap resultImage = image;

        if (outputWidth != 0 && outputHeight != 0) {
            // use the requested output size only when the image is at least that large
            if (imageWidth >= outputWidth && imageHeight >= outputHeight) {
                outputResultWidth = outputWidth;
                outputResultHeight = outputHeight;
            }

            Bitmap nwImage;
            try {
                nwImage = Util.transform(resultImage,
                        outputResultWidth,
                        outputResultHeight,
                        true);
            } catch (OutOfMemoryError e) {
                // Any failure, including running out of memory, returns null and leaves the input
                // bitmap unrecycled.
                return null;
            } catch (Exception e) {
                return null;
            }

            // The input is recycled only when transform returned a different bitmap, so after a
            // result that differs from the input, the caller must not use the input.
            if (resultImage != nwImage) {
                resultImage.recycle();
            }

            resultImage = nwImage;
        }

        return resultImage;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Any non-OK result turns showDetail off. An OK result counts only for request 1001, whose
        // data is passed on before the app state is ended and the screen closes.
        if (resultCode != RESULT_OK) {
            showDetail = false;
        } else {
            if (requestCode == 1001) {
                setResult(RESULT_OK, data);
                GalleryApplication.onTerminated();
                finish();
            }
        }
    }


    public final void setTouchBlocked(boolean blocked)
    {
        this.busy = blocked;
        imageView.setIgnoreTouchStatus(blocked);

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        setTouchBlocked(false);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        BitmapManager.instance().cancelThreadDecoding(threadSet);
    }

    @Override
    protected void onDestroy() {
        // clear bitmap
        BitmapHelper.releaseBitmapSafely(bitmap);

        MemoryProfileHelper.infoHeapMemoryInfo("CropImageActivity.onDestroy");
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Uri delTargetUri = null;
        if (outputUri != null) {
            String tagetPath = null;
            // For a content uri, the file path comes from the DATA column of the first row; for
            // any other scheme, the uri's own path is used.
            if ("content".equals(outputUri.getScheme())) {
                Cursor cursor = getContentResolver().query(outputUri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            tagetPath = cursor.getString(0);
                        }
                    } finally {
                        cursor.close();
                    }
                }
            } else {
                tagetPath = outputUri.getPath();
            }

            if (tagetPath != null && !tagetPath.isEmpty()) {
                // For /sdcard/pic/out.jpg the file to delete is /sdcard/pic/out_temp.jpg: the
                // suffix goes before the last dot and the extension is kept.
                int lastIdx = tagetPath.lastIndexOf(".");
                String res = tagetPath.substring(0, lastIdx);
                String ext = tagetPath.substring(tagetPath.lastIndexOf("."), tagetPath.length());
                res = res + "_temp" + ext;
                delTargetUri = Uri.fromFile(new File(res));
            }
        }

        // temp file 제거
        if (delTargetUri != null) {
            try {
                File tempFile = new File(delTargetUri.getPath());
                if (tempFile.exists()) {
                    tempFile.delete();
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        // Called on every back press, whether or not a temp file existed.
        GalleryApplication.onTerminated();
    }

    public static Intent createDefaultIntent(final Context context, final Uri sourceUri, final Uri outputUri) {
        // Square output: 640 pixels per side on low-memory devices, 1280 otherwise.
        final int pixelSize = MemoryStrategy.isLowMemoryDevice() ? 640 : 1280;
        return createIntent(context, sourceUri, pixelSize, pixelSize, true, false, false, outputUri);
    }

    public static Intent createIntent(Context context,
                                      Uri sourceUri,
                                      int pixelSize,
                                      int aspectRatio,
                                      boolean scale,
                                      boolean returnData,
                                      boolean isDecoEnable,
                                      Uri outputUri) {
        // This overload always enables the filter.
        return createIntent(context, sourceUri, pixelSize, aspectRatio, scale, returnData, isDecoEnable, true, outputUri);
    }

    public static Intent createIntent(Context context,
                                      Uri sourceUri,
                                      int pixelSize,
                                      int aspectRatio,
                                      boolean scale,
                                      boolean returnData,
                                      boolean isDecoEnable,
                                      boolean filterEnable,
                                      Uri outputUri) {
        Intent intent = new Intent(context, CropImageActivity.class);
        intent.setDataAndType(sourceUri, "image/*");
        // pixelSize is written to both outputX and aspectX, and aspectRatio to both outputY and
        // aspectY, so the default intent asks for a 1280x1280 output with a 1280:1280 aspect.
        intent.putExtra("outputX", pixelSize);
        intent.putExtra("outputY", aspectRatio);
        intent.putExtra("aspectX", pixelSize);
        intent.putExtra("aspectY", aspectRatio);
        intent.putExtra("scale", scale);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("return-data", returnData);
        intent.putExtra("isDecoEnable", isDecoEnable);
        intent.putExtra("galleryEnableFilter", filterEnable);
        return intent;
    }
}
