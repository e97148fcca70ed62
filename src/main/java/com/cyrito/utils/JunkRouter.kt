/*
 * Picks the page class to launch: StartJunkPage when selectByChannel sees a user channel,
 * StartNewTallaLiaPage for the default channel.
 */
package com.cyrito.utils

import com.cyrito.ui.home.main.junk.StartJunkPage
import com.cyrito.ui.home.main.newjunk.StartNewTallaLiaPage

class JunkRouter {

    companion object {

        fun getJunkPageClass(): Class<*> {
            return selectByChannel(
                { StartJunkPage::class.java },
                { StartNewTallaLiaPage::class.java }
            )
        }
    }
}
