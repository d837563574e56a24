// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.util;

import java.util.Objects;

/** Two values, equal when both are. */
public class Pair<A, B> {
    public A one;
    public B two;

    public Pair(A one, B two) {
        this.one = one;
        this.two = two;
    }

    public boolean equals(Object o) {
        return o instanceof Pair<?, ?> p && Objects.equals(one, p.one) && Objects.equals(two, p.two);
    }
    public int hashCode() { return Objects.hash(one, two); }
    public Pair() { }
}
