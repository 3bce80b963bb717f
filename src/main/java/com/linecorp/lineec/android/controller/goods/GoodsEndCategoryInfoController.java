package com.linecorp.lineec.android.controller.goods;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.goods.GoodsHelper;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.util.DisplayUtils;
import com.linecorp.lineec.android.base.util.ImageUtils;
import com.linecorp.lineec.android.data.model.category.CategoryModel;
import com.linecorp.lineec.android.data.model.goods.GoodsEndModel;
import com.linecorp.lineec.android.data.model.goods.GoodsSimpleModel;
import com.linecorp.lineec.android.definition.listener.TransitionBitmapStatusListener;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.util.UIUtils;
import com.linecorp.lineec.android.view.VisibleChildDetectableHorizontalScrollView;

import jp.quatenex.toybox.drawablefactory.DImageView;

import unnamed.GoodsEndItemClickListener;
import unnamed.GoodsEndReportClickListener;
import unnamed.GoodsEndViewAllClickListener;

/**
 * 상제 페이지 중 해당 상품과 같이
 * 동일한 카태고리로 등록된 상품들의 정보를 
 * 목록 형태로 제공하기 위한 UI Controller 클래스.
 * 
 */
public class GoodsEndCategoryInfoController implements
		VisibleChildDetectableHorizontalScrollView.OnVisibleItemChangedListener{

	/** {@link Context} */
	private Context context;
	
	/** 현재 상태인 상품 정보 */
	private GoodsEndModel goodsEndModel;
	
	/** 관리하고 있는 UI의 Root view */
	private View footerView;
	
	/**
	 * 외부 이벤트 처리를 위한
	 * listener 클래스
	 * */
	private OnCategoryInfoClickListener clickListener;
	
	/** 이미지 처리를 위한 factory 클래스 */
	private LecThumbImageDrawableFactory imageFactory;
	
	/** 카테고리 명.*/
	private TextView categoryNameView;
	
	/** 카테고리 전체보기 영역(버튼).*/
	private View viewMoreButton;
	
	/** 관련 상품정보를 수평 스크롤 형태로 제공하기 위한 view.*/
	private VisibleChildDetectableHorizontalScrollView itemScrollView;

	/** 내 상점의 상품이 아닐 때만 보여지는 클릭 가능한 텍스트.*/
	private TextView viewMoreTextView;
	
	/** SCROLL VIEW 내부 Item 의 너비 */
	private int itemWidth;
	
	/** SCROLL VIEW 내부 Item 의 높이 */
	private int itemHeight;

	/** SCROLL VIEW 내부의 좌우측 마진 */
	private int outerMargin;

	/** SCROLL VIEW 내부에 들어가는 각 ITEM 들의 좌우측 마진 */
	private int innerMargin;
	

	
	public GoodsEndCategoryInfoController(Context context, LecThumbImageDrawableFactory imageFactory, OnCategoryInfoClickListener clickListener) {
		this(context, R.layout.ec_goods_end_category_info, imageFactory, clickListener);
	}

	/**
	 *
	 * Constructor
	 *
	 * @param context 
	 * @param layoutId To override the view layout res id.
	 * @param imageFactory To show image with animation.
	 * @param clickListener To dispatch click event.
	 */
	public GoodsEndCategoryInfoController(Context context, int layoutId, LecThumbImageDrawableFactory imageFactory, OnCategoryInfoClickListener clickListener) {
		this.context = context;
		this.footerView = View.inflate(context, layoutId, null);
		this.imageFactory = imageFactory;
		this.clickListener = clickListener;
		
		this.categoryNameView = (TextView)footerView.findViewById(R.id.goods_end_category_info_category_name_text);
		this.viewMoreButton = footerView.findViewById(R.id.goods_end_category_info_view_more_button);
		this.itemScrollView = (VisibleChildDetectableHorizontalScrollView)footerView.findViewById(R.id.goods_end_category_info_items_scroll);
		this.viewMoreTextView = (TextView)footerView.findViewById(R.id.goods_end_category_info_view_more_text);
		
		int buttonWidth = this.context.getResources().getDimensionPixelOffset(R.dimen.common_frame_button_width);
		int margin = this.context.getResources().getDimensionPixelOffset(R.dimen.goods_end_related_items_scroll_border_margin_width);
		
		// Three items fit across the screen, between two border margins and two button widths. For
		// example, with a 1080 px display, a 20 px margin and 100 px buttons: (1080 - 40 - 200) /
		// 3 = 280 px. The integer division drops any remainder.
		itemWidth = (DisplayUtils.getDisplayWidth(context) - margin * 2 - buttonWidth * 2) / 3;
		// Each item is its square image frame plus 24 dp of height below it.
		itemHeight = itemWidth + ImageUtils.dipsToPixels(24);
		
		outerMargin = this.context.getResources().getDimensionPixelOffset(R.dimen.goods_end_horizontal_scroll_outer_margin_width);
		innerMargin = this.context.getResources().getDimensionPixelOffset(R.dimen.goods_end_horizontal_scroll_inner_margin_width);
		itemScrollView.enableFixedWidthMode(itemWidth, 0, DisplayUtils.getDisplayWidth(context));
		
		
		UIUtils.makeTextViewClickable(viewMoreTextView, new GoodsEndReportClickListener(this));
	}
	
	/** {@link ListView} Footer view로 사용하기 위해 */
	public void attachToFooter(ListView listView) {
		listView.addFooterView(this.footerView);
	}
	
	/** 카테고리 정보 업데이트 */
	public void update(GoodsEndModel goodsEndModel) {
		
		this.goodsEndModel = goodsEndModel;
		
		categoryNameView.setText(goodsEndModel.category.name);	
		viewMoreButton.setOnClickListener(new GoodsEndViewAllClickListener(this, goodsEndModel));
		
		itemScrollView.reset();
		LinearLayout container = itemScrollView.getLayout();
		container.getLayoutParams().height = itemHeight;
		
		// item count
		final int count = goodsEndModel.categoryItems.size();
		// The first item gets outerMargin on its left, and the gaps between items use innerMargin.
		// The last item gets outerMargin on its right, so a single item has outerMargin on both
		// sides. An empty list adds no children.
		for (int i = 0; i < count; i++) {
			boolean first = i == 0;
			boolean last = (i == count-1);
			
			// The child is inflated without a parent, so its layout params are set explicitly
			// below.
			View child = View.inflate(context, R.layout.common_image_infoview, null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
			params.leftMargin = first ? outerMargin : innerMargin;
			params.rightMargin = last ? outerMargin : 0;
			child.setLayoutParams(params);
			
			FrameLayout imageContainer = (FrameLayout)child.findViewById(R.id.common_image_infoview_image_frame);
			// The image frame is a square of itemWidth, matching the width used for itemHeight.
			imageContainer.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth));
			
			container.addView(child);
		}
		
		// Children are added without an image or price. These are bound only in
		// onVisibleItemChanged, for the index range the scroll view reports as visible.
		itemScrollView.setOnVisibleItemChangedListener(this);
		itemScrollView.resetScroll();
		
		
		
		// The report text is hidden when the goods belong to the user's own shop.
		if(StaticInfoHolder.isMyShop(goodsEndModel.shop.id)){
			viewMoreTextView.setVisibility(View.GONE);
		}else {
			viewMoreTextView.setVisibility(View.VISIBLE);
		}
		
		
	}
	


	@Override
	public void onVisibleItemChanged(VisibleChildDetectableHorizontalScrollView scrollView, int firstVisibleIndex, int lastVisibleIndex) {
		// The range is inclusive. Each index is used both in categoryItems and in the scroll
		// view's children, so the two must stay in the same order and size, as update builds them.
		for (int i = firstVisibleIndex; i <= lastVisibleIndex; i++) {
			GoodsSimpleModel goods = goodsEndModel.categoryItems.get(i);
			View view = scrollView.getItemViewAt(i);
			
			DImageView image = (DImageView)view.findViewById(R.id.common_image_infoview_image);
			View placeholder = view.findViewById(R.id.common_image_infoview_image_placeholder);
			String url = OBSUrlBuilder.buildDownloadUrl(SidType.ITEM, goods.getCoverImage().oid, TidType.IMAGE_F180x180);
			// This compares ids, so the entry for the goods currently shown is found even if it is
			// a different object.
			boolean isCurrentGoods = (goodsEndModel.id == goods.id);
			imageFactory.setImage(image, url, 
					new TransitionBitmapStatusListener(image, placeholder, 0, UIUtils.parsePlaceholderColor(goods.getCoverImage().placeholderColor)));
			
			// 현재 보고 있는 상품은 클릭할 수 없도록 비활성화
			View clickableView = view.findViewById(R.id.goodsLayout);
			// The view is disabled for the current goods, but the listener is still attached.
			clickableView.setEnabled(isCurrentGoods == false);
			clickableView.setOnClickListener(new GoodsEndItemClickListener(this, goods));
			
			TextView priceText = (TextView)view.findViewById(R.id.goods_end_goods_and_shop_info_price_text);
			priceText.setText(GoodsHelper.createPriceString(goods.price));
		}
	}
	
	/**
	 * {@link GoodsEndCategoryInfoController} 에서 발생하는 주요 action에 대해 알려주기 위한 callback Interface.
	 *
	 */
	public interface OnCategoryInfoClickListener {
		
		/** 이미지를 클릭했을때 */
		public void onClickGoods(View v, GoodsSimpleModel goods);
		
		/** 전체보기를  클릭했을때 */
		public void onClickViewMoreItemsInCategory(View v, CategoryModel category);
		
		/** 상품신고 클릭 */
		public void onClickReportItem();
	}
	

	public static GoodsEndModel getGoodsEndModel(GoodsEndCategoryInfoController controller) {
		return controller.goodsEndModel;
	}

	public static OnCategoryInfoClickListener getClickListener(GoodsEndCategoryInfoController controller) {
		return controller.clickListener;
	}
}
