/*
 * Opens the goods comment list screen: the static factories pack the goods id, shop, comment count
 * and a keyboard flag into a nested Bundle under the "bundle" extra, and the container base class
 * hosts GoodsCommentListFragment. The writing and target-comment variants set the keyboard flag to
 * true, while the plain variant sets it to false. No state is saved or restored by the activity
 * itself.
 */
package com.linecorp.lineec.android.app.activity.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.linecorp.lineec.android.app.activity.BaseContainerFragmentActivity;
import com.linecorp.lineec.android.app.fragment.goods.GoodsCommentListFragment;
import com.linecorp.lineec.android.data.model.goods.CommentModel;
import com.linecorp.lineec.android.data.model.goods.GoodsEndModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;

public class GoodsCommentListFragmentActivity extends BaseContainerFragmentActivity {

	@Override
	protected Class<? extends Fragment> getFragmentClass() {

		return GoodsCommentListFragment.class;
	}

	@Override
	protected void restoreInstanceState(Bundle savedInstanceState) {

	}

	@Override
	protected void saveInstanceState(Bundle outState) {

	}

	/**
	 * Same as createIntent(Activity, GoodsEndModel) but with showKeyboard set to true; goodsModel
	 * must not be null because its fields are read directly.
	 */
	public static Intent createIntentForWriting(Activity activity, GoodsEndModel goodsModel) {

		return createIntent(activity, goodsModel.id, goodsModel.shop, goodsModel.commentCount, true);
	}

	public static Intent createIntent(Activity activity, GoodsEndModel goodsModel) {

		return createIntent(activity, goodsModel.id, goodsModel.shop, goodsModel.commentCount, false);
	}

	/**
	 * Starts from the writing intent, so showKeyboard is already true, then adds the comment as a
	 * parcelable under "comment" next to the other keys in the "bundle" extra.
	 */
	public static Intent createIntentWithTargetComment(Activity activity, GoodsEndModel goodsModel, CommentModel commentModel) {

		Intent intent = createIntentForWriting(activity, goodsModel);

		intent.getBundleExtra("bundle").putParcelable("comment", commentModel);

		return intent;
	}

	/**
	 * commentMaxCount is stored under the key "commentCount". All four values go into one nested
	 * Bundle rather than top-level extras, so the receiving side must read them through the
	 * "bundle" extra.
	 */
	public static Intent createIntent(Activity activity, long goodsId, ShopModel shopModel, int commentMaxCount, boolean bShowKeyboard) {

		Intent intent = new Intent(activity, GoodsCommentListFragmentActivity.class);
		Bundle bundle = new Bundle();

		bundle.putLong("goodsId", goodsId);
		bundle.putParcelable("shop", shopModel);
		bundle.putInt("commentCount", commentMaxCount);
		bundle.putBoolean("showKeyboard", bShowKeyboard);

		intent.putExtra("bundle", bundle);

		return intent;
	}
}
