/*
 * Static helpers that resolve a Uri to a file path, write and read values in files, and turn
 * serialized objects into uppercase hex text and back. The methods come in pairs over one format
 * each: saveObject/loadObject use Java serialization in a file, saveBinary/loadBinary use raw
 * bytes, and encodeObject/decodeObject use serialization wrapped in the hex text built by
 * byteArrayToHexString and read by hexStringToByteArray. Most methods catch their own exceptions
 * and report failure only as false, null or an empty string. The hex converters and the hex step
 * of decodeObject are the exceptions and throw to the caller.
 */
package jp.quatenex.gallery.android.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class StoreUtils
{

    /**
    * 根据Uri获取绝对路径
    *
    * @param context
    * @param uri
    * @return 返回Uri对应文件的绝对路径
    */
    public static String getPath(Context context, Uri uri)
    {
        // The empty string is returned for null arguments, for a scheme other than file or
        // content, and for any failure in the content query. Callers can get null only if
        // uri.getPath() or the queried column is null.
        String pathString="";
        // 容错判断
        if (null == context || null == uri) {
            return pathString;
        }

        // 判断本地文件file
        String scheme = uri.getScheme();
        // A file Uri carries the path itself, so no provider lookup is needed.
        if ("file".equals(scheme)) {
            pathString = uri.getPath();
        } else if ("content".equals(scheme)) {

            // A content Uri is resolved by asking the media provider for its DATA column, and only
            // the first row is read. A null cursor or an empty result throws inside the try, and
            // the empty string is kept.
            String[] filePathColumns = { MediaStore.Images.Media.DATA };
            Cursor c = null;
            try {
                c = context.getContentResolver().query(uri, filePathColumns, null, null, null);
                c.moveToFirst();
                pathString = c.getString(c.getColumnIndex(filePathColumns[0]));
            }catch (Exception e) {
            }finally {
                // Closing in finally frees the cursor whether the read succeeded or threw.
                if (c != null) {
                    c.close();
                }
            }

        }
        return pathString;
    }

    //ファイル保存
    public static boolean saveObject(String file_path , Object obj){
        boolean result = false;
        FileOutputStream fileOutputStream = null;
        try {
            //ディレクトリが無ければ作成
            int index = file_path.lastIndexOf("/");
            // With no slash the path is a bare name, and there is no parent directory to create.
            if( -1 != index ){
                String dir_path = file_path.substring(0, index);
                File outputDir = new File(dir_path);
                if(!outputDir.exists()) {
                    outputDir.mkdirs();
                }
            }
            File renameFile = new File(file_path + "_temp");//リネーム前のファイル
            if(!renameFile.exists()) renameFile.createNewFile();
            //保存対象模型をbyte化
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            new ObjectOutputStream(byteArrayOutputStream).writeObject(obj);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            // After put() the buffer's position is at its end. The clear() that follows moves it
            // back to 0 so that write() sends every byte, not none.
            ByteBuffer byteBuffer = ByteBuffer.allocate(byteArray.length);
            byteBuffer.put(byteArray);
            ((Buffer) byteBuffer).clear();
            //保存
            fileOutputStream = new FileOutputStream(renameFile);
            FileChannel fileChannel = fileOutputStream.getChannel();
            fileChannel.write(byteBuffer);
            //リネーム（正しく保存する
            if (renameFile.renameTo(new File(file_path))) {
                // This is reached only when every step above ran without throwing and the rename
                // succeeded.
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // When the stream was never opened, this close throws, and the empty catch ignores
                // it so the result stays false.
                fileOutputStream.close();
            } catch (Exception fge) {
            }
        }
        return result;
    }

    //ファイル読み込み
    public static Object loadObject(String file_path){
        Object result = null;
        try {
            File file = new File(file_path);
            if (!file.exists()) {
                return result;
            }
            ObjectInputStream oin = null;
            FileInputStream fin = null;
            try {
                fin = new FileInputStream(file);
                oin = new ObjectInputStream(fin);
                result = oin.readObject();
            } finally {
                // Closing the ObjectInputStream also closes the FileInputStream under it. fin is
                // closed by itself only when the ObjectInputStream constructor failed, for example
                // on a bad stream header.
                if (oin != null) {
                    oin.close();
                } else if (fin != null) {
                    fin.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    //バイナリ形式で保存
    public static boolean saveBinary( String file_path , byte[] data ){
        boolean ret = false;
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file_path));
            bos.write(data);
            bos.flush();
            ret = true;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            try {
                if (bos != null) {
                    bos.close();
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    //バイナリ形式で読み込み
    public static byte[] loadBinary( String file_path ){
        byte[] ret = null;
        BufferedInputStream bis = null;
        ByteArrayOutputStream buffer = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(file_path));
            buffer = new ByteArrayOutputStream();
            // Bytes are read while available() reports more, one read() call per byte.
            while(bis.available() > 0){
                buffer.write(bis.read());
            }
            buffer.flush();
            ret = buffer.toByteArray();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            try {
                if (bis != null) {
                    bis.close();
                }
                if (buffer != null) {
                    buffer.close();
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    //Objectをエンコード
    public static String encodeObject( Object data ){
        String ret = null;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            new ObjectOutputStream(buffer).writeObject(data);
            ret = byteArrayToHexString(buffer.toByteArray());
        }
        catch (Exception e) {
        }
        return ret;
    }

    //エンコードされたObjectをデコード
    public static Object decodeObject( String data ){
        byte[] byteArray = hexStringToByteArray(data);
        ByteArrayInputStream buffer = new ByteArrayInputStream(byteArray);
        Object ret = null;
        try {
            ret = new ObjectInputStream(buffer).readObject();
        }
        catch (Exception e) {
        }
        return ret;
    }

    /**
     * Each byte becomes two hex digits, uppercased at the end, so {0x0A, (byte) 0xFF} gives
     * "0AFF".
     */
    public static String byteArrayToHexString(final byte[] b) {
        final StringBuffer sb = new StringBuffer(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            // Bytes are signed, and masking turns -1 into 255 so toHexString gives "ff" rather
            // than "ffffffff".
            int v = b[i] & 0xff;
            // Values below 16 would give one digit, so a leading zero keeps every byte two
            // characters wide.
            if (v < 16) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(v));
        }
        return sb.toString().toUpperCase();
    }

    /**
     * Reads pairs of characters as high and low nibbles. "0AFF" gives 0x0A and 0xFF, which casts
     * back to -1. With an odd length, charAt(i+1) throws on the last pair. A non-hex character
     * gives digit -1, which is added without any error.
     */
    public static byte[] hexStringToByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                                 + Character.digit(s.charAt(i+1), 16));
        }
        return data;
    }
}
