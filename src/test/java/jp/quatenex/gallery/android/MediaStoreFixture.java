/*
 * Serves the media authority's image rows to the gallery tests from an in-memory table. install
 * registers the provider, addImage writes a JPEG under external storage and inserts the row that
 * describes it, and query answers reads on the images path, for the whole table or for one id.
 * Writes through the resolver change nothing, so rows come only from addImage.
 */
package jp.quatenex.gallery.android;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.Robolectric;

/**
 * The device's media store for the gallery tests: the images table of provider "media" in an
 * in-memory SQLite database (queries honour projection, selection, order and "distinct"), and
 * JPEG files under the external storage that its rows point at.
 */
public class MediaStoreFixture extends ContentProvider {
    /**
     * Created in onCreate, which setupContentProvider calls, so it lives only as long as this
     * provider instance.
     */
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // A null path opens a database held in memory.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, title TEXT, mime_type TEXT, latitude REAL, longitude REAL,"
                + " datetaken INTEGER, date_added INTEGER, date_modified INTEGER, _data TEXT, orientation INTEGER,"
                + " bucket_id INTEGER, bucket_display_name TEXT, _size INTEGER, width INTEGER, height INTEGER)");
        return true;
    }

    public static MediaStoreFixture install() {
        // Registers under MediaStore.AUTHORITY, so resolver calls on the platform's media uris
        // reach this provider.
        return Robolectric.setupContentProvider(MediaStoreFixture.class, MediaStore.AUTHORITY);
    }

    /** Writes a JPEG of the given size and colour into folder dirName and adds its row; returns the content uri. */
    public Uri addImage(String dirName, String name, int width, int height, int color, long takenAt) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/" + dirName);
        // The result of mkdirs is not checked; an existing folder is simply kept.
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        ContentValues values = new ContentValues();
        values.put("title", name);
        values.put("mime_type", "image/jpeg");
        values.put("datetaken", takenAt);
        // datetaken is stored in milliseconds as given, while date_added and date_modified are in
        // seconds, so 3000 becomes 3.
        values.put("date_added", takenAt / 1000);
        values.put("date_modified", takenAt / 1000);
        values.put("_data", file.getAbsolutePath());
        values.put("orientation", 0);
        values.put("bucket_id", bucketId(dirName));
        values.put("bucket_display_name", dirName);
        // Read after close, so the length covers the whole written JPEG.
        values.put("_size", file.length());
        values.put("width", width);
        values.put("height", height);
        // The generated _id becomes the last segment of the returned uri, which query later
        // matches.
        long id = db.insert("images", null, values);
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.toString(id));
    }

    /** The media store's id of folder DCIM/dirName: the hash of its lower-cased path. */
    public static long bucketId(String dirName) {
        // String.hashCode gives an int that is widened to long, so a negative hash stays negative
        // and equals the value stored in bucket_id.
        return new File(Environment.getExternalStorageDirectory(), "DCIM/" + dirName).getAbsolutePath().toLowerCase().hashCode();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Any other path, including other media types, gets a null cursor.
        if (!uri.getPath().startsWith("/external/images/media")) {
            return null;
        }
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("images");
        // Only the exact value true for the distinct parameter turns on SELECT DISTINCT.
        builder.setDistinct("true".equals(uri.getQueryParameter("distinct")));
        String where = selection;
        String last = uri.getLastPathSegment();
        // A numeric last segment, as in addImage's uris, limits the rows to that _id; for the bare
        // images path the segment is media, which is not numeric, so the whole table is queried.
        if (last != null && last.matches("\\d+")) {
            builder.appendWhere("_id=" + Long.parseLong(last));
        }
        // The caller's selection, arguments and sort order pass through, with no grouping.
        return builder.query(db, projection, where, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // Every uri reports JPEG, the only type addImage writes.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
