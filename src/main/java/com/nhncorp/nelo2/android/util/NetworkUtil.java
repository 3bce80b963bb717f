/*
 * Describes the device's active network from a ConnectivityManager: getCurrentNetwork turns its
 * type into a label, and getCurrentNetworkIPAddress finds an IPv4 address for it. The address
 * search keeps an interface only when its display name starts with a prefix from the list that
 * matches the active type, WIFI or MOBILE. When nothing matches, it falls back to the local host
 * name.
 */
package com.nhncorp.nelo2.android.util;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetworkUtil {

	/**
	 * Matched with startsWith against interface display names, so "rmnet0" matches "rmnet"; "eth"
	 * appears in both lists.
	 */
	public final static String[] CELL_INTERFACES = { "rmnet", "ppp", "pdp",
			"pnp", "rmnet_sdio", "uwbr", "wimax", "vsnet", "usb", "ccmni","eth" };
	public final static String[] WIFI_INTERFACES = { "wlan", "eth", "tiwlan",
			"athwlan", "ra" };

	public static String getCurrentNetwork(
			ConnectivityManager connectivityManager) {
		// Kept when there is no manager, no active network, or a type that none of the switches
		// below name.
		String info = "No Connection";
		if (connectivityManager != null) {
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null) {
				int type = networkInfo.getType();
				// The newer type constants are checked only on API levels that define them.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
					switch (type) {
					case ConnectivityManager.TYPE_BLUETOOTH:
						info = "Bluetooth";
						break;
					case ConnectivityManager.TYPE_ETHERNET:
						info = "Ethernet";
						break;
					}
				}
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					switch (type) {
					case ConnectivityManager.TYPE_MOBILE_MMS:
					case ConnectivityManager.TYPE_MOBILE_DUN:
					case ConnectivityManager.TYPE_MOBILE_HIPRI:
					case ConnectivityManager.TYPE_MOBILE_SUPL:
						info = "Cellular";
						break;
					case ConnectivityManager.TYPE_WIMAX:
						info = "WIMAX";
						break;
					}
				}
				// Checked last on every API level, so Wi-Fi and mobile always map to their labels.
				switch (type) {
				case ConnectivityManager.TYPE_MOBILE:
					info = "Cellular";
					break;
				case ConnectivityManager.TYPE_WIFI:
					info = "Wi-Fi";
					break;
				}
			}
		}
		return info;
	}

	public static String getCurrentNetworkIPAddress(
			ConnectivityManager connectivityManager) {
		// Returned when the manager is null, or when the host-name lookup below fails.
		String info = "localhost";
		if (connectivityManager == null) {
			return info;
		}

		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		try {
			Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces();
			while (en.hasMoreElements()) {
				NetworkInterface intf = en.nextElement();
				Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
				while (enumIpAddr.hasMoreElements()) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					// IPv6 and loopback addresses are skipped, so only non-loopback IPv4 addresses
					// can be returned.
					if (inetAddress instanceof Inet6Address) {
						continue;
					}
					if (!inetAddress.isLoopbackAddress()) {
						// The first interface, in enumeration order, whose name matches a prefix
						// wins; for example, "wlan0" matches "wlan" when the active type is WIFI.
						if (networkInfo != null
								&& networkInfo.getTypeName().equalsIgnoreCase(
										"WIFI")) {
							for (String name : WIFI_INTERFACES) {
								if (intf.getDisplayName().startsWith(name)) {
									return inetAddress.getHostAddress();

								}
							}
						} else if (networkInfo != null
								&& networkInfo.getTypeName().equalsIgnoreCase(
										"MOBILE")) {
							for (String name : CELL_INTERFACES) {
								if (intf.getDisplayName().startsWith(name)) {
									return inetAddress.getHostAddress();

								}
							}
						}
					}
				}
			}
		} catch (SocketException ex) {
			ex.printStackTrace();
		}
		// Reached when no interface matched, the active type is neither WIFI nor MOBILE, or the
		// interface enumeration threw.
		try {
			info = InetAddress.getLocalHost().getHostName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}
}
