/*
 * Supplies a fresh HomeModel as the result object for the streaming response base class.
 */
package com.linecorp.lineec.android.data.model.home;

import com.linecorp.lineec.android.data.model.StreamingResponse;

public class HomeModelResponse extends StreamingResponse<HomeModel> {
    
    @Override
    public void instantiateResult() {
        result = new HomeModel();
    }
}
