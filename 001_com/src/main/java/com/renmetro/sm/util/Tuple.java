package com.renmetro.sm.util;

/**
 * An immutable pair of two values, read through its public fields.
 */
public class Tuple<X, Y> {
    public final X x;
    public final Y y;

    public Tuple(X x, Y y) {
        this.x = x;
        this.y = y;
    }
}
