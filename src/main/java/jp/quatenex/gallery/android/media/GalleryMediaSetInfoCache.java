/*
 * Stores a gallery's media-set summaries (id, item count, name and first-item download URL) as
 * pipe-separated lines in a private app file, and reads them back as a list of SimpleMediaSet plus
 * a map of MediaSetCacheModel keyed by id. The static mode picks the target file: getInstance and
 * the constructor overwrite it, and init turns it into a file name. Both fields are static, so
 * switching mode redirects every later write and read, including calls through references obtained
 * earlier. Both write methods truncate and rewrite the whole file, and getFromCache parses the
 * lines they produce.
 */
package jp.quatenex.gallery.android.media;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.quatenex.gallery.android.enums.GalleryMode;
import jp.quatenex.gallery.android.image.ImageLogger;

public class GalleryMediaSetInfoCache {
    
    /**
     * Created on the first getInstance call and returned by every later one.
     */
    private static GalleryMediaSetInfoCache instance = null;
    /**
     * Stays null until a constructor or getInstance call sets it; putInCache and getFromCache
     * return early while it is null.
     */
    private static GalleryMode mode = null;
    /**
     * This default stays in use until init runs with a non-null mode. putInCacheForImageUrl writes
     * to it even while mode is null.
     */
    private static String fileName = "VideoMediaSetCache.dat";
    
    /**
     * Sets the shared static mode rather than a per-object one, so building a second object also
     * changes the file the first one uses.
     */
    public GalleryMediaSetInfoCache(GalleryMode mode_) {
        mode = mode_;
        init();
    }
    
    /**
     * IMAGE selects "VideoMediaSetCache.dat" and any other non-null mode selects
     * "ImageMediaSetCache.dat"; a null mode leaves fileName as it was.
     */
    public static void init() {
        if (mode != null) {
            if (mode == GalleryMode.IMAGE) {
                fileName = "VideoMediaSetCache.dat";
            } else {
                fileName = "ImageMediaSetCache.dat";
            }
        }
    }
    
    /**
     * Later calls keep the same object but switch mode and file name. For example,
     * getInstance(IMAGE) followed by a call with another mode makes the next getFromCache read
     * "ImageMediaSetCache.dat".
     */
    public static GalleryMediaSetInfoCache getInstance (GalleryMode flag) {
        if (instance == null) {
            instance = new GalleryMediaSetInfoCache(flag);
        } else {
            mode = flag;
            init();
        }
        return instance;
    }
    
    /**
     * 내부 스토리지의 캐시 파일을 새로 씀
     * ArrayList<SimpleMediaSet> 의 첫번째 이미지를 썸네일로 선정
     */
    public synchronized boolean putInCache(Context context, ArrayList<SimpleMediaSet> avilableMediaSetList_){
        boolean isSuccess = false;
        FileOutputStream fos = null;
        StringBuilder sb = null;
        
        if ( context == null  || mode == null) {
            return isSuccess;
        }
        
        sb = new StringBuilder();
        String data = "";
        try {
            // MODE_PRIVATE replaces any existing content as soon as the file is opened. A failure
            // later in the loop, such as a null list or a null getItem(0), therefore leaves the
            // file empty or partial while the method returns false.
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            for(SimpleMediaSet setObj : avilableMediaSetList_){
                if(setObj != null){
                    // Sets with no items are left out, because their line would need getItem(0)
                    // for the URL.
                    if (setObj.getNumItems() > 0) {
                        String mediaId = String.valueOf(setObj.mId);
                        String mediaItemCount = "0";
                        
                        if (setObj.getNumItems() > 0) {
                            mediaItemCount = String.valueOf(setObj.getNumItems());
                        }
                        
                        String mediaName = setObj.mName;
                        String urlPath = setObj.getItem(0).getDownloadUrl();
                        
                        // Each line has the form id|count|name|url. For example, id 12 with 5
                        // items named Camera gives "12|5|Camera|" followed by the URL. A null name
                        // or URL is written as the text "null".
                        sb.append(mediaId);
                        sb.append("|");
                        
                        sb.append(mediaItemCount);
                        sb.append("|");
                        
                        sb.append(mediaName);
                        sb.append("|");
                        
                        sb.append(urlPath);
                        sb.append("\n");
                    }
                }
            }
            data = sb.toString();
            // getBytes uses the platform default charset, which the InputStreamReader in
            // getFromCache also uses to decode.
            fos.write(data.getBytes());
            isSuccess = true;
        } catch (FileNotFoundException e) {
            ImageLogger.error("GalleryMediaSetInfoCache putInCache FileNotFoundException : " , e);
            isSuccess = false;
            e.printStackTrace();
        } catch (Exception e) {
            isSuccess = false;
            ImageLogger.error("GalleryMediaSetInfoCache putInCache Exception : " , e);
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    ImageLogger.error("GalleryMediaSetInfoCache putInCache fos.close(); IOException : " , e);
                    e.printStackTrace();
                }
            }
        }
        return isSuccess;
    }
    
    
    
    /**
     * Merges the list into ad_mediaSetMap in place and rewrites the file with one line per list
     * entry that has items. Returns null if context or ad_mediaSetMap is null. If an exception occurs, the
     * returned map is empty, without the two keys.
     */
    public synchronized Map<String, Object> putInCacheForImageUrl(Context context, ArrayList<SimpleMediaSet> avilableMediaSetList_, Map<Long, MediaSetCacheModel> ad_mediaSetMap) {
        Map<String, Object> mediaSetObjMap = null;
        
        if (context == null) {
            return mediaSetObjMap;
        }
        
        mediaSetObjMap = new HashMap<String, Object>();
        StringBuilder sb = new StringBuilder();
        String infoForSave = "";
        FileOutputStream fos = null;

        if (ad_mediaSetMap != null) { // ad_mediaSetMap 이 null 이면 안 쓴다
            try {
                fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
                for(SimpleMediaSet simpleMediaObj : avilableMediaSetList_) {
                    // Sets with no items are skipped, because the thumbnail URL comes from
                    // getItem(0). Before the count phase mCount is still 1, so a set without a
                    // cover item shows as a null getItem(0).
                    if (simpleMediaObj.getNumItems() <= 0 || simpleMediaObj.getItem(0) == null) {
                        continue;
                    }
                    long setId = simpleMediaObj.mId; // <- key
                    // A key that is present but maps to null is skipped entirely, so that set gets
                    // no line in the file.
                    if (ad_mediaSetMap.containsKey(setId)) {
                        MediaSetCacheModel mediaSetCacheModel = ad_mediaSetMap.get(setId);
                        
                        if (mediaSetCacheModel == null) {
                            continue;
                        }
                        
                        // Only the URL and name are refreshed. An existing entry keeps its mediaId
                        // and itemCount, so a cached count of 7 is written back as "7".
                        mediaSetCacheModel.thumnailUrl = simpleMediaObj.getItem(0).getDownloadUrl();
                        mediaSetCacheModel.mediaName = simpleMediaObj.mName;
                        // Removing and re-putting stores the same model object again under the
                        // same key.
                        ad_mediaSetMap.remove(setId);
                        ad_mediaSetMap.put(setId, mediaSetCacheModel);
                    } else {
                        MediaSetCacheModel mediaSetCacheModel = new MediaSetCacheModel();
                        mediaSetCacheModel.mediaId = setId;
                        mediaSetCacheModel.mediaName = simpleMediaObj.mName;
                        // New entries start with count 0, so their line carries "0" whatever
                        // getNumItems returns.
                        mediaSetCacheModel.itemCount = 0;
                        mediaSetCacheModel.thumnailUrl = simpleMediaObj.getItem(0).getDownloadUrl();
                        
                        ad_mediaSetMap.put(setId, mediaSetCacheModel);
                    }
                    
                    // Both branches above store a non-null model under setId, so this lookup
                    // returns the object just stored.
                    MediaSetCacheModel mediaCacheModel = ad_mediaSetMap.get(setId);

                    String mediaId = String.valueOf(setId);
                    String mediaItemCount = "0";
                    
                    // A count of zero or below is written as "0".
                    if (mediaCacheModel.itemCount > 0) {
                        mediaItemCount = String.valueOf(mediaCacheModel.itemCount);
                    }
                    
                    String mediaName = mediaCacheModel.mediaName;
                    String mediaUrl = mediaCacheModel.thumnailUrl;
                    
                    sb.append(mediaId);
                    sb.append("|");

                    sb.append(mediaItemCount);
                    sb.append("|");
                    
                    sb.append(mediaName);
                    sb.append("|");
                    
                    sb.append(mediaUrl);
                    sb.append("\n");
                }
                infoForSave = sb.toString();
                fos.write(infoForSave.getBytes());
                
                // These keys are added only after the write succeeds. Map entries whose ids are
                // not in the list stay in the returned map but get no line in the file, so a later
                // getFromCache will not see them.
                mediaSetObjMap.put("mediaSetList", avilableMediaSetList_);
                mediaSetObjMap.put("mediaCacheMap", ad_mediaSetMap);
                
            } catch (FileNotFoundException e) {
                ImageLogger.error("GalleryMediaSetInfoCache putInCacheForImageUrl FileNotFoundException : " , e);
                e.printStackTrace();
            } catch (Exception e) {
                ImageLogger.error("GalleryMediaSetInfoCache putInCacheForImageUrl Exception : " , e);
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        ImageLogger.error("GalleryMediaSetInfoCache putInCacheForImageUrl fos.close(); IOException : " , e);
                        e.printStackTrace();
                    }
                }
            }
        } else {
            mediaSetObjMap = null;
        }
        return mediaSetObjMap;
    }
    
    /**
     * 내부 스토리지의 캐시 파일을 읽음
     * 이미지가 아닌 Map 형태를 리턴
     * "mediaSetList" : ArrayList<SimpleMediaSet>, "mediaCacheMap" : Map<Long, MediaSetCacheModel>
     */
    public synchronized Map<String, Object> getFromCache(Context context) { //이미지가 아닌 Map 형태를 리턴
        Map<String, Object> mediaSetObjMap = null;
        
        if ( context == null || mode == null) {
            return mediaSetObjMap;
        }
        
        mediaSetObjMap = new HashMap<String, Object>();
        ArrayList<SimpleMediaSet> simpleMediaSetList = new ArrayList<SimpleMediaSet>();
        Map<Long, MediaSetCacheModel> mediaSetCacheMap = new HashMap<Long, MediaSetCacheModel>();
        FileInputStream fis = null;
        BufferedReader reader = null;
        
        try
        {
            // A missing file returns null rather than an empty map, which is the same result as a
            // null context or mode.
            if (!(context.getFileStreamPath(fileName).exists())) {
                return null;
            }
            
            fis = context.openFileInput(fileName);
            reader = new BufferedReader(new InputStreamReader(fis));
            String line = reader.readLine();

            while ((line != null)) {
                MediaSetCacheModel mediaSetCacheModel = new MediaSetCacheModel();
                SimpleMediaSet simpleMediaSet = new SimpleMediaSet();
                String lineStr = line;
                // split drops trailing empty strings, so a line with an empty URL such as
                // "12|0|Camera|" yields three values and is skipped like any other malformed line.
                // A name containing "|" yields five values and is skipped as well.
                String values[] = lineStr.split("\\|");
                
                if (values == null || values.length != 4) {
                    line = reader.readLine();
                    continue;
                }
                
                // A non-numeric id or count throws NumberFormatException, which the general
                // handler below catches. Only that line is dropped and reading continues.
                try {
                    mediaSetCacheModel.mediaId = Long.valueOf(values[0]);
                    mediaSetCacheModel.itemCount = Integer.valueOf(values[1]);
                    mediaSetCacheModel.mediaName = values[2];
                    mediaSetCacheModel.thumnailUrl = values[3];
                    
                    // The SimpleMediaSet receives only the id and name; the count and URL are kept
                    // only in the cache model.
                    simpleMediaSet.mId = mediaSetCacheModel.mediaId;
                    simpleMediaSet.mName = mediaSetCacheModel.mediaName;
                        
                    simpleMediaSetList.add(simpleMediaSet);
                    // A repeated id adds a second list entry, but the map keeps only the model
                    // from the last such line.
                    mediaSetCacheMap.put(Long.valueOf(values[0]), mediaSetCacheModel);
                } catch (ClassCastException e) {
                    ImageLogger.warn("GalleryMediaSetInfoCache getFromCache ClassCastException : " , e);
                } catch (Exception e) {
                    ImageLogger.warn("GalleryMediaSetInfoCache getFromCache Exception : " , e); 
                }
                line = reader.readLine();
            }
            
            // If reading throws partway through, these puts are skipped and an empty map is
            // returned, unlike the null returned for a missing file.
            mediaSetObjMap.put("mediaSetList", simpleMediaSetList);
            mediaSetObjMap.put("mediaCacheMap", mediaSetCacheMap);
        } catch (FileNotFoundException e) {
            ImageLogger.error("GalleryMediaSetInfoCache getFromCache FileNotFoundException : " , e);
            e.printStackTrace();
        } catch (IOException e) {
            ImageLogger.error("GalleryMediaSetInfoCache getFromCache FileNotFoundException : " , e);
            e.printStackTrace();
        } catch (Exception e) {
            ImageLogger.error("GalleryMediaSetInfoCache getFromCache Exception : " , e);
            e.printStackTrace();
        } finally {
            closeStreams(fis, reader);
        }
        
        return mediaSetObjMap;
    }
    
    /**
     * Closing the BufferedReader also closes the InputStreamReader and fis it wraps, so the
     * following fis.close() acts on an already closed stream. If reader.close() throws,
     * fis.close() is not reached. The fis-only branch handles openFileInput succeeding before the
     * reader was built.
     */
    private static void closeStreams(FileInputStream fis, BufferedReader reader) {
        if ((fis != null) && (reader != null)) {
            try {
                reader.close();
                fis.close();
            } catch (IOException e) {
                ImageLogger.error("GalleryMediaSetInfoCache getFromCache close(); IOException : " , e);
                e.printStackTrace();
            }
        } else if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                ImageLogger.error("GalleryMediaSetInfoCache getFromCache close(); IOException : " , e);
                e.printStackTrace();
            }
        } else if (fis != null) {
            try {
                fis.close();
            } catch (IOException e) {
                ImageLogger.error("GalleryMediaSetInfoCache getFromCache close(); IOException : " , e);
                e.printStackTrace();
            }
        }
    }

}
