/*
 * Runs client selection on the IO dispatcher and suspends the caller until it finishes.
 */
package com.cyrito.ui.home.main.antivirus

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AntiVirusPage.initClientTask() {
    withContext(Dispatchers.IO) { initClientCacheTask() }
}
