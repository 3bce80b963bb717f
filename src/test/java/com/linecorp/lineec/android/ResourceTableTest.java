package com.linecorp.lineec.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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

    /** No text reads as its resource name made into words; MessageFormat texts take {0}. */
    @Test
    public void stringsSayWhatTheyAreForNotTheirNames() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        StringBuilder named = new StringBuilder();
        for (java.lang.reflect.Field f : R.string.class.getFields()) {
            String name = f.getName(), text = res.getString(f.getInt(null)).replaceAll("%\\d\\$[sd]|\\{\\d\\}", "").trim();
            String full = Character.toUpperCase(name.charAt(0)) + name.substring(1).replace('_', ' ');
            String rest = name.indexOf('_') < 0 ? "" : full.substring(full.indexOf(' ') + 1);
            rest = rest.isEmpty() ? rest : Character.toUpperCase(rest.charAt(0)) + rest.substring(1);
            if (text.equals(full) && text.split(" ").length >= 3 || text.equals(rest) && text.split(" ").length >= 4) {
                named.append(name).append(' ');
            }
        }
        assertEquals("", named.toString());
        // GoodsEndShopOtherGoodsController, NewsModel and DateUtils fill these with MessageFormat
        for (int id : new int[] {R.string.SHOP_FANCOUNT, R.string.common_people_count, R.string.list_day_logtime}) {
            assertTrue(res.getResourceEntryName(id), java.text.MessageFormat.format(res.getString(id), "77").contains("77"));
        }
    }
}
