/*
 * Holds decode settings in one form that can be turned into the platform's BitmapFactory.Options
 * or the decoder library's NOptions, or built from a platform object. Each to-conversion caches
 * its target object on this instance and rewrites that object's fields on every call, so the
 * decoder gets the same object each time. After a decode, sync() copies the out fields back from
 * whichever cached target exists, and requestCancelDecode() forwards a cancel to both targets.
 */
package jp.quatenex.toybox.drawablefactory;

import android.graphics.BitmapFactory;
import android.os.Build;

import jp.quatenex.toybox.decoder.NBitmapFactory.NOptions;

public class BitmapOptions
{
	public boolean		mCancel;
	public boolean		inMutable;
	public boolean		inJustDecodeBounds;
	public int			inSampleSize;
	public BitmapConfig	inPreferredConfig;
	public boolean		inDither;
	public int			inDensity;
	public int			inTargetDensity;
	public int			inScreenDensity;
	public boolean		inScaled;
	public boolean		inPurgeable;
	public boolean		inInputShareable;
	public boolean		inPreferQualityOverSpeed;

	public int			outWidth;
	public int			outHeight;
	public String		outMimeType;
	/**
	 * Passed by reference into and out of the platform options; the native conversion does not
	 * carry it.
	 */
	public byte[]		inTempStorage=null;
	public boolean		mNeedRecycleOnRelease=false;

	/**
	 * Copied to NOptions.inTargetDecoders; set to NOptions.DECODER_ALL when this object is built
	 * from platform options.
	 */
	public int			inTargetNativeDecoders;
	
	/**
	 * Created lazily by convertToNBitmapOptions and read back by sync() and requestCancelDecode().
	 */
	private NOptions	nativeOptions;

	/**
	 * Either created lazily by convertToAndroidOptions or set to the caller's object by
	 * convertFromAndroidOptions, so later conversions write into that same object.
	 */
	private BitmapFactory.Options androidOptions;

	
	/**
	 * Returns null for null input; otherwise fills and returns the cached platform options,
	 * including the out fields and mCancel.
	 */
	public static BitmapFactory.Options convertToAndroidOptions(BitmapOptions optionsIn)
	{
		BitmapFactory.Options options;
		if (optionsIn == null) {
			options = null;
		} else {
			if (optionsIn.androidOptions == null) optionsIn.androidOptions = new BitmapFactory.Options();
			options = optionsIn.androidOptions;
			// inMutable exists only from Honeycomb on, so older runtimes skip it rather than touch
			// a missing field.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				options.inMutable = optionsIn.inMutable;
			}
			options.inJustDecodeBounds = optionsIn.inJustDecodeBounds;
			options.inSampleSize =  optionsIn.inSampleSize;
			options.inPreferredConfig = BitmapConfig.convertToAndroidConfig(optionsIn.inPreferredConfig);
			options.inDither = optionsIn.inDither;
			options.inDensity = optionsIn.inDensity;
			options.inTargetDensity = optionsIn.inTargetDensity;
			options.inScreenDensity = optionsIn.inScreenDensity;
			options.inScaled = optionsIn.inScaled;
			options.inPurgeable = optionsIn.inPurgeable;
			options.inInputShareable = optionsIn.inInputShareable;
			// The same guard for inPreferQualityOverSpeed, which starts at Gingerbread MR1.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
				options.inPreferQualityOverSpeed = optionsIn.inPreferQualityOverSpeed;
			}
			options.outWidth = optionsIn.outWidth;
			options.outHeight = optionsIn.outHeight;
			options.outMimeType = optionsIn.outMimeType;
			options.inTempStorage = optionsIn.inTempStorage;
			options.mCancel = optionsIn.mCancel;
			
		}
		return options;
	}
	
	/**
	 * Carries fewer fields than the platform path: inMutable, inPurgeable, inInputShareable,
	 * inPreferQualityOverSpeed and inTempStorage are not copied.
	 */
	public static NOptions convertToNBitmapOptions(BitmapOptions optionsIn)
	{
		NOptions options;
		if (optionsIn == null) {
			options = null;
		} else {
			if (optionsIn.nativeOptions == null) optionsIn.nativeOptions = new NOptions();
			options = optionsIn.nativeOptions;
			options.inJustDecodeBounds = optionsIn.inJustDecodeBounds;
			options.inSampleSize =  optionsIn.inSampleSize;
			options.inPreferredConfig = BitmapConfig.convertToNBitmapConfig(optionsIn.inPreferredConfig);
			options.inDither = optionsIn.inDither;
			options.inDensity = optionsIn.inDensity;
			options.inTargetDensity = optionsIn.inTargetDensity;
			options.inScreenDensity = optionsIn.inScreenDensity;
			options.inScaled = optionsIn.inScaled;

			options.outWidth = optionsIn.outWidth;
			options.outHeight = optionsIn.outHeight;
			options.outMimeType = optionsIn.outMimeType;

			options.inTargetDecoders = optionsIn.inTargetNativeDecoders;
			
			options.mCancel = optionsIn.mCancel;
		}
		return options;
	}

	public static BitmapOptions convertFromAndroidOptions(BitmapFactory.Options optionsIn)
	{
		BitmapOptions options;
		if (optionsIn == null) {
			options = null;
		} else {
			options = new BitmapOptions();
			// Keeping the caller's object means a later convertToAndroidOptions overwrites that
			// object's fields instead of making a new one.
			options.androidOptions = optionsIn;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				options.inMutable = optionsIn.inMutable;
			}
			options.inJustDecodeBounds = optionsIn.inJustDecodeBounds;
			options.inSampleSize =  optionsIn.inSampleSize;
			options.inPreferredConfig = BitmapConfig.convertFrom(optionsIn.inPreferredConfig);
			options.inDither = optionsIn.inDither;
			options.inDensity = optionsIn.inDensity;
			options.inTargetDensity = optionsIn.inTargetDensity;
			options.inScreenDensity = optionsIn.inScreenDensity;
			options.inScaled = optionsIn.inScaled;
			options.inPurgeable = optionsIn.inPurgeable;
			options.inInputShareable = optionsIn.inInputShareable;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
				options.inPreferQualityOverSpeed = optionsIn.inPreferQualityOverSpeed;
			}

			options.inTargetNativeDecoders = NOptions.DECODER_ALL;
			

			options.outWidth = optionsIn.outWidth;
			options.outHeight = optionsIn.outHeight;
			options.outMimeType = optionsIn.outMimeType;
			options.inTempStorage = optionsIn.inTempStorage;
			options.mCancel = optionsIn.mCancel;
		}
		return options;
	}

	/**
	 * Native values are read last, so when both targets exist they win over the platform ones;
	 * with neither target, the out fields stay unchanged.
	 */
	public void sync()
	{
		if (androidOptions != null) {
			outWidth = androidOptions.outWidth;
			outHeight = androidOptions.outHeight;
			outMimeType = androidOptions.outMimeType;
		}
		if (nativeOptions != null) {
			outWidth = nativeOptions.outWidth;
			outHeight = nativeOptions.outHeight;
			outMimeType = nativeOptions.outMimeType;
		}
	}
	
	public void requestCancelDecode()
	{
		if (androidOptions != null) {
			androidOptions.requestCancelDecode();
		}
		if (nativeOptions != null) {
			nativeOptions.requestCancelDecode();
		}
	}
	

}
