/*
 * Names each screen the app can be launched into and rebuilds that screen's Intent from a Bundle.
 * createBundleOf stores the constant's name and its arguments under positional keys "arg0",
 * "arg1", and so on. Each constant's createIntent reads those positions back with the getter for
 * the type it expects, and typeOf maps a stored name back to a constant. The argument order and
 * types passed to createBundleOf must therefore match what that constant's createIntent reads.
 */
package com.linecorp.lineec.android.base.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.linecorp.lineec.android.app.activity.chat.ChatHistoryActivity;
import com.linecorp.lineec.android.app.activity.promotion.PromotionEndFragmentActivity;
import com.linecorp.lineec.android.data.model.promotion.PromotionModel;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;

import java.io.Serializable;
import java.util.Map;

/**
 * A screen to open after the splash. LaunchHelper stores one in the "launchCommand" bundle
 * (createBundleOf: "launchCommandName" and the arguments in order) and turns it back into the
 * screen's intent (createIntent) through the direct path of LaunchHelper.
 */
public enum LaunchCommand {
    GOODS_END {
        @Override
        public Intent createIntent(Context context, Bundle bundle) {
            // Reads four positions: three longs and a boolean. A missing key yields 0 or false,
            // which are Bundle's getter defaults.
            return LaunchHelper.createIntentGoodsEnd(context, false, bundle.getLong(arg(0)), bundle.getLong(arg(1)),
                    bundle.getLong(arg(2)), bundle.getBoolean(arg(3)));
        }
    },
    SHOP_END {
        @Override
        public Intent createIntent(Context context, Bundle bundle) {
            return LaunchHelper.createIntentShopEnd(context, false, bundle.getLong(arg(0)));
        }
    },
    CATEGORY {
        @Override
        public Intent createIntent(Context context, Bundle bundle) {
            return LaunchHelper.createIntentCategory(context, false, bundle.getLong(arg(0)), bundle.getString(arg(1)),
                    bundle.getString(arg(2)));
        }
    },
    TIMELINE_END {
        @Override
        public Intent createIntent(Context context, Bundle bundle) {
            return LaunchHelper.createIntentTimelineEnd(context, false, bundle.getLong(arg(0)), bundle.getLong(arg(1)),
                    bundle.getBoolean(arg(2)));
        }
    },
    LEC_PROMOTION_BUYER_END {
        @Override
        public Intent createIntent(Context context, Bundle bundle) {
            // arg0 must have been stored as a Parcelable. createBundleOf checks Parcelable before
            // Serializable, so a value that is both lands where getParcelable finds it.
            return PromotionEndFragmentActivity.createIntentForPromotionEndActivity(context,
                    (PromotionModel) bundle.getParcelable(arg(0)));
        }
    },
    PROMOTION_BUYER_LIST {
        @Override
        public Intent createIntent(Context context, Bundle bundle) {
            return LaunchHelper.createIntentPromotionBuyerList(context, false);
        }
    },
    CHAT {
        @Override
        public Intent createIntent(Context context, Bundle bundle) {
            // The mode stored with the command wins over the one the shop id implies now.
            return ChatHistoryActivity.createIntent(context,
                    bundle.getLong(arg(0)), bundle.getLong(arg(1)), (StaticInfoHolder$Mode) bundle.getSerializable(arg(2)));
        }
    },
    SHOP_FOLLOW {
        @Override
        public Intent createIntent(Context context, Bundle bundle) {
            return LaunchHelper.createIntentShopFollowerList(context, false, bundle.getLong(arg(0)));
        }
    },
    OPEN_APP_WEBVIEW {
        @Override
        @SuppressWarnings("unchecked")
        public Intent createIntent(Context context, Bundle bundle) {
            return LaunchHelper.createIntentOpenWebView(context, false, bundle.getString(arg(0)),
                    (Map<String, String>) bundle.getSerializable(arg(1)));
        }
    },
    OPEN_BROWSER {
        @Override
        public Intent createIntent(Context context, Bundle bundle) {
            // Opens the URL in arg0 with a plain ACTION_VIEW intent, leaving the system to pick
            // the app that handles it.
            return new Intent(Intent.ACTION_VIEW, Uri.parse(bundle.getString(arg(0))));
        }
    },
    LUCKY_PRICE {
        @Override
        public Intent createIntent(Context context, Bundle bundle) {
            return LaunchHelper.createIntentLuckyPrice(context, false, bundle.getString(arg(0)));
        }
    },
    RICH_WEB {
        @Override
        public Intent createIntent(Context context, Bundle bundle) {
            return LaunchHelper.createIntentRichWeb(context, false, bundle.getString(arg(0)));
        }
    },
    NOTE_END {
        @Override
        public Intent createIntent(Context context, Bundle bundle) {
            return LaunchHelper.createIntentNoteEnd(context, false, bundle.getLong(arg(0)),
                    (StaticInfoHolder$Mode) bundle.getSerializable(arg(1)));
        }
    },
    UNDEFINED {
        @Override
        public Intent createIntent(Context context, Bundle bundle) {
            // Opens the default screen whatever the bundle holds.
            return LaunchHelper.createIntentUndefined(context, false);
        }
    };

    public abstract Intent createIntent(Context context, Bundle bundle);

    /**
     * The same key scheme is used for writing and reading. Example: arg(2) is "arg2".
     */
    static String arg(int index) {
        return "arg" + index;
    }

    /**
     * Unknown or missing names give UNDEFINED.
     */
    public static LaunchCommand typeOf(String name) {
        // Compares against the exact, case-sensitive constant name. A null name matches nothing
        // and yields UNDEFINED, where valueOf would throw.
        for (LaunchCommand command : values()) {
            if (command.name().equals(name)) {
                return command;
            }
        }
        return UNDEFINED;
    }

    public static Bundle createBundleOf(LaunchCommand command, Object... args) {
        Bundle bundle = new Bundle();
        // Example: createBundleOf(SHOP_END, 42L) stores "SHOP_END" here and 42 under "arg0", which
        // SHOP_END.createIntent reads back with getLong.
        bundle.putString("launchCommandName", command.name());
        // The loop index is the key, so a null or unmatched value is skipped without shifting the
        // positions of the arguments after it.
        for (int i = 0; i < args.length; i++) {
            Object value = args[i];
            // Order matters: Long, Boolean and String are also Serializable, so they are caught
            // first and stored with the typed putter their getter expects. A long must be passed
            // as a Long; any other number type falls through to the Serializable branch.
            if (value instanceof Long) {
                bundle.putLong(arg(i), (Long) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(arg(i), (Boolean) value);
            } else if (value instanceof String) {
                bundle.putString(arg(i), (String) value);
            } else if (value instanceof Parcelable) {
                bundle.putParcelable(arg(i), (Parcelable) value);
            } else if (value instanceof Serializable) {
                bundle.putSerializable(arg(i), (Serializable) value);
            }
        }
        return bundle;
    }
}
