package com.linecorp.lineec.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The resource table keeps the values the first commit's code has compiled in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceTableTest {

    @Test
    public void pinnedAndRawNumericIdsResolveToTheirResources() {
        Application app = RuntimeEnvironment.getApplication();
        Resources res = app.getResources();
        // jp.quatenex.android.common.R$string.gallery_image_saved, shown by its number in ChatPhotoDetailActivity
        assertEquals("gallery_image_saved", res.getResourceEntryName(0x7f070196));
        // R$id.view_pager, looked up by its number
        assertEquals("view_pager", res.getResourceEntryName(2131689799));
        // the layout CategoryListExpandableAdapter inflates by number holds no R$ name but must exist
        assertNotNull(res.getLayout(2130903106));
        assertEquals("layout", res.getResourceTypeName(2130903106));
    }
}
