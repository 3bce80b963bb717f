package com.linecorp.lineec.android.data.access.http.api;

import static org.junit.Assert.assertEquals;

import com.linecorp.lineec.android.data.model.goods.GoodsListModelResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Request URLs built from the endpoint table and the settings file, as every API call makes them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApiParamBuilderTest {

    @Test
    public void urlJoinsBasePathAndQueryWithEncodedValues() {
        ApiParam param = new ApiParam$Builder(ApiParam$Raw.GET_SHOP_ITEMS)
                .setPath("1234567")
                .setQuery("88", 20)
                .create();
        // base from app-config.properties; path and query templates number {0} each on their own
        assertEquals("https://127.0.0.1:18443/shop/1234567/items?cursor=88&fetchSize=20&onlyNormal=true", param.url);
        assertEquals("GET", param.httpMethod);
        assertEquals(GoodsListModelResponse.class, param.parsedClass);

        ApiParam search = new ApiParam$Builder(ApiParam$Raw.SEARCH_UNIFIED)
                .setEncodeQuery("tea & cake=1", "0", "10", "0", "20", "", "3", "popular")
                .create();
        assertEquals("https://127.0.0.1:18443/search/unified?keyword=tea+%26+cake%3D1&shopCursor=0&shopFetchSize=10"
                + "&itemCursor=0&itemFetchSize=20&childCategoryId=&parentCategoryId=3&sort=popular", search.url);
    }
}
