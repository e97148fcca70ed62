/*
 * Wraps a splitter and a character sequence as an Iterable. Each call to iterator asks the
 * splitter held by the source to start a fresh pass over the same sequence, and toString prints
 * every piece inside square brackets with a decoded delimiter between pieces.
 */
package app.ads;

import java.util.Iterator;

/**
 * Iterates over the pieces that the source's splitter yields for the given character sequence.
 */
public final class CharSequenceIterable implements Iterable {
    public final AdLoadCallbackAdapter3 source;
    public final CharSequence sequence;

    @Override
    public final Iterator iterator() {
        // The cast assumes that the source's own source field holds a TokenSplitter, and any other
        // type throws ClassCastException here.
        return ((TokenSplitter) this.source.source).matchIterator(this.source, this.sequence);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append('[');
        Joiners.appendTo(stringBuilder, this, Strings.decodeString("Ypo="));
        return stringBuilder.append(']').toString();
    }

    public CharSequenceIterable(AdLoadCallbackAdapter3 adLoadCallbackAdapter3, CharSequence charSequence) {
        this.source = adLoadCallbackAdapter3;
        this.sequence = charSequence;
    }
}
