/*
 * Pairs one row's untyped data with its StoryEndViewType; each holder's draw casts model to the
 * type it expects.
 */
package com.linecorp.lineec.android.adapter.story;

public class StoryEndViewModel {

    public Object model;
    public StoryEndViewType viewType;

    public StoryEndViewModel(Object model, StoryEndViewType vt) {
        this.model = model;
        this.viewType = vt;
    }

}
