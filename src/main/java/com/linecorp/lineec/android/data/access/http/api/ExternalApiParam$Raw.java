/*
 * Fixed request templates, each giving an HTTP method, a base URL, a path, a query pattern with
 * numbered placeholders, and the model class used to parse the reply.
 */
package com.linecorp.lineec.android.data.access.http.api;

import com.linecorp.lineec.android.data.model.chat.PlacesModelResponse;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;

public enum ExternalApiParam$Raw {

    /**
     * The query pattern has six placeholders, {0} to {5}, filled in order by setQuery or
     * setEncodeQuery.
     */
    PLACES(
            "GET",
            "maps.googleapis.com",
            "/maps/api/place/nearbysearch/json",
            "?location={0},{1}&radius={2}&name={3}&sensor=false&key={4}&language={5}",
            PlacesModelResponse.class),
    
    /**
     * Test
     */
    TEST(
            "GET",
            "www.naver.com",
            "",
            "",
            GoodsModel.class);
    

    String httpMethod;
    String baseUrl;
    String path;
    String query;
    Class<?> parsedClass;

    private ExternalApiParam$Raw(String httpMethod, String baseUrl, String path, String query,
            Class<?> parsedClass) {
        this.httpMethod = httpMethod;
        this.baseUrl = baseUrl;
        this.path = path;
        this.query = query;
        this.parsedClass = parsedClass;
    }
}
