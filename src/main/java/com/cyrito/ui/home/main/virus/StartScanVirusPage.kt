/*
 * Runs one quick scan when the page is set up, collecting each package name as progress arrives
 * and the result list when the scan completes. Only after the scan ends, whether it completes or
 * fails, does playScan replay the collected packages and then open the results page. Two ads are
 * requested up front, and on exit the cached ones stored under this page's string form are
 * dropped.
 */
package com.cyrito.ui.home.main.virus

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.scan.virus.ScanProgressListener
import app.scan.virus.VirusScanAdReporter
import app.scan.virus.VirusScanStartAction
import com.cyrito.R
import com.cyrito.core.ad.impl.GlobalAdManager
import com.cyrito.data.enums.AdScene
import com.cyrito.data.enums.OperateSource
import com.cyrito.databinding.ActivityScanVirusBinding
import com.cyrito.ui.home.main.antivirus.client.LorleBexClient
import com.cyrito.ui.home.main.antivirus.data.VirusResult
import com.cyrito.ui.home.main.antivirus.openScanResult
import com.cyrito.ui.home.main.antivirus.showScanAdThen
import com.lorlebex.sdk.data.AppInfo
import scan.FormLoader
import ui.base.BaseViewBindingActivity
import kotlin.jvm.internal.Ref

/**
 * The scan after an install (opened from the install popup and its notification): a quick scan over
 * the installed apps, played back package by package with the risks counted, then the results.
 */
class StartScanVirusPage : BaseViewBindingActivity<ActivityScanVirusBinding>() {

    /**
     * Filled from the scan callbacks in arrival order; its size sets how many steps the replay
     * animation takes and how long it runs.
     */
    val pendingItems = ArrayList<String>()
    /**
     * Gets the package name of every entry the completed scan returned; being a set, a package
     * listed twice counts once.
     */
    val riskPackages = HashSet<String>()
    /**
     * Stays null when the scan reports an error, and openScanResult then receives null.
     */
    private var results: ArrayList<VirusResult>? = null

    fun getAdScene(): AdScene = AdScene.ANTIVIRUS

    /**
     * A page opened from outside the app (operateSource EXTERNAL) asks for the external scene in
     * ad slot 1, and any other source asks for the internal one.
     */
    fun getSecondAdScene(): AdScene =
        if (OperateSource.EXTERNAL == operateSource) AdScene.EXTERNAL else AdScene.INTERNAL

    override fun setupUi() {
        binding.viewTitle.tvTitle.setText(R.string.txt_antivirus)
        GlobalAdManager.INSTANCE.requestAd(this, getAdScene(), 0, VirusScanAdReporter(this))
        GlobalAdManager.INSTANCE.requestAd(this, getSecondAdScene(), 1, VirusScanStartAction(this))
        LorleBexClient(applicationContext, lifecycleScope).startQuickScan(object : FormLoader {
            override fun onStarted() {}

            override fun onProgress(current: Int, total: Int, appInfo: AppInfo) {
                pendingItems.add(appInfo.packageName)
            }

            override fun onComplete(scanned: Boolean, results: List<VirusResult>) {
                this@StartScanVirusPage.results = ArrayList(results)
                results.forEach { riskPackages.add(it.packageName) }
                playScan()
            }

            override fun onError(code: Int) {
                playScan()
            }
        })
    }

    // Goes over the scanned packages one by one, counting the risky ones, then shows the results
    private fun playScan() {
        // With no packages collected, for example when the scan fails before any progress, the
        // results open at once, without the animation or showScanAdThen.
        if (pendingItems.isEmpty()) {
            openScanResult(results)
            return
        }
        // Runs from 0 to the last index at 100 ms per package: 25 packages give values 0 to 24
        // over 2500 ms, and a single package gives a 0-to-0 run of 100 ms.
        ValueAnimator.ofInt(0, pendingItems.size - 1).apply {
            duration = pendingItems.size * 100L
            addUpdateListener(ScanProgressListener(this@StartScanVirusPage, Ref.ObjectRef(), Ref.IntRef()))
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The results page opens only here, once the whole replay has ended, and only
                    // after showScanAdThen.
                    showScanAdThen { openScanResult(results) }
                }
            })
            start()
        }
    }

    override fun reportExit() {
        GlobalAdManager.INSTANCE.removeCached(toString())
    }
}
