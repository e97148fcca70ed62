/*
 * No-argument callback that, when the adapter has a listener, passes it the item at the captured
 * position, cast to LargeFileItem, together with false.
 */
package com.cyrito.ui.home.more.largefile.adapter

import kotlin.jvm.internal.Lambda
import largefiles.LargeFileItem

internal class LargeFilesAdapterBindData1(
    private val adapter: LargeFilesAdapter,
    private val position: Int
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        val owner = adapter
        val callback = owner.listener
        if (callback != null) {
            callback.onItemSelected(owner.items[position] as LargeFileItem, false)
        }
    }
}
