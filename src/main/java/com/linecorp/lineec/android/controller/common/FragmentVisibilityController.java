/*
 * An empty controller class with no fields or methods.
 */
package com.linecorp.lineec.android.controller.common;

public class FragmentVisibilityController {
}
