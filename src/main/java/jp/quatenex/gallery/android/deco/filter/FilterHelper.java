/*
 * Static helpers for the filter code. They build cache keys from a filter type and bitmap size,
 * tag an ImageView with the request it is waiting for, and make the small 32-bit thumbnail used
 * for previews. Both link methods write the same tag key, which then holds either a FilterType or
 * an Integer, whichever was set last.
 */
package jp.quatenex.gallery.android.deco.filter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import jp.quatenex.android.common.R;
import jp.quatenex.gallery.android.image.HandyProfiler;
import jp.quatenex.gallery.android.image.ImageLogger;
import jp.quatenex.gallery.android.image.ImageUtils;
import jp.quatenex.gallery.android.image.SafeBitmap;

public class FilterHelper {

	public static String getURIFromResource(SafeBitmap safeBitmap, FilterType filterType) {
		return getURIFromResource(safeBitmap.getBitmap(), filterType);
	}

	/**
	 * For example true, false gives "autoLevel_true_autoWB_false".
	 */
	public static String getURI(boolean autoLevel, boolean autoWB) {
		return String.format("autoLevel_%s_autoWB_%s", autoLevel, autoWB);
	} 
	
	/**
	 * Height comes before width: CLEAR on a 640-wide, 480-high bitmap gives "CLEAR.480x640", and a
	 * null bitmap gives "CLEAR.null".
	 */
	public static String getURIFromResource(Bitmap bitmap, FilterType filterType) {
		if (bitmap == null) {
			return filterType.toString() + ".null";
		}
		return String.format("%s.%sx%s", filterType, Integer.toString(bitmap.getHeight()), Integer.toString(bitmap.getWidth()));
	}

	public static void linkImageViewAndFilterType(ImageView imageView, FilterType filterType) {
		imageView.setTag(R.id.image_filter_tag, filterType);
	}

	public static void linkImageViewAndLinkId(ImageView imageView, int linkId) {
		imageView.setTag(R.id.image_filter_tag, Integer.valueOf(linkId));
	}

	/**
	 * An untagged view never matches; otherwise the tag is read as an Integer and compared.
	 */
	public static boolean isLinkedId(ImageView imageView, int linkId) {
		if (imageView.getTag(R.id.image_filter_tag) == null) {
			return false;
		}
		return linkId == ((Integer) imageView.getTag(R.id.image_filter_tag)).intValue();
	}

	public static boolean isLinkedFilterType(ImageView imageView, FilterType filterType) {
		if (imageView.getTag(R.id.image_filter_tag) == null) {
			return false;
		}
		return (FilterType) imageView.getTag(R.id.image_filter_tag) == filterType;
	}

	/**
	 * Scales with ImageUtils.scaleGracefully using 100 and false, then converts to a 32-bit
	 * bitmap; profiling is logged only when info logging is on.
	 */
	static Bitmap createThumbnail(Bitmap original) {
		HandyProfiler profiler = new HandyProfiler(ImageLogger.LOG);
		
		Bitmap afterScaled = ImageUtils.scaleGracefully(original, 100, false);
		
		Bitmap result = ImageUtils.get32bitBitmap(afterScaled);
		
		if (ImageLogger.canInfo()) {
			profiler.tockWithInfo("makeThumbnailFromOriginal");
		}

		return result;
	}

}
