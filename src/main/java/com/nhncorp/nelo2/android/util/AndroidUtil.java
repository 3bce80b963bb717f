/*
 * Returns the network country ISO code, or an empty string for a null TelephonyManager.
 */
package com.nhncorp.nelo2.android.util;

import android.telephony.TelephonyManager;

public class AndroidUtil {
	public static String getCountry(TelephonyManager telephonyManager){
		if( telephonyManager == null ) return "";
		
		return telephonyManager.getNetworkCountryIso();
	}

}
