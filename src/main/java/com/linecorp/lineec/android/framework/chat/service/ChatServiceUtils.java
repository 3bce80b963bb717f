/*
 * Turns a chat message into the text shown for it. TEXT messages keep their own text, and every
 * other type becomes a localized string that names the sender. The two shopId overloads pick that
 * name and delegate to the three-argument form: my shop's name when the id matches my shop, and my
 * own profile name otherwise.
 */
package com.linecorp.lineec.android.framework.chat.service;

import android.content.res.Resources;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.data.model.chat.FetchMessageModel;
import com.linecorp.lineec.android.definition.exception.InvalidParameterCheckedException;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.data.model.chat.FetchMessageModel$Type;

public class ChatServiceUtils {

    /**
     * Example: if my shop id is 10, shopId 10 uses the shop name and any other id uses my user
     * name.
     */
    public static String makeTextMessageByType(FetchMessageModel$Type type, long shopId, String message) throws InvalidParameterCheckedException {
        return ChatServiceUtils.makeTextMessageByType(type,
                                                      message,
                                                      shopId == StaticInfoHolder.getMyShop().id ?
                                                      StaticInfoHolder.getMyShop().name :
                                                      StaticInfoHolder.getMyInfo().name);
    }

    /**
     * SEND_READ returns an empty string before any name lookup or type mapping.
     */
    public static String makeTextMessageByType(OpType type, long shopId, String rawMessage) throws InvalidParameterCheckedException {
        if(type==OpType.SEND_READ)
        {
            return "";
        }
        return ChatServiceUtils.makeTextMessageByType(FetchMessageModel$Type.getTypeFromOpType(type),
                                                      rawMessage,
                                                      shopId == StaticInfoHolder.getMyShop().id ?
                                                      StaticInfoHolder.getMyShop().name :
                                                      StaticInfoHolder.getMyInfo().name);
    }

    /**
     * rawMessage is used only for TEXT and is returned unchanged, null included; other types
     * ignore it. ORDER and ORDER_ISSUE share one string, and a type with no case here throws
     * InvalidParameterCheckedException.
     */
    public static String makeTextMessageByType(FetchMessageModel$Type type, String rawMessage, String name) throws InvalidParameterCheckedException {
        String message;
        if (type == FetchMessageModel$Type.TEXT) {
            message = rawMessage;
        } else {
            Resources r = ApplicationKeeper.getApplication().getResources();
            switch (type) {
                case ADDRESS: {
                    message = r.getString(R.string.chat_readdress_text, name);
                    break;
                }
                case BANK_ACCOUNT: {
                    message = r.getString(R.string.chat_rebank_text, name);
                    break;
                }
                case IMAGE: {
                    message = r.getString(R.string.chat_photo_text, name);
                    break;
                }
                case LOCATION: {
                    message = r.getString(R.string.chat_location_text, name);
                    break;
                }
                case ORDER: {
                    message = r.getString(R.string.chat_offer_text, name);
                    break;
                }
                case ORDER_ISSUE: {
                    message = r.getString(R.string.chat_offer_text, name);
                    break;
                }
                case ORDER_CANCEL: {
                    message = r.getString(R.string.chat_recanceloffer_text, name);
                    break;
                }
                case ORDER_UPDATE: {
                    message = r.getString(R.string.chat_updateoffer_text, name);
                    break;
                }
                case GOODS: {
                    message = r.getString(R.string.chat_resellgoods_text, name);
                    break;
                }
                case DELIVERY_INFO: {
                    message = r.getString(R.string.chat_sendaddess_text, name);
                    break;
                }
                case PAYMENT_CONFIRM: {
                    message = r.getString(R.string.chat_paymentdone_text, name);
                    break;
                }
                default: {
                    throw new InvalidParameterCheckedException("type=" + type);
                }
            }
        }
        return message;
    }
}
