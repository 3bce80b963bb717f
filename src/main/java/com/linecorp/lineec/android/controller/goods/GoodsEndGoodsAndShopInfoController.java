package com.linecorp.lineec.android.controller.goods;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.goods.GoodsHelper;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.util.DisplayUtils;
import com.linecorp.lineec.android.base.view.ForegroundRelativeLayout;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.data.model.shop.ShopGradeType;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.data.type.GoodsSaleStatusType;
import com.linecorp.lineec.android.data.type.StatusType;
import com.linecorp.lineec.android.definition.listener.SimpleBitmapStatusListener;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.view.CircleImageView;

import jp.quatenex.toybox.drawablefactory.DImageView;

import unnamed.CoverImageTapListener;
import unnamed.GoodsEndShopVisitClickListener;

/**
 * 상품 페이지 중 해당 상품의 대표 정보와
 * 이미지를 보여주기 위한 UI Controller 클래스.
 * 
 */
public class GoodsEndGoodsAndShopInfoController {
	
	/** {@link Context} */
	private Context context;
	
	/** 현재 상태인 상품 정보 */
	private GoodsModel goodsModel;
	
	/** 관리하고 있는 UI의 Root view */
	private View rootView;
	
	/**
	 * 외부 이벤트 처리를 위한
	 * listener 클래스
	 * */
	private OnGoodsAndShopInfoClickListener clickListener;
	
	/** 이미지 처리를 위한 factory 클래스 */
	private LecThumbImageDrawableFactory imageFactory;
	
	/** 해당 상품 혹은 상품 상점명.*/
	private TextView titleView;
	
	/** 해당 상품 가격 정보.*/
	private TextView priceView;

	/** 커버 이미지 표시를 위힌 View. */
	private ForegroundRelativeLayout coverLayout;

	/** 상점 정보를 표시하기 위한 View.*/
	private View shopInfoView;
	
	/** Shop 의 Profile 사진.*/
	private CircleImageView shopProfileView;
	
	/** 해당 상점의 Profile 사진을 포함하고 있는 View.*/
	private View profileContainerView;
	
	/** 그룹 이미지.*/
	private DImageView groupImageView;
	
	/** Shop 정보.*/
	private TextView shopNameView;
	
	
	public GoodsEndGoodsAndShopInfoController(Context context, LecThumbImageDrawableFactory imageFactory, OnGoodsAndShopInfoClickListener clickListener) {
		this(context, R.layout.ec_goods_end_goods_and_shop_info, imageFactory, clickListener);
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
	public GoodsEndGoodsAndShopInfoController(Context context, int layoutId, LecThumbImageDrawableFactory imageFactory, OnGoodsAndShopInfoClickListener clickListener) {
		super();
		
		this.context = context;
		this.rootView = View.inflate(context, layoutId, null);
		this.imageFactory = imageFactory;
		this.clickListener = clickListener;
		
		this.titleView = (TextView)this.rootView.findViewById(R.id.goods_end_goods_and_shop_info_title_text);
		this.priceView = (TextView)this.rootView.findViewById(R.id.goods_end_goods_and_shop_info_price_text);
		this.coverLayout = (ForegroundRelativeLayout)this.rootView.findViewById(R.id.goods_end_goods_and_shop_cover_image_frame);
		this.shopInfoView = this.rootView.findViewById(R.id.goods_end_goods_and_shop_info_shop_info);
		this.shopProfileView = (CircleImageView)this.rootView.findViewById(R.id.goods_end_goods_and_shop_info_profile_image);
		this.profileContainerView = this.rootView.findViewById(R.id.goods_end_goods_and_shop_info_profile_image_placeholder);
		this.groupImageView = (DImageView)rootView.findViewById(R.id.main_goods_home_shop_group_image);
		this.shopNameView = (TextView)this.rootView.findViewById(R.id.goods_end_goods_and_shop_info_shop_name_text);
		
		// A single tap listener on the cover frame handles both the click and the double-click
		// callbacks.
		coverLayout.setOnEventListener(new CoverImageTapListener(this));
		
		// The cover frame is forced to a square the width of the display.
		int displayWidth = DisplayUtils.getDisplayWidth(context);
		final ViewGroup.LayoutParams params = coverLayout.getLayoutParams();
		params.width = displayWidth;
		params.height = displayWidth;
		coverLayout.setLayoutParams(params);
	}
	
	/** {@link ListView} HeaderVIew 로 사용하기 위해 */
	public void attachToHeader(ListView listView) {
		listView.addHeaderView(this.rootView);
	}
	
	/** 상품 및 상점 정보 업데이트 */
	public void update(GoodsModel goodsModel) {
		
		this.goodsModel = goodsModel;
		// A null model is stored, but every view keeps its previous content.
		if (this.goodsModel == null) {
			return;
		}

		// title
		final GoodsModel model = this.goodsModel;
		
		titleView.setText(model.title);
		
		// Sold-out goods show a label in place of the price. Each branch sets its own text color,
		// so a color from an earlier update does not carry over.
		if(GoodsSaleStatusType.SOLD_OUT == GoodsSaleStatusType.typeOf(model.saleStatus)) {	//품절
			priceView.setTextColor(Color.parseColor("#72889d"));
			priceView.setText(context.getString(R.string.common_sold_out));
		} else {
			String priceString = GoodsHelper.createPriceString(model.price);
			priceView.setTextColor(Color.parseColor("#18202f"));
			priceView.setText(priceString);
		}
		// shop
		final ShopModel shop = this.goodsModel.shop;
		// block as profile
		if(shop.profileImage.status.equals(StatusType.BLOCKED.getCode())) {
			shopProfileView.setImageResource(R.drawable.btn_profile_block_l);
		}else {
			String profileImageUrl = OBSUrlBuilder.buildDownloadUrl(SidType.SHOP, shop.profileImage.oid, TidType.IMAGE_F120x120);
			imageFactory.setImage(shopProfileView, profileImageUrl, new SimpleBitmapStatusListener(shopProfileView, 0));
		}
		
		// The order of precedence is: the first media of the first group, then the fixed mark for
		// SECOND grade, and otherwise the view is hidden. Both size checks guard the get(0) calls
		// against empty lists.
		if(shop.groups.size() > 0 && shop.groups.get(0).medias.size() > 0) {
			groupImageView.setVisibility(View.VISIBLE);
			
			String url = OBSUrlBuilder.buildDownloadUrl(SidType.HOME, shop.groups.get(0).medias.get(0).oid, TidType.IMAGE_ORIGINAL);
			imageFactory.setImage(groupImageView, url, null);
		}else if(shop.grade.equals(ShopGradeType.SECOND.getCode())) {
			groupImageView.setVisibility(View.VISIBLE);
			
			groupImageView.setImageResource(R.drawable.mark_home_double);
		}else{
			groupImageView.setVisibility(View.GONE);
		}
		
		shopNameView.setText(shop.name);
		
		// set click listener
		shopInfoView.setOnClickListener(new GoodsEndShopVisitClickListener(this, shop));
		
		
	}
	
	
	
	
	
	/**
	 * {@link GoodsEndGoodsAndShopInfoController} 에서 발생하는 주요 action에 대해 알려주기 위한 callback Interface.
	 *
	 */
	public interface OnGoodsAndShopInfoClickListener {
		
		/** 이미지를 클릭했을때 */
		public void onClickCoverImage(View v);

		/** 이미지를 더블 클릭 했을때 */
		public void onDoublcClickCoverImage();

		/** 상점을 클릭했을때 */
		public void onClickShop(View v, ShopModel shop);
	}
	

	public static GoodsModel getGoodsModel(GoodsEndGoodsAndShopInfoController controller) {
		return controller.goodsModel;
	}

	public static OnGoodsAndShopInfoClickListener getClickListener(GoodsEndGoodsAndShopInfoController controller) {
		return controller.clickListener;
	}
}
