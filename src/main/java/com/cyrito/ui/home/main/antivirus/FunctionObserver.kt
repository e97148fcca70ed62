/*
 * Adapts a plain function to a LiveData Observer whose equality follows the wrapped function, so
 * two wrappers around the same function count as equal.
 */
package com.cyrito.ui.home.main.antivirus

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// 将函数包装为 Observer，按被包装的函数比较相等
class FunctionObserver(
    val function: (Any?) -> Unit,
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(ts: Any?) {
        function.invoke(ts)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Matches any Observer that is also a FunctionAdapter with an equal delegate; hashCode uses
     * the same function, so equal wrappers hash alike.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter &&
            function == other.getFunctionDelegate()

    override fun hashCode(): Int = function.hashCode()

}
