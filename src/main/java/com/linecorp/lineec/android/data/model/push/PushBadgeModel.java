/*
 * Unread-badge counters for news, talks and promotions, loaded from a push Bundle, from JSON via
 * populate and parseValue, or from a Parcel. The Bundle and JSON supply only the news, promotion,
 * timestamp and total counters. The two talk counters are set only by direct assignment, the
 * Parcel or clone. getPromotionCount sums the two promotion counters once and caches the result,
 * which getBuyerTotal and getTotal use as a fallback when their other counters are zero.
 */
package com.linecorp.lineec.android.data.model.push;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;
import com.linecorp.lineec.android.framework.push.PushUtils;

import java.io.IOException;
import java.io.Serializable;

import jp.quatenex.line.android.common.lib.util.NumericUtils;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.PushBadgeModelCreator;

public class PushBadgeModel extends BaseJacksonModel implements Parcelable, Serializable, Cloneable {

    private static final long serialVersionUID = 3709303826467398221L;

    public static Creator<PushBadgeModel> CREATOR= new PushBadgeModelCreator();

    @Key
    public long total;

    public long talksBuyer;

    public long talksSeller;

    @Key
    public long newsBuyer;

    @Key
    public long newsSeller;

    @Key
    public long newsEither;

    @Key
    public long promotions;

    @Key
    public long timestamp;

    @Key
    public long lineShopPromotions;

    /**
     * -1 marks the promotion sum as not yet computed. getPromotionCount replaces it on the first
     * call, and it stays fixed after that.
     */
    public long totalPromotions = -1;

    public PushBadgeModel() {
        super();
    }

    /**
     * Each counter comes from a short Bundle key via PushUtils. Talk counters stay 0, and
     * totalPromotions keeps its -1 initializer, because field initializers run even though this
     * constructor does not call this().
     */
    public PushBadgeModel(Bundle bundle) {
        total = PushUtils.getLongFromBundle("bTotal", bundle);
        newsBuyer = PushUtils.getLongFromBundle("bNB", bundle);
        newsSeller = PushUtils.getLongFromBundle("bNS", bundle);
        newsEither = PushUtils.getLongFromBundle("bNE", bundle);
        promotions = PushUtils.getLongFromBundle("bPr", bundle);
        timestamp = PushUtils.getLongFromBundle("bTm", bundle);
        lineShopPromotions = PushUtils.getLongFromBundle("bLP", bundle);
    }
    
    /**
     * Uses the same field order as writeToParcel, including the cached totalPromotions, so an
     * already computed sum survives parcelling.
     */
    public PushBadgeModel(Parcel in) {
        this();
        total = in.readLong();
        talksBuyer = in.readLong();
        talksSeller = in.readLong();
        newsBuyer = in.readLong();
        newsSeller = in.readLong();
        newsEither = in.readLong();
        promotions = in.readLong();
        timestamp = in.readLong();
        lineShopPromotions = in.readLong();
        totalPromotions = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(total);
        dest.writeLong(talksBuyer);
        dest.writeLong(talksSeller);
        dest.writeLong(newsBuyer);
        dest.writeLong(newsSeller);
        dest.writeLong(newsEither);
        dest.writeLong(promotions);
        dest.writeLong(timestamp);
        dest.writeLong(lineShopPromotions);
        dest.writeLong(totalPromotions);
    }

    /**
     * For example, promotions 2 and lineShopPromotions 3 give 5 on the first call. Changing either
     * counter afterwards still returns 5, because the cached value is no longer negative.
     */
    public long getPromotionCount() {
        if (totalPromotions < 0) {
            totalPromotions = promotions + lineShopPromotions;
        }
        return totalPromotions;
    }

    /**
     * Checks the total field as received, not getTotal. A badge can therefore be empty here while
     * getTotal returns 1 from promotions.
     */
    public boolean isEmpty() {
        return total == 0;
    }

    public static PushBadgeModel fromBundle(Bundle bundle) {
        return new PushBadgeModel(bundle);
    }

    @Override
    protected void parseValue(JsonParser jp, String key) throws JsonParseException, IOException {
        // Counters are converted from the token text by NumericUtils. Unlisted keys, including any
        // talk counter keys, go to the base class.
        if (key.equals("total")) {
            this.total = NumericUtils.valueOfLong(jp.getText());
        } else if (key.equals("newsBuyer")) {
            this.newsBuyer = NumericUtils.valueOfLong(jp.getText());
        } else if (key.equals("newsSeller")) {
            this.newsSeller = NumericUtils.valueOfLong(jp.getText());
        } else if (key.equals("newsEither")) {
            this.newsEither = NumericUtils.valueOfLong(jp.getText());
        } else if (key.equals("promotions")) {
            this.promotions = NumericUtils.valueOfLong(jp.getText());
        } else if (key.equals("timestamp")) {
            this.timestamp = NumericUtils.valueOfLong(jp.getText());
        } else if (key.equals("lineShopPromotions")) {
            this.lineShopPromotions = NumericUtils.valueOfLong(jp.getText());
        } else {
            super.parseValue(jp, key);
        }
    }

    public static PushBadgeModel valueOf(JsonParser jp) throws JsonParseException, IOException {
        PushBadgeModel badge = new PushBadgeModel();
        badge.populate(jp);
        return badge;
    }

    /**
     * Overwrites every counter in badge except talksBuyer and talksSeller, which keep the target's
     * own values. badge must not be null.
     */
    public void copyWithoutTalkTo(PushBadgeModel badge) {
        badge.newsBuyer = this.newsBuyer;
        badge.newsSeller = this.newsSeller;
        badge.newsEither = this.newsEither;
        badge.promotions = this.promotions;
        badge.timestamp = this.timestamp;
        badge.lineShopPromotions = this.lineShopPromotions;
        badge.total = this.total;
        badge.totalPromotions = this.totalPromotions;
    }

    @Override
    public PushBadgeModel clone() {
        PushBadgeModel badge = new PushBadgeModel();

        badge.total = this.total;
        badge.talksBuyer = this.talksBuyer;
        badge.talksSeller = this.talksSeller;
        badge.newsBuyer = this.newsBuyer;
        badge.newsSeller = this.newsSeller;
        badge.newsEither = this.newsEither;
        badge.promotions = this.promotions;
        badge.timestamp = this.timestamp;
        badge.lineShopPromotions = this.lineShopPromotions;
        badge.totalPromotions = this.totalPromotions;

        return badge;
    }

    /**
     * Adds the buyer's news and talk counts. When that sum is 0 or less, it returns the promotion
     * count capped at 1. For example, 0 + 0 with 4 promotions gives 1, and with no promotions
     * gives 0.
     */
    public long getBuyerTotal() {
        long buyer = newsBuyer + talksBuyer;
        if (buyer <= 0) {
            buyer = Math.min(getPromotionCount(), 1);
        }
        return buyer;
    }

    /**
     * Has no promotion fallback, unlike getBuyerTotal.
     */
    public long getSellerTotal() {
        return newsSeller + talksSeller;
    }

    /**
     * Sums every news and talk counter and ignores the total field. The promotion fallback works
     * as in getBuyerTotal: promotions add at most 1, and only when the other counters sum to 0 or
     * less.
     */
    public long getTotal() {
        long sum = newsBuyer + newsSeller + newsEither + talksBuyer + talksSeller;
        if (sum <= 0) {
            sum = Math.min(getPromotionCount(), 1);
        }
        return sum;
    }
}
