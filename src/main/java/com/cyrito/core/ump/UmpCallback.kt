/*
 * Accepts a consent result, a flag and an optional form error, and ignores all three.
 */
package com.cyrito.core.ump

import com.google.android.ump.FormError

internal
object UmpCallback : (
        UMPClient.Result,
        Boolean,
        FormError?
)
-> Unit {
    override fun invoke(
        result: UMPClient.Result,
        value: Boolean,
        event: FormError?
    ) {}
}
