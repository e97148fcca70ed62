/*
 * Each call posts its own DelayedLaunchRunnable with the page and result through a fresh
 * main-looper Handler; null results are passed through unchanged.
 */
package com.cyrito.ui.home.main.antivirus

import android.os.Handler
import android.os.Looper
import scanner.DelayedLaunchRunnable

// 在主线程延迟 500ms 处理 launcher 返回的结果
internal class LauncherPostAction(
    private val page: AntiVirusPage,
) : (String?) -> Unit {

    override fun invoke(result: String?) {
        Handler(Looper.getMainLooper()).postDelayed(
            DelayedLaunchRunnable(page, result),
            500L,
        )
    }
}
