/*
 * Ordered log levels, lowest first; Logger compares their ordinals, so declaration order decides
 * filtering.
 */
package jp.quatenex.toybox.common.util;

/**
 * ログレベル列挙型.
 */
public enum LogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR, FATAL;
}
