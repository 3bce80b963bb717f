/*
 * Blocked-shops screen: keeps a BlockedShopListModel whose items list backs the shared adapter. It
 * loads pages of blocked shops, blocks a shop by name and unblocks one by id, each through
 * DataProvider.query with a callback that gets this activity. All three requests share one
 * ApiAccess field, so a new request starts only when the previous one is no longer running.
 */
package com.linecorp.lineec.android.app.activity.block;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.block.BlockedListAdapter;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.model.block.BlockedRequestModel;
import com.linecorp.lineec.android.data.model.block.BlockedShopListModel;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

import jp.quatenex.line.android.common.lib.util.StringUtils;

import unnamed.BlockedShopAddCallback;
import unnamed.BlockedShopDeleteCallback;
import unnamed.BlockedShopsListCallback;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;

public class BlockedShopsActivity extends BaseBlockedActivity {

    /**
     * Gives classes outside this one access to the private shop list of a given activity.
     */
    public static BlockedShopListModel getShopList(final BlockedShopsActivity activity) {
        return activity.shopList;
    }

    /**
     * Holds the most recent request of any kind; it is replaced only after isRunning reports it
     * finished.
     */
    private ApiAccess apiAccess;

    private BlockedShopListModel shopList;

    @Override
    protected void initData() {
        super.initData();

        // The model is created only if it is missing. The adapter is then built on shopList.items
        // itself, so the model and the adapter share one item list.
        if (shopList == null) {
            shopList = new BlockedShopListModel();
        }

        adapter = new BlockedListAdapter<>(this, shopList.items, drawableFactory);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initUI() {
        super.initUI();

        // The shared layout is given shop-specific text here, after super.initUI has found the
        // edit text.
        editText.setHint(R.string.set_blocked_editext_hint_shop);
        TextView addTitle = (TextView) findViewById(R.id.layout_block_add_title);

        addTitle.setText(R.string.set_blocked_add_title_shop);

    }

    // APIs

    @Override
    public void loadBlockedListData(final LoadingType loadingType) {
        loadShops(loadingType);
    }

    private void loadShops(final LoadingType loadingType) {

        if (apiAccess == null || !apiAccess.isRunning()) {
            ApiParam$Builder builder = new ApiParam$Builder(ApiParam$Raw.GET_BLOCKED_SHOPS);
            // Only a footer load puts the last cursor into the request path; ENTIRE and REFRESH
            // fetch from the start.
            if (loadingType == LoadingType.FOOTER) {
                builder.setPath(shopList.getLastCursor());
            }
            ApiParam param = builder.create();

            // If the builder returns no param, no request is sent and the previous apiAccess stays
            // in place.
            if (param != null) {
                this.apiAccess = new ApiAccess();
                DataProvider.query(apiAccess,
                                   param,
                                   new BlockedShopsListCallback(this, this, this, loadingType));
            }
        }
    }

    @Override
    protected void sendUnBlockApi(final long id) {
        if (apiAccess == null || !apiAccess.isRunning()) {
            // The click is logged only when a request is actually sent.
            ClickLogger.click("setting", "blockshops", "unblock", false);

            ApiParam$Builder builder = new ApiParam$Builder(ApiParam$Raw.DEL_BLOCKED_SHOP);
            // The shop id is sent as the query string.
            builder.setQuery(String.valueOf(id));

            this.apiAccess = new ApiAccess();
            DataProvider.query(apiAccess,
                               builder.create(),
                               new BlockedShopDeleteCallback(this, this, this, id));
        }
    }

    @Override
    protected void sendBlockApi(final String query) {
        // Blank input is dropped entirely, but any non-blank block tap is logged even if a request
        // is still running and the new one is skipped.
        if (!StringUtils.isBlank(query)) {
            ClickLogger.click("setting", "blockshops", "block", false);

            if (apiAccess == null || !apiAccess.isRunning()) {
                ApiParam$Builder builder = new ApiParam$Builder(ApiParam$Raw.PUT_BLOCKED_SHOP_BY_NAME);
                // The request body is a model built from the typed name.
                builder.setContent(BlockedRequestModel.newRequestByName(query));
                this.apiAccess = new ApiAccess();
                DataProvider.query(apiAccess,
                                   builder.create(),
                                   new BlockedShopAddCallback(this, this, this));
            }
        }
    }

    @Override
    public int getListLayoutId() {
        return R.layout.layout_listitem_block_shop;
    }

    @Override
    protected boolean isListViewEmpty() {
        // A list that was never created counts as empty.
        return shopList == null ? true : shopList.isEmpty();
    }

    @Override
    public void onFooterLoading() {
        // A next page is requested only when some rows are loaded and the model says more exist;
        // the footer spinner is shown before the request starts.
        if (shopList != null && !shopList.isEmpty() && shopList.hasMore) {
            listView.showFooterView();
            loadShops(LoadingType.FOOTER);
        }
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, BlockedShopsActivity.class);
    }
}
