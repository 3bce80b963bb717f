/*
 * Draws the bitmap of a shared, reference-counted BitmapHolder, falling back to a placeholder
 * bitmap or drawable kept in the state until the holder's load completes. Construction grabs the
 * holder and release gives it back. The observer manager calls the on*Create methods as loading
 * progresses, and onCompleteCreate drops the placeholder, recomputes the intrinsic size and
 * forwards the event. Drawing, layout, shader rebuilds and frame animation run in BitmapDrawer,
 * which this class steers through its needsLayout and needsShaderUpdate flags and the ani*
 * methods. Reads of the holder's bitmap are bracketed by getBitmapWithLock and unlock.
 */
package jp.quatenex.toybox.drawablefactory;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

import jp.quatenex.toybox.decoder.NBitmap;
import jp.quatenex.toybox.decoder.NBitmapAnimation;

/**
 * BitmapHolder를 갖는 Drawable.
 * Bitmap이 없을 경우 state의 bitmap 혹은 drawable을 그립니다.
 */
public class BitmapHolderDrawable extends Drawable implements BitmapStatusListener {
	
	/**
	 * Repeat count meaning loop without end; aniStart(int) maps any negative count to this value.
	 */
	public static int ANIMATION_REPEAT_FOREVER = -1;
	/**
	 * Repeat count meaning the count comes from the bitmap's metadata; only the no-argument
	 * aniStart passes it, and aniGetTotalRepeat resolves it through aniGetRepeatCountFromMetaData.
	 */
	public static int ANIMATION_REPEAT_META = -3;
    
	public void setTag(Object tag) {
		this.tag = tag;
	}
	
	public Object getTag() {
		return tag;
	}
    
    /*
     * Drawer 전용.
     */
	final BitmapDrawer drawer = new BitmapDrawer(this);
	
	/**
	 * BitmapHolderDrawable의 생성 소스를 가지고 있는 핸들러 객체입니다.
	 * 
	 * @see DrawableFactory
	 */
    final BitmapHolderDrawable$BitmapState state;
	
    /**
     * 이벤트를 수신할 리스너를 정의합니다.
     */
	BitmapStatusListener listener;
	BitmapAnimationListener bitmapAnimationListener;
	/**
	 * Holds the host view only below Honeycomb, where getCallback reads it instead of the
	 * framework callback; it is weak so the drawable does not keep the view alive.
	 */
	WeakReference<View> viewRef;
	/**
	 * Cache key this drawable was loaded under, set by BitmapHolderMemCache.
	 */
	String key;
	Object tag;
	
	/*
	 * ====================================================
	 * Methods
	 */
	
	public BitmapHolderDrawable(BitmapHolder holder, Resources res) {
        this(new BitmapHolderDrawable$BitmapState(holder), res);
    }
	
	/**
	 * Shared by the other constructors: applies the display density of res when given, then takes
	 * a reference on the holder, which release later gives back.
	 */
	protected BitmapHolderDrawable(BitmapHolderDrawable$BitmapState bitmapState, Resources res) {
        this.state = bitmapState;        
        if (res != null) {
        	state.targetDensity = res.getDisplayMetrics().densityDpi;
        }
        if (state.holder != null) {
        	state.holder.grab();
        	// Goes through the overridden invalidateSelf so the intrinsic size is computed from
        	// whatever the holder has now.
        	invalidateSelf();
        }
	}
	
	protected BitmapHolderDrawable(Resources res, BitmapHolder holder, BitmapStatusListener l) {
        this(new BitmapHolderDrawable$BitmapState(holder), res);
        this.listener = l;
	}
	
	@Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (state.drawable != null) {
        	state.drawable.setBounds(bounds);
        }
        // The drawer recomputes its layout on the next draw because the bounds changed.
        drawer.needsLayout = true;
    }
	
	@Override
    public void invalidateSelf() {
		// Every invalidation first refreshes the intrinsic size, so width and height follow the
		// holder's bitmap, the placeholder and the density.
		updateIntrinsicSize();
        super.invalidateSelf();
    }
	
	@Override
    public Callback getCallback() {
    	// Below Honeycomb the callback comes from the weak view reference set by setView; it is
    	// null when none was set or the view has been collected.
    	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
    		return viewRef != null ? viewRef.get() : null;
    	}
    	return super.getCallback();
    }
	
	/*
	 * ====================================================
	 * Draw
	 */
		
    @Override
    public final ConstantState getConstantState() {
        return state;
    }

    @Override
    public Drawable mutate() {
        // The state is shared rather than copied, so changes to paint or tile modes reach every
        // drawable made from the same state.
        return this;
    }
    
    @Override
    public void draw(Canvas canvas) {
    	drawer.draw(canvas);
    }
    
    /*
     * ====================================================
     * Observer에 받은 이벤트 전파.
     */
	
	/**
	 * Resource를 로드하는 작업 시작 시에 호출합니다.
	 */
	@Override
	public void onPrepareCreate(DrawableFactory factory, BitmapHolderDrawable drawable) {
		if (listener != null) {
			listener.onPrepareCreate(factory, this);
		}
	}
	
	/**
	 * Resource Loading 작업이 완료될 때 호출합니다.
	 */
	@Override
	public void onCompleteCreate(DrawableFactory factory, BitmapHolderDrawable drawable, boolean bitmapLaidout) {
		// The holder now has its result, so the placeholder bitmap and drawable are dropped and
		// the size comes from the holder's wrapper, or -1 when it has none.
		state.bitmap = null;
		state.drawable = null;
		
		updateIntrinsicSize();
		
		if (listener != null) {
			listener.onCompleteCreate(factory, this, bitmapLaidout);
		}
		
        Callback callback = getCallback();
        // A DImageView host is asked to recompute its image bounds, since the intrinsic size may
        // differ from the placeholder's.
        if (callback != null && callback instanceof DImageView) {
        	DImageView dIv = (DImageView)callback;
        	dIv.requestImageBound();
        }
        
		// super is called directly because the size was already refreshed above.
		super.invalidateSelf();
	}
	
	/**
	 * Resource Loading을 Cancel하고자 하는 경우에 호출합니다.
	 */
	@Override
	public void onCancelCreate(DrawableFactory factory, BitmapHolderDrawable drawable) {
		if (listener != null) {
			listener.onCancelCreate(factory, this);
		}
	}

	@Override
	public void onFailCreate(DrawableFactory factory, BitmapHolderDrawable drawable, Exception e) {
		if (listener != null) {
			listener.onFailCreate(factory, this, e);
		}
	}
	
	/*
	 * ====================================================
	 * android.graphics.Drawable Methods
	 */
	
	@Override
	public void setAlpha(int alpha) {
		if (alpha != state.paint.getAlpha()) {
			state.paint.setAlpha(alpha);
			invalidateSelf();
		}
	}
	
	@Override
	public void setDither(boolean dither) {
		state.paint.setDither(dither);
		invalidateSelf();
	}

	@Override
	public void setFilterBitmap(boolean filter) {
		state.paint.setFilterBitmap(filter);
		invalidateSelf();
	}
	
	@Override
	public void setColorFilter(ColorFilter cf) {
		state.paint.setColorFilter(cf);
		invalidateSelf();
	}
	
	@Override
	public int getIntrinsicWidth() {
		return state.intrinsicWidth;
	}
	
	@Override
	public int getIntrinsicHeight() {
		return state.intrinsicHeight;
	}
	
	@Override
	public int getOpacity() {
		// Starts as TRANSLUCENT, which is also the result while the holder has no bitmap.
		int opacity = PixelFormat.TRANSLUCENT;
		BitmapWrapper wrapper = state.holder.getBitmapWithLock();
		try {
			if (wrapper != null) {
				// OPAQUE only when a wrapper exists, has no alpha and the paint alpha is 255; a
				// paint alpha of 128 gives TRANSLUCENT even for an alpha-free bitmap.
				if (wrapper.hasAlpha() || state.paint.getAlpha() < 255) {
					opacity = PixelFormat.TRANSLUCENT;
				} else {
					opacity = PixelFormat.OPAQUE;
				}
			}
		} finally {
			state.holder.unlock();
		}
		return opacity;
	}
	
	/*
	 * ====================================================
	 * Bitmap Methods
	 */
	
	public void setTargetDensity(Canvas canvas) {
        this.setTargetDensity(canvas.getDensity());
	}
	
    public void setTargetDensity(DisplayMetrics metrics) {
    	this.setTargetDensity(metrics.densityDpi);
    }
    
    public void setTargetDensity(int density) {
        if (state.targetDensity != density) {
            // A density of 0 is stored as DENSITY_DEFAULT (160); the comparison above uses the raw
            // argument.
            state.targetDensity = density == 0 ? DisplayMetrics.DENSITY_DEFAULT : density;
            if (state.holder != null) {
            	updateIntrinsicSize();
            }
            invalidateSelf();
        }
    }
    
    public Shader.TileMode getTileModeX() {
    	return state.tileModeX;
    }
    
    public Shader.TileMode getTileModeY() {
    	return state.tileModeY;
    }
    
    public void setTileModeX(Shader.TileMode tileMode) {
        setTileModeXY(tileMode, state.tileModeY);
    }
    
	public final void setTileModeY(Shader.TileMode tileMode) {
        setTileModeXY(state.tileModeX, tileMode);
	}
	
	public void setTileModeXY(Shader.TileMode xMode, Shader.TileMode yMode) {
        BitmapHolderDrawable$BitmapState state = this.state;
        // Only a real change marks the drawer's shader and layout as stale, so repeated calls with
        // the same modes do nothing.
        if (state.tileModeX != xMode || state.tileModeY != yMode) {
            state.tileModeX = xMode;
            state.tileModeY = yMode;
            drawer.needsShaderUpdate = true;
            drawer.needsLayout = true;
            invalidateSelf();
        }
    }
	
	public void setAntiAlias(boolean isAntialias) {
		state.paint.setAntiAlias(isAntialias);
		invalidateSelf();
	}
	
	/*
	 * ====================================================
	 * Animation Methods
	 */
	/**
	 * Drawer에 사용할 Animation을 설정합니다.
	 */
	public void setAnimation(Animation anim) {
		drawer.animation = anim;
	}
	
	/**
	 * invalidateSelf()를 1회 호출하여 애니메이션을 진행시킵니다.
	 */
	public void startAnimation() {
		// Starts the view Animation if one is set, then requests one redraw.
		if (drawer.animation != null) {
			drawer.animation.start();
		}
		invalidateSelf();
	}
	
	/*
	 * ===========================================================================
	 * BitmapWrapper, BitmapHolder Methods
	 */
	
	public void setBitmapIfNotHas(Bitmap bitmap) {
		// The placeholder bitmap is set only while the holder has no bitmap. The size is computed
		// here from the bitmap scaled to the target density, so super.invalidateSelf skips a
		// second computation.
		BitmapWrapper wrapper = state.holder.getBitmapWithLock();
		if (wrapper == null) {
			this.state.bitmap = bitmap;
			if (bitmap != null) {
				this.state.intrinsicWidth = bitmap.getScaledWidth(state.targetDensity);
				this.state.intrinsicHeight = bitmap.getScaledHeight(state.targetDensity);
			}
			super.invalidateSelf();
		}
		state.holder.unlock();
	}
	
	public void setDrawableIfNotHas(Drawable drawable) {
		BitmapWrapper wrapper = state.holder.getBitmapWithLock();
		// Same rule as setBitmapIfNotHas. The overridden invalidateSelf then takes the size from
		// this drawable, unless a placeholder bitmap is also set, which takes precedence.
		if (wrapper == null) {
			this.state.drawable = drawable;
			invalidateSelf();
		}
		state.holder.unlock();
	}
	
	public boolean hasBitmap() {
		if (state.holder != null) {
			BitmapWrapper wrapper;
			try {
				// The lock is held only to read the wrapper reference and is released before the
				// null test.
				wrapper = state.holder.getBitmapWithLock();
			} finally {
				state.holder.unlock();
			}
			
			if (wrapper == null) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}
	
	/*
	 * ====================================================
	 * Getters
	 */
	
	public final Paint getPaint() {
		return state.paint;
	}
	
    public final DrawableFactory getFactory() {
		return state.holder.getFactory();
	}
	
	public BitmapHolder getBitmapHolder() {
		return state.holder;
	}
	
	
	/*
	 * ====================================================
	 * Animation Drawing Methods
	 */
	
	public void aniSetListener(BitmapAnimationListener listener) {
		this.bitmapAnimationListener = listener;
	}
	
	public BitmapAnimationListener aniGetListener() {
		return this.bitmapAnimationListener;
	}
	
	public void aniStart() {
		// Uses ANIMATION_REPEAT_META, so the number of repeats comes from the bitmap's metadata.
		drawer.bitmapAnimationStart(ANIMATION_REPEAT_META);
	}
	
	public void aniSetAnimationInfo(BitmapHolderDrawable$AnimationDrawingInfo info) {
		drawer.bitmapAnimationSetInfo(info);
	}

	public BitmapHolderDrawable$AnimationDrawingInfo aniGetAnimationDrawingInfo() {
		return drawer.bitmapAnimationGetAnimationDrawingInfo();
	}
	
	public void aniStart(int repeatCount) {
		// Any negative count, ANIMATION_REPEAT_META included, becomes ANIMATION_REPEAT_FOREVER:
		// aniStart(-3) loops without end, while aniStart(2) passes 2 through.
		if (repeatCount < 0) {
			repeatCount = ANIMATION_REPEAT_FOREVER;
		}
		drawer.bitmapAnimationStart(repeatCount);
	}

	public void aniResume() {
		drawer.bitmapAnimationResume();
	}

	public void aniPause() {
		drawer.bitmapAnimationPause();
	}
	
	public void aniStop() {
		drawer.bitmapAnimationStop();
	}
	
	public boolean aniIsRunning() {
		return drawer.bitmapAnimationIsRunning();
	}
	
	// Bitmap이 애니메이션 Bitmap(NBitmapAnimation)이면 true를 리턴합니다.
	// @throws IllegalStateException BitmapHolder, BitmapWrapper가 NULL인 경우 발생합니다.
	public boolean aniIsAnimationBitmap() throws IllegalStateException {
		BitmapHolder holder = state.holder;
		if (holder == null) {
			throw new IllegalStateException("BitmapHolder is NULL. If you want be sure BitmapHolder is not null, then use BitmapStatusListener.");
		}
		
		BitmapWrapper wrapper = holder.getBitmapWithLock();
		try { 
			if (wrapper == null) {
				throw new IllegalStateException("BitmapWrapper is NULL. If you want be sure BitmapWrapper is not null, then use BitmapStatusListener.");
			}
			
			// A null conversion or any decoder that is not an NBitmapAnimation gives false. The
			// finally block unlocks the holder on every path, including the throw above.
			NBitmap decoder = BitmapWrapper.convertToNBitmap(wrapper);
			if (decoder == null) {
				return false;
			}
			
			if (decoder instanceof NBitmapAnimation) {
				return true;
			}
			return false;
		} finally {
			holder.unlock();
		}
	}
	
	// BitmapWrapper 메타데이터의 repeat 수를 리턴합니다.
	// BitmapHolder에 Bitmap이 설정되어 있지 않으면 0을 리턴합니다.
	public int aniGetRepeatCountFromMetaData() {
		
		int count = 0;
		final BitmapHolder holder = state.holder;
		
		if (holder != null) {
			final BitmapWrapper wrapper = holder.getBitmapWithLock();
			// Both branches unlock the holder; with no holder or no wrapper the count stays 0.
			if (wrapper == null) {
				holder.unlock();
			} else {
				try {
					count = wrapper.getRepeatCount();
				} finally {
					holder.unlock();
				}
				
			}
		}
		return count;
	}
	
	public int aniGetCurrRepeat() {
		return this.drawer.animationInfo.currRepeatCount;
	}
	
	public int aniGetTotalRepeat() {
		int repeatCount = this.drawer.animationInfo.repeatCount;
		// A META count is read from metadata on each call, so the total is 0 before the bitmap is
		// loaded.
		if (repeatCount == BitmapHolderDrawable.ANIMATION_REPEAT_META) {
			return aniGetRepeatCountFromMetaData();
		}
		return repeatCount;
	}
	
	/*
	 * ====================================================
	 * Life Cycle Methods
	 */
	
	final void setView(View v) {
		// The view is kept only below Honeycomb, matching getCallback, which reads viewRef only
		// there.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			viewRef = new WeakReference<View>(v);
		}
	}
	
    protected void setKey(String key) {
    	this.key = key;
    }
    
    protected String getKey() {
    	return key;
    }
	
	/**
	 * Size sources in order: the holder's wrapper scaled to targetDensity, the placeholder bitmap
	 * scaled the same way, the placeholder drawable's own intrinsic size, and otherwise -1, which
	 * Drawable treats as no intrinsic size.
	 */
	private void updateIntrinsicSize() { // intrinsic 크기를 갱신한다.
		if (state.holder == null) {
			state.intrinsicWidth = -1;
			state.intrinsicHeight = -1;
		} else {
			BitmapWrapper wrapper = state.holder.getBitmapWithLock();
			if (wrapper != null) {
				state.intrinsicWidth = wrapper.getScaledWidth(state.targetDensity);
				state.intrinsicHeight = wrapper.getScaledHeight(state.targetDensity);
			} else if (state.bitmap != null) {
				state.intrinsicWidth = state.bitmap.getScaledWidth(state.targetDensity);
				state.intrinsicHeight = state.bitmap.getScaledHeight(state.targetDensity);
			} else if (state.drawable != null) {
				state.intrinsicWidth = state.drawable.getIntrinsicWidth();
				state.intrinsicHeight = state.drawable.getIntrinsicHeight();
			} else {
				state.intrinsicWidth = -1;
				state.intrinsicHeight = -1;
			}
			// Pairs with getBitmapWithLock above on every branch of the if chain.
			state.holder.unlock();
		}
	}
	
	protected void release() {
		if (state.holder != null) {
			// Gives back the reference taken in the constructor and drops the paint's shader.
			state.holder.release();
			state.paint.setShader(null);
		}
	}
}
