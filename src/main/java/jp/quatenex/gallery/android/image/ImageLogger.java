/*
 * Filters log calls before a shared LogObject: each method forwards only if its java.util.logging
 * level reaches the configured threshold. The threshold starts at OFF, so nothing is logged until
 * setLevel lowers it.
 */
package jp.quatenex.gallery.android.image;

import java.util.logging.Level;

import jp.quatenex.android.commons.lang.LogObject;

public abstract class ImageLogger {
    public static final LogObject LOG = new LogObject("ImageDownloader");
    
    static Level level = Level.OFF;
    
    public static boolean canDebug() {
        return isLoggable(Level.FINE);
    }

    public static boolean canInfo() {
        return isLoggable(Level.INFO);
    }
    
    public static void setLevel(Level l) {
        ImageLogger.level = l;
    }

    public static void debug(Object message) {
        if (isLoggable(Level.FINE)) { 
            LOG.debug(message);
        }
    }
    
    public static boolean isLoggable(Level level) {
        // Compares intValue: INFO (800) against a WARNING (900) threshold is false, and OFF is
        // Integer.MAX_VALUE, so it disables every level.
        return (level.intValue() >= ImageLogger.level.intValue());
    }
    
    public static void info(Object message) {
        if (isLoggable(Level.INFO)) { 
            LOG.info(message);
        }
    }
    
    public static void warn(Object message) {
        if (isLoggable(Level.WARNING)) { 
            LOG.warn(message);
        }
    }
    
    public static void error(Object message) {
        if (isLoggable(Level.SEVERE)) { 
            LOG.error(message);
        }
    }
    
    public static void warn(Object message, Throwable t) {
        if (isLoggable(Level.WARNING)) { 
            LOG.warn(message, t);
        }
    }
    
    public static void error(Object message, Throwable t) {
        if (isLoggable(Level.SEVERE)) { 
            LOG.error(message, t);
        }
    }
}
