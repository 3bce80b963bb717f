/*
 * Holds three values of unrelated types, fixed by the constructor and read through final getters.
 * The references cannot change after construction, and nulls are kept and returned as given.
 */
package com.linecorp.lineec.android.data.type;

/**
 * Three values kept together.
 */
public class Tuple3<A, B, C> {
    private final A first;
    private final B second;
    private final C third;

    public Tuple3(A first, B second, C third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public final A getFirst() {
        return first;
    }

    public final B getSecond() {
        return second;
    }

    public final C getThird() {
        return third;
    }
}
