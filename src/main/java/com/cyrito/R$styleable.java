/*
 * Holds a single array of six attribute resource ids and nothing else.
 */
package com.cyrito;

public final class R$styleable {
    public static final int[] attributeIds = {2130969526, 2130969529, 2130969530, 2130969531, 2130969532, 2130969533};
}
