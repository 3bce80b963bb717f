package com.linecorp.lineec.android.controller.goods;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.util.DisplayUtils;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.data.model.media.MediaModel;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.LecLog.Loggable;
import com.linecorp.lineec.android.util.UIUtils;
import com.linecorp.lineec.android.view.ExDImageView;

import java.util.HashMap;
import java.util.Map;

import unnamed.CoverImageAnimationListener;

/**
 * 상품 페이지 중 해당 상품의 이미지를
 * 보여주기 위한 UI Controller 클래스.
 * 
 */
public class GoodsEndCoverImageController {
    
    private static final Loggable logger = LecLog.newChatLogger(GoodsEndCoverImageController.class.getSimpleName());

	/** {@link Context} */
	private Context context;

	/** 관리하고 있는 UI의 Root view */
	private View rootView;
	
	/** 이미지 처리를 위한 factory 클래스 */
	private LecImageDrawableFactory imageFactory;

	/** 해당 Margin 적용2을 위한 View 그룹.*/
	private View parallaxView;

	/** 커버 상품의 표시하기 위한 {@link ImageView}.*/
	private ExDImageView coverImageView;

	/** 이미지 위에 overlay 하여 이미지 로딩을 위해 사용.*/
	private View coverOverlay;
	
	/** 현재 상태인 상품 정보. */
	private GoodsModel goodsModel;
	
	/** display width */
	private int displayWidth;
	
	private int coverHeight;
	
	
	

	/**
	 *
	 * Constructor
	 *
	 * @param context 
	 * @param rootView 
	 * @param imageFactory To show image with animation.
	 */
	public GoodsEndCoverImageController(Context context, View rootView, LecImageDrawableFactory imageFactory) {

		this.context = context;
		this.rootView = rootView;
		this.imageFactory = imageFactory;

		this.parallaxView = this.rootView.findViewById(R.id.goods_end_cover_image_parallax_view);

		this.coverImageView = (ExDImageView)this.rootView.findViewById(R.id.goods_end_cover_image_view);
		this.coverOverlay = this.rootView.findViewById(R.id.goods_end_cover_image_overlay);

		displayWidth = DisplayUtils.getDisplayWidth(this.context);

		// The cover is square at full display width. For example, a 1080 px display gives a 1080 x
		// 1080 image.
		coverHeight = displayWidth;
		
		coverImageView.getLayoutParams().width = displayWidth;
		coverImageView.getLayoutParams().height = coverHeight;

		// The overlay gets the same size as the image so it covers it exactly while loading.
		coverOverlay.getLayoutParams().width = displayWidth;
		coverOverlay.getLayoutParams().height = coverHeight;
	
	}

	/**
	 * The offset is the list header's top, which goes negative as the list scrolls up. For
	 * example, a top of -120 scrolls this view to y = 120.
	 */
	public void onScrollOffsetChanged(int offset) {
		this.parallaxView.scrollTo(0, offset * -1);
	}

	
	/** {@link ListView} HeaderVIew 로 사용하기 위해 */
	public void attachToHeader(ListView listView) {
		listView.addHeaderView(this.rootView);
	}
	
	
	/**
	 * 커버 이미지 업데이트. 같은 이미지의 애니메이션이 진행 중이면 다시 설정하지 않는다.
	 * */
	public void update(GoodsModel goodsModel) {
		
		this.goodsModel = goodsModel;
		// A null model is stored, but the views keep whatever they showed before.
		if (this.goodsModel == null) {
			return;
		}
		
		final MediaModel coverImage = this.goodsModel.getCoverImage();
		String imageUrl = OBSUrlBuilder.buildDownloadUrl(SidType.ITEM, coverImage.oid, TidType.IMAGE_F640x640);
		int placeholderColor = UIUtils.parsePlaceholderColor(coverImage.placeholderColor);
        logger.i("updateCoverImage : url={0}, view={1}", imageUrl, coverImageView.toString());
        
		// If the same URL is already animating, the image is not set again. Setting it again could
		// restart the animation.
		if (coverImageView.isAnimationInProgress(imageUrl)) {
            logger.i("same animation is in progress : url={0}. skip setImage().", imageUrl);
		} else {
			Map<String, String> detailInfo = new HashMap<String, String>();
			CoverImageAnimationListener coverImageListener 
				= new CoverImageAnimationListener(coverImageView, coverOverlay, placeholderColor, imageUrl); 
			// An empty detail map is passed on each call.
			imageFactory.setImage(coverImageView, imageUrl, detailInfo, coverImageListener, null);
		}
		
	}

	public static Loggable getLogger() {
		return logger;
	}
}
