/*
 * Base for screens that show one fragment inside a shared container layout. Subclasses name the
 * fragment class, and on first creation it is built with the intent's "bundle" extra as arguments
 * and put into the main content frame. After recreation the fragment manager's restored fragment
 * is kept. setBaseTheme is a hook that runs after the base onCreate and before the layout is set.
 */
package com.linecorp.lineec.android.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;

public abstract class BaseContainerFragmentActivity extends BaseFragmentActivity
{
  protected View actionBarShadow;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    try
    {
      super.onCreate(savedInstanceState);
    }
    catch (Throwable e)
    {
      // failures of the base onCreate are ignored
    }
    setBaseTheme();

    setContentView(R.layout.a_base_fragment_container);
    actionBarShadow = findViewById(R.id.a_base_frame_container_view_shadow);

    // Only on a fresh start; with saved state the restored fragment is already in the frame and
    // replacing it would drop its state.
    if (savedInstanceState == null)
    {
      getSupportFragmentManager().beginTransaction()
          .replace(getMainContentId(), instantiateFragment(getIntent()))
          .commit();
    }
  }

  protected void setBaseTheme()
  {
  }

  protected abstract Class<? extends Fragment> getFragmentClass();

  @Override
  public void restoreParam(Intent intent)
  {

  }

  public void setActionbarShadowVisibility(boolean value)
  {
    // GONE hides the shadow without keeping its space. The view exists only after onCreate has
    // run.
    actionBarShadow.setVisibility(value ? View.VISIBLE : View.GONE);
  }

  public int getMainContentId()
  {
    return R.id.a_base_fragment_container_main_content_frame;
  }

  public Fragment instantiateFragment(Intent intent)
  {
    return instantiateFragment(intent, getFragmentClass().getName());
  }

  protected Fragment instantiateFragment(Intent intent, String className)
  {
    // When the intent has no "bundle" extra, the fragment is created without arguments.
    return Fragment.instantiate(this, className, intent.getBundleExtra("bundle"));
  }

  @Override
  public String getGaScreenName()
  {
    return null;
  }
}
