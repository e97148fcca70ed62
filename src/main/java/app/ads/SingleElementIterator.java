/*
 * Iterator over exactly one value. hasNext is true until next() has returned the value once; after
 * that next() throws NoSuchElementException. A null value is returned like any other.
 */
package app.ads;

import java.util.NoSuchElementException;

public final class SingleElementIterator extends ByteIterator
{
    public final Object value;
    /**
     * Starts false by Java default and is set once, never reset.
     */
    public boolean consumed;

    public SingleElementIterator(Object value)
    {
        super(0);
        this.value = value;
    }

    @Override
    public final boolean hasNext()
    {
        return !this.consumed;
    }

    @Override
    public final Object next()
    {
        if (this.consumed) {
            throw new NoSuchElementException();
        } else {
            this.consumed = true;
            return this.value;
        }
    }
}
