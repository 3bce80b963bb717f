/*
 * Holds one shared phone-number match filter that Linkify calls can reuse.
 */
package com.linecorp.lineec.android.util;

import android.text.util.Linkify;

import unnamed.PhoneNumberMatchFilter;

public class LecLinkify {
    public static final Linkify.MatchFilter sPhoneNumberMatchFilter = new PhoneNumberMatchFilter();
}
