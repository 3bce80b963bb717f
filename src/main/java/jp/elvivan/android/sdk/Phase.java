package jp.elvivan.android.sdk;

/**
 * SDKのフェーズを定義する。
 */
public enum Phase {
    /** ベータ */
    BETA,

    /** リリース候補 */
    RC,

    /** リリース */
    REAL;
}
