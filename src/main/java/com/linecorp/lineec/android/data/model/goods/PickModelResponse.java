package com.linecorp.lineec.android.data.model.goods;

import com.linecorp.lineec.android.data.model.Response;

/**
 * Pick 정보 server 응답 클래스
 */
public class PickModelResponse extends Response<PickModel>{

}
