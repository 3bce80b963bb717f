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
	 * Package-private, so only classes in this package construct it.
	 */
	PlacesModelGeometry()
	{
		super();
	}
}
