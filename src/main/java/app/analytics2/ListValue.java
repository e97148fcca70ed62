/*
 * Script Value holding a name and a copied item list, used only for equality and hashing. Calls
 * and conversion to boolean, number or string all throw IllegalStateException. copy() returns the
 * same instance and keyIterator() returns null.
 */
package app.analytics2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ListValue implements Value {
    public final String name;
    public final ArrayList items;

    public ListValue(String s, List list) {
        this.name = s;
        // The items are copied into a new ArrayList, so later changes to the passed list do not
        // show here. The elements themselves are shared.
        this.items = new ArrayList();
        this.items.addAll(list);
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ListValue)) {
            return false;
        }
        final ListValue listValue = (ListValue)o;
        // Two null names match, and a null name never matches a non-null one. Items then compare
        // element by element, in order.
        if (this.name != null) {
            if (this.name.equals(listValue.name)) {
                return this.items.equals(listValue.items);
            }
        }
        else if (listValue.name == null) {
            return this.items.equals(listValue.items);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode;
        if (this.name != null) {
            hashCode = this.name.hashCode();
        }
        else {
            hashCode = 0;
        }
        // Combines hashes as nameHash*31 + itemsHash, using 0 for a null name. For example, a null
        // name with an empty list gives 0*31 + 1 = 1.
        return hashCode * 31 + this.items.hashCode();
    }

    @Override
    public final Value call(final String s, final Environment2 environment2, final List list) {
        throw new IllegalStateException(Constants.StringDecoder.decodeString(""));
    }

    @Override
    public final Value copy() {
        return this;
    }

    @Override
    public final Boolean asBoolean() {
        throw new IllegalStateException(Constants.StringDecoder.decodeString(""));
    }

    @Override
    public final Double asDouble() {
        throw new IllegalStateException(Constants.StringDecoder.decodeString(""));
    }

    @Override
    public final String asString() {
        throw new IllegalStateException(Constants.StringDecoder.decodeString(""));
    }

    /**
     * A null iterator makes ReduceFunctions.reduceIterator skip its loop and return UNDEFINED.
     */
    @Override
    public final Iterator keyIterator() {
        return null;
    }
}
