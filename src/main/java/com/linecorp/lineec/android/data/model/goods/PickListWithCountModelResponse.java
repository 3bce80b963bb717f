package com.linecorp.lineec.android.data.model.goods;

import com.linecorp.lineec.android.data.model.Response;

/**
 * Pick 리스트(사용자 수 포함) server 응답 클래스
 */
public class PickListWithCountModelResponse extends Response<PickListWithCountModel>{

}
