/*
 * Base for top-level screens that handle push badges, login checks and a two-press back exit.
 * onCreate registers a badge broadcast receiver, which onDestroy unregisters, and requests a
 * handshake. Each onResume checks the user when logged in, runs at most one push registration
 * step, and shows notices. A back press exits only when the drawer check passes and an earlier
 * press has set exitPending. Subclasses supply the drawer check, the step after exit and the badge
 * display.
 */
package com.linecorp.lineec.android.app.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.view.Menu;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.base.widget.ToastEx;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.model.push.PushBadgeModel;
import com.linecorp.lineec.android.framework.account.LineSdkManager.OnLogin;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.framework.push.LecBroadcastManager;
import com.linecorp.lineec.android.framework.push.PushManager;
import com.linecorp.lineec.android.framework.push.PushUtils;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.helper.HandshakeRequestHelper;
import com.linecorp.lineec.android.helper.LineNoticeHelper;
import com.linecorp.lineec.android.util.LecLog;

import unnamed.BaseTopFragmentCheckUserListener;
import unnamed.BadgeCountReceiver;
import unnamed.BaseTopFragmentRefreshTask;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;

public abstract class BaseTopFragmentActivity extends BaseFragmentActivity implements OnLogin
{
  private BroadcastReceiver pushReceiver = new BadgeCountReceiver(this);
  /**
   * True after a first back press until it is reset; while true, the next back press exits.
   */
  private boolean exitPending = false;
  private Handler handler = new Handler();

  /**
   * Clears the pending exit and returns false, the value stored.
   */
  public static boolean resetExitPending(BaseTopFragmentActivity activity)
  {
    activity.exitPending = false;
    return false;
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    initActionBar();

    // Badge -----------------------------------------------
    LecBroadcastManager.registerReceiver(pushReceiver, new IntentFilter("com.linecorp.lineec.android.push"));

    // Handshake -------------------------------------------
    HandshakeRequestHelper.requestHandshake(this);
  }

  @Override
  protected void onRestart()
  {
    super.onRestart();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    boolean created = super.onCreateOptionsMenu(menu);
    // Badges are drawn as soon as the menu exists, from the stored badge info.
    updateBadgeCount(StaticInfoHolder.getBadgeCountInfo());
    return created;
  }

  @Override
  public void onResume()
  {
    super.onResume();
    if (LoginFacade.isLogined())
    {
      checkRegisteredUser();
    }
    // At most one step runs per resume, checked in order: if registration is in progress, nothing
    // runs; if the device is not registered, device and server registration both run; if server
    // registration is missing or was not redone after an app update, only server registration
    // runs.
    if (PushManager.getInstance().isRegisterInProgress())
    {
      LecLog.d("register in progress. return.");
    }
    else if (!PushUtils.isGcmRegistered())
    {
      LecLog.d("GCM NOT registered. registerGcmThenRegisterPush().");
      PushManager.getInstance().registerGcmThenRegisterPush(this, null);
    }
    else if (!PushUtils.isPushRegistered())
    {
      LecLog.d("Push(to AppServer) NOT registered. registerPush().");
      PushManager.getInstance().registerPush(null);
    }
    else if (!PushUtils.isPushRegisteredAfterUpdate())
    {
      LecLog.d("Push(to AppServer) NOT registered after app update. registerPush().");
      PushManager.getInstance().registerPush(null);
    }

    LineNoticeHelper.showNotices();
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    LecBroadcastManager.unregisterReceiver(pushReceiver);
  }

  @Override
  public void onBackPressed()
  {
    boolean exit = true;
    // When checkDrawerClosed returns false, the press goes no further and super is not called.
    if (checkDrawerClosed())
    {
      // A first press shows a toast, posts a task to run after 3000 ms and keeps the screen. A
      // press while exitPending is true goes to super and then onPostBackPressed.
      if (!exitPending)
      {
        ToastEx.show(R.string.base_toast_finish_ec);
        handler.postDelayed(new BaseTopFragmentRefreshTask(this), 3000);
        exitPending = true;
        exit = false;
      }

      if (exit)
      {
        super.onBackPressed();
        onPostBackPressed();
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
  }

  protected abstract boolean checkDrawerClosed();

  protected abstract void onPostBackPressed();

  public abstract void updateBadgeCount(PushBadgeModel badgeModel);

  @Override
  public void onLoginSuccess()
  {
    // A successful login triggers the same user check that onResume runs for a user who is already
    // logged in.
    checkRegisteredUser();
  }

  @Override
  public void onLoginFailed(Throwable e)
  {
  }

  @Override
  public void onLoginCancel()
  {
  }

  private void initActionBar()
  {
    // The action bar may be missing at this point, so the same setup runs again from
    // notifyToolbarInitialized.
    ActionBar actionBar = ActionBarHelper.getActionBar(this);
    if (actionBar != null)
    {
      actionBar.setDisplayShowCustomEnabled(false);
      actionBar.setDisplayHomeAsUpEnabled(false);
      actionBar.setHomeButtonEnabled(false);
    }
  }

  protected void checkRegisteredUser()
  {
    LecLog.d("++BaseTopFragmentActivity.checkRegisteredUser()");
    // Asks for user info with the login headers, and the listener handles the result.
    final ApiParam apiParam = new ApiParam$Builder(ApiParam$Raw.USER_INFO)
        .setHeaders(LoginFacade.getHttpHeaders())
        .create();
    DataProvider.query(new ApiAccess(), apiParam, new BaseTopFragmentCheckUserListener(this, this, this));
  }

  @Override
  public void notifyToolbarInitialized()
  {
    super.notifyToolbarInitialized();
    initActionBar();
  }
}
