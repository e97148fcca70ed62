/*
 * Wires the antivirus screen's buttons, the file-access permission flow and the scan coroutines,
 * which run in lifecycleScope and so stop with the activity. onScanStart and onScanProgress redraw
 * the progress views. startScan joins the scan with an ad task. The two top-level helpers then
 * show the cached ad and open the matching result page, with the ad keyed by the activity's
 * toString.
 */
package com.cyrito.ui.home.main.antivirus

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.measurement.StringDecoder
import callbacks.ClickHandler
import com.cyrito.R
import com.cyrito.core.ad.impl.GlobalAdManager
import com.cyrito.core.firebase.TimeoutConfig
import com.cyrito.data.enums.ActionType
import com.cyrito.databinding.ActivityAntiVirusBinding
import com.cyrito.ui.app.permission.PermissionHelper
import com.cyrito.ui.home.StartHomePage
import com.cyrito.ui.home.ex.result.StartAllResultPage
import com.cyrito.ui.home.main.antivirus.result.AntiVirusResultPage
import com.lorlebex.sdk.data.AppInfo
import dialog.CleanDialog
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import scan.ScanController
import ui.base.BaseViewBindingActivity
import ui.click.ActionClickRouter
import java.util.concurrent.TimeUnit

/**
 * The antivirus page: once the storage permission is settled it picks the scan client (a live scan,
 * or the cached results past the daily limit), then runs a quick or a full scan with its ad, shows
 * the progress and hands the threats found on.
 */
class AntiVirusPage : BaseViewBindingActivity<ActivityAntiVirusBinding>() {

    val scanLimit = AntiVirusScanLimit()
    var scanClient: ScanController? = null
    @JvmField
    var permissionHelper: PermissionHelper? = null
    var launcherDialog: CleanDialog? = null
    /**
     * maxTimeout is read as seconds; 5 becomes 5,000 ms.
     */
    val adTimeout: Long = TimeUnit.SECONDS.toMillis(TimeoutConfig.INSTANCE.maxTimeout)

    override fun setupUi() {
        binding.viewTitle.tvTitle.setText(R.string.txt_antivirus)
        binding.viewTitle.imgBack.visibility = View.VISIBLE
        binding.viewTitle.imgBack.setOnClickListener { onBackPressed() }
        binding.btnQuickScan.setOnClickListener(ClickHandler(this, 2))
        binding.btnFullScan.setOnClickListener(ActionClickRouter(this, 3))
        permissionHelper = PermissionHelper().also {
            it.registerLaunchers(this, AntiVirusPageLauncherCallback(this))
        }
        // With all-files access already granted, client setup starts at once. Otherwise the dialog
        // decides, and its callback receives both this page and the dialog.
        if (PermissionHelper.utils.hasAllFilesAccess(this)) {
            onPermissionGranted()
        } else {
            launcherDialog = CleanDialog(this).apply {
                setTitleRes(R.string.file_access_required)
                message = getString(R.string.txt_antivirus_permission)
                setButtons(R.string.deny, R.string.grant, AntiVirusDialogCallback(this@AntiVirusPage, this))
                show()
            }
        }
    }

    fun onPermissionGranted() {
        // Because it runs in lifecycleScope, client setup is cancelled if the page is destroyed
        // first.
        lifecycleScope.launch { initClientTask() }
    }

    // The scan client is ready: the scans can start
    fun updateState() {
        binding.btnQuickScan.isEnabled = true
        binding.btnFullScan.isEnabled = true
    }

    fun startScan(full: Boolean) {
        lifecycleScope.launch {
            // The ad task runs alongside the scan and is awaited after it, so the result waits for
            // the slower one. A 3 s scan with an 8 s ad task opens after about 8 s.
            val ad = async { adResultTimeoutTask() }
            val results = scanResultTask(full)
            ad.await()
            showScanAdThen { openScanResult(results) }
        }
    }

    fun onScanStart(full: Boolean) {
        binding.layoutButtons.visibility = View.GONE
        binding.tvProgress.text = getString(R.string.txt_scan_progress, 0)
    }

    fun onScanProgress(current: Int, total: Int, appInfo: AppInfo) {
        binding.progressScan.max = total
        binding.progressScan.progress = current
        // Integer percent: 37 of 120 gives 3700 / 120 = 30. total must not be 0, or the division
        // throws.
        binding.tvProgress.text = getString(R.string.txt_scan_progress, current * 100 / total)
        binding.tvScanApp.text = appInfo.appName ?: appInfo.packageName
    }

    fun eventParams(scanType: String): Map<String, Any?> = mapOf(
        StringDecoder.decodeString("") to scanType,
        StringDecoder.decodeString("") to operateSource.label
    )

    override fun onBackPressed() {
        // Cancels any running scan before leaving, then opens the home page and finishes instead
        // of popping back.
        scanClient?.cancel()
        startActivity(Intent(this, StartHomePage::class.java))
        finish()
    }

    override fun reportExit() {
        // Drops the ad cached under this page's toString, the same key showScanAdThen reads.
        GlobalAdManager.INSTANCE.removeCached(toString())
    }
}

/** Shows the interstitial loaded for this page, if there is one, and goes on once it is over. */
internal fun BaseViewBindingActivity<*>.showScanAdThen(next: () -> Unit) {
    val ad = GlobalAdManager.INSTANCE.findCached(toString(), 0)
    if (ad == null || ad.used) {
        next()
        return
    }
    // next runs only from onAdResult; onAdShown and onAdDismissed do nothing. The flow therefore
    // goes on once the ad reports its result.
    ad.callback = object : GlobalAdManager.ShowListener() {
        override fun onAdShown() {}

        override fun onAdResult(result: Boolean) {
            next()
        }

        override fun onAdDismissed() {}
    }
    ad.adItem.show(this, 0)
}

/** Opens the threats found on the results page or, where there are none, the common result page. */
internal fun BaseViewBindingActivity<*>.openScanResult(results: ArrayList<*>?) {
    // A null or empty list opens the common result page; otherwise the threats page opens. finish
    // runs in both cases, so back does not return here.
    if (results.isNullOrEmpty()) {
        val bundle = Bundle()
        bundle.putSerializable(StringDecoder.decodeString(""), operateSource)
        bundle.putSerializable(StringDecoder.decodeString(""), ActionType.ANTI_VIRUS)
        bundle.putBoolean(StringDecoder.decodeString(""), true)
        // This page's toString goes along, the key its cached ad is stored under.
        bundle.putString(StringDecoder.decodeString(""), toString())
        startActivity(Intent(this, StartAllResultPage::class.java).putExtras(bundle))
    } else {
        startActivity(Intent(this, AntiVirusResultPage::class.java).putExtra(AntiVirusResultPage.RESULTS_EXTRA_KEY, results))
    }
    finish()
}
