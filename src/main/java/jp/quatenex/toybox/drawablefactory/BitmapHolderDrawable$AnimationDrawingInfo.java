package jp.quatenex.toybox.drawablefactory;

public class BitmapHolderDrawable$AnimationDrawingInfo {
	/*
	 * 현재 프레임의 frameIndex
	 */
	public int frameIndex;
	
	public boolean isRunning;
	/*
	 * Frame의 total Repeat count
	 */
	public int repeatCount;

	/*
	 * 현재 Repeat 카운팅.
	 */
	public int currRepeatCount;
	
	/*
	 * 이전 프레임의 딜레이.
	 */
	public long lastDelay;
	
	public long lastDrawTime;
	
	public int status = 0;
	
	/**
	 * Returns every field to 0 or false. A repeatCount of 0 is neither ANIMATION_REPEAT_FOREVER
	 * nor ANIMATION_REPEAT_META.
	 */
	public void reset() {
		this.frameIndex = 0;
		this.isRunning = false;
		this.repeatCount = 0;
		this.currRepeatCount = 0;
		this.lastDelay = 0;
		this.lastDrawTime = 0;
		this.status = 0;
	}
}
