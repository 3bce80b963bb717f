/*
 * Static logging front end backed by one eagerly created instance. init builds the Transport, an
 * event queue and a started EventSender. Each level method stamps the current time, builds a
 * ThriftNeloEvent through the transport and enqueues it. flush drains the same queue on the
 * caller's thread, while the setters and custom message calls forward to the transport. The level
 * methods, flush and the setters print failures instead of throwing them, and calls made before a
 * successful init fail the initialized check in the same printed way.
 */
package com.nhncorp.nelo2.android;

import android.content.Context;
import android.text.TextUtils;

import com.nhncorp.nelo2.android.exception.Nelo2Exception;
import com.nhncorp.nelo2.thrift.ThriftNeloEvent;

import java.util.regex.Pattern;

import unnamed.EventSender;
import unnamed.NeloEventQueue;

public class NeloLog {
    public static final String NELO_LL_DEBUG = "DEBUG";
    public static final String NELO_LL_ERROR = "ERROR";
    public static final String NELO_LL_FATAL = "FATAL";
    public static final String NELO_LL_INFO = "INFO";
    public static final String NELO_LL_WARN = "WARN";
    /**
     * Text form of the pattern below; putCustomMessage matches keys against the compiled pattern,
     * not this string.
     */
    public static final String regex = "[a-zA-Z]+[a-zA-Z0-9_-]*";
    /**
     * Created at class load, so every static method works on this one object, which init then
     * fills in.
     */
    private static NeloLog instance = new NeloLog();
    public static final Pattern pattern = Pattern.compile("[a-zA-Z]+[a-zA-Z0-9_-]*");
    private Transport transport = null;
    private boolean initialized = false;
    private NeloEventQueue eventQueue = null;
    private EventSender eventSender = null;
    private boolean debug = false;
    // keys that cannot be used for custom messages
    private String[] reservedKeys = {"body", "logSource", "logType", "host", "projectName", "projectVersion",
            "sendTime", "logLevel", "errorCode", "Location", "UserID"};

    public static boolean init(Context context, String reportServer, int reportPort, String appId,
            String projectVersion, String userId) {
        return instance.initInternal(context, reportServer, reportPort, appId, projectVersion, userId);
    }

    /**
     * Same as the six-argument init, with an empty user id.
     */
    public static boolean init(Context context, String reportServer, int reportPort, String appId,
            String projectVersion) {
        return instance.initInternal(context, reportServer, reportPort, appId, projectVersion, "");
    }

    public static void flush() {
        instance.flushInternal();
    }

    /**
     * Synchronized and run on the calling thread, so it blocks while each queued event is sent.
     * Size is rechecked on every pass, so events enqueued during the loop are sent as well.
     */
    public synchronized void flushInternal() {
        try {
            ensureInitialized();
            while (eventQueue.size() > 0) {
                ThriftNeloEvent event = eventQueue.dequeue();
                transport.sendThriftEvent(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call builds a fresh Transport, queue and sender, starts the sender and replaces the
     * fields. initialized is set only after all of that succeeds, so a Nelo2Exception from the
     * constructor leaves the flag as it was and returns false.
     */
    private boolean initInternal(Context context, String reportServer, int reportPort, String appId,
            String projectVersion, String userId) {
        boolean result;
        try {
            transport = new Transport(context, appId, projectVersion, "-", reportServer, reportPort, userId);
            eventQueue = new NeloEventQueue();
            eventSender = new EventSender(eventQueue, transport);
            eventSender.start();
            initialized = true;
            result = true;
        } catch (Nelo2Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * The event time is taken here at call time, not when it is later transmitted. The event goes
     * to the queue shared with the sender started in init.
     */
    private void logEvent(String level, String comment, String body, String location, Throwable throwable) {
        try {
            ensureInitialized();
            ThriftNeloEvent thriftNeloEvent = transport.getThriftNeloEvent(body, level, comment, location,
                    System.currentTimeMillis(), throwable);
            eventQueue.enqueue(thriftNeloEvent);
        } catch (Nelo2Exception e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Throws an unchecked exception that each caller's catch of Exception prints, so a call before
     * init does nothing else.
     */
    private void ensureInitialized() {
        if (!initialized) {
            throw new RuntimeException("Nelo2Log: NeloLog is uninitialized!");
        }
    }

    /**
     * Message-only overloads pass a null throwable; the two-argument forms also pass a null
     * location.
     */
    private static void logMessage(String level, String comment, String body, String location) {
        instance.logEvent(level, comment, body, location, null);
    }

    private static void logThrowable(String level, String comment, String body, String location, Throwable throwable) {
        instance.logEvent(level, comment, body, location, throwable);
    }

    public static void debug(Throwable throwable, String comment, String body, String location) {
        logThrowable("DEBUG", comment, body, location, throwable);
    }

    public static void debug(Throwable throwable, String comment, String body) {
        logThrowable("DEBUG", comment, body, null, throwable);
    }

    public static void info(Throwable throwable, String comment, String body, String location) {
        logThrowable("INFO", comment, body, location, throwable);
    }

    public static void info(Throwable throwable, String comment, String body) {
        logThrowable("INFO", comment, body, null, throwable);
    }

    public static void warn(Throwable throwable, String comment, String body, String location) {
        logThrowable("WARN", comment, body, location, throwable);
    }

    public static void warn(Throwable throwable, String comment, String body) {
        logThrowable("WARN", comment, body, null, throwable);
    }

    public static void error(Throwable throwable, String comment, String body, String location) {
        logThrowable("ERROR", comment, body, location, throwable);
    }

    public static void error(Throwable throwable, String comment, String body) {
        logThrowable("ERROR", comment, body, null, throwable);
    }

    public static void fatal(Throwable throwable, String comment, String body, String location) {
        logThrowable("FATAL", comment, body, location, throwable);
    }

    public static void fatal(Throwable throwable, String comment, String body) {
        logThrowable("FATAL", comment, body, null, throwable);
    }

    public static void debug(String comment, String body, String location) {
        logMessage("DEBUG", comment, body, location);
    }

    public static void debug(String comment, String body) {
        logMessage("DEBUG", comment, body, null);
    }

    public static void info(String comment, String body, String location) {
        logMessage("INFO", comment, body, location);
    }

    public static void info(String comment, String body) {
        logMessage("INFO", comment, body, null);
    }

    public static void warn(String comment, String body, String location) {
        logMessage("WARN", comment, body, location);
    }

    public static void warn(String comment, String body) {
        logMessage("WARN", comment, body, null);
    }

    public static void error(String comment, String body, String location) {
        logMessage("ERROR", comment, body, location);
    }

    public static void error(String comment, String body) {
        logMessage("ERROR", comment, body, null);
    }

    public static void fatal(String comment, String body, String location) {
        logMessage("FATAL", comment, body, location);
    }

    public static void fatal(String comment, String body) {
        logMessage("FATAL", comment, body, null);
    }

    public static void setUserID(String userId) {
        NeloLog log = instance;
        try {
            log.ensureInitialized();
            log.transport.setUserID(userId);
        } catch (Nelo2Exception e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setLogType(String logType) {
        NeloLog log = instance;
        try {
            log.ensureInitialized();
            log.transport.setLogType(logType);
        } catch (Nelo2Exception e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setLogSource(String logSource) {
        NeloLog log = instance;
        try {
            log.ensureInitialized();
            log.transport.setLogSource(logSource);
        } catch (Nelo2Exception e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A key is accepted only if it is non-empty, matches no reserved key ignoring case, and
     * matches the pattern: a letter first, then letters, digits, underscores or hyphens. For
     * example, "userid" is rejected as reserved, "9key" fails the pattern and "my-key_1" passes.
     * Rejected keys are dropped silently, before any initialization check.
     */
    public static void putCustomMessage(String key, String value) {
        boolean valid = false;
        NeloLog log = instance;
        check: {
            if (!TextUtils.isEmpty(key)) {
                String[] reservedKeys = log.reservedKeys;
                for (String reservedKey : reservedKeys) {
                    if (key.equalsIgnoreCase(reservedKey)) {
                        // Leaves the labeled block with valid still false, skipping the pattern
                        // test.
                        break check;
                    }
                }
                valid = pattern.matcher(key).matches();
            }
        }
        if (valid) {
            try {
                log.ensureInitialized();
                log.transport.putCustomMessage(key, value);
            } catch (Nelo2Exception e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void clearCustomMessage() {
        NeloLog log = instance;
        try {
            log.ensureInitialized();
            log.transport.clearCustomMessage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike putCustomMessage, this does no key validation.
     */
    public static void removeCustomMessage(String key) {
        NeloLog log = instance;
        try {
            log.ensureInitialized();
            log.transport.removeCustomMessageInternal(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag is stored and passed on only after the initialized check passes; before init the
     * value is discarded.
     */
    public static void isDebug(boolean debug) {
        NeloLog log = instance;
        try {
            log.ensureInitialized();
            instance.debug = debug;
            log.transport.isDebug(debug);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
