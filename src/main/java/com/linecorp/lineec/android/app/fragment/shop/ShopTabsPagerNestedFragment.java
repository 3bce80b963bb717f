/*
 * Hosts a shop's pages as four pager tabs (items, story, reviews, info) under a scroll-driven
 * header and toolbar, plus one floating write button. createView reads the shop from the arguments
 * kept by restoreParam, builds the header controller and decides whether the shop belongs to the
 * viewer. selectTab then logs the tab, swaps the button's icon and visibility and forwards the
 * index to the controller. A click on the button ends in onClickWriteButton, which opens item or
 * story writing for the viewer's own shop and the chat history otherwise. Tab indexes are compared
 * with TabType ordinals throughout.
 */
package com.linecorp.lineec.android.app.fragment.shop;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.chat.ChatHistoryActivity;
import com.linecorp.lineec.android.app.activity.goods.GoodsRegisterFragmentActivity;
import com.linecorp.lineec.android.app.activity.shop.ShopStoryWriteFragmentActivity;
import com.linecorp.lineec.android.base.app.PagerNestedFragment;
import com.linecorp.lineec.android.base.app.ToolbarAvailable;
import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.util.ImageUtils;
import com.linecorp.lineec.android.controller.observable.LecObservableController;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.util.LecScrollableUtils;
import com.linecorp.lineec.android.util.UIUtils;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

import unnamed.ShopTabsWriteButtonListener;

public class ShopTabsPagerNestedFragment extends PagerNestedFragment {
    public static final String TAG = ShopTabsPagerNestedFragment.class.getSimpleName();
    
    /**
     * Parameter bundle stored by restoreParam; createView reads the shop from it and buildTabs
     * hands it unchanged to every tab fragment.
     */
    private Bundle arguments;

    private LecObservableController observableController;

    private LecImageDrawableFactory coverDrawableFactory;
    private LecThumbImageDrawableFactory coverThumbDrawableFactory;
    private Toolbar toolbar;
    private ShopModel shop;
    private View writeButtonLayout;
    private ImageView writeButton;

    /**
     * True only when a shop was given and StaticInfoHolder reports its id as the viewer's; it
     * switches the write button between writing and chat roles.
     */
    private boolean isMyShop;

    @Override
    public void buildTabs() {
        // Tabs are added in TabType order, so tab index 0 is MAIN through 3 for INFO; selectTab
        // and onClickWriteButton compare indexes with ordinals and rely on this order.
        addTab(ShopTabsPagerNestedFragment$TabType.MAIN.tag, ShopTabsPagerNestedFragment$TabType.MAIN.klass, R.string.item, arguments);
        addTab(ShopTabsPagerNestedFragment$TabType.STORY.tag, ShopTabsPagerNestedFragment$TabType.STORY.klass, R.string.shop_tab_story_string, arguments);
        addTab(ShopTabsPagerNestedFragment$TabType.REVIEW.tag, ShopTabsPagerNestedFragment$TabType.REVIEW.klass, R.string.shop_tab_review_string, arguments);
        addTab(ShopTabsPagerNestedFragment$TabType.INFO.tag, ShopTabsPagerNestedFragment$TabType.INFO.klass, R.string.shop_tab_info_string, arguments);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shoptabs_pager_nested, null);

        // Without a ToolbarAvailable host the toolbar stays null and the controller below is built
        // with a null toolbar.
        if (getActivity() instanceof ToolbarAvailable) {
            toolbar = ((ToolbarAvailable) getActivity()).getToolbar();
        }

        View headerView = view.findViewById(R.id.header);
        int scrollStartOffset = LecScrollableUtils.getShopShowAnimY(getActivity()); 
        int scrollHideOffset = LecScrollableUtils.getShopHideAnimY(getActivity());
        int baseColorTransitionRatioOffset = getResources().getColor(R.color.shop_mylistbanner_dim_color); 
        // The controller drives the header and toolbar from scrolling, using the shop show and
        // hide offsets (the show offset is passed twice) and a dim colour read from resources;
        // R.color.toolbar_bg is passed as a resource id, not a resolved colour.
        observableController = new LecObservableController(getActivity(), headerView, scrollStartOffset, scrollHideOffset, toolbar, scrollStartOffset, baseColorTransitionRatioOffset, R.color.toolbar_bg); 

        coverDrawableFactory = new LecImageDrawableFactory(getActivity());
        coverThumbDrawableFactory = new LecThumbImageDrawableFactory(getActivity());
        // Both cover factories are handed to the base class through manageDrawableFactory and are
        // exposed to the tab fragments by the getters below.
        manageDrawableFactory(coverDrawableFactory);
        manageDrawableFactory(coverThumbDrawableFactory);

        if (arguments != null) {
            // The shop comes from the "shop" parcelable; if it is missing, the header keeps its
            // default base colour and isMyShop stays false, so the button acts as a chat button.
            shop = arguments.getParcelable("shop");
            if (shop != null) {
                observableController.setBaseColor(UIUtils.parsePlaceholderColor(shop.theme.bgColor));
                isMyShop = StaticInfoHolder.isMyShop(shop.id);
            }
        }
        
        writeButtonLayout = view.findViewById(R.id.write_btn_layout);
        writeButton = (ImageView) view.findViewById(R.id.write_btn);
        writeButton.setOnClickListener(new ShopTabsWriteButtonListener(this));

        // The write button gets a filled, anti-aliased 56dp oval in the shop theme colour, the
        // same colour given to the header as its base colour. The colour is read from shop.theme
        // only when a shop was given.
        ShapeDrawable rectShapeDrawable = new ShapeDrawable(new OvalShape()); 
        if (shop != null) {
            rectShapeDrawable.getPaint().setColor(UIUtils.parsePlaceholderColor(shop.theme.bgColor)); 
        }
        rectShapeDrawable.getPaint().setStyle(Paint.Style.FILL); 
        rectShapeDrawable.getPaint().setAntiAlias(true); 
        rectShapeDrawable.setIntrinsicHeight(ImageUtils.dipsToPixels(56)); 
        rectShapeDrawable.setIntrinsicWidth(ImageUtils.dipsToPixels(56));
        writeButton.setBackgroundDrawable(rectShapeDrawable); 

        // The button starts visible; selectTab later hides it for the viewer's own shop on the
        // review and info tabs.
        writeButtonLayout.setVisibility(View.VISIBLE);

        return view;
    }

    @Override
    protected void saveInstanceState(Bundle outState) {
    }

    @Override
    protected void restoreParam(Bundle param) {
        // Only the parameter bundle is kept; saved instance state is neither written nor restored,
        // so the shop is read again from these arguments.
        arguments = param;
    }

    @Override
    protected void restoreInstanceState(Bundle param) {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * shop theme의 bgColor 설정
     */
    public void setBaseColor(int baseColor) {
        // Before createView the controller is null and the colour is dropped; after setting the
        // colour the scroll-view callbacks are registered as well.
        if (observableController != null) {
            observableController.setBaseColor(baseColor);
            observableController.registerScrollViewCallbacks();
        }
    }

    @Override
    public void selectTab(int tabIndex) {
        super.selectTab(tabIndex);

        // Logs the shown tab under "shopend" with the own-shop flag; an index outside 0..3 logs
        // nothing.
        if (ShopTabsPagerNestedFragment$TabType.MAIN.ordinal() == tabIndex) {
            ClickLogger.click("shopend", "tab", "items", isMyShop);
        } else if (ShopTabsPagerNestedFragment$TabType.STORY.ordinal() == tabIndex) {
            ClickLogger.click("shopend", "tab", "timeline", isMyShop);
        } else if (ShopTabsPagerNestedFragment$TabType.REVIEW.ordinal() == tabIndex) {
            ClickLogger.click("shopend", "tab", "reviews", isMyShop);
        } else if (ShopTabsPagerNestedFragment$TabType.INFO.ordinal() == tabIndex) {
            ClickLogger.click("shopend", "tab", "info", isMyShop);
        }

        // For the viewer's own shop the items tab shows the add-item icon, the story tab the post
        // icon, and review and info hide the button. For other shops every tab shows the chat
        // icon, and the button stays visible because setWriteButtonEnabled ignores non-own shops.
        boolean enableWriteButton = true;

        if (isMyShop) {
            if (ShopTabsPagerNestedFragment$TabType.MAIN.ordinal() == tabIndex) {
                // 내샵 상품 탭
                writeButton.setImageResource(R.drawable.ico_shop_item);
            } else if (ShopTabsPagerNestedFragment$TabType.STORY.ordinal() == tabIndex) {
                // 내샵 story 탭
                writeButton.setImageResource(R.drawable.ico_shop_post);
            } else {
                // story, 상품을 제외한 다른탭
                enableWriteButton = false;
            }
        } else {
            // 내샵 아니면 나머지는 다 chatBtn
            writeButton.setImageResource(R.drawable.ico_shop_tab_chat);
        }
        setWriteButtonEnabled(enableWriteButton);

        if (observableController != null) {
            // The controller gets the index after the button update, and only once createView has
            // built it.
            observableController.selectTab(tabIndex);
        }
    }

    @Override
    public void onSameTabSelected(int tabIndex, String tag) {
        // Reselecting the current tab is forwarded to the controller only; nothing is logged.
        observableController.onSameTabSelected(tabIndex);
    }

    public void setWriteButtonEnabled(boolean enable) {
        // Visibility changes only for the viewer's own shop; for other shops the call does
        // nothing, keeping the chat button shown.
        if (isMyShop) {
            writeButtonLayout.setVisibility((enable == true) ? View.VISIBLE : View.GONE);
        }
    }

    public void onClickWriteButton() {
        // On the viewer's own shop the items tab opens item registration and the story tab opens
        // story writing; on review or info nothing happens, and the button is hidden there.
        if (isMyShop) {
            // 내샵인 경우
            if (getCurrentTab() == ShopTabsPagerNestedFragment$TabType.MAIN.ordinal()) {
                // 새 상품 등록
                ClickLogger.click("itemstab", "common", "registeritem", true);

                startActivity(new Intent(getActivity(), GoodsRegisterFragmentActivity.class));
            } else if (getCurrentTab() == ShopTabsPagerNestedFragment$TabType.STORY.ordinal()) {
                // 새 타임라인 등록
                ClickLogger.click("timelinetab", "common", "postbtn", true);

                startActivity(ShopStoryWriteFragmentActivity.createIntentForShopStoryWrite(getActivity()));
            }
        } else {
            // 내샵이 아닌경우
            if (getCurrentTab() == ShopTabsPagerNestedFragment$TabType.MAIN.ordinal()) { 
                ClickLogger.click("shopend", "itemtab", "chatbtn", false); 
            } else if (getCurrentTab() == ShopTabsPagerNestedFragment$TabType.STORY.ordinal()) { 
                ClickLogger.click("shopend", "timelinetab", "chatbtn", false); 
            } else if (getCurrentTab() == ShopTabsPagerNestedFragment$TabType.INFO.ordinal()) { 
                ClickLogger.click("shopend", "infotab", "chatbtn", false); 
            } else if (getCurrentTab() == ShopTabsPagerNestedFragment$TabType.REVIEW.ordinal()) { 
                ClickLogger.click("shopend", "reviewtab", "chatbtn", false); 
            } 

            // For another shop the click is logged per tab first; the chat history for this shop
            // opens only when LoginFacade.checkLogined returns true.
            if (LoginFacade.checkLogined(getActivity())) {
                // 1:1 Chat History 페이지로 이동
                startActivity(ChatHistoryActivity.createIntentFromShop(getActivity(), shop));
            }
        }
    }
    
    /**
     * Lets the tab fragments reach the cover factories created in createView; both getters return
     * null before it runs.
     */
    public LecImageDrawableFactory getCoverDrawableFactory() {
        return coverDrawableFactory;
    }
    
    public LecThumbImageDrawableFactory getCoverThumbDrawableFactory() {
        return coverThumbDrawableFactory;
    }

    @Override
    public void onFragmentTabViewCreated(Fragment fragment) {
        super.onFragmentTabViewCreated(fragment);

        // Finds the tab whose class equals the created fragment's exact class and reports its
        // ordinal to the controller; a subclass or unknown fragment is ignored, and the first
        // match ends the search.
        ShopTabsPagerNestedFragment$TabType[] tabTypes = ShopTabsPagerNestedFragment$TabType.values();
        for (ShopTabsPagerNestedFragment$TabType tabType : tabTypes) {
            if (fragment.getClass().equals(tabType.klass)) {
                if (observableController != null) {
                    observableController.setOnFragmentTabViewCreated(tabType.ordinal(), fragment);
                }
                break;
            }
        }
    }
}
