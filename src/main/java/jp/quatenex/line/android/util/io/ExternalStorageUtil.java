/*
 * Checks external storage state and free space before writing bytes, bitmaps or copies to a File.
 * The writing methods first work out a byte size, then pass it to checkAvailableSize. That method
 * asks getAvailableSize for free bytes (which throws if the media is unusable), throws on
 * shortage, and only then hands the work to FileUtil. The retrying state checks poll the mount
 * state a fixed number of times with a sleep between polls.
 */
package jp.quatenex.line.android.util.io;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.quatenex.android.commons.AppConfig;
import jp.quatenex.line.android.common.ApplicationContextKeeper;

/**
 * 外部ストレージユーティリティ.
 */
public class ExternalStorageUtil{

    /**
     * 外部ストレージが有効かどうか.
     * @return 外部ストレージが有効ならtrue
     */
    public static final boolean isAvailableExternalStorage(){
        // Read-only and still-checking media count as available here, so an available result does
        // not mean the storage can be written.
        final String externalStorageState = Environment.getExternalStorageState();
        return ( Environment.MEDIA_MOUNTED.equals(externalStorageState)
                || Environment.MEDIA_MOUNTED_READ_ONLY.equals(externalStorageState)
                || Environment.MEDIA_CHECKING.equals(externalStorageState) );
    }

    /**
     * 外部ストレージが有効かどうか.
     * 指定の回数、指定の間隔で外部ストレージが有効かチェックを行います.
     * @param retryCount チェックの回数
     * @param interval チェックの間隔(ms)
     * @return 外部ストレージが有効ならtrue
     */
    public static final boolean isAvailableExternalStorage(final int retryCount, final long interval){
        boolean isAvaiable = false;
        // This makes up to retryCount+1 checks and sleeps only between them. For example,
        // retryCount=2 and interval=100 gives at most 3 checks and about 200 ms of waiting;
        // retryCount 0 or less gives a single check. An interrupt only ends the current sleep
        // early, and the loop goes on to the next check.
        for(int i = 0; ; i++){
            isAvaiable = isAvailableExternalStorage();
            if(isAvaiable || i >= retryCount){
                break;
            } else {
                try {
                    Thread.sleep(interval);
                } catch (InterruptedException ignore) {
                }
            }
        }
        return isAvaiable;
    }

    /**
     * 外部ストレージが書き込み可能かどうか.
     * @return 外部ストレージが書き込み可能ならtrue
     */
    public static final boolean isWritableExternalStorage(){
        final String externalStorageState = Environment.getExternalStorageState();
        // Only the fully mounted state counts, so read-only media returns false here even though
        // isAvailableExternalStorage returns true.
        return (Environment.MEDIA_MOUNTED.equals(externalStorageState));
    }

    /**
     * 外部ストレージが書き込み可能かどうか.
     * 指定の回数、指定の間隔で外部ストレージが書き込み可能かチェックを行います.
     * @param retryCount チェックの回数
     * @param interval チェックの間隔(ms)
     * @return 外部ストレージが書き込み可能ならtrue
     */
    public static final boolean isWritableExternalStorage(final int retryCount, final long interval){
        boolean isWritable = false;
        // This uses the same retry pattern as the availability check: at most retryCount+1 checks,
        // and an interrupt only shortens one wait.
        for(int i = 0; ; i++){
            isWritable = isWritableExternalStorage();
            if(isWritable || i >= retryCount){
                break;
            } else {
                try {
                    Thread.sleep(interval);
                } catch (InterruptedException ignore) {
                }
            }
        }
        return isWritable;
    }

    /**
     * byte[]から外部ストレージにファイルを保存する
     * @param bytes 保存対象のbyte[]
     * @param target 保存先
     * @throws NotAvailableExternalStorageException 外部ストレージが無効の場合
     * @throws CapacityShortageExternalStorageException 外部ストレージに十分な空き容量が無い場合
     * @throws IOException IOエラー
     */
    public static final void save(final byte[] bytes, final File target) throws NotAvailableExternalStorageException, CapacityShortageExternalStorageException, IOException {
        // Null or empty input returns before any check, so no target file is created or truncated.
        if(bytes == null || bytes.length <= 0){
            // 対象なし
            return ;
        }
        // The space check runs before the output stream is opened. On shortage or missing media it
        // throws before an existing target is touched.
        checkAvailableSize(bytes.length);
        final ByteArrayInputStream  bais = new ByteArrayInputStream(bytes);
        // Opening the FileOutputStream creates the target or truncates it to zero length.
        final FileOutputStream fos = new FileOutputStream(target);
        FileUtil.copy(bais, fos);
    }

    /**
     * {@link Bitmap} を保存する.
     * @param bitmap 保存対象の {@link Bitmap}
     * @param target 保存ファイル
     * @throws ExternalStorageException
     * @throws IOException
     */
    public static final void saveBitmap(final Bitmap bitmap, final File target) throws ExternalStorageException, IOException {
        if (bitmap == null) {
            return;
        }
        // TODO: 最適なbyte数での見積もり + ARGBの4byte計算での対応
        final long size = bitmap.getWidth() * bitmap.getHeight();
        // A zero-area bitmap returns without writing anything.
        if (size <= 0) {
            return;
        }
        checkAvailableSize(size);
        FileUtil.saveBitmap(target, bitmap);
    }

    /**
     * ファイルをコピーする.
     * @param source コピー対象Uri
     * @param target コピー先ファイル
     * @throws NotAvailableExternalStorageException 外部ストレージが無効の場合
     * @throws CapacityShortageExternalStorageException 外部ストレージに十分な空き容量が無い場合
     * @throws IOException IOエラー発生時
     */
    public static final void copy(final Uri source, final File target) throws NotAvailableExternalStorageException, CapacityShortageExternalStorageException, FileNotFoundException, IOException {
        // getFileSize returns 0 when the size is unknown. The check then passes whenever the
        // storage is available, and the copy still runs.
        checkAvailableSize(getFileSize(source));
        FileUtil.copy(source, target);
    }

    /**
     * ファイルをコピーする.
     * @param source コピー対象ファイル
     * @param target コピー先ファイル
     * @throws NotAvailableExternalStorageException 外部ストレージが無効の場合
     * @throws CapacityShortageExternalStorageException 外部ストレージに十分な空き容量が無い場合
     * @throws IOException IOエラー発生時
     */
    public static final void copy(final File source, final File target) throws NotAvailableExternalStorageException, CapacityShortageExternalStorageException, FileNotFoundException, IOException {
        checkAvailableSize(getFileSize(source));
        FileUtil.copy(source, target);
    }

    /**
     * 指定サイズが外部ストレージに余っているかどうかチェックし、足りなければ例外を投げる.
     * @param requestSize 必要サイズ
     * @throws NotAvailableExternalStorageException 外部ストレージが無効だった場合
     * @throws CapacityShortageExternalStorageException 外部ストレージに十分な空き容量が無い場合
     */
    public static final void checkAvailableSize(final long requestSize) throws NotAvailableExternalStorageException, CapacityShortageExternalStorageException{
        final long availableSize = getAvailableSize();
        // The comparison is strict, so a request equal to the free space passes. With 4096 bytes
        // free, 4096 passes and 4097 throws.
        if(availableSize < requestSize){
            final String message = "capacity shortage external storage."+ "availableSize=" + availableSize + ",requestSize=" + requestSize;
            // The message is logged only in debug builds; it goes into the exception every time.
            if(AppConfig.isDebug()){
                Log.d("ExternalStorageUtil", message);
            }
            throw new CapacityShortageExternalStorageException(message);
        }
    }

    /**
     * {@link Uri}のファイルサイズを取得する.
     * @param uri Uri
     * @return ファイルサイズ。取得できなかった場合は0を返す
     */
    public static final long getFileSize(final Uri uri) {
        long fileSize = 0;
        // Content URIs are sized from the provider's "_size" column. Any other scheme is treated
        // as a local path and sized through the File overload.
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                final ContentResolver contentResolver = ApplicationContextKeeper.getApplication().getContentResolver();
                cursor = contentResolver.query(uri, new String[]{"_size"}, null, null, null);
                // A null cursor or an empty result leaves the size at 0.
                if (cursor != null && cursor.moveToFirst()) {
                    fileSize = cursor.getLong(0);
                }
            } finally {
                // The finally block closes the cursor even when the query or the read throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            fileSize = getFileSize(new File(uri.getPath()));
        }
        return fileSize;
    }

    /**
     * ファイルサイズを取得する.
     * @param file ファイル
     * @return ファイルサイズ. 取得出来なかった場合は0を返す。
     */
    public static final long getFileSize(final File file) {
        long fileSize = 0;
        // A missing path or a directory yields 0 rather than throwing.
        if (file.exists() && file.isFile()) {
            fileSize = file.length();
        }
        return fileSize;
    }

    /**
     * 外部ストレージの空き容量を取得する.
     * @return 外部ストレージの空き容量(byte)
     * @throws NotAvailableExternalStorageException 外部ストレージが有効で無い場合
     */
    public static final long getAvailableSize() throws NotAvailableExternalStorageException{
        // Only the availability rule is checked here, not writability, so read-only media still
        // reaches the size calculation.
        if(!isAvailableExternalStorage()){
            throw new NotAvailableExternalStorageException();
        }
        final StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        final long blockSize = statFs.getBlockSize();
        final long availableBlocks = statFs.getAvailableBlocks();
        // Both factors are long before they are multiplied. For example, 4096-byte blocks times
        // 1,000,000 blocks is 4,096,000,000, which is beyond int range.
        final long availableSize = availableBlocks * blockSize;
        return availableSize;
    }

}
