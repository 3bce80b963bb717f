/*
 * Holds the crop mode constants 1 and 2; the protected constructor keeps outside code from
 * creating instances.
 */
package unnamed;

/**
 * 크롭 모드.
 *
 */
public final class CropMode {
	public final static int FIRST = 1;
	public final static int SECOND = 2;
	
	private final static int VALUES[] = { FIRST, SECOND };
	
	protected CropMode() {
	}
}
