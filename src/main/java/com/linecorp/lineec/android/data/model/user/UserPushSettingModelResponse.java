package com.linecorp.lineec.android.data.model.user;

import com.linecorp.lineec.android.data.model.StreamingResponse;

/**
 * Model response for user push setting information model.
 */
public class UserPushSettingModelResponse extends StreamingResponse<UserPushSettingModel> {
    /**
     * Creates a new, empty UserPushSettingModel as the result object.
     */
    @Override
    public void instantiateResult() {
        result = new UserPushSettingModel();
    }
}
