/*
 * A random-access list that reports whether it is mutable and can be frozen.
 */
package app.analytics2;

import java.util.List;
import java.util.RandomAccess;

public interface ProtoList2 extends List, RandomAccess {
    boolean isMutable();

    void makeImmutable();

    ProtoList2 copyAt(int i);
}
