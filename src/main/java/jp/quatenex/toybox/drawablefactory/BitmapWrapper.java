/*
 * Presents an Android Bitmap or a decoder-library NBitmap through one set of methods, so drawing
 * code need not care which decoder produced the image. The static wrap overloads create or refill
 * a wrapper and return null when any argument is null; Type records which kind was wrapped. Each
 * getter tries androidBitmap first, then nativeBitmap, and throws RuntimeException when neither is
 * set, while setDensity and recycle act on every bitmap present.
 */
package jp.quatenex.toybox.drawablefactory;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;

import jp.quatenex.toybox.decoder.NBitmap;
import jp.quatenex.toybox.decoder.NBitmapAnimation;

public class BitmapWrapper
{
	private Bitmap androidBitmap;
	private NBitmap nativeBitmap;
	/**
	 * Set only by the wrap overloads that create a wrapper or change its kind.
	 */
	private Type type;
	
	public static BitmapWrapper wrap(Bitmap bitmap)
	{
		BitmapWrapper wrapper;
		if(bitmap == null){
			wrapper = null;
		}else{
			wrapper = new BitmapWrapper();
			wrapper.androidBitmap = bitmap;
			wrapper.type = Type.ANDROID;
		}
		return wrapper;
	}
	
	public static BitmapWrapper wrap(NBitmap bitmap)
	{
		BitmapWrapper wrapper;
		if(bitmap == null){
			wrapper = null;
		}else{
			wrapper = new BitmapWrapper();
			wrapper.nativeBitmap = bitmap;
			wrapper.type = Type.NATIVE;
		}
		return wrapper;
	}
	
	/**
	 * Replaces the bitmap in an existing wrapper without changing its type; a wrapper whose type
	 * is not ANDROID throws IllegalStateException.
	 */
	public static BitmapWrapper wrap(BitmapWrapper wrapper, Bitmap bitmap)
	{
		if((wrapper == null) || (bitmap == null)){
			wrapper = null;
		}else{
			if(wrapper.type != Type.ANDROID){
				throw new IllegalStateException("BitmapWrapper type is "+ Type.ANDROID +".");
			}
			wrapper.androidBitmap = bitmap;
		}
		
		return wrapper;
	}
	
	/**
	 * Native counterpart of the overload above; the wrapper's type must be NATIVE, or
	 * IllegalStateException is thrown.
	 */
	public static BitmapWrapper wrap(BitmapWrapper wrapper, NBitmap bitmap)
	{
		if((wrapper == null) || (bitmap == null)){
			wrapper = null;
		}else{
			if(wrapper.type != Type.NATIVE){
				throw new IllegalStateException("BitmapWrapper type is "+ Type.ANDROID +".");
			}
			wrapper.nativeBitmap = bitmap;
		}
		
		return wrapper;
	}
	
	/**
	 * With the arguments swapped, this variant sets the type to ANDROID instead of checking it, so
	 * it can switch a wrapper's kind.
	 */
	public static BitmapWrapper wrap(Bitmap bitmap, BitmapWrapper wrapper)
	{
		if((bitmap == null) || (wrapper == null)){
			wrapper = null;
		}else{
			wrapper.androidBitmap = bitmap;
			wrapper.type = Type.ANDROID;
		}
		return wrapper;
	}
	
	/**
	 * Sets the type to NATIVE instead of checking it.
	 */
	public static BitmapWrapper wrap(NBitmap bitmap, BitmapWrapper wrapper)
	{
		if((bitmap == null) || (wrapper == null)){
			wrapper = null;
		}else{
			wrapper.nativeBitmap = bitmap;
			wrapper.type = Type.NATIVE;
		}
		return wrapper;
	}
	
	/**
	 * Returns null for a null wrapper or when no Android bitmap is held, for example for a wrapper
	 * created from an NBitmap.
	 */
	public static Bitmap convertToAndroidBitmap(BitmapWrapper wrapper)
	{
		if((wrapper == null) || (wrapper.androidBitmap == null))
			return null;
		
		return wrapper.androidBitmap;
	}
	
	public static NBitmap convertToNBitmap(BitmapWrapper wrapper)
	{
		if((wrapper == null) || (wrapper.nativeBitmap == null))
			return null;
		
		return wrapper.nativeBitmap;
	}
	
	public Type getType()
	{
		return type;
	}
	
	public int getDensity()
	{
		if(androidBitmap != null){
			return androidBitmap.getDensity();
		}
		if(nativeBitmap != null){
			return nativeBitmap.getDensity();
		}
		throw new RuntimeException();
	}
	
	public void setDensity(int density)
	{
		// Unlike the getters, this applies to both bitmaps when both are set.
		if(androidBitmap != null){
			androidBitmap.setDensity(density);
		}
		if(nativeBitmap != null){
			nativeBitmap.setDensity(density);
		}
	}
	
	/**
	 * Recycles every held bitmap; isRecycled afterwards reports from androidBitmap when that is
	 * set.
	 */
	public void recycle()
	{
		if(androidBitmap != null){
			androidBitmap.recycle();
		}
		if(nativeBitmap != null){
			nativeBitmap.recycle();
		}
	}
	
	public boolean isRecycled()
	{
		if(androidBitmap != null){
			return androidBitmap.isRecycled();
		}
		if(nativeBitmap != null){
			return nativeBitmap.isRecycled();
		}
		throw new RuntimeException();
	}
	
	public boolean isMutable()
	{
		if(androidBitmap != null){
			return androidBitmap.isMutable();
		}
		if(nativeBitmap != null){
			return nativeBitmap.isMutable();
		}
		throw new RuntimeException();
	}
	
	public int getWidth()
	{
		if(androidBitmap != null){
			return androidBitmap.getWidth();
		}
		if(nativeBitmap != null){
			return nativeBitmap.getWidth();
		}
		throw new RuntimeException();
	}
	
	public int getHeight()
	{
		if(androidBitmap != null){
			return androidBitmap.getHeight();
		}
		if(nativeBitmap != null){
			return nativeBitmap.getHeight();
		}
		throw new RuntimeException();
	}
	
	public int getScaledWidth(Canvas canvas)
	{
		if(androidBitmap != null){
			return androidBitmap.getScaledWidth(canvas);
		}
		if(nativeBitmap != null){
			return nativeBitmap.getScaledWidth(canvas);
		}
		throw new RuntimeException();
	}
	
	public int getScaledHeight(Canvas canvas)
	{
		if(androidBitmap != null){
			return androidBitmap.getScaledHeight(canvas);
		}
		if(nativeBitmap != null){
			return nativeBitmap.getScaledHeight(canvas);
		}
		throw new RuntimeException();
	}
	
	public int getScaledWidth(DisplayMetrics metrics)
	{
		if(androidBitmap != null){
			return androidBitmap.getScaledWidth(metrics);
		}
		if(nativeBitmap != null){
			return nativeBitmap.getScaledWidth(metrics);
		}
		throw new RuntimeException();
	}
	
	public int getScaledHeight(DisplayMetrics metrics)
	{
		if(androidBitmap != null){
			return androidBitmap.getScaledHeight(metrics);
		}
		if(nativeBitmap != null){
			return nativeBitmap.getScaledHeight(metrics);
		}
		throw new RuntimeException();
	}
	
	public int getScaledWidth(int targetDensity)
	{
		if(androidBitmap != null){
			return androidBitmap.getScaledWidth(targetDensity);
		}
		if(nativeBitmap != null){
			return nativeBitmap.getScaledWidth(targetDensity);
		}
		throw new RuntimeException();
	}
	
	public int getScaledHeight(int targetDensity)
	{
		if(androidBitmap != null){
			return androidBitmap.getScaledHeight(targetDensity);
		}
		if(nativeBitmap != null){
			return nativeBitmap.getScaledHeight(targetDensity);
		}
		throw new RuntimeException();
	}
	
	public int getRowBytes()
	{
		if(androidBitmap != null){
			return androidBitmap.getRowBytes();
		}
		if(nativeBitmap != null){
			return nativeBitmap.getRowBytes();
		}
		throw new RuntimeException();
	}
	
	public int getByteCount()
	{
		if(androidBitmap != null){
			return androidBitmap.getByteCount();
		}
		if(nativeBitmap != null){
			return nativeBitmap.getByteCount();
		}
		throw new RuntimeException();
	}
	
	public final BitmapConfig getConfig()
	{
		if(androidBitmap != null){
			// Both config kinds are mapped to the shared BitmapConfig type by
			// BitmapConfig.convertFrom.
			return BitmapConfig.convertFrom(androidBitmap.getConfig());
		}
		if(nativeBitmap != null){
			return BitmapConfig.convertFrom(nativeBitmap.getConfig());
		}
		throw new RuntimeException();
	}
	
	public boolean hasAlpha()
	{
		if(androidBitmap != null){
			return androidBitmap.hasAlpha();
		}
		if(nativeBitmap != null){
			return nativeBitmap.hasAlpha();
		}
		throw new RuntimeException();
	}
	

	/**
	 * Reads the count only from a native bitmap that is an NBitmapAnimation; every other case
	 * returns 0.
	 */
	public int getRepeatCount()
	{
		return (nativeBitmap != null) && (nativeBitmap instanceof NBitmapAnimation) ?
				((NBitmapAnimation)nativeBitmap).getRepeatCount()
				: 0;
	}
	
	/**
	 * Tells which of the two bitmap fields a wrapper was built for.
	 */
	public enum Type
	{
		ANDROID,NATIVE;
	}
}
