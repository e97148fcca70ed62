/*
 * Reads and writes list fields of message objects at raw offsets through UnsafeAccess. It makes a
 * field's list safe to append to, merges one object's list into another's, and freezes lists in
 * place. mutableListAt does the shared work, replacing the stored list with a writable one
 * whenever the current one is empty, an unmodifiable view, read-only or frozen.
 */
package app.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListFieldCopier extends MemoryAccessor {
    /**
     * Runtime class of an unmodifiable view over an empty list, compared with isAssignableFrom to
     * spot such views.
     */
    public static final Class UNMODIFIABLE_LIST_CLASS = Collections.unmodifiableList(Collections.emptyList()).getClass();

    @Override
    public final List getList(Object obj, long j) {
        // A list created here starts with room for 10 elements.
        return mutableListAt(obj, j, 10);
    }

    @Override
    public final void copyList(Object obj, Object obj2, long j) {
        // The target list in obj is made writable with room for the source; the source is appended
        // only when both are non-empty. If the target was empty, the source list object itself is
        // stored in obj, so both objects then hold the same list; for example, target [a] and
        // source [b, c] leave obj with [a, b, c].
        List list = (List) UnsafeAccess.getObject(obj2, j);
        List mutableListAt = mutableListAt(obj, j, list.size());
        int size = mutableListAt.size();
        int size2 = list.size();
        if (size > 0 && size2 > 0) {
            mutableListAt.addAll(list);
        }
        if (size > 0) {
            list = mutableListAt;
        }
        UnsafeAccess.putObject(obj, j, list);
    }

    @Override
    public final void makeListImmutable(Object obj, long j) {
        List unmodifiableList;
        List list = (List) UnsafeAccess.getObject(obj, j);
        if (list instanceof LazyList) {
            unmodifiableList = ((LazyList) list).getUnmodifiableView();
        } else if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) {
            return;
        } else {
            if ((list instanceof ProtoList) && (list instanceof WireList)) {
                WireList wireList = (WireList) list;
                if (wireList.isModifiable()) {
                    wireList.makeImmutable();
                    return;
                }
                return;
            }
            unmodifiableList = Collections.unmodifiableList(list);
        }
        UnsafeAccess.putObject(obj, j, unmodifiableList);
    }

    /**
     * Returns the list at offset j in obj in a form that can be appended to, storing a replacement
     * first when needed; i is the extra capacity to reserve, so an unmodifiable view of 3 items
     * with i = 10 becomes an ArrayList with capacity 13 holding those 3.
     */
    public static List mutableListAt(Object obj, long j, int i) {
        List result;
        List list = (List) UnsafeAccess.getObject(obj, j);
        // An empty stored list is always replaced, so a shared empty default such as
        // ProtoArrayList.EMPTY is not written into.
        if (list.isEmpty()) {
            if (list instanceof LazyList) {
                result = new LazyArrayList(i);
            } else if ((list instanceof ProtoList) && (list instanceof WireList)) {
                result = ((WireList) list).mutableCopyWithCapacity(i);
            } else {
                result = new ArrayList(i);
            }
            UnsafeAccess.putObject(obj, j, result);
            return result;
        }
        if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) {
            ArrayList arrayList = new ArrayList(list.size() + i);
            arrayList.addAll(list);
            UnsafeAccess.putObject(obj, j, arrayList);
            return arrayList;
        }
        if (list instanceof ReadOnlyLazyList) {
            LazyArrayList lazyList = new LazyArrayList(list.size() + i);
            // The copy starts empty, so adding at lazyList.size() inserts at index 0.
            lazyList.addAll(lazyList.size(), (ReadOnlyLazyList) list);
            UnsafeAccess.putObject(obj, j, lazyList);
            return lazyList;
        } else if (!(list instanceof ProtoList) || !(list instanceof WireList)) {
            // Lists of any other type are returned as they are, with no copy.
            return list;
        } else {
            WireList wireList = (WireList) list;
            if (wireList.isModifiable()) {
                return list;
            }
            WireList copy = wireList.mutableCopyWithCapacity(list.size() + i);
            UnsafeAccess.putObject(obj, j, copy);
            return copy;
        }
    }
}
