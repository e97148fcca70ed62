package com.cyrito.core.ump

import ConsentForm.Event

internal
object UmpCallback : (
        UMPClient.Result,
        Boolean,
        Event
)
-> Unit {
    override fun invoke(
        result: UMPClient.Result,
        value: Boolean,
        event: Event
    ) {}
}
