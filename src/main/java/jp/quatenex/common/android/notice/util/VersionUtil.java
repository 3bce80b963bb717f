/*
 * Cuts version strings down to a leading run of digits and dots, keeps a set number of
 * dot-separated parts, then compares them part by part as integers. compareVersion relies on
 * getNormalizedVersion, which relies on removeNonvalidVersionString and isNumeric.
 */
package jp.quatenex.common.android.notice.util;

import java.util.Scanner;

public class VersionUtil {

	/**
	 * Returns -1, 0 or 1; e.g. "1.2.3" vs "1.2" at depth 3 matches 1 and 2, then only the first
	 * still has an int, giving 1.
	 */
	public static int compareVersion(String version1, String version2, int compareDepth) {

		int returnTemp = -1;

		Scanner s1 = new Scanner(getNormalizedVersion(version1, compareDepth));
		Scanner s2 = new Scanner(getNormalizedVersion(version2, compareDepth));
		s1.useDelimiter("\\.");
		s2.useDelimiter("\\.");

		while (s1.hasNextInt() && s2.hasNextInt()) {

			int version1Int = s1.nextInt();
			int version2Int = s2.nextInt();

			if (version1Int < version2Int) {
				return -1;
			} else if (version1Int > version2Int) {
				return 1;
			}
		}
		// Reached only when all shared parts are equal; the longer version wins, and -1 stays when
		// only version2 has more parts.
		if (s1.hasNextInt()){
			returnTemp = 1;
		}else if(!s2.hasNextInt()){
			returnTemp = 0;
		}
		return returnTemp;
	}

	/**
	 * Keeps the first compareDepth parts joined by dots, so "10.2.5" at depth 2 becomes "10.2".
	 */
	public static String getNormalizedVersion(String version, int compareDepth) {
		String removedNonValidVersionString = removeNonvalidVersionString(version);

		String[] removedNonValidStringSplit = removedNonValidVersionString.split("\\.");
		String removedNonValidStringSplitTemp = "";
		for (int i = 0; i < removedNonValidStringSplit.length; i++) {
			if (i < compareDepth) {
				if (i != 0) {
					removedNonValidStringSplitTemp += ".";
				}
				removedNonValidStringSplitTemp += removedNonValidStringSplit[i];
			}
		}
		return removedNonValidStringSplitTemp;
	}

	/**
	 * Keeps characters up to the first one that is neither a dot nor numeric, so "2.3.1-beta"
	 * becomes "2.3.1".
	 */
	public static String removeNonvalidVersionString(String version) {
		String removedNonValidVersionString = "";

		for (int i = 0; i < version.length(); i++) {
			String removedNonValidVersionStringTemp = version.substring(i, i + 1);
			if (".".equals(removedNonValidVersionStringTemp) || isNumeric(removedNonValidVersionStringTemp)) {
				removedNonValidVersionString += removedNonValidVersionStringTemp;
			} else {
				break;
			}
		}

		return removedNonValidVersionString;
	}

	public static boolean isNumeric(String str) {
		try {
			Double.parseDouble(str);
		} catch (NumberFormatException nfe) {
			return false;
		}
		return true;
	}
}
