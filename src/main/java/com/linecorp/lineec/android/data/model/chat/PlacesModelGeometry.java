package com.linecorp.lineec.android.data.model.chat;

import com.google.api.client.util.Key;

public class PlacesModelGeometry
{
	/**
	 * Created eagerly, so PlacesModel can set lat and lng without a null check.
	 */
	@Key
	public PlacesModelLocation location = new PlacesModelLocation();
	
	/**
	 * Public, so the JSON parser can make it for a places answer.
	 */
	public PlacesModelGeometry()
	{
		super();
	}
}
