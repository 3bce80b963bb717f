/*
 * Feeds JSON strings to a Jackson streaming parser and lets each response type's result model
 * populate itself from it, the way the API layer reads a response result. The shared helper parses
 * one review-list document. Two tests check the parsed fields and a Parcel round trip of them, and
 * another does the same for a unified search result. The last test reads a media attachment from
 * an org.json object instead. Each Parcel is rewound before its CREATOR reads it and recycled
 * afterwards.
 */
package com.linecorp.lineec.android.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.linecorp.lineec.android.data.model.media.MediaModelForAttach;
import com.linecorp.lineec.android.data.model.search.SearchUnifiedModel;
import com.linecorp.lineec.android.data.model.search.SearchUnifiedResponse;
import com.linecorp.lineec.android.data.model.shop.ShopReviewListModel;
import com.linecorp.lineec.android.data.model.shop.ShopReviewListModelResponse;
import com.linecorp.lineec.android.data.type.MediaType;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonParser;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * JSON models read token by token through their populate hooks, as the API layer reads a
 * StreamingResponse's result, and carried through a Parcel by their creators.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StreamingModelParseTest {

    /**
     * The document mixes in cases the parser must step over: an unknown key holding an object and
     * an array, a bare number 7 among the review objects, a review id and rating given as strings,
     * and an extra key holding nested arrays and objects.
     */
    private static final String REVIEWS = "{\"shop\":{\"id\":\"5\",\"name\":\"Tea house\"},"
            + "\"unknownList\":[{\"x\":1},[2]],"
            + "\"items\":[{\"id\":11,\"text\":\"good\",\"rating\":\"4\",\"created\":1500,"
            + "\"user\":{\"id\":\"9\",\"name\":\"Ann\"}},"
            + "7,"
            + "{\"id\":\"12\",\"text\":\"ok\",\"extra\":{\"deep\":[1,2,{\"a\":1}]}}],"
            + "\"hasMore\":true}";

    private static ShopReviewListModel parseResult(String json) throws Exception {
        JsonParser jp = new JsonFactory().createJsonParser(json);
        // Advances the parser onto the opening brace, so populate starts on the document's
        // START_OBJECT token.
        jp.nextToken();
        StreamingResponse<ShopReviewListModel> response = new ShopReviewListModelResponse();
        // Gives the response its empty result model; populate then fills that object in place, and
        // the helper returns the same instance.
        response.instantiateResult();
        response.result.populate(jp);
        return response.result;
    }

    @Test
    public void readsNestedObjectsArraysAndFlags() throws Exception {
        ShopReviewListModel list = parseResult(REVIEWS);

        assertEquals(5L, list.shop.id);
        assertEquals("Tea house", list.shop.name);
        // the number between the two objects is skipped, unknown keys are passed over
        assertEquals(2, list.items.size());
        assertEquals(11L, list.items.get(0).id);
        assertEquals("good", list.items.get(0).text);
        // The rating arrives as the string "4" and reads back as 4f, just as the second review's
        // id "12" reads back as 12L.
        assertEquals(4f, list.items.get(0).rating, 0f);
        assertEquals(1500L, list.items.get(0).created);
        assertEquals("Ann", list.items.get(0).user.name);
        assertEquals(12L, list.items.get(1).id);
        assertTrue(list.hasMore);
        // The document has no reviewedByUser key, so the flag keeps its default false.
        assertFalse(list.reviewedByUser);
    }

    @Test
    public void parcelKeepsWhatWasParsed() throws Exception {
        ShopReviewListModel list = parseResult(REVIEWS);

        Parcel parcel = Parcel.obtain();
        try {
            list.writeToParcel(parcel, 0);
            // Rewinds the read position to the start; after writing it sits at the end of the
            // data, where createFromParcel would find nothing to read.
            parcel.setDataPosition(0);
            ShopReviewListModel copy = ShopReviewListModel.CREATOR.createFromParcel(parcel);
            assertEquals("Tea house", copy.shop.name);
            assertEquals(2, copy.items.size());
            assertEquals("ok", copy.items.get(1).text);
            assertEquals("Ann", copy.items.get(0).user.name);
            assertTrue(copy.hasMore);
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void unifiedSearchParcelKeepsShopsAndCounts() throws Exception {
        // Both sections use an items key, one inside items and one inside shops, so each nested
        // list must land in its own sub-model.
        JsonParser jp = new JsonFactory().createJsonParser("{\"items\":{\"items\":[],\"totalCount\":0},"
                + "\"shops\":{\"items\":[{\"id\":13,\"name\":\"Malee Ceramics\"}],\"hasMore\":true,\"totalCount\":4}}");
        jp.nextToken();
        StreamingResponse<SearchUnifiedModel> response = new SearchUnifiedResponse();
        response.instantiateResult();
        response.result.populate(jp);

        Parcel parcel = Parcel.obtain();
        try {
            response.result.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            SearchUnifiedModel copy = SearchUnifiedModel.CREATOR.createFromParcel(parcel);
            assertEquals("Malee Ceramics", copy.shops.items.get(0).name);
            assertTrue(copy.shops.hasMore);
            assertEquals(4, copy.shops.totalCount);
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void videoMediaKeepsItsType() throws Exception {
        MediaModelForAttach video = MediaModelForAttach.valueOf(new JSONObject("{\"type\":\"VIDEO\",\"oid\":\"v1\",\"width\":640}"));
        assertEquals(MediaType.VIDEO, video.getType());
        // The type comes from the JSON's type string; for this video the width field reads 0 even
        // though the JSON carries 640.
        assertEquals(0, video.width);
    }
}
