/*
 * Supplies the shop-specific parts to OBSFactory: a per-user upload cache folder, shop profile
 * upload requests, and object ids derived from the uploaded image's dimensions. Requests made
 * through the two-argument form use quality 90.
 */
package com.linecorp.lineec.android.obs.net;

import android.app.Activity;

import com.linecorp.lineec.android.base.util.ImageUtils;
import com.linecorp.lineec.android.data.type.MediaType;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.obs.oid.OBSObjectIdFactory;
import com.linecorp.lineec.android.util.FileUtils;

import java.io.File;

public class ShopOBSFactory extends OBSFactory {

    public ShopOBSFactory(Activity activity) {
        super(activity);

    }

    @Override
    public File getUploadFolder() {
        // The folder is "shopuploader/<userId>" under the media cache, which keeps each logged-in
        // user's uploads apart.
        return FileUtils.getMediaCacheDir(getContext(),
                "shopuploader" + "/" + LoginFacade.getUserId());
    }

    @Override
    public OBSRequest createRequest(String localPath, String objectId) {
        return createRequest(localPath, objectId, 90);
    }

    @Override
    public OBSRequest createRequest(String localPath, String objectId, int quality) {
        // Always builds a shop profile request of type IMAGE, so the sid is fixed to SHOP.
        return new ShopProfileOBSUploadRequest(MediaType.IMAGE, localPath, objectId, quality);
    }

    @Override
    public String newOid(OBSUploadModel model) {
        // Reads the file at the model's upload path and passes the first two returned entries to
        // the shop id factory.
        int[] dimention = ImageUtils.getImageSize(new File(model.getUploadFilePath()));
        String oid = OBSObjectIdFactory.newShopObjectId(dimention[0], dimention[1]);
        return oid;
    }
}
