/*
 * Function object that always returns the fixed no-garbage-detected string, read from the
 * application context.
 */
package com.cyrito.ui.home.ex.result.factory

import com.cyrito.CyriToManagerPro
import com.cyrito.R

internal object JunkResultSub2 : () -> CharSequence {
    override fun invoke(): CharSequence {
        val context = CyriToManagerPro.HOLDER.application
        return context.getString(R.string.str_no_garbage_detected)
    }
}
