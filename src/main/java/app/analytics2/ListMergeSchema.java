/*
 * Works on List fields, reading and writing them at the raw position approximateSize through
 * UnsafeUtil. putByte freezes the list held by one object. putObject merges the source object's
 * list into the target object's list, first replacing a frozen or empty target with a growable
 * list. ProtoList, the JDK unmodifiable wrapper, RandomAccessList plus ProtoList2,
 * StringCollection and plain lists each get their own handling.
 */
package app.analytics2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListMergeSchema extends UnsafeAccessor {

    /**
     * Class of the JDK unmodifiable list wrapper, used to recognise lists that are already frozen.
     */
    public static final Class<?> UNMODIFIABLE_LIST_CLASS = Collections.unmodifiableList(Collections.emptyList()).getClass();

    @Override
    public final void putByte(final Object object, final long approximateSize) {
        List list = (List) UnsafeUtil.getObject(object, approximateSize);

        // A ProtoList is replaced by whatever its makeImmutable returns, and that result is
        // written back.
        if (list instanceof ProtoList)
            list = ((ProtoList) list).makeImmutable();

        else if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass()))
            return;

        else {
            // A list that is both RandomAccessList and ProtoList2 is frozen in place and not
            // written back.
            if ((list instanceof RandomAccessList) && (list instanceof ProtoList2)) {
                final ProtoList2 list0 = (ProtoList2) list;
                if (list0.isMutable())
                    list0.makeImmutable();

                return;
            }
            // Any other list is wrapped, so writes through the field throw, while the wrapped list
            // itself can still change.
            list = Collections.unmodifiableList(list);
        }
        UnsafeUtil.putObject(object, approximateSize, list);
    }

    @Override
    public final void putObject(final Object object, final Object sourceObject, final long approximateSize) {
        final List sourceList = (List) UnsafeUtil.getObject(sourceObject, approximateSize);
        final int size = sourceList.size();
        List targetList = (List) UnsafeUtil.getObject(object, approximateSize);
        // A non-empty target is made growable with room for both lists. A frozen JDK list or a
        // StringCollection is copied into a new list sized target plus source. A frozen ProtoList2
        // is copied through copyAt, and a mutable one is kept as it is.
        if (!targetList.isEmpty()) {

            List newList;
            final int oldSize;
            if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(targetList.getClass())) {
                oldSize = targetList.size();
                newList = new ArrayList(oldSize + size);
                newList.addAll(targetList);
                UnsafeUtil.putObject(object, approximateSize, newList);
                targetList = newList;
            }else if (targetList instanceof StringCollection) {
                final LazyArrayList lazyList = new LazyArrayList(targetList.size() + size);
                lazyList.addAll(lazyList.size(), (StringCollection) targetList);
                UnsafeUtil.putObject(object, approximateSize, lazyList);
                targetList = lazyList;
            } else if ((targetList instanceof RandomAccessList) && (targetList instanceof ProtoList2)) {
                final ProtoList2 list = (ProtoList2) targetList;
                if (!list.isMutable()) {
                    targetList = list.copyAt(targetList.size() + size);
                    UnsafeUtil.putObject(object, approximateSize, targetList);
                }
            }
        } else {
            // An empty target is replaced by a new list of the same family where possible, sized
            // for the source.
            if (targetList instanceof ProtoList)
                targetList = new LazyArrayList(size);
            else if ((targetList instanceof RandomAccessList) && (targetList instanceof ProtoList2))
                targetList = ((ProtoList2) targetList).copyAt(size);

            else
                targetList = new ArrayList(size);

            UnsafeUtil.putObject(object, approximateSize, targetList);
        }

        // For example, a target of 2 and a source of 3 give a 5-element target. An empty target
        // stays empty after replacement, so the source list itself is stored and then shared by
        // both objects.
        final int newSize = targetList.size();
        final int sourceSize = sourceList.size();
        if ((newSize > 0) && (sourceSize > 0))
            targetList.addAll(sourceList);
        final List list = newSize > 0 ? targetList : sourceList;
        UnsafeUtil.putObject(object, approximateSize, list);
    }
}
