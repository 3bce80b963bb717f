/*
 * Listener set on BaseGalleryFragmentActivity, which calls its back-press, refresh and
 * dialog-creation methods; a non-null dialog replaces the default one.
 */
package jp.quatenex.gallery.android.activity;

import android.app.Dialog;
import android.content.Intent;

public interface BaseGalleryFragmentActivity$OnActivityCallbackListener
{
  public abstract void onBackPressed();

  public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

  public abstract void onRefresh();

  public abstract Dialog onCreateDialog(int id);
}
