/*
 * Groups the left, center and right option models that describe one title bar, all of them
 * Serializable like this holder.
 */
package com.linecorp.lineec.android.data.model.web;

import com.google.api.client.util.Key;

import java.io.Serializable;

/**
 * Model for storing titlebar information.
 */
public class TitlebarViewModel implements Serializable {

    private static final long serialVersionUID = 1975417475894406098L;

    @Key
    public TitlebarOptionModel left;
    @Key
    public TitlebarOptionModel center;
    @Key
    public TitlebarOptionModel right;

}
