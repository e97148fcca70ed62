/*
 * Base invoker that maps an integer index to a reflected Method held in a SparseArray and calls it
 * on the stored target, or statically when that target is a Class. A missing method, a null
 * target, or any exception thrown by the call is logged under the subclass's tag and turned into a
 * null result, so callers see failure only as null.
 */
package com.bytedance.sdk.openadsdk.reflect;

import app.measurement.StringDecoder;

import android.util.SparseArray;

import com.bytedance.sdk.component.utils.Logger2;

import java.lang.reflect.Method;

public abstract class ReflectInvoker implements Invoker {
    /**
     * Keyed by the index that callers pass to invoke.
     */
    private SparseArray<Method> methods;
    private Object target;

    @Override
    public <T> T invoke(int methodIndex, Object... args) {
        Method method;
        if ((method = this.methods.get(methodIndex)) == null || this.target == null) {
            Logger2.warn(getLogTag(), StringDecoder.decodeString("") + methodIndex + StringDecoder.decodeString(""));
            return null;
        }
        // The cast to T is unchecked, so a wrong result type surfaces as ClassCastException in the
        // caller, not inside this catch.
        try {
            // 目标为Class时调用静态方法
            return (T) (target instanceof Class ? method.invoke(null, args) : method.invoke(this.target, args));
        } catch (Throwable e) {
            Logger2.warn(getLogTag(), StringDecoder.decodeString("") + methodIndex + StringDecoder.decodeString("") + e.getMessage());
            return null;
        }
    }

    /**
     * Tag used for the warnings above, chosen by each subclass.
     */
    public abstract String getLogTag();
}
