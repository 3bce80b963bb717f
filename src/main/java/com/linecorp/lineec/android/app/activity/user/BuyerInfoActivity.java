/*
 * Loads one buyer's record by id through DataProvider, shows the buyer's profile, address and
 * memo, and lets the seller switch to editable views and send changes back. The editMode flag
 * drives the screen: updateViews swaps each read-only view for its edit twin, the two container
 * getters pick whichever twin is visible, and onCreateOptionsMenu shows Done or Edit to match. The
 * static accessors let the request and dialog listener objects replace shopBuyer, refresh the
 * views and leave edit mode. Most actions check that shopBuyer is non-empty first, so they do
 * nothing until the load has filled it.
 */
package com.linecorp.lineec.android.app.activity.user;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.model.shop.ShopBuyerModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.definition.listener.SimpleBitmapStatusListener;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.helper.ThemeHelper;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.obs.oid.OBSObjectIdParser;
import com.linecorp.lineec.android.util.UIUtils;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

import jp.quatenex.line.android.common.lib.util.StringUtils;
import jp.quatenex.toybox.drawablefactory.DImageView;

import unnamed.BuyerInfoDialogClickListener;
import unnamed.BuyerInfoListener;
import unnamed.BuyerInfoUpdateListener;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;

/**
 * Shows a buyer's shipping information to the seller and lets the seller edit
 * the address and memo.
 */
public class BuyerInfoActivity extends BaseFragmentActivity {

    /**
     * Handed to manageDrawableFactory in onCreate and used only to load the buyer's profile
     * thumbnail.
     */
    private LecThumbImageDrawableFactory imageFactory;

    private View profileView;
    /**
     * Address and memo each have an edit view and an info view; after updateViews exactly one of
     * each pair is visible, and the container getters rely on that.
     */
    private View addressEditView;
    private View addressInfoView;
    private View memoEditView;
    private View memoInfoView;

    /**
     * Set to an empty model in onCreate so the null checks pass; the guards then test isEmpty
     * before any field is read or shown.
     */
    private ShopBuyerModel shopBuyer;
    /**
     * Read from the "buyerId" extra, or -2 when the extra is absent, and used as the request path
     * for both the load and the save.
     */
    private long buyerId;
    private boolean editMode;

    // Accessors used by the request and dialog callbacks.
    public static ShopBuyerModel setShopBuyer(BuyerInfoActivity activity, ShopBuyerModel shopBuyer) {
        // Returns the same model it stored, so a caller can assign and use it in one expression.
        activity.shopBuyer = shopBuyer;
        return shopBuyer;
    }

    public static void refreshProfile(BuyerInfoActivity activity) {
        activity.bindProfile();
    }

    public static void refreshLayout(BuyerInfoActivity activity) {
        activity.updateViews();
    }

    public static ShopBuyerModel getShopBuyer(BuyerInfoActivity activity) {
        return activity.shopBuyer;
    }

    /**
     * Clears the flag only and always returns false. The caller must still call refreshLayout and
     * rebuild the menu.
     */
    public static boolean exitEditMode(BuyerInfoActivity activity) {
        activity.editMode = false;
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout inflates with the seller theme.
        ThemeHelper.setBaseTheme(this, StaticInfoHolder$Mode.SELLER);
        ActionBarHelper.setActionbarShadowOffOverLollipop(this);
        setContentView(R.layout.buyer_info_activity);
        shopBuyer = new ShopBuyerModel();
        imageFactory = new LecThumbImageDrawableFactory(this);
        manageDrawableFactory(imageFactory);

        // view variables
        profileView = findViewById(R.id.profile_item);
        addressEditView = findViewById(R.id.address_info_edit);
        addressInfoView = findViewById(R.id.address_info);
        memoEditView = findViewById(R.id.memo_edit);
        memoInfoView = findViewById(R.id.memo_info);

        ActionBarHelper.setBackgroundColorResource(this, R.color.lec_common_gray_above_5);
        ThemeHelper.setTitleWithTheme(this, true, R.string.text_buyer_info);
        // The request path comes from buyerId, so restoreParam must already have set it when this
        // runs.
        loadShopBuyer();
    }

    @Override
    protected void restoreParam(Intent intent) {
        // With no "buyerId" extra the id becomes -2, which is then sent as the request path "-2".
        buyerId = intent.getLongExtra("buyerId", -2);
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    protected void saveInstanceState(Bundle outState) {
    }

    @Override
    public void restore() {
    }

    @Override
    public void release() {
    }

    protected void loadShopBuyer() {

        // Sends SHOP_BUYER with the id as path, for example buyerId 42 gives path "42"; the reply
        // goes to a BuyerInfoListener built with this activity.
        DataProvider.query(new ApiAccess(),
                new ApiParam$Builder(ApiParam$Raw.SHOP_BUYER)
                        .setActivity(this)
                        .setPath(String.valueOf(buyerId))
                        .create(),
                new BuyerInfoListener(this, this, this));
    }

    private View getAddressContainer() {
        // Chooses by current visibility, so the result is only right after updateViews has set the
        // visibilities for the current editMode.
        return addressEditView.getVisibility() == View.VISIBLE ? addressEditView : addressInfoView;
    }

    private View getMemoContainer() {
        return memoEditView.getVisibility() == View.VISIBLE ? memoEditView : memoInfoView;
    }

    private void updateViews() {

        // Visibilities are set before the fills below because getAddressContainer and
        // getMemoContainer choose their view by visibility.
        addressEditView.setVisibility(editMode ? View.VISIBLE : View.GONE);
        memoEditView.setVisibility(editMode ? View.VISIBLE : View.GONE);

        addressInfoView.setVisibility(editMode ? View.GONE : View.VISIBLE);
        memoInfoView.setVisibility(editMode ? View.GONE : View.VISIBLE);

        // Values go into whichever twin is now visible, so entering edit mode copies the current
        // data into the edit fields.
        if (shopBuyer != null && !shopBuyer.isEmpty()) {
            ((TextView) getAddressContainer().findViewById(R.id.name_text)).setText(
                    shopBuyer.userAddress.name);
            ((TextView) getAddressContainer().findViewById(R.id.phone_text)).setText(
                    shopBuyer.userAddress.phoneNumber);
            ((TextView) getAddressContainer().findViewById(R.id.email_text)).setText(
                    shopBuyer.userAddress.email);
            ((TextView) getAddressContainer().findViewById(R.id.zip_code_text)).setText(
                    shopBuyer.userAddress.zipCode);

            ((TextView) getAddressContainer().findViewById(R.id.address_text)).setText(
                    shopBuyer.userAddress.address);

            ((TextView) getMemoContainer().findViewById(R.id.memo_text)).setText(shopBuyer.memo);

        }
    }

    private void bindProfile() {

        // Does nothing until data is loaded; the receipt text is "No." followed by the buyer id,
        // for example id 1024 shows "No.1024".
        if (shopBuyer != null && !shopBuyer.isEmpty()) {
            // profile
            DImageView imageView = (DImageView)profileView.findViewById(R.id.buyer_profile_img);
            // An empty oid means there is no profile image to fetch, which selects the default
            // drawable below.
            String oid = OBSObjectIdParser.getOidBody(shopBuyer.buyer.profileImage);
            
            if (StringUtils.isNotEmpty(oid)) {
        
                // Requests the IMAGE_F120x120 variant from the USER store and passes the default
                // drawable to the status listener.
                imageFactory.setImage(imageView,
                        OBSUrlBuilder.buildDownloadUrl(SidType.USER, oid, TidType.IMAGE_F120x120),
                        new SimpleBitmapStatusListener(imageView, R.drawable.profile_default_image));
            } else {
                // default buyer drawable.
                imageView.setImageResource(R.drawable.profile_default_image);
            }
            
            ((TextView) profileView.findViewById(R.id.buyer_name_text)).setText(shopBuyer.buyer.name);
            ((TextView) profileView.findViewById(R.id.receipt_id_text)).setText("No."
                    + String.valueOf(shopBuyer.buyer.id));
        }
        
        
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ActionBarHelper.registerActivityMenu(this, R.menu.buyer_info_options_menu, menu);
        {
            // Exactly one of Done and Edit is visible; the supportInvalidateOptionsMenu calls make
            // Android rebuild the menu after editMode changes.
            menu.findItem(R.id.menu_option_done).setVisible(editMode); // edit done
            menu.findItem(R.id.menu_option_edit).setVisible(!editMode); // edit

        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu presses are ignored until the buyer data has loaded.
        if (shopBuyer != null && !shopBuyer.isEmpty()) {
            switch (item.getItemId()) {
            case R.id.menu_option_edit:
                // The order matters: the flag first, then updateViews fills the edit fields, then
                // the menu is rebuilt to show Done.
                editMode = true;
                updateViews();
                supportInvalidateOptionsMenu();
                ClickLogger.click("chatroom", "additionalbuyerinfo", "edit", true);
                break;
            case R.id.menu_option_done:
                // Hides the keyboard before the field values are read and compared.
                UIUtils.hideInputMethodIfNeeded(BuyerInfoActivity.this);

                // source
                ShopBuyerModel buyerModel = new ShopBuyerModel();
                // user address
                buyerModel.userAddress.name = ((TextView) getAddressContainer().findViewById(R.id.name_text)).getText()
                        .toString();
                buyerModel.userAddress.phoneNumber = ((TextView) getAddressContainer().findViewById(R.id.phone_text)).getText()
                        .toString();
                buyerModel.userAddress.email = ((TextView) getAddressContainer().findViewById(R.id.email_text)).getText()
                        .toString();
                buyerModel.userAddress.zipCode = ((TextView) getAddressContainer().findViewById(R.id.zip_code_text)).getText()
                        .toString();
                buyerModel.userAddress.address = ((TextView) getAddressContainer().findViewById(R.id.address_text)).getText()
                        .toString();
                // memos
                buyerModel.memo = ((TextView) getMemoContainer().findViewById(R.id.memo_text)).getText()
                        .toString();

                // nothing changed: leave edit mode without saving.
                if (shopBuyer.equalShopBuyerInfo(buyerModel)) {
                    editMode = false;
                    // Rebinds from the unchanged model and swaps back to the read-only views.
                    bindProfile();
                    updateViews();
                    supportInvalidateOptionsMenu();
                    break;
                }

                // save (query)
                DataProvider.query(
                        new ApiAccess(),
                        new ApiParam$Builder(ApiParam$Raw.MAKE_SHOP_BUYER)
                                .setActivity(this)
                                .setPath(String.valueOf(buyerId))
                                .setContent(buyerModel).create(), new BuyerInfoUpdateListener(
                                this, this, this));
                // This path sends the edited model as content and does not clear editMode after
                // sending.
                break;
            default:
            }
        }
        // The base handler still runs for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // In edit mode Back only shows a yes/no dialog whose choice is handled by
        // BuyerInfoDialogClickListener; otherwise it behaves normally.
        if (editMode) {
            UIUtils.showYesOrNoAlertDialog(BuyerInfoActivity.this,
                    R.string.text_cancel_current_action, new BuyerInfoDialogClickListener(this), true); // backKey
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Opens the buyer's user activity screen with the loaded buyer model, then logs the click.
     */
    public void onClickBuyerProfile(View view) {
        if (shopBuyer != null && !shopBuyer.isEmpty()) {
            // navigate buyer profile 
            startActivity(UserActivityFragmentActivity.createIntent(
                    BuyerInfoActivity.this, shopBuyer.buyer));
            ClickLogger.click("chatroom", "additionalbuyerinfo", "userthumbnail", true);
        }
    }

    public void onClickReceiverPhoneNumber(View view) {
        // Blank or missing phone numbers are skipped so no empty tel: URI is built.
        if (shopBuyer != null && !shopBuyer.isEmpty() && !StringUtils.isBlank(shopBuyer.userAddress.phoneNumber)) {
            String phoneNumber = shopBuyer.userAddress.phoneNumber;

            // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNumber));

            // catch exception this attempt could fail if device
            // doesn't support action or there is no phone
            // subscription on device
            try {
                // If no app handles the intent, the exception is swallowed and the tap has no
                // visible effect.
                startActivity(intent);
            } catch (ActivityNotFoundException activityException) {
            }
        }
    }

    public void onClickReceiverEmail(View view) {
        if (shopBuyer != null && !shopBuyer.isEmpty() && !StringUtils.isBlank(shopBuyer.userAddress.email)) {

            String email = shopBuyer.userAddress.email;
            Intent intent = new Intent(Intent.ACTION_SEND);
            // The message/rfc822 type narrows the chooser to mail apps, and EXTRA_EMAIL takes an
            // array of recipients.
            intent.setType("message/rfc822");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[] {
                email
            });

            // catch exception this attempt could fail if no app
            // on the device handles the action
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException activityException) {
            }

        }
    }

    /**
     * This class reads only the "buyerId" extra; shop is put as a Parcelable, so the cast throws
     * at runtime if ShopModel does not implement it.
     */
    public static Intent createIntent(Context context, ShopModel shop, long buyerId) {
        Intent intent = new Intent(context, BuyerInfoActivity.class);
        intent.putExtra("shop", (Parcelable) shop);
        intent.putExtra("buyerId", buyerId);

        return intent;
    }

    /**
     * Same as the overload above but puts the shop as a "shopId" long instead of a parceled model.
     */
    public static Intent createIntent(Context context, long shopId, long buyerId) {

        Intent intent = new Intent(context, BuyerInfoActivity.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("buyerId", buyerId);
        return intent;
    }
}
