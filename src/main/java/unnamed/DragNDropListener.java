/*
 * Turns drag-and-drop events on a view into callbacks. A drag start is accepted only when the clip
 * description carries one of the configured mime types, and entering the view moves focus to it.
 * On drop, each clip item is sorted by kind. Content URIs are kept only if they lie under the
 * MediaStore image or video collections, and other URIs get a mime type from their file extension.
 * Intents are launched directly, and text is passed on without a type. The collected results go to
 * the DragResultListener, whose answer becomes the drop's return value.
 */
package unnamed;

import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.provider.MediaStore;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;
import android.webkit.MimeTypeMap;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.android.commons.AppConfig;
import jp.quatenex.line.android.common.helper.DragNDropHelper;
import jp.quatenex.line.android.common.helper.DragNDropHelper.DragResult;
import jp.quatenex.line.android.common.helper.DragNDropHelper.DragResultListener;

public final class DragNDropListener implements View.OnDragListener {
    /**
     * Accepted mime types; when null, no drag start is accepted.
     */
    final String[] mimeTypes;
    final View view;
    final DragResultListener listener;
    
    public DragNDropListener(String[] mimeTypes, View view, DragResultListener listener) {
        this.mimeTypes = mimeTypes;
        this.view = view;
        this.listener = listener;
    }

    @Override
    public final boolean onDrag(View v, DragEvent event) {
        // Stays false unless a branch below accepts the event.
        boolean consumed = false;
        
        switch (event.getAction()) {
            // Each clip item yields at most one result. Intent items are launched rather than
            // returned.
            case DragEvent.ACTION_DROP :
                view.requestFocus();

                ClipData clip = event.getClipData(); 
                List<DragResult> resultList = new ArrayList<DragResult>();
                if(null != clip){
                    for(int i=0; i<clip.getItemCount(); i++){
                        final ClipData.Item item = clip.getItemAt(i);
                        if (item.getUri() != null) {
                            final String contentScheme = item.getUri().getScheme(); 
                            String uriName = item.getUri().toString();

                            // A content URI is kept only when its string begins with a MediaStore
                            // image or video collection URI and that type is accepted. For
                            // example, any URI under the external images collection becomes an
                            // image/jpeg result, whatever its real format.
                            if(contentScheme.equals("content")){
                                if(DragNDropHelper.isMimeTypeAccepted("image/jpeg", mimeTypes)
                                        && (uriName.startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())
                                                || uriName.startsWith(MediaStore.Images.Media.INTERNAL_CONTENT_URI.toString()))){
                                    // Gallery Image
                                    resultList.add(new DragResult("image/jpeg", item.getUri(), null));
                                } else if(DragNDropHelper.isMimeTypeAccepted("video/mp4", mimeTypes)
                                        && (uriName.startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString())
                                        || uriName.startsWith(MediaStore.Video.Media.INTERNAL_CONTENT_URI.toString()))){
                                    // Gallery Video
                                    resultList.add(new DragResult("video/mp4", item.getUri(), null));
                                }
                                // Content URIs that match neither collection are dropped here and
                                // never reach the extension lookup below.
                                continue;
                            }
                            
                            if (!contentScheme.equals("content")) {
                                String extension = MimeTypeMap.getFileExtensionFromUrl(uriName);
                                String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

                                if (DragNDropHelper.isMimeTypeAccepted(mime, mimeTypes)) {
                                    resultList.add(new DragResult(mime, item.getUri(), null));
                                }
                            }
                        } else if (item.getIntent() != null) {
                            try{
                                Intent droppedIntent = new Intent(item.getIntent());
                                // The copy has its read and write URI grant flags cleared, so
                                // starting it does not pass this app's URI access on to the
                                // receiving activity.
                                droppedIntent.setFlags(droppedIntent.getFlags()
                                        & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                                // Only intents that resolve to an exported activity are started.
                                // Any exception while copying or launching is ignored, and the
                                // item adds no result.
                                if (isExportedActivity(droppedIntent)) {
                                    view.getContext().startActivity(droppedIntent);
                                }
                            } catch(Exception e) {}
                        } else if (item.getText() != null) {
                            // Plain text yields a result with no mime type and no URI, so
                            // mimeTypes never filters it.
                            resultList.add(new DragResult(null, null, item.getText()));
                        }
                    }
                    
                    // With no results the listener is not called and the drop returns false.
                    if(!resultList.isEmpty()){
                        consumed = listener.onResult(resultList);
                    }
                }
                
                break;
            case DragEvent.ACTION_DRAG_ENTERED :
                this.view.requestFocus();
                consumed = true;
                break;
            case DragEvent.ACTION_DRAG_STARTED:
                // A single matching type is enough to accept the drag. Returning false for a drag
                // start means the platform sends this view no further events for that drag.
                if (mimeTypes != null) {
                    for (String type : mimeTypes) {
                        if (event.getClipDescription().hasMimeType(type)) {
                            consumed = true;
                            break;
                        }
                    }
                }
                // In debug builds, the log line shows the accepted clip description, or false when
                // the drag was refused.
                if (AppConfig.isDebug()) {
                    String log = "ACTION_DRAG_STARTED : supportMimeType=";
                    if (consumed) {
                        log += event.getClipDescription();
                    } else {
                        log += "false";
                    }
                    Log.d("DragNDropHelper", log);
                }
                break;
            default :
                break;
        }
        
        return consumed;
    }

    private boolean isExportedActivity(Intent intent) {
        // resolveActivityInfo returns null when no activity matches, and that case is treated like
        // a non-exported target.
        ActivityInfo info = intent.resolveActivityInfo(view.getContext().getPackageManager(), 0);
        return info != null && info.exported;
    }
}
