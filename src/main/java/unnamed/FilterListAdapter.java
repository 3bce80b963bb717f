/*
 * Supplies one row for each FilterType to the horizontal filter list. A row is either a filter
 * thumbnail with a name or the launcher banner. Each row is sized from the media item's aspect
 * ratio and marked selected from the controller's currentFilterType. Its padding depends on its
 * position and on thumbnailEnabled. Every filter thumbnail ImageView that is bound is kept in
 * boundImages, so FilterDataChangedListener can free their bitmaps.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashSet;

import jp.quatenex.android.common.R;
import jp.quatenex.gallery.android.deco.controller.FilterControllerImpl;
import jp.quatenex.gallery.android.deco.filter.FilterType;
import jp.quatenex.gallery.android.helper.ImageCacheHelper;
import jp.quatenex.gallery.android.model.AspectRatio;
import jp.quatenex.gallery.android.model.ThumbResourceInfo;
import jp.quatenex.line.android.common.lib.util.ImageUtil;

/**
 * 필터 목록 리스트 어댑터.
 *
 */
public final class FilterListAdapter extends BaseAdapter {
	final FilterControllerImpl controller;
    /**
     * The set grows with each bound filter row; a view that is bound again is not duplicated,
     * because it is a set.
     */
    public HashSet<ImageView> boundImages = new HashSet<ImageView>();

	public FilterListAdapter(final FilterControllerImpl controller) {
		this.controller = controller;
	}

	@Override
	public final int getCount() {
		// There is one row for each enum constant, so adding a FilterType adds a row.
		return FilterType.values().length;
	}

	@Override
	public final Object getItem(final int position) {
		// There are no item objects or ids; click handling works from the position alone.
		return null;
	}

	@Override
	public final long getItemId(final int position) {
		return 0;
	}
	
	// 0: 필터 아이템, 1: 라인카메라 아이템
	@Override
	public final int getItemViewType(final int position) {
		// The LINECAMERA constant gives view type 1, and every other constant gives type 0.
		final FilterType type = FilterType.values()[position];
		int viewType = 0;
		if (type == FilterType.LINECAMERA) {
			viewType = 1;
		}
		return viewType;
	}

	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {
		final int viewType = getItemViewType(position);
		// The recycled row's thumbnail bitmap is released first. For type 0, any non-null holder
		// passes the instanceof test, so a fresh layout is inflated; for type 1, a holder of the
		// filter-row kind is dropped.
		if (convertView != null) {
			final FilterItemViewBase viewHolder = (FilterItemViewBase) convertView.getTag();
			ImageCacheHelper.releaseBitmapInImageView(viewHolder.thumbnail);
			if ((1 == viewType && viewHolder instanceof FilterItemViewHolder)
					|| (0 == viewType && viewHolder instanceof FilterItemViewBase)) {
				convertView = null;
			}
		}

		if (viewType == 0) {
			if (convertView == null) {
				final Context context = parent.getContext();
				convertView = LayoutInflater.from(context).inflate(R.layout.gallery_filter_item_layout, null);
				final FilterItemViewHolder viewHolder = new FilterItemViewHolder(this.controller);
				viewHolder.itemView = convertView.findViewById(R.id.filter_item_layout);
				viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.thumb_filter_image);
				viewHolder.imageView = (ImageView) convertView.findViewById(R.id.thumb_filter_bg);
				viewHolder.textView = (TextView) convertView.findViewById(R.id.title_text);
				convertView.setTag(viewHolder);
			}
		} else {
			if (convertView == null) {
				final Context context = parent.getContext();
				convertView = LayoutInflater.from(context).inflate(R.layout.gallery_filter_linecamera_layout, null);

				final FilterItemViewBase viewHolder = new FilterItemViewBase(this.controller);
				viewHolder.container = (LinearLayout) convertView.findViewById(R.id.base);
		        viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.thumb_filter_image);
		        viewHolder.label = (TextView) convertView.findViewById(R.id.linecamera_desc_txt);
		        convertView.setTag(viewHolder);
			}
		}

		final FilterType type = FilterType.values()[position];

		if (viewType == 0) {
			final FilterItemViewHolder viewHolder = (FilterItemViewHolder) convertView.getTag();
			// 필터 목록의 각각의 item의 사이즈를 조정.
			final AspectRatio aspectRatio = this.controller.mediaItem
					.getAspectRatio();
			final ImageView thumb = viewHolder.thumbnail;
			// 필터이미지 사이즈 조절
			final ThumbResourceInfo filterThumbInfo = aspectRatio
					.getFilterThumbInfo();
			// The row is at least 36 dp wide even when the thumbnail background is narrower.
			final int itemWidth = Math.max(filterThumbInfo.thumbBgWidth,
					ImageUtil.dipsToPixels(36));
			viewHolder.itemView.getLayoutParams().width = itemWidth;

			final ViewGroup.LayoutParams thumbParams = thumb.getLayoutParams();
			thumbParams.height = filterThumbInfo.thumbImageHeight;
			thumbParams.width = filterThumbInfo.thumbImageWidth;

			final ViewGroup.LayoutParams layoutParams = viewHolder.imageView
					.getLayoutParams();
			layoutParams.height = filterThumbInfo.thumbBgHeight;
			layoutParams.width = filterThumbInfo.thumbBgWidth;

			// 필터 이미지를 가져온다.
			this.controller.filterHandler.getThumbnail(viewHolder.thumbnail,
					type);
            // Each bound thumbnail is recorded so that its bitmap can be released when the data
            // changes.
            boundImages.add(viewHolder.thumbnail);
			// 선택된 필터는 선택되었다고 표시.
			if (this.controller.currentFilterType == type) {
				viewHolder.imageView.setSelected(true);
				viewHolder.textView.setSelected(true);
			} else {
				viewHolder.imageView.setSelected(false);
				viewHolder.textView.setSelected(false);

			}

			// 필터 이름을 설정한다.
			viewHolder.textView.setText(type.filterNameResId);
		} else { // 라인카메라 아이템일때...
			 final FilterItemViewBase viewHolder = (FilterItemViewBase) convertView.getTag();
			 // When thumbnails are disabled, the banner's container is hidden instead.
			 if (this.controller.thumbnailEnabled) {
	              if (this.controller.isLinecameraInstalled()) {
	                  viewHolder.thumbnail.setImageResource(R.drawable.photoview_filter_banner04);
	                  viewHolder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ImageUtil.dipsToPixels(13.33f));
	                  viewHolder.label.setVisibility(View.GONE);
	              } else {
	                  // Filter modes 0, 1 and 2 pick a banner image and a label; any other mode
	                  // leaves the recycled or inflated defaults.
	                  switch (this.controller.filterMode) {
	                      case 0:
	                          viewHolder.thumbnail.setImageResource(R.drawable.photoview_filter_banner01);
	                          viewHolder.label.setVisibility(View.VISIBLE);
	                          viewHolder.label.setText(R.string.gallery_linecamera_morefilters);
	                          viewHolder.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
	                          break;

	                      case 1:
	                          viewHolder.thumbnail.setImageResource(R.drawable.photoview_filter_banner02);
	                          viewHolder.label.setVisibility(View.VISIBLE);
	                          viewHolder.label.setText(R.string.gallery_linecamera_stamps);
	                          viewHolder.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
	                          break;

	                      case 2:
	                          viewHolder.thumbnail.setImageResource(R.drawable.photoview_filter_banner03);
	                          viewHolder.label.setVisibility(View.VISIBLE);
	                          viewHolder.label.setText(R.string.gallery_linecamera_frames);
	                          viewHolder.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
	                          break;
	                  }
	              }
			 } else {
		         viewHolder.container.setVisibility(View.GONE);
			 }
		}

		// Take 10 rows with thumbnails: row 0 gets firstItemGap on the left, and row 8 gets
		// itemGap on the left and lastItemGap on the right. Row 9 gets lastItemGap on the right
		// only, and the others get itemGap on the left.
		if (this.controller.thumbnailEnabled) {
			if (position == 0) {
				convertView.setPadding(this.controller.firstItemGap, 0, 0, 0);
			}else if (position == this.getCount() - 2) {
				convertView.setPadding(this.controller.itemGap, 0, this.controller.lastItemGap, 0);
			} else if (position == this.getCount() - 1) {
				convertView.setPadding(0, 0, this.controller.lastItemGap, 0);
			} else  {
				convertView.setPadding(this.controller.itemGap, 0, 0, 0);
			}
		} else {
			// Without thumbnails, the last row gets firstItemGap on its right, so both ends have
			// the same gap.
			if (position == 0) {
				convertView.setPadding(this.controller.firstItemGap, 0, 0, 0);
			} else if (position == this.getCount() - 1) {
				convertView.setPadding(0, 0, this.controller.firstItemGap, 0);
			} else {
				convertView.setPadding(this.controller.itemGap, 0, 0, 0);
			}
		}

		return convertView;
	}
}
