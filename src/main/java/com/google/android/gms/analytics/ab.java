/*
 * Stores a path, a start and end value and a name given at construction, plus a scheme prefix that
 * starts as "https:". ak keeps a non-blank URL and switches the prefix to "http:" when that URL
 * begins with "http:" in any letter case.
 */
package com.google.android.gms.analytics;

import android.text.TextUtils;

public class ab {
   private final String d;
   private final long b;
   private final long c;
   private String f;
   private String a;
   private String e;

   public ab(String path, long start, long end, String name) {
      this.f = "https:";
      this.a = path;
      this.b = start;
      this.c = end;
      this.d = name;
   }

   public void aj(String path) {
      this.a = path;
   }

   public void ak(String url) {
      if(url != null && !TextUtils.isEmpty(url.trim())) {
         this.e = url;
         // The switch goes one way only: a later "https:" URL never sets the prefix back to
         // "https:".
         if(url.toLowerCase().startsWith("http:")) {
            this.f = "http:";
         }
      }

   }

   public String fa() {
      return this.a;
   }

   public long fb() {
      return this.b;
   }

   public long fc() {
      return this.c;
   }

   public String fd() {
      return this.f;
   }
}
