package com.linecorp.lineec.android.util;

import com.linecorp.lineec.android.definition.Environments;

import java.text.MessageFormat;

/**
 * Web links to goods, shops and stories for sharing. They point at the app's scheme host
 * (SHOPPING_APP_SCHEME_BASE_URL), whose links the app opens itself (see LecSchemeType).
 */
public class ShareUrlBuilder {

    public enum LinkUrlType {
        GOODS_END("goods/end?shopId={0}&goodsId={1}"),
        SHOP_END("shop/end?shopId={0}"),
        TIMELINE("timeline/end?timelineId={0}");

        final String pathTemplate;

        LinkUrlType(String pathTemplate) {
            this.pathTemplate = pathTemplate;
        }
    }

    private final LinkUrlType type;
    private Object[] path = new Object[0];

    public ShareUrlBuilder(LinkUrlType type) {
        this.type = type;
    }

    public ShareUrlBuilder setPath(Object... values) {
        this.path = values;
        return this;
    }

    public String createUrl() {
        return "https://" + Environments.SHOPPING_APP_SCHEME_BASE_URL + "/" + new MessageFormat(type.pathTemplate).format(path);
    }
}
