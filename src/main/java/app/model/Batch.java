/*
 * Holds a list of batch entries plus a header that may be null. Equality reads the other side only
 * through the BatchBase getters, so any BatchBase with matching items and header compares equal.
 */
package app.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.model.ModelTypes.BatchBase;
import format.Formatter;
import res.Strings;

/**
 * Immutable batch of entries with an optional header.
 */
public final class Batch extends BatchBase {
    public final AppInfo2<BatchEntry> items;
    public final String header;

    Batch(AppInfo2<BatchEntry> items, String header) {
        this.items = items;
        this.header = header;
    }

    @Override
    public boolean equals(Object obj) {
        // Items are compared directly and must be non-null; a null header matches only another
        // null header.
        return obj == this || ((obj instanceof BatchBase) && this.items.equals(((BatchBase) obj).getItems()) && (this.header != null ? this.header.equals(((BatchBase) obj).getHeader()) : ((BatchBase) obj).getHeader() == null));
    }

    @Override
    public int hashCode() {
        // Mixes the items hash with the header hash, using 0 for a null header, in the same order
        // equals checks them.
        return ((this.items.hashCode() ^ 1000003) * 1000003) ^ (this.header == null ? 0 : this.header.hashCode());
    }

    @Override
    public String toString() {
        return Formatter.appendLast(new StringBuilder().append(Strings.get("")).append(this.items)
                .append(Strings.get("")), this.header, "");
    }

    @Override
    @NonNull
    public AppInfo2<BatchEntry> getItems() {
        return this.items;
    }

    @Override
    @Nullable
    public String getHeader() {
        return this.header;
    }
}
