/*
 * Fills one chat room row from the rooms cursor: profile image, name, last message and relative
 * time. A background task is handed the row's ids and unread count. Mode decides which of two
 * image views is used: a circular one for buyers and a shop image otherwise. Mode also decides how
 * the image URL is built. The static getters give code outside the class access to the row's
 * private views.
 */
package com.linecorp.lineec.android.adapter.chat;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.AbsViewHolder;
import com.linecorp.lineec.android.base.concurrent.ExecutorPool;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.data.type.StatusType;
import com.linecorp.lineec.android.database.schema.chat.ChatRoomSchema;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.util.DatetimeUtils;
import com.linecorp.lineec.android.view.CircleImageView;

import jp.quatenex.line.android.common.lib.util.StringUtils;
import jp.quatenex.toybox.drawablefactory.DImageView;

import unnamed.ChatRoomsRowVisibilityListener;
import unnamed.FailedMessageCountTask;

public class ChatRoomsRowHolder extends AbsViewHolder {

	private View placeholderView;
	private DImageView profileImage;
	private TextView nameText;
	private TextView lastMessageText;
	private TextView timeText;
	private ImageView badgeView;
	private TextView unreadText;
	private DImageView circleProfileImage;
	private DImageView shopProfileImage;
	private LecThumbImageDrawableFactory thumbFactory;
	private StaticInfoHolder$Mode mode;

	public static View getPlaceholderView(ChatRoomsRowHolder holder) {
		return holder.placeholderView;
	}

	public static DImageView getThumbnailView(ChatRoomsRowHolder holder) {
		return holder.profileImage;
	}

	public static ImageView getFailedIconView(ChatRoomsRowHolder holder) {
		return holder.badgeView;
	}

	public static TextView getUnreadCountView(ChatRoomsRowHolder holder) {
		return holder.unreadText;
	}

	public ChatRoomsRowHolder(Activity activity, LecThumbImageDrawableFactory thumbFactory, StaticInfoHolder$Mode mode) {
		super(activity, R.layout.row_chat_rooms);
		this.thumbFactory = thumbFactory;
		this.mode = mode;
		initUI();
	}

	@Override
	protected void initUI() {
		placeholderView = getRootView().findViewById(R.id.chat_rooms_profile_placeholder);
		circleProfileImage = (CircleImageView) getRootView().findViewById(R.id.chat_rooms_profile_image);
		shopProfileImage = (DImageView) getRootView().findViewById(R.id.chat_rooms_profile_shop_image);
		nameText = (TextView) getRootView().findViewById(R.id.chat_rooms_name_text);
		lastMessageText = (TextView) getRootView().findViewById(R.id.chat_rooms_last_message_text);
		timeText = (TextView) getRootView().findViewById(R.id.chat_rooms_time);
		unreadText = (TextView) getRootView().findViewById(R.id.chat_rooms_unread_count);
		badgeView = (ImageView) getRootView().findViewById(R.id.chat_rooms_unread_badge);
		// Only the chosen view becomes profileImage; the other one is looked up too, but
		// updateView never touches it.
		if (mode == StaticInfoHolder$Mode.BUYER) {
			profileImage = circleProfileImage;
		} else {
			profileImage = shopProfileImage;
		}
	}

	@Override
	public void updateView(Cursor cursor) throws Exception {
		long shopId = ChatRoomSchema.SHOP_ID.getLong(cursor);
		long buyerId = ChatRoomSchema.BUYER_ID.getLong(cursor);
		String profileImageFileName = ChatRoomSchema.PROFILE_IMAGE.getString(cursor);
		String name = ChatRoomSchema.CHAT_NAME.getString(cursor);
		String shopProfileImageStatus = ChatRoomSchema.SHOP_PROFILE_IMAGE_STATUS.getString(cursor);
		// For buyers, a shop whose profile image status equals the BLOCKED code gets a fixed
		// blocked image right away and no load.
		if (mode == StaticInfoHolder$Mode.BUYER && StatusType.BLOCKED.getCode().equals(shopProfileImageStatus)) {
			profileImage.setImageResource(R.drawable.main_no_img_blocked_100);
			placeholderView.setVisibility(View.GONE);
			profileImage.setVisibility(View.VISIBLE);
		} else if (StringUtils.isEmpty(profileImageFileName)) {
			placeholderView.setVisibility(View.VISIBLE);
			profileImage.setVisibility(View.GONE);
		} else {
			String url = "";
			if (mode == StaticInfoHolder$Mode.BUYER) {
				url = OBSUrlBuilder.buildDownloadUrl(SidType.SHOP, profileImageFileName, TidType.IMAGE_F150x150);
			} else {
				// Outside buyer mode, the stored name must split on underscores into exactly two
				// parts, and only the second part is used as the user image id. For example, "a_b"
				// gives "b", while "abc" or "a_b_c" is logged and leaves url empty.
				String[] profileImageSplit = profileImageFileName.split("_");
				if (profileImageSplit.length != 2) {
					// invalid profile image
					LOGGER.w("invalid profileImage: " + profileImageFileName);
				} else {
					url = OBSUrlBuilder.buildDownloadUrl(SidType.USER, profileImageSplit[1], TidType.IMAGE_F150x150);
				}
			}
			// The placeholder is shown and the image view hidden before the load starts; the
			// factory gets a listener that holds this holder.
			placeholderView.setVisibility(View.VISIBLE);
			profileImage.setVisibility(View.GONE);
			thumbFactory.setImage(profileImage, url, new ChatRoomsRowVisibilityListener(this));
		}
		nameText.setText(name);
		LOGGER.i("showProfileImageAndNameFromDB(): name={0}, profileImage={1}, shopStatus={2}", name, profileImageFileName, shopProfileImageStatus);
		lastMessageText.setText(ChatRoomSchema.LAST_MESSAGE.getString(cursor));
		long lastCreatedTime = ChatRoomSchema.LAST_CREATED_TIME.getLong(cursor);
		timeText.setText(DatetimeUtils.toRelativeDateStringFormat(lastCreatedTime));
		int newMessageCount = ChatRoomSchema.NEW_MESSAGE_COUNT.getInt(cursor);
		// Badge and unread count are hidden on every bind because rows are recycled. The ids and
		// count are read out first, so the task does not depend on where the cursor sits when it
		// runs.
		badgeView.setVisibility(View.GONE);
		unreadText.setVisibility(View.GONE);
		ExecutorPool.DISK.execute(new FailedMessageCountTask(this, shopId, buyerId, newMessageCount));
	}
}
