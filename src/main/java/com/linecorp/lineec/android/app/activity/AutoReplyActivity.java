/*
 * Screen for editing a shop's automatic chat reply: whether it is on, the daily start and end
 * time, and the message text. onCreate binds the views and then passes the activity to a fetch
 * task on the network executor. The spinner listeners, the fetch task and the save listener get
 * the activity too, and the static accessors below expose its private fields and updateViews to
 * such outside classes. Saving checks the message, moves the end time to the next day when it
 * falls before the start, and sends an add or modify request depending on whether a reply id is
 * known.
 */
package com.linecorp.lineec.android.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.base.concurrent.ExecutorPool;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.model.AutoReplyModel;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.helper.ThemeHelper;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.UIUtils;
import com.linecorp.lineec.android.view.DropdownSpinner;
import com.linecorp.lineec.android.view.LecEditText;
import com.linecorp.lineec.android.view.LecSwitch;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import jp.quatenex.line.android.common.lib.util.StringUtils;

import unnamed.AutoReplyEndTimeClickListener;
import unnamed.AutoReplyFetchTask;
import unnamed.AutoReplySaveResultListener;
import unnamed.AutoReplyStartTimeClickListener;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;

public class AutoReplyActivity extends BaseFragmentActivity
{
  /**
   * 로거 정의.
   */
  public static final String TAG = AutoReplyActivity.class.getSimpleName();
  private static final LecLog.Loggable logger = LecLog.newChatLogger(TAG);

  /**
   * Filled from the current shop in onCreate and used as the first path segment of every save
   * request.
   */
  private long shopId;
  /**
   * Id of the stored reply; zero or less means none exists yet, so a save sends an add request
   * instead of a modify.
   */
  private long autoReplyId;
  private String message;
  /**
   * Whether auto reply is switched on; it picks the visible layout and decides whether a blank
   * message is rejected on save.
   */
  private boolean used;
  /**
   * Set only through markEdited and never cleared here; together with autoReplyId and used it
   * decides whether the save button is enabled.
   */
  private boolean edited;

  private SimpleDateFormat timeFormat;

  /**
   * Only hour and minute are shown, but the full millisecond values of both calendars are what
   * gets saved and kept across recreation.
   */
  private Calendar fromCalendar = GregorianCalendar.getInstance(TimeZone.getDefault());
  private Calendar toCalendar = GregorianCalendar.getInstance(TimeZone.getDefault());

  private LecSwitch autoReplySwitch;
  private View notUsingLayout;
  private View usingLayout;
  private DropdownSpinner fromTimeSpinner;
  private DropdownSpinner toTimeSpinner;
  private EditText messageEdit;

  /** statics */

  public static Intent createIntent(Activity activity)
  {
    return new Intent(activity, AutoReplyActivity.class);
  }

  /**
   * Reads the parcelable stored under the "model" extra; the result is null when the intent has no
   * such extra.
   */
  public static AutoReplyModel getData(Intent intent)
  {
    return intent.getParcelableExtra("model");
  }

  /**
   * Each static setter stores the value into the given activity and returns that same value.
   */
  public static long setAutoReplyId(AutoReplyActivity activity, long autoReplyId)
  {
    activity.autoReplyId = autoReplyId;
    return autoReplyId;
  }

  public static EditText getMessageEdit(AutoReplyActivity activity)
  {
    return activity.messageEdit;
  }

  public static String setMessage(AutoReplyActivity activity, String message)
  {
    activity.message = message;
    return message;
  }

  public static boolean setUsed(AutoReplyActivity activity, boolean used)
  {
    activity.used = used;
    return used;
  }

  /**
   * Sets the guard read in onOptionsItemSelected; while it is true, taps on the save item send
   * nothing.
   */
  public static boolean setSubmitting(AutoReplyActivity activity, boolean submitting)
  {
    activity.submitting = submitting;
    return submitting;
  }

  public static Calendar getFromCalendar(AutoReplyActivity activity)
  {
    return activity.fromCalendar;
  }

  /** reflects the current state on the views */
  public static void updateViews(AutoReplyActivity activity)
  {
    // The save button is disabled only when all three hold: no stored reply, switch off, and no
    // edit yet. For example, a shop with no reply that has not touched anything sees it disabled.
    if (activity.autoReplyId <= 0L && !activity.used && !activity.edited)
    {
      activity.getActionViewController().getActionView(R.id.menu_autoanswer_submitt).setEnabled(false);
    }
    else
    {
      activity.getActionViewController().getActionView(R.id.menu_autoanswer_submitt).setEnabled(true);
    }

    // The spinners show only the time of day, e.g. 21:30, whatever date the calendar holds.
    activity.fromTimeSpinner.setText(activity.timeFormat.format(activity.fromCalendar.getTime()));
    activity.toTimeSpinner.setText(activity.timeFormat.format(activity.toCalendar.getTime()));

    if (activity.used)
    {
      activity.autoReplySwitch.getSwitch().setChecked(true);
      activity.notUsingLayout.setVisibility(View.GONE);
      activity.usingLayout.setVisibility(View.VISIBLE);
    }
    else
    {
      activity.autoReplySwitch.getSwitch().setChecked(false);
      activity.notUsingLayout.setVisibility(View.VISIBLE);
      activity.usingLayout.setVisibility(View.GONE);
    }

    // The field is overwritten from the message field on each call, and message is only read back
    // from the field when saving, so unsaved typing is replaced here.
    activity.messageEdit.setText(activity.message);
  }

  public static boolean markEdited(AutoReplyActivity activity)
  {
    activity.edited = true;
    return true;
  }

  public static Calendar getToCalendar(AutoReplyActivity activity)
  {
    return activity.toCalendar;
  }

  public static long getShopId(AutoReplyActivity activity)
  {
    return activity.shopId;
  }

  public static String getMessage(AutoReplyActivity activity)
  {
    return activity.message;
  }

  public static boolean isUsed(AutoReplyActivity activity)
  {
    return activity.used;
  }

  public static long getAutoReplyId(AutoReplyActivity activity)
  {
    return activity.autoReplyId;
  }

  public static boolean isEdited(AutoReplyActivity activity)
  {
    return activity.edited;
  }

  public static LecSwitch getAutoReplySwitch(AutoReplyActivity activity)
  {
    return activity.autoReplySwitch;
  }

  /** lifecycle */

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    ThemeHelper.setBaseTheme(this, true);
    ActionBarHelper.setActionbarShadowOffOverLollipop(this);
    setContentView(R.layout.a_auto_reply);

    timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    shopId = StaticInfoHolder.getMyShop().id;

    autoReplySwitch = (LecSwitch) findViewById(R.id.cell_my_space_auto_reply_switch);
    fromTimeSpinner = (DropdownSpinner) findViewById(R.id.cell_my_space_auto_reply_from_time_spinner);
    toTimeSpinner = (DropdownSpinner) findViewById(R.id.cell_my_space_auto_reply_to_time_spinner);

    fromTimeSpinner.setOnClickListener(new AutoReplyStartTimeClickListener(this));

    toTimeSpinner.setOnClickListener(new AutoReplyEndTimeClickListener(this));

    notUsingLayout = findViewById(R.id.portrait_not_using_auto_reply_layout);
    usingLayout = findViewById(R.id.portrait_using_auto_reply_layout);

    LecEditText lecEdit = (LecEditText) findViewById(R.id.cell_my_space_auto_reply_layout_message);
    // The inner EditText of the custom view is the field that updateViews fills and that a save
    // reads.
    messageEdit = lecEdit.getEditText();

    messageEdit.setSingleLine(false);

    // update shopColor by theme color
    ActionBarHelper.setBackgroundColor(this, UIUtils.parsePlaceholderColor(StaticInfoHolder.getMyShop().theme.bgColor));
    ThemeHelper.setTitleWithTheme(this, true, R.string.base_auto_answer);

    // The stored reply is loaded off the main thread, so onCreate returns before any data has
    // arrived.
    ExecutorPool.NETWORK.execute(new AutoReplyFetchTask(this));
  }

  @Override
  protected void restoreParam(Intent intent)
  {

  }

  @Override
  protected void restoreInstanceState(Bundle savedInstanceState)
  {
    // Reads the keys written by saveInstanceState; autoReplyId and edited are not among them, so
    // they keep their initial values here.
    shopId = savedInstanceState.getLong("shopId");
    fromCalendar.setTimeInMillis(savedInstanceState.getLong("timeFrom"));
    toCalendar.setTimeInMillis(savedInstanceState.getLong("timeTo"));
    message = savedInstanceState.getString("message");
    used = savedInstanceState.getBoolean("isUsing");
  }

  @Override
  protected void saveInstanceState(Bundle outState)
  {
    // Keys must match those read in restoreInstanceState.
    outState.putLong("shopId", shopId);
    outState.putLong("timeFrom", fromCalendar.getTimeInMillis());
    outState.putLong("timeTo", toCalendar.getTimeInMillis());
    outState.putString("message", message);
    outState.putBoolean("isUsing", used);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    ActionBarHelper.registerActivityMenu(this, R.menu.menu_autoanswer, menu);
    return super.onCreateOptionsMenu(menu);
  }

  /**
   * Set just before a valid save is sent and cleared when the save ends. While it is true, further
   * save taps are ignored.
   */
  private boolean submitting = false;

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    if (item.getItemId() == R.id.menu_autoanswer_submitt)
    {
      if (!submitting)
      {
        /** check valid */
        boolean isValid = true;
        // The message field is copied into message only here, at save time.
        message = messageEdit.getText().toString();
        // Rules in order: with the switch on, a blank message is rejected; then any message of
        // 1000 or more characters is rejected, so 999 characters pass and 1000 fail.
        if (used && StringUtils.isBlank(message))
        {
          isValid = false;
          UIUtils.showCommonDialog(this, R.string.base_msg_enter_content);
        }
        else if (message.length() >= 1000)
        {
          isValid = false;
          String text = getResources().getString(R.string.base_length_range, 1000);
          UIUtils.showCommonDialog(this, text);
        }
        else
        {
          // With the switch off, a blank message is replaced by the default text, so a non-empty
          // message is still sent.
          if (!used && StringUtils.isBlank(message))
          {
            message = getResources().getString(R.string.base_auto_answer_default_txt);
          }

          // Only hour and minute are compared. If the start is later, e.g. 22:00 to 06:00, the end
          // is moved to 06:00 on the day after the start's date. Equal times such as 09:00 to
          // 09:00 are left as they are.
          if (fromCalendar.get(Calendar.HOUR_OF_DAY) > toCalendar.get(Calendar.HOUR_OF_DAY)
              || fromCalendar.get(Calendar.HOUR_OF_DAY) == toCalendar.get(Calendar.HOUR_OF_DAY)
                  && fromCalendar.get(Calendar.MINUTE) > toCalendar.get(Calendar.MINUTE))
          {
            // The new end copies the start's instant, adds one day, then takes the end's hour and
            // minute. Seconds and milliseconds stay those of the start, and toCalendar becomes a
            // new instance.
            Calendar onedaylater = GregorianCalendar.getInstance();
            onedaylater.setTimeInMillis(fromCalendar.getTimeInMillis());
            onedaylater.add(Calendar.DAY_OF_YEAR, 1);
            onedaylater.set(Calendar.HOUR_OF_DAY, toCalendar.get(Calendar.HOUR_OF_DAY));
            onedaylater.set(Calendar.MINUTE, toCalendar.get(Calendar.MINUTE));
            toCalendar = onedaylater;
          }
        }

        // When the input is not valid, a dialog has already been shown, nothing is sent and
        // submitting stays false, so the user can try again.
        if (isValid)
        {
          // Set before the request goes out, so a second tap during the request is ignored.
          submitting = true;
          /** save autoanswer model */
          AutoReplyModel model = new AutoReplyModel();
          model.id = autoReplyId;
          model.fromDate = fromCalendar.getTimeInMillis();
          model.toDate = toCalendar.getTimeInMillis();
          model.message = message;
          model.used = used;

          // A positive id selects modify with path shop id then reply id, e.g. shop 12 and reply 5
          // give path 12, 5; otherwise add is used with the shop id alone.
          ApiParam$Builder builder = new ApiParam$Builder(model.id > 0 ? ApiParam$Raw.MODIFY_AUTOANSWER : ApiParam$Raw.ADD_AUTOANSWER)
              .setContent(model)
              .setActivity(this);
          if (model.id > 0)
          {
            builder.setPath(String.valueOf(shopId), String.valueOf(model.id));
          }
          else
          {
            builder.setPath(String.valueOf(shopId));
          }
          DataProvider.query(new ApiAccess(), builder.create(), new AutoReplySaveResultListener(this, this));
        }
      }
    }

    // The base handler is always called, including for the save item.
    return super.onOptionsItemSelected(item);
  }

}
