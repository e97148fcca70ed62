/*
 * Produces the junk-cleaning result text. When the last junk cleanup is older than the factory's
 * reuse window, it returns a message with the current junk size in bold and in a colour; otherwise
 * it returns a plain prompt to clean up. Because it is a function object, callers get fresh text
 * on each call.
 */
package com.cyrito.ui.home.ex.result.factory

import app.textspan.StyledText
import app.util.TimeUtils
import androidx.core.content.ContextCompat
import com.cyrito.CyriToManagerPro
import com.cyrito.R
import com.cyrito.data.AppData
import com.cyrito.data.ConfigGetter

class JunkResultSub1(private val factory: ResultFunListFactory) : () -> CharSequence {

    override fun invoke(): CharSequence {
        val context = CyriToManagerPro.HOLDER.application

        // TimeUtils.isOlderThan checks the stored junkLastUseTime against
        // factory.reuseWindowMillis.
        val isOlderThanThreshold = TimeUtils.isOlderThan(
            ConfigGetter.getConfig().junkLastUseTime, 
            factory.reuseWindowMillis
        )

        return if (isOlderThanThreshold) {
            val junkSize = TimeUtils.formatSize(AppData.instance.junkSize())
            val formattedText = context.getString(R.string.str_junk_garbage, junkSize)

            // Only the formatted size inside the message gets the bold and colour, not the whole
            // sentence.
            StyledText.Builder(formattedText).apply {
                segment = junkSize
                bold()
                color(ContextCompat.getColor(context, R.color.color_F44336))
            }.spannable
        } else {
            context.getString(R.string.str_clean_up_your_device)
        }
    }
}
