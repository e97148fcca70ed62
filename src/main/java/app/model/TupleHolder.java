/*
 * Holds three values and gives them value equality and hashing through the DeviceInfo2 getters. As
 * a result it equals any DeviceInfo2 whose first, second and third are equal.
 */
package app.model;

import res.Strings;

/**
 * Immutable holder of three values.
 */
public final class TupleHolder extends DeviceInfo2 {
    public final FirstType first;
    public final SecondType second;
    public final ThirdType third;

    /**
     * No null checks are made here, yet equals and hashCode call methods on all three fields, so
     * each argument must be non-null.
     */
    public TupleHolder(FirstType first, SecondType second, ThirdType third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this || ((obj instanceof DeviceInfo2) && this.first.equals(((DeviceInfo2) obj).getFirst()) && this.second.equals(((DeviceInfo2) obj).getSecond()) && this.third.equals(((DeviceInfo2) obj).getThird()));
    }

    @Override
    public int hashCode() {
        // Mixes the three hashes with the 1000003 multiplier in the order first, second, third.
        return ((this.first.hashCode() ^ 1000003) * 1000003 ^ this.second.hashCode()) * 1000003 ^ this.third.hashCode();
    }

    @Override
    public FirstType getFirst() {
        return this.first;
    }

    @Override
    public SecondType getSecond() {
        return this.second;
    }

    @Override
    public ThirdType getThird() {
        return this.third;
    }

    @Override
    public String toString() {
        return Strings.get("") + this.first + Strings.get("") + this.second
                + Strings.get("") + this.third + Strings.get("");
    }
}
