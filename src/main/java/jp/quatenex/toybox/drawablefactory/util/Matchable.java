/*
 * Declares one test of whether a key and value match.
 */
package jp.quatenex.toybox.drawablefactory.util;

public interface Matchable<K, V> {

    boolean match(K key, V value);

}
