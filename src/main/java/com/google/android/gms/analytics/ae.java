/*
 * Static logging facade: T, U, V and W each get a logger from a() and pass the message on at
 * error, info, verbose or warn level. The message is dropped when no logger is found. a() returns
 * a lazily created DefaultLogger when flag b is set, and otherwise the logger of a cached
 * GoogleAnalytics instance.
 */
package com.google.android.gms.analytics;

import unnamed.DefaultLogger;

public class ae {
   private static Logger c;
   private static volatile boolean b = false;
   private static GoogleAnalytics a = null;

   private ae() {
   }

   public static void T(String message) {
      Logger logger = a();
      if(logger != null) {
         logger.error(message);
      }

   }

   public static void U(String message) {
      Logger logger = a();
      if(logger != null) {
         logger.info(message);
      }

   }

   public static void V(String message) {
      Logger logger = a();
      if(logger != null) {
         logger.verbose(message);
      }

   }

   public static void W(String message) {
      Logger logger = a();
      if(logger != null) {
         logger.warn(message);
      }

   }

   // Uses a local logger when the fallback flag is set, otherwise the GoogleAnalytics instance's logger.
   private static Logger a() {
      synchronized(ae.class) {
         if(b) {
            if(c == null) {
               c = new DefaultLogger();
            }

            return c;
         } else {
            if(a == null) {
               // If this yields null, nothing is cached, so the lookup is tried again on the next
               // call.
               a = GoogleAnalytics.a();
            }

            return a != null?a.getLogger():null;
         }
      }
   }

   public static boolean ff() {
      // Calls a() twice and is true only when a logger exists and its level is 0.
      return a() != null && a().getLogLevel() == 0;
   }
}
