/*
 * Drives the gallery screens under Robolectric against images that MediaStoreFixture writes and
 * lists. Each test moves from screen to screen by taking the intent that one activity started and
 * building the next activity from it by hand. Background loading is awaited with waitFor, which
 * idles the main looper and polls a condition. Results are read back from the shadow's result
 * intent through LineGalleryActivity.getSelectedList. The crop tests share openSquareCrop and
 * dragCorner, and the picking tests use cellsOf to find the tappable cells in a list row.
 */
package jp.quatenex.gallery.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.nio.IntBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import jp.quatenex.gallery.android.activity.FolderActivity;
import jp.quatenex.gallery.android.activity.LineGalleryActivity;
import jp.quatenex.gallery.android.activity.PhotoDetailActivity;
import jp.quatenex.gallery.android.crop.CropImageActivity;
import jp.quatenex.gallery.android.deco.filter.FilterType;
import jp.quatenex.gallery.android.fragment.PhotoDetailFragment;
import jp.quatenex.gallery.android.media.MediaItem;
import jp.quatenex.gallery.android.view.HorizontalListView;
import jp.quatenex.line.android.common.lib.util.ImageUtil;
import jp.quatenex.gallery.android.enums.GalleryType;
import jp.quatenex.gallery.android.media.SimpleMediaSet;

import jp.quatenex.line.android.sharedpref.SharedPrefUtils;

import com.linecorp.lineec.android.TestScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The gallery library's jobs over images that the test puts in the media store: pick photos
 * through the folders, photo detail with a filter, crop.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class, qualifiers = "w360dp-h640dp-mdpi")
public class GalleryTest {
    /**
     * The Robolectric application, used as the context for every intent the tests build.
     */
    private Application app;
    /**
     * A fresh provider for each test, since setUp runs before each one; its addImage writes the
     * JPEG file and also adds the row that points at it.
     */
    private MediaStoreFixture media;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Registered before any activity is built, so the gallery's queries on the media authority
        // reach this fixture's table.
        media = MediaStoreFixture.install();
        // as the program's Application does at start
        SharedPrefUtils.setContext(app);
        // the native graphics' JNI class table is filled on first buffer use; do that on this
        // thread, as worker threads can't load the classes
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(IntBuffer.allocate(1));
    }

    /** Runs the main looper while background tasks finish, until the condition holds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 300 rounds with a 20 ms sleep each, so a condition that never holds fails after
        // roughly six seconds plus the time spent idling.
        for (int i = 0; i < 300; i++) {
            // Idling first runs whatever background work has posted to the main thread, so the
            // condition sees those results in the same round.
            shadowOf(Looper.getMainLooper()).idle();
            // An exception thrown by the condition is not caught and ends the wait at once.
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        // Reached only when no round saw the condition hold.
        throw new AssertionError("timed out");
    }

    @Test
    public void pickPhotosFromAFolderKeepsTheLimitAndHandsThePathsBack() throws Exception {
        // The three datetaken values differ, and the final assertions expect the first two cells
        // tapped to be a.jpg and b.jpg.
        Uri first = media.addImage("Camera", "a.jpg", 64, 48, Color.RED, 3000L);
        Uri second = media.addImage("Camera", "b.jpg", 64, 48, Color.GREEN, 2000L);
        media.addImage("Camera", "c.jpg", 64, 48, Color.BLUE, 1000L);

        // the caller asks for at most 2 photos
        Intent intent = LineGalleryActivity.createIntentForImageSelectByType(app, 2, 0, true, null, GalleryType.POST);
        // setup runs the activity from create through resume, after which the folder list loads in
        // the background.
        ActivityController<LineGalleryActivity> gallery = Robolectric.buildActivity(LineGalleryActivity.class, intent).setup();
        final ListView folders = gallery.get().findViewById(jp.quatenex.android.common.R.id.listView);
        // Waits for more than two entries and for the loading task to report SUCCEEDED, so the
        // entry read next carries its final count.
        waitFor(() -> folders.getAdapter().getCount() > 2 && gallery.get().asyncTaskState == LineGalleryActivity.AsyncTaskState.SUCCEEDED);
        // Position 1 is expected to be the Camera folder; its mCount of 3 matches the three images
        // added above.
        SimpleMediaSet camera = (SimpleMediaSet) folders.getItemAtPosition(1);
        assertEquals(3, camera.mCount);

        // Robolectric does not launch the activity the click starts, so the started intent is
        // taken from the shadow and built by hand.
        folders.performItemClick(folders.getChildAt(1), 1, 1);
        Intent folderIntent = shadowOf(gallery.get()).getNextStartedActivity();
        assertEquals(FolderActivity.class.getName(), folderIntent.getComponent().getClassName());
        ActivityController<FolderActivity> folder = Robolectric.buildActivity(FolderActivity.class, folderIntent).setup();
        final FolderActivity screen = folder.get();
        // The adapter is set once the folder's photos have loaded, and only then is the count text
        // final.
        waitFor(() -> screen.photoListAdapter != null);
        assertEquals("3 photos", screen.imageCountText.getText().toString());

        // Asks the adapter for row 1 directly rather than reading a laid-out child, and expects it
        // to hold all three photo cells.
        View[] cells = cellsOf(screen.listView.getAdapter().getView(1, null, screen.listView));
        cells[0].findViewById(jp.quatenex.android.common.R.id.image_layout).performClick();
        cells[1].findViewById(jp.quatenex.android.common.R.id.image_layout).performClick();
        // The third tap exceeds the limit of 2, so it is refused with a toast instead of being
        // added.
        cells[2].findViewById(jp.quatenex.android.common.R.id.image_layout).performClick();
        assertEquals("You can select up to 2 photos.", ShadowToast.getTextOfLatestToast());

        // The action button returns the picks, and finishing can wait on background work, hence
        // waitFor.
        screen.findViewById(jp.quatenex.android.common.R.id.btn_action_layout).performClick();
        waitFor(() -> screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        ArrayList<Uri> picked = LineGalleryActivity.getSelectedList(shadowOf(screen).getResultIntent());
        assertNotNull(picked);
        assertEquals(2, picked.size());
        // The returned uris are expected as a.jpg then b.jpg, the order in which their cells were
        // tapped.
        assertEquals(first.toString(), picked.get(0).toString());
        assertEquals(second.toString(), picked.get(1).toString());
    }

    @Test
    public void deselectingOneOfTwoPhotosKeepsTheLastRowAboveTheBottomBar() throws Exception {
        media.addImage("Camera", "a.jpg", 64, 48, Color.RED, 3000L);
        media.addImage("Camera", "b.jpg", 64, 48, Color.GREEN, 2000L);
        // The gallery is only built and set up; the folder screen is then opened directly, with a
        // bucketId equal to the rows' bucket_id because both come from MediaStoreFixture.bucketId.
        Robolectric.buildActivity(LineGalleryActivity.class, LineGalleryActivity.createIntentForImageSelect(app, 5, 0, true, null)).setup();
        Intent folderIntent = new Intent(app, FolderActivity.class).putExtra("bucketId",
                MediaStoreFixture.bucketId("Camera")).putExtra("bucketName", "Camera");
        final FolderActivity folder = Robolectric.buildActivity(FolderActivity.class, folderIntent).setup().get();
        waitFor(() -> folder.photoListAdapter != null);
        View[] cells = cellsOf(folder.listView.getAdapter().getView(1, null, folder.listView));
        View first = cells[0].findViewById(jp.quatenex.android.common.R.id.image_layout);
        first.performClick();
        cells[1].findViewById(jp.quatenex.android.common.R.id.image_layout).performClick();
        // Tapping the first cell again deselects it, so only b.jpg stays picked.
        first.performClick();

        // one photo stays picked: the bar shows, and the list's spacer row keeps the last photos above it
        assertEquals(View.VISIBLE, folder.findViewById(jp.quatenex.android.common.R.id.info_bar_bottom_layout).getVisibility());
        ListView list = folder.listView;
        // The spacer is the adapter's last position, built fresh with getView, and its first child
        // is the part whose visibility is checked.
        android.view.ViewGroup spacerRow = (android.view.ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals(View.VISIBLE, spacerRow.getChildAt(0).getVisibility());
    }

    @Test
    public void selectTappedAfterAPickOpensThePick() throws Exception {
        Uri photo = media.addImage("Camera", "a.jpg", 64, 48, Color.RED, 3000L);
        // as the chat's Photos opens it: up to 10, multi-select, nothing picked yet
        ActivityController<LineGalleryActivity> gallery = Robolectric.buildActivity(LineGalleryActivity.class,
                LineGalleryActivity.createIntentForImageSelect(app, 10, 0, true, "")).setup();
        final ListView folders = gallery.get().findViewById(jp.quatenex.android.common.R.id.listView);
        // Waits on laid-out children rather than the adapter count, because the next step taps a
        // child view.
        waitFor(() -> folders.getChildCount() > 1 && gallery.get().asyncTaskState == LineGalleryActivity.AsyncTaskState.SUCCEEDED);
        TestScreens.tap(folders.getChildAt(1));
        // Pausing and stopping the gallery puts it where it would be while the folder screen
        // covers it, so the later restart and resume run its return path.
        gallery.pause().stop();
        ActivityController<FolderActivity> folder = Robolectric.buildActivity(FolderActivity.class,
                shadowOf(gallery.get()).getNextStartedActivity()).setup();
        waitFor(() -> folder.get().listView.getChildCount() > 1);
        TestScreens.tap(cellsOf(folder.get().listView.getChildAt(1))[0].findViewById(jp.quatenex.android.common.R.id.image_layout));
        TestScreens.tap(folder.get().findViewById(jp.quatenex.android.common.R.id.btn_action_layout));
        // Kept for the end of the test, where the detail screen is built from it.
        Intent detail = shadowOf(folder.get()).getNextStartedActivity();
        assertNotNull("the folder's Select (1) started nothing", detail);

        // back in the folder list, its Select (1) opens the pick as well
        folder.get().onBackPressed();
        folder.pause().stop().destroy();
        gallery.restart().resume();
        TestScreens.tap(gallery.get().findViewById(jp.quatenex.android.common.R.id.btn_action_layout));
        // Checks only that something was started; this intent itself is not used.
        assertNotNull("the folder list's Select (1) started nothing", shadowOf(gallery.get()).getNextStartedActivity());

        // the detail opened on the pick hands it back to the chat
        final PhotoDetailActivity screen = Robolectric.buildActivity(PhotoDetailActivity.class, detail).setup().get();
        // The fragment is added after setup, so the action button is tapped only once it exists.
        waitFor(() -> screen.getCurrentFragment() != null);
        TestScreens.tap(screen.findViewById(jp.quatenex.android.common.R.id.btn_action_layout));
        waitFor(() -> screen.isFinishing());
        ArrayList<Uri> sent = LineGalleryActivity.getSelectedList(shadowOf(screen).getResultIntent());
        // The single pick comes back as the content uri the fixture returned for it.
        assertEquals(1, sent.size());
        assertEquals(photo.toString(), sent.get(0).toString());
    }

    @Test
    public void photoDetailAppliesAFilterAndSendsTheFilteredCopy() throws Exception {
        media.addImage("Camera", "a.jpg", 64, 48, Color.RED, 3000L);
        media.addImage("Camera", "b.jpg", 64, 48, Color.GREEN, 2000L);
        Intent intent = LineGalleryActivity.createIntentForImageSelect(app, 5, 0, true, null);
        Robolectric.buildActivity(LineGalleryActivity.class, intent).setup();
        Intent folderIntent = new Intent(app, FolderActivity.class).putExtra("bucketId",
                MediaStoreFixture.bucketId("Camera")).putExtra("bucketName", "Camera");
        final FolderActivity folder = Robolectric.buildActivity(FolderActivity.class, folderIntent).setup().get();
        waitFor(() -> folder.photoListAdapter != null);
        // Tapping a cell's image view, rather than its image_layout, is expected to open the
        // detail screen instead of picking; the next lines check that.
        cellsOf(folder.listView.getAdapter().getView(1, null, folder.listView))[0]
                .findViewById(jp.quatenex.android.common.R.id.image).performClick();
        Intent detailIntent = shadowOf(folder).getNextStartedActivity();
        assertEquals(PhotoDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        final PhotoDetailActivity detail = Robolectric.buildActivity(PhotoDetailActivity.class, detailIntent).setup().get();
        // Waits until the current fragment's image view has a drawable, so the filter strip below
        // works on a loaded photo.
        waitFor(() -> detail.getCurrentFragment() != null
                && ((PhotoDetailFragment) detail.getCurrentFragment()).getImageView().getDrawable() != null);
        // The detail screen pages over the whole Camera folder, both photos.
        assertEquals(2, detail.mediaSet.getNumItems());

        // tap the second filter of the strip (CLEAR); the native filter library can't load here,
        // so the code's own failure path tells the user and keeps the pixels
        final HorizontalListView filters = detail.findViewById(jp.quatenex.android.common.R.id.filter_list);
        waitFor(() -> filters.getChildCount() > 2);
        View clear = filters.getChildAt(1);
        // The centre of the strip's second child, in the strip's own coordinates, which is where
        // dispatchTouchEvent on the strip expects its points.
        float x = clear.getLeft() + clear.getWidth() / 2f;
        float y = clear.getTop() + clear.getHeight() / 2f;
        // A down at 0 ms and an up at 50 ms on the same point make a tap, not a scroll.
        filters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        filters.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        // Half a second of looper time lets delayed tap handling and posted work run before the
        // item is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        MediaItem item = detail.mediaSet.getItem(detail.currentPosition);
        assertEquals(FilterType.CLEAR, item.selectedFilterType);
        // The filter choice is recorded on the item even though the filter itself could not be
        // applied.
        assertTrue(item.isDecoed);
        waitFor(() -> "The photo filters could not be loaded.".equals(ShadowToast.getTextOfLatestToast()));

        // select the photo and send: the caller gets a filtered copy, not the original
        detail.findViewById(jp.quatenex.android.common.R.id.image_select_layout).performClick();
        detail.findViewById(jp.quatenex.android.common.R.id.btn_action_layout).performClick();
        waitFor(() -> detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        ArrayList<Uri> sent = LineGalleryActivity.getSelectedList(shadowOf(detail).getResultIntent());
        assertEquals(1, sent.size());
        // A file uri instead of the fixture's content uri shows that a new copy was written; its
        // 64x48 size equals the source's, so nothing was cropped or scaled.
        assertEquals("file", sent.get(0).getScheme());
        int[] size = ImageUtil.getImageSize(new File(sent.get(0).getPath()));
        assertEquals(64, size[0]);
        assertEquals(48, size[1]);
    }

    @Test
    public void cropKeepsTheCallersAspectAndWritesTheOutput() throws Exception {
        // The cache directory exists, so the crop can write its output there.
        File output = new File(app.getCacheDir(), "crop.jpg");
        final CropImageActivity crop = openSquareCrop(output);
        Rect rect = crop.imageView.getHighlightView().getCropRect();
        // With aspectX and aspectY both 1, the starting crop rectangle is square.
        assertEquals(rect.width(), rect.height());

        crop.findViewById(jp.quatenex.android.common.R.id.btn_action).performClick();
        // The output is read only after the detail screen has been started; outputX and outputY of
        // 100 set its size to 100x100, whatever the 300x200 source.
        waitFor(() -> shadowOf(crop).peekNextStartedActivity() != null);
        int[] size = ImageUtil.getImageSize(output);
        assertEquals(100, size[0]);
        assertEquals(100, size[1]);
        // the detail screen opened on the crop hands it back to the caller
        Intent detail = shadowOf(crop).getNextStartedActivity();
        assertEquals(PhotoDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Feeds the detail screen's OK result back to the crop, which must then finish with OK
        // itself.
        shadowOf(crop).receiveResult(detail, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(output)));
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
    }

    @Test
    public void cropWhoseOutputCannotBeWrittenStaysAndSaysSo() throws Exception {
        // The parent folder is never created, so opening the output file fails.
        final CropImageActivity crop = openSquareCrop(new File(app.getCacheDir(), "no-such-folder/crop.jpg"));

        // the output can't be opened: no detail screen on a file that was never written
        crop.findViewById(jp.quatenex.android.common.R.id.btn_action).performClick();
        final String told = "A temporary problem occurred. Please try again.";
        // Waits for either outcome, so a wrong one fails on the asserts below rather than as a
        // timeout.
        waitFor(() -> told.equals(ShadowToast.getTextOfLatestToast()) || shadowOf(crop).peekNextStartedActivity() != null);
        assertNull(shadowOf(crop).peekNextStartedActivity());
        assertEquals(told, ShadowToast.getTextOfLatestToast());
        assertFalse(crop.isFinishing());
    }

    @Test
    public void cropOnAPhotoWhoseFileIsGoneLogsTheMissingFile() throws Exception {
        Uri source = media.addImage("Camera", "gone.jpg", 64, 48, Color.RED, 1000L);
        // The row stays while its file is removed, so the uri still resolves in the media store
        // but its file does not exist.
        new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/gone.jpg").delete();
        Robolectric.buildActivity(CropImageActivity.class, new Intent(app, CropImageActivity.class).setData(source)
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(app.getCacheDir(), "crop.jpg")))).setup();
        // Passes once a CropHelper log line names the uri as not found; nothing else is asserted.
        waitFor(() -> ShadowLog.getLogsForTag("CropHelper").stream().anyMatch(log -> log.msg.equals("File " + source + " not found")));
    }

    @Test
    public void cropCornerDraggedInwardShrinksTheSquare() throws Exception {
        Uri source = media.addImage("Camera", "wide.jpg", 300, 200, Color.BLUE, 1000L);
        Intent intent = new Intent(app, CropImageActivity.class).setData(source)
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(app.getCacheDir(), "crop.jpg")))
                .putExtra("aspectX", 1).putExtra("aspectY", 1);
        final CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
        waitFor(() -> crop.imageView.getHighlightView() != null);
        // The square before any drag, in image coordinates, kept to compare against.
        Rect rect = crop.imageView.getHighlightView().getCropRect();
        // the bottom-right corner dragged inward, sideways and then upward, shrinks the square
        Rect sideways = dragCorner(crop, -40, 0);
        // Each drag moves the corner 40 screen pixels, and the width must fall by more than 20 in
        // image coordinates while staying square.
        assertTrue(sideways.width() < rect.width() - 20);
        assertEquals(sideways.width(), sideways.height());
        // The second drag starts from the corner where the first one left it.
        Rect upward = dragCorner(crop, 0, -40);
        assertTrue(upward.width() < sideways.width() - 20);
        assertEquals(upward.width(), upward.height());
    }

    /** The crop screen on a new 300x200 photo, asked for a 100x100 square written to output. */
    private CropImageActivity openSquareCrop(File output) throws Exception {
        // Each call adds a new row and writes wide.jpg again.
        Uri source = media.addImage("Camera", "wide.jpg", 300, 200, Color.BLUE, 1000L);
        Intent intent = new Intent(app, CropImageActivity.class).setData(source)
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output))
                .putExtra("aspectX", 1).putExtra("aspectY", 1).putExtra("outputX", 100).putExtra("outputY", 100);
        final CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
        // The highlight view appears once the source has loaded; until then there is no crop
        // rectangle to read.
        waitFor(() -> crop.imageView.getHighlightView() != null);
        return crop;
    }

    /**
     * Drags the bottom-right corner of the current crop rectangle by dx and dy screen pixels and
     * returns the rectangle after the drag. The rectangle is held in image coordinates, so it is
     * mapped through mainMatrix to the screen points that touch events use; with a scale of 2 and
     * no offset, an image corner at (150,150) is touched at (300,300).
     */
    private static Rect dragCorner(CropImageActivity crop, float dx, float dy) {
        RectF corner = new RectF(crop.imageView.getHighlightView().getCropRect());
        crop.imageView.getHighlightView().mainMatrix.mapRect(corner);
        // Down, one move and up at 0, 20 and 40 ms; the up lands where the move ended, so the
        // whole drag is a single step.
        crop.imageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, corner.right, corner.bottom, 0));
        crop.imageView.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, corner.right + dx, corner.bottom + dy, 0));
        crop.imageView.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, corner.right + dx, corner.bottom + dy, 0));
        return crop.imageView.getHighlightView().getCropRect();
    }

    /**
     * Returns a row's children that contain an image_layout, in order, which are the photo cells
     * the tests tap; other children are skipped, a row without any gives an empty array, and a row
     * that is not a ViewGroup fails the cast.
     */
    private static View[] cellsOf(View row) {
        android.view.ViewGroup group = (android.view.ViewGroup) row;
        ArrayList<View> cells = new ArrayList<View>();
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).findViewById(jp.quatenex.android.common.R.id.image_layout) != null) {
                cells.add(group.getChildAt(i));
            }
        }
        return cells.toArray(new View[0]);
    }
}
