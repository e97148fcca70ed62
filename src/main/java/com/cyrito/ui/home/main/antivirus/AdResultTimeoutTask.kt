/*
 * Bounds adRequestTask by adTimeout; on expiry the request coroutine is cancelled and null is
 * returned.
 */
package com.cyrito.ui.home.main.antivirus

import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun AntiVirusPage.adResultTimeoutTask() =
    withTimeoutOrNull(adTimeout) { adRequestTask() }
