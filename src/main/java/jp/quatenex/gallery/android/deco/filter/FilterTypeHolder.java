/*
 * Holds the mutable settings for one filter type: brightness, contrast and saturation, auto level
 * and white balance, and a random variant number. The handler keeps one live holder per type and
 * queues copies made with the copy constructor, so a request carries the values current when it
 * was reserved. equals compares every setting, including the random number. pickRandomParam runs
 * from the type constructor but is not run when copying.
 */
package jp.quatenex.gallery.android.deco.filter;

import java.io.Serializable;
import java.util.Random;

import jp.quatenex.android.common.exception.AssertException;
import jp.quatenex.gallery.android.util.HandyToStringBuilder;

public class FilterTypeHolder implements Serializable{

	private static final long serialVersionUID = -2740555241856124392L;

	public final FilterType filterType;

	public int brightness, contrast, saturation;

	public boolean autoLevel;
	public boolean autoWB;

	/**
	 * volatile so a value chosen on one thread is seen by others; 0 means none has been picked.
	 */
	volatile int randomParam = 0;

	public FilterTypeHolder(FilterType type) {
		filterType = type;
		pickRandomParam();
	}

	/**
	 * Copies randomParam instead of drawing a new one, so a snapshot shows the same variant as its
	 * source.
	 */
	public FilterTypeHolder(FilterTypeHolder orig) {
		this.brightness = orig.brightness;
		this.contrast = orig.contrast;
		this.saturation = orig.saturation;
		
		this.autoLevel = orig.autoLevel;
		this.autoWB = orig.autoWB;
		
		this.filterType = orig.filterType;
		this.randomParam = orig.randomParam;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof FilterTypeHolder)) {
			return false;
		}
		FilterTypeHolder that = (FilterTypeHolder) o;
		
		return this.filterType == that.filterType 
			&& this.brightness == that.brightness 
			&& this.contrast == that.contrast
			&& this.saturation == that.saturation 
			&& this.autoLevel == that.autoLevel
			&& this.autoWB == that.autoWB 
			&& this.randomParam == that.randomParam;
	}

	public void setBCS(int brightness, int contrast, int saturation) {
		this.brightness = brightness;
		this.contrast = contrast;
		this.saturation = saturation;
	}

	public void setAutoLevelAndAutoWB(boolean autoLevel, boolean autoWB) {
		this.autoLevel = autoLevel;
		this.autoWB = autoWB;
	}

	/**
	 * Clears the adjustments but keeps randomParam, so the chosen variant survives a reset.
	 */
	public void reset() {
		this.saturation = 0;
		this.contrast = 0;
		this.brightness = 0;
		this.autoWB = false;
		this.autoLevel = false;
	}

	public boolean isOriginal() {
		return this.filterType.equals(FilterType.ORIGINAL);
	}

	public final boolean hasAutoAdjust() {
		return this.autoLevel || this.autoWB;
	}

	public final boolean hasBcsAdjust() {
		return this.brightness != 0 || this.contrast != 0 || this.saturation != 0;
	}

	/**
	 * Runs only for randomized types and needs randomCount above 1. It draws from 1 to
	 * randomCount, capped at randomLimit, and redraws until the value differs from the current
	 * one. For example, with count 4 and limit 3 a draw of 4 becomes 3.
	 */
	public final void pickRandomParam() {
		if (filterType.randomized) {
			AssertException.assertTrue(filterType.randomCount > 1);
			Random random = new Random();
			int result = 0;
			do {
				result = filterType.getRandomFromGeneratedRandom(random.nextInt(filterType.randomCount)+ 1);
			} while (result == randomParam);
			randomParam = result;
		}
	}

	public int getCurRandomParam() {
		return randomParam;
	}

	public void setCurRandomParam(int randomParam) {
		this.randomParam = randomParam;
	}

	/**
	 * Unlike hasBcsAdjust, this also counts the auto level and white balance flags.
	 */
	public boolean changed() {
		return this.brightness != 0 || this.contrast != 0 || this.saturation != 0 || this.autoLevel || this.autoWB;
	}
	
	@Override
	public String toString() {
		return HandyToStringBuilder.toString(this);
	}
}
