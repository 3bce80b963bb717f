/*
 * Stand-in for the Facebook Android SDK 3.x (not served by a registry): own code, only the members
 * the app calls. Facebook sign-in is not rebuilt here: there is no Facebook app to present the
 * native share dialog and no sign-in server, so a login attempt ends as CLOSED_LOGIN_FAILED and
 * the app's share flow releases its lock as it does for a failed login.
 */
package com.facebook;

public class Response {
}
