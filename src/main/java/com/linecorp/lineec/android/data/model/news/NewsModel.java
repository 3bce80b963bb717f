/*
 * Represents one news entry, filled from JSON through valueOf and the parse overrides or rebuilt
 * from a Parcel. The type and mode strings are turned into enums lazily and cached, and the title,
 * image and shop-user checks all branch on that cached type. getShopModel and getMainUserModel
 * pick the shop and leading user those methods display, falling back to nested or placeholder
 * models when a part is empty.
 */
package com.linecorp.lineec.android.data.model.news;

import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.Pair;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.data.model.shop.StoryModel;
import com.linecorp.lineec.android.data.model.user.UserModel;
import com.linecorp.lineec.android.data.type.NewsMode;
import com.linecorp.lineec.android.data.type.NewsType;
import com.linecorp.lineec.android.data.type.PseudoBoolean;
import com.linecorp.lineec.android.obs.SidType;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;
import jp.quatenex.line.android.common.lib.util.NumericUtils;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.NewsModelCreator;
import unnamed.UserListReader;

public class NewsModel extends BaseJacksonModel implements Parcelable {

	public static final Parcelable.Creator<NewsModel> CREATOR = new NewsModelCreator();

	@Key
	public long id;

	@Key
	public GoodsModel item;

	@Key
	public int mergeCount;

	@Key
	public String mode;

	@Key
	public ShopModel shop;

	@Key
	public String type;

	@Key
	public boolean unread;

	@Key
	public long updated;

	@Key
	public List<UserModel> users;

	@Key
	public String title;

	@Key
	public StoryModel shopStory;

	@Key
	public NoteModel note;

	@Key
	public long referenceId;

	/**
	 * Caches of the enums derived from type and mode; they are not parcelled and are rebuilt on
	 * first access, and they are not cleared if type or mode change afterwards.
	 */
	private NewsType newsType;
	private NewsMode newsMode;

	public NewsType getNewsType() {
		if (newsType == null) {
			newsType = NewsType.fromCode(type);
		}
		return newsType;
	}

	public NewsMode getNewsMode() {
		if (newsMode == null) {
			newsMode = NewsMode.fromCode(mode);
		}
		return newsMode;
	}

	public NewsModel() {
		super();

		// Nested models and strings start as empty objects rather than null so the display helpers
		// can dereference them when the JSON omits those keys; referenceId keeps Java's default of
		// 0.
		this.id = 0;
		this.item = new GoodsModel();
		this.mergeCount = 0;
		this.mode = "";
		this.shop = new ShopModel();
		this.type = "";
		this.unread = false;
		this.updated = 0;
		this.users = new ArrayList<UserModel>();
		this.title = "";
		this.shopStory = new StoryModel();
		this.note = new NoteModel();

	}

	/**
	 * Reads fields in the same order and with the same methods that writeToParcel writes them;
	 * adding or reordering a field on one side only shifts every later read.
	 */
	public NewsModel(Parcel parcel) {
		super();

		this.id = parcel.readLong();
		// Nested models go through readValue with their own class loader, matching writeValue, and
		// the cast throws if the parcel holds another type.
		this.item = GoodsModel.class.cast(parcel.readValue(GoodsModel.class.getClassLoader()));
		this.mergeCount = parcel.readInt();
		this.mode = parcel.readString();
		this.shop = ShopModel.class.cast(parcel.readValue(ShopModel.class.getClassLoader()));
		this.type = parcel.readString();
		this.unread = PseudoBoolean.toBoolean(parcel.readByte());
		this.updated = parcel.readLong();
		this.users = new ArrayList<UserModel>();
		// The list is created first because readTypedList fills an existing list; it pairs with
		// writeTypedList.
		parcel.readTypedList(users, UserModel.CREATOR);
		this.title = parcel.readString();
		this.shopStory = StoryModel.class.cast(parcel.readValue(StoryModel.class.getClassLoader()));
		this.note = NoteModel.class.cast(parcel.readValue(NoteModel.class.getClassLoader()));
		this.referenceId = parcel.readLong();
	}

	public static String getStringFromId(int id) {
		return ApplicationKeeper.getApplication().getString(id);
	}

	/**
	 * For the user-driven types below an empty users list yields an empty builder; the default
	 * branch uses a fixed resource string whatever users holds.
	 */
	public SpannableStringBuilder getNewsTitleText() {
		SpannableStringBuilder spannableTitleText = new SpannableStringBuilder("");
		switch (getNewsType()) {
		case ITEM_COMMENT_FOR_SELLER:
		case ITEM_PICKED:
		case SHOP_STORY_LIKE:
		case SHOP_STORY_COMMENT_FOR_SELLER:
		case ITEM_COMMENT_FOR_BUYER:
		case SHOP_STORY_COMMENT_FOR_BUYER:
		case SHOP_FOLLOW:
		case SHOP_REVIEW:
			if (!users.isEmpty()) {
				String text = "";
				// The leading name is the shop's name when the first user is the shop's master,
				// otherwise the first user's own name.
				if (isLastMentionUserIsShop()) {
					text = getShopModel().name;
				} else {
					text = getMainUserModel().name;
				}
				StringBuffer titleText = new StringBuffer(text);
				// Other users are summarised by a formatted count: with 3 users the pattern
				// receives 2, giving the name, a space and that count text.
				if (users.size() > 1) {
					titleText.append(" ")
							.append(MessageFormat.format(getStringFromId(R.string.common_people_count), users.size() - 1));
				}
				spannableTitleText = new SpannableStringBuilder(titleText.toString());
				// Only the leading name is bolded; the span ends at text.length() so the appended
				// count stays regular weight.
				spannableTitleText.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

			}
			break;
		default:
			String newsTitle = getStringFromId(R.string.x4_mypage_news_thistype03_title03);
			spannableTitleText = new SpannableStringBuilder(newsTitle);
			spannableTitleText.setSpan(new StyleSpan(Typeface.BOLD), 0, newsTitle.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

		}
		return spannableTitleText;
	}

	/**
	 * Item-related types give the first media of item with SidType.ITEM, story-related types the
	 * first media of shopStory with SidType.SHOP, and every other type an empty string with a null
	 * type. An empty medias list leaves the string empty but still sets the type.
	 */
	public Pair<String, SidType> getNewsRightImageInfo() {
		String newsRightImageSrc = "";
		SidType newsRightImageSidType = null;
		if (getNewsType() == NewsType.ITEM_COMMENT_FOR_SELLER || getNewsType() == NewsType.ITEM_PICKED
				|| getNewsType() == NewsType.ITEM_COMMENT_FOR_BUYER) {
			newsRightImageSidType = SidType.ITEM;
			if (item.medias.size() > 0) {
				newsRightImageSrc = item.medias.get(0).oid;
			}
		} else if (getNewsType() == NewsType.SHOP_STORY_LIKE || getNewsType() == NewsType.SHOP_STORY_COMMENT_FOR_SELLER
				|| getNewsType() == NewsType.SHOP_STORY_COMMENT_FOR_BUYER) {
			newsRightImageSidType = SidType.SHOP;
			if (shopStory.medias.size() > 0) {
				newsRightImageSrc = shopStory.medias.get(0).oid;
			}
		}
		return new Pair<String, SidType>(newsRightImageSrc, newsRightImageSidType);
	}

	public boolean isLastMentionUserIsShop() {
		ShopModel shopModel = getShopModel();

		// Compares the shop master's id with the first user's id; with no users the comparison is
		// against a fresh UserModel.
		return shopModel != null && shopModel.master.id == getMainUserModel().id ? true : false;
	}

	public ShopModel getShopModel() {
		switch (getNewsType()) {
		case ITEM_COMMENT_FOR_SELLER:
		case ITEM_PICKED:
		case ITEM_COMMENT_FOR_BUYER:
			// The top-level shop wins unless it is empty, in which case the shop nested in the
			// item or story is used.
			return !shop.isEmpty() ? shop : item.shop;
		case SHOP_STORY_LIKE:
		case SHOP_STORY_COMMENT_FOR_SELLER:
		case SHOP_STORY_COMMENT_FOR_BUYER:
			return !shop.isEmpty() ? shop : shopStory.shop;
		default:
			return shop;
		}
	}

	public UserModel getMainUserModel() {
		return users.isEmpty() ? new UserModel() : users.get(0);
	}

	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Field order here is the format read by the Parcel constructor; referenceId is written
		// last and must stay last on both sides.
		parcel.writeLong(this.id);
		parcel.writeValue(this.item);
		parcel.writeInt(this.mergeCount);
		parcel.writeString(this.mode);
		parcel.writeValue(this.shop);
		parcel.writeString(this.type);
		parcel.writeByte(PseudoBoolean.toByte(this.unread));
		parcel.writeLong(this.updated);
		parcel.writeTypedList(this.users);
		parcel.writeString(this.title);
		parcel.writeValue(this.shopStory);
		parcel.writeValue(this.note);
		parcel.writeLong(this.referenceId);
	}


	@Override
	protected void parseArray(JsonParser parser, String name)
			throws JsonParseException, IOException {
		// Each element of users is handed to a UserListReader given this model and the parser.
		if (name.equals("users")) {
			JacksonIterater.iterateArray(parser, new UserListReader(
					this, parser));
		} else {
			super.parseArray(parser, name);
		}
	}

	@Override
	protected void parseObject(JsonParser parser, String name)
			throws JsonParseException, IOException {
		if (name.equals("item")) {
			this.item = GoodsModel.valueOf(parser);
		} else if (name.equals("shop")) {
			this.shop = ShopModel.valueOf(parser);
		} else if (name.equals("shopStory")) {
			this.shopStory = StoryModel.valueOf(parser);
		} else if (name.equals("note")) {
			this.note = NoteModel.valueOf(parser);
		} else {
			super.parseObject(parser, name);
		}
	}

	@Override
	protected void parseValue(JsonParser parser, String name)
			throws JsonParseException, IOException {
		if (name.equals("id")) {
			// Numeric fields are taken from the token text and converted with NumericUtils rather
			// than read as native numbers.
			this.id = NumericUtils.valueOfLong(parser.getText());
		} else if (name.equals("mergeCount")) {
			this.mergeCount = NumericUtils.valueOfInt(parser.getText());

		} else if (name.equals("mode")) {
			this.mode = parser.getText();

		} else if (name.equals("referenceId")) {
			this.referenceId = NumericUtils.valueOfLong(parser.getText());

		} else if (name.equals("type")) {
			this.type = parser.getText();

		} else if (name.equals("unread")) {
			this.unread = parser.getBooleanValue();

		} else if (name.equals("updated")) {
			this.updated = NumericUtils.valueOfLong(parser.getText());

		} else if (name.equals("title")) {
			this.title = parser.getText();

		} else {
			super.parseValue(parser, name);
		}
	}


	public static NewsModel valueOf(JsonParser parser) throws JsonParseException, IOException {
		NewsModel model = new NewsModel();
		model.populate(parser);

		return model;
	}
}
