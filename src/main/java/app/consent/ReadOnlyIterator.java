package app.consent;

import java.util.Iterator;

/**
 * An implementation of {@link Iterator} that throws {@link UnsupportedOperationException} on remove.
 */
public abstract class ReadOnlyIterator implements Iterator
{
  @Deprecated
  @Override
  public final void remove()
  {
    throw new UnsupportedOperationException();
  }
}
