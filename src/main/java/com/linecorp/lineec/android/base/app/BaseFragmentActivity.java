/*
 * Base activity that the app's screens extend. In onCreate and onResume it applies the display
 * language stored in preferences, and it restarts the activity when that language changes. It
 * restores subclass state through abstract hooks and sets a standard up-enabled action bar. It
 * pauses, resumes and destroys registered drawable factories along the lifecycle. The static start
 * helpers share one startPending flag, which drops a second start until a BaseFragmentActivity
 * reaches onCreate or onResume. A static foreground flag is true between onResume and onPause.
 */
package com.linecorp.lineec.android.base.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.BaseTopFragmentActivity;
import com.linecorp.lineec.android.base.imagefactory.ImageFactory;
import com.linecorp.lineec.android.base.imagefactory.LecDrawableFactory;
import com.linecorp.lineec.android.base.util.ApplicationForegroundEventMonitor;
import com.linecorp.lineec.android.base.util.PlatformUtils;
import com.linecorp.lineec.android.controller.actionbar.ActionViewController;
import com.linecorp.lineec.android.controller.common.AppDrawableController;
import com.linecorp.lineec.android.definition.Environments;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.helper.GaHelper;
import com.linecorp.lineec.android.helper.LineNoticeHelper;
import com.linecorp.lineec.android.util.LecLog;

import java.util.List;
import java.util.Locale;

import jp.quatenex.android.commons.lang.StringUtils;
import jp.quatenex.android.commons.util.CollectionUtils;
import jp.quatenex.gallery.android.model.DisplayLanguageType;
import jp.quatenex.gallery.android.util.PreferenceUtils;

import unnamed.ActivityDataHolder;
import unnamed.DismissActivityProgressRunnable;
import unnamed.ShowActivityProgressRunnable;

public abstract class BaseFragmentActivity extends ActionBarActivity implements LoadingVisualizer, Releasable {
    
    /**
     * Shared by every BaseFragmentActivity instance: it is set in onResume and cleared in onPause,
     * and it is read and written only through the synchronized accessors below.
     */
    private volatile static boolean foreground = false;
    
    /**
     * Blocks further starts through the static helpers until some BaseFragmentActivity reaches
     * onCreate or onResume, or the start throws.
     */
    private static volatile boolean startPending = false;
    
    /**
     * Holds the drawable factories registered through manageDrawableFactory; they are resumed in
     * onStart via restore(), paused in onStop via release(), and destroyed in onDestroy.
     */
    private AppDrawableController drawableController = new AppDrawableController();
    public ActionViewController actionViewController;

    public ProgressDialogEx progressDialog;

    private ActionLoadingVisualizer loadingVisualizer = new ActionLoadingVisualizer();

    /**
     * Display language applied by this instance's last updateLocale call; it stays null until the
     * first call, and updateLocale uses that null to tell a first application apart from a later
     * language change.
     */
    private DisplayLanguageType lastLanguage = null;
    
    /**
     * Set in onDestroy and consulted by isActivityDestroyed only below API 17, where
     * Activity.isDestroyed() does not exist.
     */
    private volatile boolean destroyed = false;
    
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return super.onKeyLongPress(keyCode, event);
    }

    public static synchronized boolean isForeground() {
        return foreground;
    }
    
    private static synchronized void setForeground(boolean isForeground) {
        foreground = isForeground;
    }

    /**
     * An Activity context is routed through startActivityForResult with request code -1, which
     * starts without expecting a result and applies the start transition. Other contexts start
     * directly under the same startPending gate. While a start is pending, the call is dropped
     * without any error. On a RuntimeException the flag is cleared before rethrowing, so later
     * starts are not blocked forever.
     */
    public static void startActivity(Context context, Intent intent) {
        if (context instanceof Activity) {
            startActivityForResult((Activity) context, intent, -1);
        } else {
            if (startPending == false) {
                startPending = true;
                try {
                    context.startActivity(intent);
                } catch (RuntimeException e) {
                    startPending = false;
                    throw e;
                }
            }
        }
    }

    /**
     * The start transition is applied only after a successful start, and only when the caller is a
     * BaseFragmentActivity; a dropped call applies no transition.
     */
    protected static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        if (startPending == false) {
            startPending = true;
            try {
                activity.startActivityForResult(intent, requestCode);
            } catch (RuntimeException e) {
                startPending = false;
                throw e;
            }
            if (activity instanceof BaseFragmentActivity) {
                ((BaseFragmentActivity) activity).overridePendingTransitionAtStart();
            }
        }
    }
    
    @Override
    public void finish() {
        super.finish();
    }

    protected void overridePendingTransitionAtStart() {
        overridePendingTransition(R.anim.activity_start_open_enter_anim, R.anim.activity_start_open_exit_anim);
    }

    protected void overridePendingTransitionAtFinish() {
        overridePendingTransition(R.anim.activity_finish_open_enter_anim, R.anim.activity_finish_open_exit_anim);
    }

    /**
     * Reads the window attributes, sets or clears only FLAG_FULLSCREEN and writes them back, so
     * all other window flags are kept.
     */
    protected void setFullscreen(boolean on) {
        Window window = getWindow();
        WindowManager.LayoutParams options = window.getAttributes();
        if (on) {
            options.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            options.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        window.setAttributes(options);
    }

    @SuppressLint("InlinedApi") 
    protected void setTranslucentStatus(boolean on) {
        setTranslucent(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, on);
    }
    
    @SuppressLint("InlinedApi") 
    protected void setTranslucentNavigation(boolean on) {
        setTranslucent(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, on);
    }
    
    /**
     * Does nothing below KitKat, because the translucent status and navigation flags exist only
     * from API 19.
     */
    protected void setTranslucent(final int bit, boolean on) {
        if (true == PlatformUtils.isKitketOrHigher()) {
            Window window = getWindow();
            WindowManager.LayoutParams options = window.getAttributes();
            if (on) {
                options.flags |= bit;
            } else {
                options.flags &= ~bit;
            }
            window.setAttributes(options);
        }        
    }
    
    @SuppressLint("InlinedApi") 
    protected boolean isTranslucentStatus() {
        return isTranslucent(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
    
    @SuppressLint("InlinedApi") 
    protected boolean isTranslucentNavigation() {
        return isTranslucent(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }
    
    /**
     * Returns false below KitKat, whatever the window flags hold.
     */
    protected boolean isTranslucent(final int status) {
        if (true == PlatformUtils.isKitketOrHigher()) {
            Window window = getWindow();
            WindowManager.LayoutParams options = window.getAttributes();
            return (options.flags & status) != 0;
        }
        return false;
    }
    
    /**
     * updateLocale runs before anything else, so resources resolve in the chosen language; it may
     * also finish and restart this activity. Clearing startPending here unblocks the static start
     * helpers. State is restored before the action view controller and the action bar style are
     * set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        updateLocale();
        
        startPending = false;
        onCreateSuper(getIntent(), savedInstanceState);
        actionViewController = new ActionViewController(this, ActionBarHelper.getActionBar(this));
        
        styleActionBar();
    }
    
    /**
     * Intent extras are restored first and saved state second; each step is skipped when its
     * argument is null.
     */
    protected void onCreateSuper(Intent intent, Bundle savedInstanceState) {
        if (intent != null) {
            restoreParam(intent);
        }
        if (savedInstanceState != null) {
            restoreInstanceState(savedInstanceState);
        }
    }

    protected abstract void restoreParam(Intent intent);

    protected abstract void restoreInstanceState(Bundle savedInstanceState);

    private Menu menu;
    
    /**
     * Keeps the menu for getMenu(). The loading visualizer is activated only here, after the
     * controller has inflated the menu, and only when the controller exists.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	boolean result = super.onCreateOptionsMenu(menu);
    	this.menu = menu;
    	
    	if (this.actionViewController != null) {
    		this.actionViewController.initializeMenu(menu, this.getMenuInflater());
    		loadingVisualizer.activate(this.actionViewController);
    	}
    	
   		return result;
    }

    @Override
    protected void onStart() {
        super.onStart();
        restore();
        
        // The activity itself reports a screen view only when the fragment manager holds no
        // fragments and getGaScreenName returns non-empty text.
        List<?> fragmentList = getSupportFragmentManager().getFragments();
        if (CollectionUtils.isEmpty(fragmentList) && !TextUtils.isEmpty(getGaScreenName())) {
        	GaHelper.getInstance().viewScreen(getGaScreenName());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up item is routed to onUpButtonPressed, which by default behaves like the back
        // key; all other items go to the superclass.
        return android.R.id.home == item.getItemId()? onUpButtonPressed(): super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        saveInstanceState(outState);
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    protected abstract void saveInstanceState(Bundle outState);

    /**
     * Clears startPending again, because an activity brought back to the front does not pass
     * through onCreate. It also rechecks the locale, so a language preference changed while this
     * screen was hidden takes effect.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startPending = false;
        updateLocale();
        setForeground(true);
        ApplicationForegroundEventMonitor.getInstance().onResume();
    }

    /**
     * Steps run in the reverse order of onResume: the monitor is notified and the flag cleared
     * before the superclass pause.
     */
    @Override
    protected void onPause() {
        ApplicationForegroundEventMonitor.getInstance().onPause();
        setForeground(false);
        super.onPause();
    }

    /**
     * Pauses the registered drawable factories, then releases the ImageFactory resources keyed by
     * this activity's hashCode and by the activity itself.
     */
    @Override
    protected void onStop() {
        super.onStop();

        release();
        ImageFactory.release(hashCode());
        ImageFactory.release(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        drawableController.destroy();
    }

    protected boolean onUpButtonPressed() {
        onBackPressed();
        return true;
    }

    /**
     * On API 17 and above this defers to the platform's isDestroyed(); below that it relies on the
     * flag set in onDestroy.
     */
    @SuppressLint("NewApi")
    public boolean isActivityDestroyed() {
    	if (PlatformUtils.isJellyBeanMR1OrHigher()) {
    		return isDestroyed();
    	} else {
    		return destroyed;
    	}
    }
    
    /**
     * Reapplies the action bar style for a toolbar that is attached after onCreate has already
     * styled the bar.
     */
    public void notifyToolbarInitialized() {
        styleActionBar();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        LecLog.i("onWindowFocusChanged(): {0}", hasFocus);
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Does nothing when there is no action bar. The bar is set to standard navigation with the up
     * arrow and title shown, and with the home icon, logo and custom view hidden.
     */
    private void styleActionBar() {
        ActionBar actionBar = ActionBarHelper.getActionBar(this);
        if (actionBar != null) {
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setDisplayShowCustomEnabled(false);
            
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            	// no action bar shadow on Lollipop and later
            	actionBar.setElevation(0.0f);
            }
        }
    }

    public void manageDrawableFactory(LecDrawableFactory drawableFactory) {
        drawableController.register(drawableFactory);
    }

    @Override
    public void restore() {
        drawableController.resume();
    }

    @Override
    public void release() {
        drawableController.pause();
    }

    /**
     * Returns the current ActionBar menu.
     */
    public Menu getMenu() {
		return menu;
	}

    /**
     * 로딩 애니메이션을 시작한다.<br>
     * <b>LoadingVisualizer</b> 인터페이스의 구현.<br>
     * 본 클래스를 상속한 액티비티는 본 메소드를 외부에서 직접 호출하여 로딩 애니메이션을 시작할 수 있다.<br>
     * 
     * @see ActionLoadingVisualizer#startLoadingAnimation()
     * @see #endLoadingAnimation()
     */
    @Override
    public void startLoadingAnimation() {
    	loadingVisualizer.startLoadingAnimation();
    }
    
    /**
     * 로딩 애니메이션을 종료한다.<br>
     * <b>LoadingVisualizer</b> 인터페이스의 구현.<br>
     * 본 클래스를 상속한 액티비티는 본 메소드를 외부에서 직접 호출하여 로딩 애니메이션을 종료할 수 있다.<br>
     * 
     * @see ActionLoadingVisualizer#endLoadingAnimation()
     * @see #startLoadingAnimation()
     */
    @Override
    public void endLoadingAnimation() {
    	loadingVisualizer.endLoadingAnimation();
    }
    
    public ActionViewController getActionViewController() {
		return actionViewController;
	}

    /**
     * Posts the work to the UI thread, so this method and dismissProgress may be called from any
     * thread.
     */
    public void showProgress() {
        runOnUiThread(new ShowActivityProgressRunnable(this));
    }

    public void dismissProgress() {
        runOnUiThread(new DismissActivityProgressRunnable(this));
    }
    
    /**
     * Reads the system language from the base context configuration, sets the JVM default locale
     * from the preference, and updates the resource configuration only when needed.
     */
    private void updateLocale() {
    	Configuration config = getBaseContext().getResources().getConfiguration();
    	String systemLanguage = config.locale.getLanguage();
    	boolean defaultLocale = false;
    	
		// When no display language has been saved yet, Thai is stored as the default and
		// defaultLocale is marked, which forces a restart further down.
		if (!PreferenceUtils.existKeyDisplayLanguage()) {
			PreferenceUtils.setDisplayLanguage(DisplayLanguageType.THAI);
			Locale.setDefault(DisplayLanguageType.THAI.getLocale());
			defaultLocale = true;
		}
    	
        DisplayLanguageType displayLanguage = PreferenceUtils.getDisplayLanguage();
        Locale.setDefault(displayLanguage.getLocale());
        
        // The update is skipped when the stored language is UNKNOWN or equal to the last applied
        // one, and the configuration's language is non-blank and matches it. For example, with
        // lastLanguage THAI, a preference of THAI and a configuration language of "th", the method
        // returns here.
        if ((displayLanguage == DisplayLanguageType.UNKNOWN || displayLanguage == lastLanguage) &&
        	(StringUtils.isNotBlank(systemLanguage) && systemLanguage.equals(displayLanguage.getLanguage()))) {
        	// 디스플레이 언어와 현재 설정이 같을 때에는 updateConfiguration을 하지 않는다.
            lastLanguage = displayLanguage;
        	return;
        }
        
        Configuration newConfig = new Configuration();
        newConfig.locale = displayLanguage.getLocale();
        getBaseContext().getResources().updateConfiguration(newConfig, getBaseContext().getResources().getDisplayMetrics());
        
        LineNoticeHelper.updateLanByLocale(displayLanguage.getLanguage(), displayLanguage.getCountry());
        Environments.updateUserAgent();
        
        // On an instance's first call with an existing preference, the language is only recorded.
        // On a first run, where defaultLocale is true, or on a real change, the activity finishes
        // and starts a copy of its intent. The restart is skipped if the activity is already
        // finishing, if its parent is a BaseTopFragmentActivity, or if
        // enableRestartActivityForSetLocale is false. The restarted instance has a null
        // lastLanguage and a saved preference, so it only records the language.
        if (lastLanguage == null && defaultLocale == false) {
            lastLanguage = displayLanguage;
        } else {
            lastLanguage = displayLanguage;
            // restart the activity so that the new locale takes effect
			if (!isFinishing() && !(getParent() instanceof BaseTopFragmentActivity) && enableRestartActivityForSetLocale) {
            	finish();
            	startActivity(new Intent(getIntent()));
            }
        }
    }
    
    public boolean isNotActivityFinished() {
        return !isFinishing();
    }
    
    /**
     * Defaults to the simple class name; an override that returns empty text stops onStart from
     * sending a screen view.
     */
    public String getGaScreenName() {
    	return this.getClass().getSimpleName();
    }

    /**
     * Returns the per-instance data holder, which is built with this activity.
     */
    public Containable<Object> getContainer() {
    	return dataHolder;
    }
    private final Containable<Object> dataHolder = new ActivityDataHolder(this);
    
    /**
     * Subclasses set this to false to keep updateLocale from finishing and restarting them on a
     * language change.
     */
    public boolean enableRestartActivityForSetLocale = true;
}
