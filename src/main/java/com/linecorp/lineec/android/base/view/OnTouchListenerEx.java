/*
 * Turns raw touch events on a view into press, release, cancel, click, long-press and move
 * messages, each carrying this listener, posted to one handler shared by every instance. onTouch
 * tracks the gesture in per-instance flags and a last touch point. It passes each action to the
 * subclass's onAction* hooks to get its return value, and schedules or removes pending messages as
 * the finger goes down, moves, leaves the view or lifts. The press is delayed inside containers
 * that delay child pressed state, and a click is posted after the pressed-state and tap timeouts.
 */
package com.linecorp.lineec.android.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.linecorp.lineec.android.base.util.PlatformUtils;

import unnamed.TouchEventHandler;

public abstract class OnTouchListenerEx implements View.OnTouchListener {
	public static final String TAG = "OnTouchListenerEx";
	
	
	protected static final int EVENT_PRESS = 1;
	protected static final int EVENT_RELEASE = 2;
	protected static final int EVENT_CANCEL = 3;
	protected static final int EVENT_CLICK = 4;
	protected static final int EVENT_LONGPRESS = 5;
	protected static final int EVENT_MOVE = 6;
	
	protected static final String BUNDLE_EVENT_INFO = "BUNDLE_EVENT_INFO";
	
	/**
	 * Shared by all instances, so the removeMessages calls below, which match by message kind
	 * only, also drop pending messages of that kind that other listeners posted.
	 */
	private static final Handler touchHandler = new TouchEventHandler();
	
	/**
	 * Origin for move deltas: set on ACTION_DOWN and moved forward only when a move passes the
	 * slop.
	 */
	private final Point lastTouchPoint = new Point(0, 0);
	/**
	 * These flags are reset on each ACTION_DOWN (the long-press flag only when long press is
	 * enabled) and are read or changed through the static helpers below.
	 */
	private boolean touchEnded = false;
	private boolean longPressCancelled = false;
	private boolean touchCancelled = false;
	private boolean clickSuppressed =false;
	
	public static boolean isTouchEnded(OnTouchListenerEx lis) { return lis.touchEnded; }
	public static boolean resetTouchEnded(OnTouchListenerEx lis) { lis.touchEnded = false; return false; }
	public static boolean resetLongPressCancelled(OnTouchListenerEx lis) { lis.longPressCancelled = false; return false; }
	public static boolean isTouchCancelled(OnTouchListenerEx lis) { return lis.touchCancelled; }
	public static boolean isLongPressCancelled(OnTouchListenerEx lis) { return lis.longPressCancelled; }
	public static boolean suppressClick(OnTouchListenerEx lis) { lis.clickSuppressed = true; return true; }
	
	private final int touchSlop;
	private final int tapTimeout = ViewConfiguration.getTapTimeout();
	private final int pressedStateDuration = ViewConfiguration.getPressedStateDuration();
	/**
	 * The click is posted after the pressed-state time plus the tap timeout; for example, a tap
	 * timeout of 100 ms and a pressed duration of 64 ms give 164 ms.
	 */
	private final int clickDelay = pressedStateDuration + tapTimeout;
	
	private final boolean longPressEnabled;
	private final int longPressTimeout;
	
	/**
	 * isEnableLongPress and getLongPressTimeout are called here, before subclass constructors run,
	 * so overrides must not depend on subclass fields. A timeout of zero or less falls back to the
	 * system long-press timeout; with long press off it is 0 and never used.
	 */
	public OnTouchListenerEx(final Context context) {
		this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		
		this.longPressEnabled = isEnableLongPress();
		if (longPressEnabled) {
			int longPressTimeout = getLongPressTimeout();
			if (longPressTimeout > 0) {
				this.longPressTimeout = longPressTimeout;
			} else {
				this.longPressTimeout = ViewConfiguration.getLongPressTimeout();
			}
		} else {
			this.longPressTimeout = 0;
		}
	}
	
	public abstract void onPressed();
	public abstract void onRelease();
	public abstract void onCancel();
	public abstract void onClick();
	public abstract boolean onActionDown(final View view, final MotionEvent event);
	public abstract boolean onActionMove(final View view, final MotionEvent event);
	public abstract void onMove(final int x, final int y, final int deltaX, final int deltaY, final int pointerId);
	public abstract boolean onActionUpOrCancel(final View view, final MotionEvent event);
	/**
	 * <p>
	 * If it results <code>true</code>, long-press event is handled.
	 * </p>
	 * 
	 * @return long-press event availability
	 */
	public abstract boolean isEnableLongPress();
	public abstract void onLongPressed();
	public abstract int getLongPressTimeout();
	/**
	 * <p>
	 * Check if it supports sound effect. If it returns <code>false</code>, then it will not call {@link View#playSoundEffect(int)}.
	 * </p>
	 * 
	 * @param view triggered view
	 * @return <code>true</code> if it supports sound effect
	 */
	public abstract boolean isSupportSoundEffect(final View view);
	
	public void performClick(final View view) {
		performClick(view, true, true);
	}
	
	/**
	 * Posts the click after clickDelay; with sendPress it also posts a press now and a release
	 * after tapTimeout, for taps whose delayed press never fired. Sound plays only for a non-null
	 * view that has sound effects enabled.
	 */
	protected void performClick(final View view, final boolean sendPress, final boolean playSound) {
		if (view != null && view.isSoundEffectsEnabled() && playSound) {
			view.playSoundEffect(SoundEffectConstants.CLICK);
		}
		
		if (sendPress) {
			this.touchEnded = false;
			
			touchHandler.sendMessage(touchHandler.obtainMessage(EVENT_PRESS, this));
			touchHandler.sendMessageDelayed(touchHandler.obtainMessage(EVENT_RELEASE, this), tapTimeout);
		}
		
		touchHandler.sendMessageDelayed(touchHandler.obtainMessage(EVENT_CLICK, this), clickDelay);
	}
	
	@Override
	public boolean onTouch(final View view, final MotionEvent event) {
		boolean result = false;
		
		final int action = event.getAction();
		final int eventX = (int) event.getX();
		final int eventY = (int) event.getY();
		
		// Masking strips the pointer index, so secondary-pointer actions match no case and return
		// false untouched.
		switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				this.touchEnded = false;
				this.touchCancelled = false;
				this.clickSuppressed = false;
				
				if (longPressEnabled) {
					this.longPressCancelled = false;
				}
				
				lastTouchPoint.x = eventX;
				lastTouchPoint.y = eventY;
				
				result = onActionDown(view, event);
				// Inside a container that delays child pressed state, the press waits
				// pressedStateDuration so a scroll can start first; ACTION_UP removes it if it is
				// still pending.
				if (isInScrollingContainer(view)) {
					touchHandler.sendMessageDelayed(touchHandler.obtainMessage(EVENT_PRESS, this), pressedStateDuration);
				} else {
					touchHandler.sendMessage(touchHandler.obtainMessage(EVENT_PRESS, this));
				}
				
				if (longPressEnabled) {
					touchHandler.sendMessageDelayed(touchHandler.obtainMessage(EVENT_LONGPRESS, this), longPressTimeout);
				}
				break;
			
			case MotionEvent.ACTION_MOVE:
				result = onActionMove(view, event);
				
				// Deltas are measured from the last point that counted as a move, so slow steps
				// add up until they pass the slop.
				int deltaX = eventX - lastTouchPoint.x;
				int deltaY = eventY - lastTouchPoint.y;

				// Counts as a move only when strictly greater than the slop on either axis; with a
				// slop of 8 and a last x of 100, an x of 108 is not a move and 109 is.
				boolean move = Math.abs(deltaX) > touchSlop || Math.abs(deltaY) > touchSlop; 
				if (move) {
					// The order matches onMove's parameters: x, y, deltaX, deltaY, then the id of
					// the first pointer.
					int[] eventXY = { eventX, eventY, deltaX, deltaY, event.getPointerId(0) };
					Message msg = touchHandler.obtainMessage(EVENT_MOVE, this);
					Bundle data = new Bundle();
					data.putIntArray(BUNDLE_EVENT_INFO, eventXY);
					msg.setData(data);
					touchHandler.sendMessage(msg);
				}
				
				// Moving outside the view bounds cancels the touch.
				if (eventX < 0 || eventY < 0 || eventX >= view.getWidth() || eventY >= view.getHeight()) {
					// Handled like ACTION_CANCEL but without calling onActionUpOrCancel;
					// touchCancelled then blocks the click on ACTION_UP.
					this.touchEnded = true;
					this.touchCancelled = true;
					touchHandler.removeMessages(EVENT_PRESS);
					if (longPressEnabled) {
						this.longPressCancelled = true;
						touchHandler.removeMessages(EVENT_LONGPRESS);
					}
					touchHandler.sendMessage(touchHandler.obtainMessage(EVENT_CANCEL, this));
				} else if (move && longPressEnabled) {
					this.longPressCancelled = true;
					touchHandler.removeMessages(EVENT_LONGPRESS);
				}
				
				if (move) {
					lastTouchPoint.x = eventX;
					lastTouchPoint.y = eventY;
				}
				break;
				
			case MotionEvent.ACTION_CANCEL:
				this.touchEnded = true;
				this.touchCancelled = true;
				touchHandler.removeMessages(EVENT_PRESS);
				if (longPressEnabled) {
					this.longPressCancelled = true;
					touchHandler.removeMessages(EVENT_LONGPRESS);
				}
				touchHandler.sendMessage(touchHandler.obtainMessage(EVENT_CANCEL, this));
				result = onActionUpOrCancel(view, event);
				break;
				
			case MotionEvent.ACTION_UP:
				this.touchEnded = true;
				touchHandler.removeMessages(EVENT_PRESS);
				if (longPressEnabled) {
					this.longPressCancelled = true;
					touchHandler.removeMessages(EVENT_LONGPRESS);
				}
				result = onActionUpOrCancel(view, event);
					
				// Clicks only if the gesture stayed in bounds and suppressClick was not called
				// during this touch.
				if (!this.touchCancelled && !this.clickSuppressed) {
					final long duration = event.getEventTime() - event.getDownTime();
					// True when the finger lifted before the delayed press fired in a scrolling
					// container, for example a 40 ms tap with a 64 ms pressed duration. That press
					// was just removed, so performClick posts the press and a delayed release
					// itself.
					final boolean sendPress = (int) duration < pressedStateDuration && isInScrollingContainer(view);
					final boolean playSound = isSupportSoundEffect(view);
					
					performClick(view, sendPress, playSound);
					
					if (sendPress) {
						// Do nothing.
					} else {
						// Otherwise the release goes out now, since performClick posted no
						// release.
						touchHandler.sendMessage(touchHandler.obtainMessage(EVENT_RELEASE, this));
					}
				} else {
					// Cancelled or suppressed touches still get a release, but no click.
					touchHandler.sendMessage(touchHandler.obtainMessage(EVENT_RELEASE, this));
				}
				break;
		}
		
		return result;
	}
	
	@SuppressLint("NewApi")
	public boolean isInScrollingContainer(final View view) {
		boolean result = false;
		
		if (view == null) {
			// Do nothing.
		} else {
			if (PlatformUtils.isIceCreamSandwichOrHigher()) {
				for (ViewParent parent = view.getParent(); parent != null && parent instanceof ViewGroup; parent = parent.getParent()) {
					if (((ViewGroup) parent).shouldDelayChildPressedState()) {
						result = true;
						break;
					}
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Empty callbacks with long press off; subclasses still supply the onAction* hooks and
	 * isSupportSoundEffect.
	 */
	public static abstract class SimpleGenericTouchListener extends OnTouchListenerEx {
		public SimpleGenericTouchListener(final Context context) { super(context); }
		@Override public boolean isEnableLongPress() { return false; }
		@Override public int getLongPressTimeout() { return 0; }
		@Override public void onLongPressed() {}
		@Override public void onPressed() {}
		@Override public void onRelease() {}
		@Override public void onClick() {}
		@Override public void onCancel() {}
		@Override public void onMove(final int x, final int y, final int deltaX, final int deltaY, final int pointerId) {}
	}
	
	/**
	 * Click-only base whose onActionDown returns the constructor's downResult, which onTouch
	 * returns for ACTION_DOWN; subclasses supply onPressed, onRelease, onCancel, onClick and
	 * isSupportSoundEffect.
	 */
	public static abstract class SimpleClickTouchListener extends OnTouchListenerEx {
		final boolean downResult;
		
		public SimpleClickTouchListener(final Context context, boolean downResult) {
			super(context);
			this.downResult = downResult;
		}
		
		@Override public boolean isEnableLongPress() { return false; }
		@Override public boolean onActionDown(final View view, final MotionEvent event) { return downResult; }
		@Override public int getLongPressTimeout() { return 0; }
		@Override public void onLongPressed() {}
		@Override public boolean onActionMove(final View view, final MotionEvent event) { return false; }
		@Override public boolean onActionUpOrCancel(final View view, final MotionEvent event) { return false; }
		@Override public void onMove(final int x, final int y, final int deltaX, final int deltaY, final int pointerId) {}
	}
	
	/**
	 * Long-press base with no sound and empty press, release and click callbacks; subclasses
	 * supply onLongPressed and getLongPressTimeout, where a value of zero or less uses the system
	 * default.
	 */
	public static abstract class SimpleLongClickTouchListener extends OnTouchListenerEx {
		final boolean downResult;
		
		public SimpleLongClickTouchListener(final Context context, boolean downResult) {
			super(context);
			this.downResult = downResult;
		}
		
		@Override public boolean isEnableLongPress() { return true; }
		@Override public boolean onActionDown(final View view, final MotionEvent event) { return downResult; }
		@Override public boolean onActionMove(final View view, final MotionEvent event) { return false; }
		@Override public boolean onActionUpOrCancel(final View view, final MotionEvent event) { return false; }
		@Override public boolean isSupportSoundEffect(final View view) { return false; }
		@Override public void onPressed() {}
		@Override public void onRelease() {}
		@Override public void onCancel() {}
		@Override public void onClick() {}
		@Override public void onMove(final int x, final int y, final int deltaX, final int deltaY, final int pointerId) {}
	}
	
}
