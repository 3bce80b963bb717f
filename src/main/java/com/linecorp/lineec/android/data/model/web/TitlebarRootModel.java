/*
 * Pairs a page type with its title bar layout and offers shortcuts to the left and center slots.
 */
package com.linecorp.lineec.android.data.model.web;

import com.google.api.client.util.Key;

import java.io.Serializable;

/**
 * Model for storing titlebar information.
 */
public class TitlebarRootModel implements Serializable {

    private static final long serialVersionUID = 3049774155277229746L;

    @Key
    public String pageType;
    @Key
    public TitlebarViewModel titleBar;

    public TitlebarOptionModel getLeftOption() {
        // Dereferences titleBar directly, so titleBar must be set before either getter is called.
        return titleBar.left;
    }

    public TitlebarOptionModel getCenterOption() {
        return titleBar.center;
    }
}
