package com.cyrito.event

internal suspend fun singularHelperInitAction(kvs: Map<String, Any?>) {
    SingularHelper.processAttr(kvs)
}
