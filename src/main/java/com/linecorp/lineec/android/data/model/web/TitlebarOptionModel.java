/*
 * Serializable holder for one title bar slot: its icon and image ids, its text, and its enable,
 * visible and clickable flags. The @Key annotations mark fields for the Google HTTP client's data
 * mapping.
 */
package com.linecorp.lineec.android.data.model.web;

import com.google.api.client.util.Key;

import java.io.Serializable;

/**
 * Model for storing titlebar information.
 */
public class TitlebarOptionModel implements Serializable {

    private static final long serialVersionUID = -4670041192463074915L;

    @Key
    public String iconOid;
    @Key
    public String iconId;
    @Key
    public String imgId;
    @Key
    public String text;
    @Key
    public boolean enable;
    @Key
    public boolean visible;
    @Key
    public boolean clickable;

}
