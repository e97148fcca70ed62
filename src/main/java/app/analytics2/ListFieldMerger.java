/*
 * Handles a repeated list field that it reaches by raw memory offset. putByte freezes the list at
 * that offset. putObject merges another message's list into this one's. When both lists are
 * non-empty, the other's elements are appended; an immutable target is first copied with room for
 * both, so sizes 2 and 3 give copyAt(5). When the target is empty, the other message's list object
 * itself is stored, shared rather than copied.
 */
package app.analytics2;

import java.util.List;

public final class ListFieldMerger extends UnsafeAccessor {
    @Override
    public final void putByte(Object message, long memoryOffset) {
        ((ProtoList2)UnsafeUtil.getObject(message, memoryOffset)).makeImmutable();
    }

    @Override
    public final void putObject(Object message, Object other, long memoryOffset) {
        ProtoList2 list = (ProtoList2)UnsafeUtil.getObject(message, memoryOffset);
        List otherList = (ProtoList2)UnsafeUtil.getObject(other, memoryOffset);
        int size = list.size();
        int otherSize = otherList.size();
        if(size > 0 && otherSize > 0) {
            if(!list.isMutable()) {
                list = list.copyAt(otherSize + size);
            }
            list.addAll(otherList);
        }
        other = size > 0 ? list : otherList;
        UnsafeUtil.putObject(message, memoryOffset, other);
    }
}
