/*
 * Suspending bridge that passes kvs and the caller's own continuation to
 * SingularHelper.processAttr.
 */
package com.cyrito.event

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

internal suspend fun singularHelperInitAction(kvs: Map<String, Any?>) {
    // If processAttr returns the suspension marker, this function suspends until the continuation
    // is resumed; any other return value completes it at once.
    suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
        SingularHelper.processAttr(SingularHelper.INSTANCE, kvs, continuation)
    }
}
