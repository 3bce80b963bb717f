/*
 * Saves the seller notification switches whenever one of them changes: it reads all four toggles
 * from the fragment, replaces the value of the one that fired with the callback's state, builds a
 * SellerPushSettingModel, and hands it to putSellerPushSetting.
 */
package unnamed;

import android.widget.CompoundButton;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.settings.SellerNotificationFragment;
import com.linecorp.lineec.android.data.model.shop.SellerPushSettingModel;

public final class SellerPushCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SellerNotificationFragment fragment;

    public SellerPushCheckedListener(SellerNotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // All four states are read first so the saved model carries every switch, not only the
        // changed one.
        boolean isFollowNewsPush = SellerNotificationFragment.getFollowToggle(this.fragment).isChecked();
        boolean isLikeNewsPush = SellerNotificationFragment.getLikeToggle(this.fragment).isChecked();
        boolean isCommentNewsPush = SellerNotificationFragment.getCommentToggle(this.fragment).isChecked();
        boolean isReviewNewsPush = SellerNotificationFragment.getReviewToggle(this.fragment).isChecked();
        // The toggle that fired may not report its new state yet, so take it from the callback
        switch (buttonView.getId()) {
            // An id outside these four cases leaves all values as read from the toggles; for
            // example turning the review switch off gives reviewNewsPush false with the other
            // three taken from their toggles.
            case R.id.reviewButton:
                isReviewNewsPush = isChecked;
                break;
            case R.id.followButton:
                isFollowNewsPush = isChecked;
                break;
            case R.id.likeButton:
                isLikeNewsPush = isChecked;
                break;
            case R.id.commentButton:
                isCommentNewsPush = isChecked;
                break;
        }
        SellerNotificationFragment sellerNotificationFragment = this.fragment;
        SellerPushSettingModel sellerPushSettingModel = new SellerPushSettingModel();
        sellerPushSettingModel.followNewsPush = isFollowNewsPush;
        sellerPushSettingModel.likeNewsPush = isLikeNewsPush;
        // pickNewsPush takes the same like value, so the like toggle drives both fields.
        sellerPushSettingModel.pickNewsPush = isLikeNewsPush;
        sellerPushSettingModel.commentNewsPush = isCommentNewsPush;
        sellerPushSettingModel.reviewNewsPush = isReviewNewsPush;
        // The fragment receives the whole model, so each change passes the full set of flags.
        SellerNotificationFragment.putSellerPushSetting(sellerNotificationFragment, sellerPushSettingModel);
    }
}
