package jp.quatenex.android.common;

public final class R {
}
