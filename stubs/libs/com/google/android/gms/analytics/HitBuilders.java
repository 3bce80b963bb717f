/*
 * Stand-in for Google Analytics (Google Play services, not served by a registry): own code, only
 * the members the app calls. A hit is only written to the log;
 * nothing is sent.
 */
package com.google.android.gms.analytics;

import com.google.android.gms.analytics.ecommerce.Promotion;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class HitBuilder<T extends HitBuilder<T>> {
        protected final Map<String, String> map = new HashMap<String, String>();
        private int promotions;

        /**
         * This stub stores a null key, unlike Google Analytics, whose set() skips it and logs a
         * warning.
         */
        @SuppressWarnings("unchecked")
        public T set(String key, String value) {
            map.put(key, value);
            return (T) this;
        }

        public T setNewSession() {
            return set("&sc", "start");
        }

        public T addPromotion(Promotion promotion) {
            promotions++;
            for (Map.Entry<String, String> e : promotion.getParams().entrySet()) {
                set("&promo" + promotions + e.getKey(), e.getValue());
            }
            @SuppressWarnings("unchecked")
            T self = (T) this;
            return self;
        }

        public T setPromotionAction(String action) {
            return set("&promoa", action);
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(map);
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            set("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            return set("&ec", category);
        }

        public EventBuilder setAction(String action) {
            return set("&ea", action);
        }

        public EventBuilder setLabel(String label) {
            return set("&el", label);
        }
    }

    public static class AppViewBuilder extends HitBuilder<AppViewBuilder> {
        public AppViewBuilder() {
            set("&t", "screenview");
        }
    }
}
