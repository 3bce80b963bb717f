/*
 * Lists the four shop tabs in page order; each pairs a fragment tag with its fragment class, and
 * the pager fragment treats ordinal() as the tab index.
 */
package com.linecorp.lineec.android.app.fragment.shop;

import android.support.v4.app.Fragment;

public enum ShopTabsPagerNestedFragment$TabType {
  MAIN(ShopMainFragment.TAG, ShopMainFragment.class),
  STORY(ShopStoryFragment.TAG, ShopStoryFragment.class),
  REVIEW(ShopReviewListFragment.TAG, ShopReviewListFragment.class), 
  INFO(ShopInfoFragment.TAG, ShopInfoFragment.class);

  public String tag;
  public Class<? extends Fragment> klass;

  private ShopTabsPagerNestedFragment$TabType(String tag, Class<? extends Fragment> klass)
  {
    this.tag = tag;
    this.klass = klass;
  }
}
