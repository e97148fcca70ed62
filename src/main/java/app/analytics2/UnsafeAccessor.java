/*
 * Abstract writer of a byte or an object into a target at a long offset, with two static
 * implementations.
 */
package app.analytics2;

public abstract class UnsafeAccessor {
    public static final ListMergeSchema UNSAFE_BYTE = new ListMergeSchema();
    public static final ListFieldMerger UNSAFE_OBJECT = new ListFieldMerger();

    public abstract void putByte(Object obj, long j);

    public abstract void putObject(Object obj, Object obj2, long j);
}
