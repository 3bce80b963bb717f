/*
 * Handles taps in the filter list. A tap on the last position opens the external launcher, after a
 * confirmation if the item is already decorated. Any other position selects the filter whose
 * ordinal equals that position: it updates the highlight of the visible rows and posts the filter
 * reservation. It then updates the media item's decoration flags, records the item as edited and
 * refreshes the edit area.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import jp.quatenex.android.common.R;
import jp.quatenex.gallery.android.controller.EditedSetController;
import jp.quatenex.gallery.android.deco.controller.FilterControllerImpl;
import jp.quatenex.gallery.android.deco.filter.FilterType;
import jp.quatenex.gallery.android.util.DialogUtil;

/**
 * 필터 아이템 클릭 리스너
 */
public final class FilterItemClickListener implements AdapterView.OnItemClickListener {

	final FilterControllerImpl controller;

	public FilterItemClickListener(final FilterControllerImpl controller) {
		this.controller = controller;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// The last position is the launcher entry rather than a filter.
		if (position == controller.filterAdapter.getCount() - 1) { // 라인카메라 아이템
			if (this.controller.mediaItem.isDecoed) {
				DialogUtil.showYesNoDialog(controller.activity, null, R.string.gallery_already_deco, new FilterDecoDialogListener(this));
			} else {
				this.resetToOriginal();
			}
		}else{
			// The list position doubles as the FilterType ordinal, matching FilterListAdapter,
			// which builds its rows from FilterType.values().
			final FilterType type = FilterType.values()[position];
			// 필터를 선택하면 모양을 변화한다.
			final FilterControllerImpl controller = this.controller;
			final int latestChildViewCount = controller.filterListView.getChildCount();
			// Only the children currently attached to the list are updated; rows created later get
			// their state from FilterListAdapter through currentFilterType.
			for (int filterItemIdx = 0; filterItemIdx < latestChildViewCount; ++filterItemIdx) {
				final View filterItem = controller.filterListView.getChildAt(filterItemIdx);
				final View thumbFilterItem = filterItem.findViewById(R.id.thumb_filter_bg);
				final View textBg = filterItem.findViewById(R.id.title_text);
				if (thumbFilterItem != null) {
					if (view == filterItem) {
						thumbFilterItem.setSelected(true);
						textBg.setSelected(true);
					} else {
						thumbFilterItem.setSelected(false);
						textBg.setSelected(false);
					}
				}
			} 
			
			// The reservation is posted to the controller's handler, so it runs later. The
			// runnable compares the type with selectedFilterType as it is when it runs.
			this.controller.handler.post(new FilterReserveRunnable(this, type));
			this.controller.mediaItem.selectedFilterType = type;

			// The item counts as undecorated only if ORIGINAL is chosen and the rotation equals
			// the rotation at the last decoration. For example, ORIGINAL after a 90-degree turn
			// still leaves isDecoed true.
			if ((this.controller.currentFilterType = type).equals(FilterType.ORIGINAL) &&
					this.controller.mediaItem.rotation == this.controller.mediaItem.decoedRotation) {
				this.controller.mediaItem.isDecoed = false;
			} else {
				this.controller.mediaItem.isDecoed = true; 
				this.controller.mediaItem.isEdited = false;
			}

			// 편집된 아이템 리스트에 추가한다.
			EditedSetController.addItem(this.controller.mediaItem);
			
			this.controller.editAreaDecorator.onDeco();
		}
	}

	/**
	 * Called directly and from FilterDecoDialogListener. It clears the filter and makes the
	 * current rotation the decoration baseline before launching.
	 */
	void resetToOriginal() {
		this.controller.mediaItem.selectedFilterType = FilterType.ORIGINAL;
		this.controller.mediaItem.isDecoed = false;
		this.controller.mediaItem.decoedRotation = this.controller.mediaItem.rotation;

		this.controller.lineCameraLauncher.launch(); // 라인카메라로 이동
	}
}
