/*
 * Adds up integer counts and stores string values under keys, then renders them as the prefix
 * followed by "&key=value" pairs: counters first, then string entries. When the enabled flag is
 * false, e and g do nothing and fg returns "".
 */
package com.google.android.gms.analytics;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class af {
   private final boolean c;
   private final String d;
   private final Map<String, Integer> a = new HashMap<>();
   private final Map<String, String> b = new HashMap<>();

   public af(String prefix, boolean enabled) {
      this.c = enabled;
      this.d = prefix;
   }

   public void e(String key, int amount) {
      if(this.c) {
         Integer count = this.a.get(key);
         if(count == null) {
            count = Integer.valueOf(0);
         }

         // A missing key starts at 0, so e("x",2) then e("x",3) renders x=5. Sums past
         // Integer.MAX_VALUE wrap around.
         this.a.put(key, count.intValue() + amount);
      }

   }

   public String fg() {
      if(!this.c) {
         return "";
      } else {
         StringBuilder builder = new StringBuilder();
         builder.append(this.d);
         // HashMap iteration order, so the key order within each group is not fixed.
         Iterator<String> keys = this.a.keySet().iterator();

         while(keys.hasNext()) {
            String key = keys.next();
            builder.append("&").append(key).append("=").append(this.a.get(key));
         }

         keys = this.b.keySet().iterator();

         while(keys.hasNext()) {
            String key = keys.next();
            builder.append("&").append(key).append("=").append(this.b.get(key));
         }

         return builder.toString();
      }
   }

   public void g(String key, String value) {
      // Null or empty keys are ignored. A repeated key replaces the earlier value, and a null
      // value renders as "null".
      if(this.c && !TextUtils.isEmpty(key)) {
         this.b.put(key, value);
      }

   }
}
