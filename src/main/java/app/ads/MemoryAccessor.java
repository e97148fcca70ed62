/*
 * Abstract access to fields addressed by an offset within an object, including list fields, with
 * two shared implementations held as constants.
 */
package app.ads;

import java.util.List;

public abstract class MemoryAccessor {

    public static final ListFieldCopier UNSAFE_ACCESSOR = 
                                new ListFieldCopier();

    public static final SafeAccessor SAFE_ACCESSOR = 
                                new SafeAccessor();

    /**
     * Arguments are the target object, the value to store, then the field offset.
     */
    public abstract void putObject(Object object, Object value, long offset);
    public abstract List getList(Object object, long offset);
    public abstract void makeMutable(Object object, long offset);
}
