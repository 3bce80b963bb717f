/*
 * Holds a float latitude and longitude, which PlacesModel parcels directly.
 */
package com.linecorp.lineec.android.data.model.chat;

import com.google.api.client.util.Key;

public class PlacesModelLocation
{
	//@formatter:off
    @Key
    public float lat;
    
    @Key
    public float lng;
    //@formatter:on
}
