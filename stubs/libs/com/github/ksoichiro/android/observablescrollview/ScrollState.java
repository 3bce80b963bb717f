/*
 * Stand-in for ksoichiro's Android-ObservableScrollView (not served by a registry): own code,
 * only the members the app calls. Which way the finger moved the content when it was lifted.
 */
package com.github.ksoichiro.android.observablescrollview;

public enum ScrollState {
    STOP,
    UP,
    DOWN
}
