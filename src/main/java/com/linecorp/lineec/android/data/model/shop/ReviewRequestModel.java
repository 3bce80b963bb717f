/*
 * Review payload with a keyed rating and text, and no JSON parsing or Parcel code.
 */
package com.linecorp.lineec.android.data.model.shop;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseModel;

public class ReviewRequestModel extends BaseModel {
	@Key
	public float rating;	// rating.
	@Key
	public String text;		// review-text.
}
