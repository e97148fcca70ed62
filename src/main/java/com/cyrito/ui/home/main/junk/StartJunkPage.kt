/*
 * Runs the junk-cleaning screen. Depending on the config source, how recently junk was last
 * handled and where the screen was opened from, it either opens the result page at once, plays a
 * countdown animation, or builds a three-group list, asks for file access if needed, scans and
 * deletes the files found. JunkTask scan callbacks fill the adapter's cache, temp and log lists
 * and drive the header, while the adapter's listener sends size changes back to the header and the
 * clean button. The shared scanning flag keeps back presses on the page while it is true. Each
 * cleaning route ends in startCleanAnimation, whose 8-second animator counts a size down to zero
 * and then opens StartAllResultPage and finishes this activity.
 */
package com.cyrito.ui.home.main.junk

import anim.ProgressEvaluator
import ui.base.BaseViewBindingActivity
import callbacks.CleanAdCallback
import callbacks.JunkAdCallback
import app.measurement.StringDecoder
import app.tallalia.PermissionGuideLauncher
import flags.ConfigFlags
import junkadapter.JunkAdapter
import junklistener.JunkAdapterListener
import app.selection.SelectableItem
import app.textspan.StyledText
import toast.ToastUtil
import app.util.TimeUtils
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.cyrito.R
import com.cyrito.core.ad.impl.GlobalAdManager
import com.cyrito.core.firebase.PhoneManagerProConfig
import com.cyrito.data.AppData
import com.cyrito.data.ConfigGetter
import com.cyrito.data.enums.ActionType
import com.cyrito.data.enums.AdScene
import com.cyrito.data.enums.OperateSource
import com.cyrito.databinding.ActivityTallaLiaBinding
import com.cyrito.event.PhoneManagerProAnalytics
import com.cyrito.ui.app.permission.PermissionHelper
import com.cyrito.ui.home.StartHomePage
import com.cyrito.ui.home.ex.result.StartAllResultPage
import com.cyrito.ui.home.main.junk.task.JunkTask
import com.cyrito.utils.isChannelUser
import com.cyrito.utils.FileCompat
import com.cyrito.utils.UsagePermissionUtils
import com.cyrito.utils.scanfiles.ScanFile
import dialog.CleanDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import torvator.TorvaTorPopup
import java.util.concurrent.TimeUnit

class StartJunkPage(
) : BaseViewBindingActivity<ActivityTallaLiaBinding>() {
    /**
     * Used for both the event params and the native ad request in startCleanAnimation, so both
     * always carry the same scene.
     */
    fun getAdScene(): AdScene {
        // the sources at ordinals 9 and 10 use their own native scene
        return when (operateSource.ordinal) {
            9, 10 -> AdScene.SOURCE_NATIVE
            else -> AdScene.JUNK_NATIVE
        }
    }
    /**
     * Registered only on Android R and later, and only on the default entry route. Its result
     * starts deletion, so returning from the launched screen begins cleaning.
     */
    var usageSettingsLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Registered only when usage permission is missing. Its result finishes this activity, and it
     * is launched from the adapter's permission row through the popup.
     */
    var permissionLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Stays null until setupAdapter runs, which is why the scan callbacks and the clean button
     * check it first.
     */
    var junkAdapter: JunkAdapter? = null
    /**
     * Kept so lifecycle pause/resume and reportExit can reach the running countdown.
     */
    var cleanAnimator: ValueAnimator? = null
    var permissionDialog: CleanDialog? = null
    var junkTask: JunkTask? = null
    /**
     * Set true in onScanFinished and false in showResults. While it is true, onBackPressed shows a
     * toast and stays on the page.
     */
    var scanning = false
    /**
     * 15 minutes, which is 900,000 ms. A junkLastUseTime older than this leads to a fresh scan; a
     * newer one skips scanning.
     */
    val lastUseThreshold = TimeUnit.MINUTES.toMillis(15)
    var permissionHelper: PermissionHelper? = null

    /**
     * Each read builds a new lambda that posts a PermissionGuideLauncher for the given string 500
     * ms later on the main looper. It is handed to requestStoragePermission.
     */
    private val launcher: (String?) -> Unit
        get() = { s: String? ->
            Handler(Looper.getMainLooper()).postDelayed(PermissionGuideLauncher(this, s), 500L)
        }

    /**
     * Keeps the countdown in step with visibility, so it does not run out and open the result page
     * while the screen is paused.
     */
    override fun onLifecycleEvent(event: Lifecycle.Event?) {
        super.onLifecycleEvent(event)
        if (Lifecycle.Event.ON_RESUME == event) {
            cleanAnimator?.resume()
        } else if (Lifecycle.Event.ON_PAUSE == event) {
            cleanAnimator?.pause()
        }
    }

    /**
     * The title back button and the permission-deny paths also come here. When not scanning they
     * return to StartHomePage and finish.
     */
    override fun onBackPressed() {
        if (!scanning) {
            PhoneManagerProAnalytics.instance.reportInEvent(StringDecoder.decode(""), null)
            startActivity(Intent(this, StartHomePage::class.java))
            finish()
        } else {
            if (OperateSource.WIDGET_PERMISSION == operateSource) {
                PhoneManagerProAnalytics.instance.reportInEvent(StringDecoder.decode(""), null)
            } else {
                val eventParams = buildActionParams(ActionType.JUNK_CLEAN)
                PhoneManagerProAnalytics.instance.reportInEvent(StringDecoder.decode(""), eventParams)
            }
            ToastUtil.show(R.string.cannot_return_during_cleaning, 80f)
        }
    }

    override fun setupUi() {
        binding.viewTitle.root.setBackgroundColor(Color.TRANSPARENT)
        binding.viewTitle.tvTitle.setText(R.string.junk_cleaner)
        binding.viewTitle.imgBack.visibility = View.VISIBLE
        binding.viewTitle.imgBack.setOnClickListener { v -> onBackPressed() }
        val bundle = intent.extras
        // -1 marks a missing extra. Any other value, including 0, skips scanning and goes straight
        // to the countdown with that size.
        var cleanedSize: Long = -1
        if (bundle != null) {
            cleanedSize = bundle.getLong(StringDecoder.decode(""), -1)
        }
        if (cleanedSize != -1L) {
            startCleanAnimation(cleanedSize)
            return
        }
        // Used when the config src does not match ConfigFlags. Only a stale last use together with
        // the NOTIFICATION or WIDGET_PERMISSION source scans. torvaTorStatus is passed as scanned,
        // so a true value skips the permission request.
        val runSourceEntry = Runnable {
            var needExpand = false
            if (TimeUtils.isOlderThan(
                    ConfigGetter.getConfig().junkLastUseTime,
                    lastUseThreshold
                )
            ) {
                needExpand = true
            } else {
                // Hiding tvCleanSize makes a later startCleanAnimation(-1) count down from 0
                // instead of from a junk total.
                binding.tvCleanSize.visibility = View.GONE
            }
            if (needExpand && (OperateSource.NOTIFICATION == operateSource || OperateSource.WIDGET_PERMISSION == operateSource)) {
                setupAdapter()
                scanIfNeed(
                    ConfigGetter.getConfig().torvaTorStatus, true
                )
            } else {
                // No adapter exists on this route, so -1 resolves to AppData.instance.junkSize()
                // if tvCleanSize is visible, else 0.
                startCleanAnimation(-1)
            }
        }
        val runDefaultEntry = {
            if (!TimeUtils.isOlderThan(
                    ConfigGetter.getConfig().junkLastUseTime,
                    lastUseThreshold
                )
            ) {
                binding.tvCleanSize.visibility = View.GONE
                // Junk was handled within 15 minutes, so the result page opens with 0 and no scan
                // runs.
                openResultPage(0)
            } else {
                // The launcher must be registered here during setup, because
                // registerForActivityResult is not allowed once the activity has started.
                if (!UsagePermissionUtils.hasUsagePermission(this))
                    permissionLauncher =
                        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                            finish()
                        }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    usageSettingsLauncher =
                        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                            startDeleteTask()
                        }
                }
                setupAdapter()
                // scanned=false means the file-access check always runs unless all-files access is
                // already held. showDialog=false leaves the clean tip without its icon until
                // results arrive.
                scanIfNeed(
                    false, false
                )
            }
        }
        if (ConfigFlags.matchesSource(ConfigGetter.getConfig().src)) runDefaultEntry() else runSourceEntry.run()
        binding.layoutJunkList.btnJunk.setOnClickListener { view ->
            PhoneManagerProAnalytics.instance.reportInEvent(StringDecoder.decode(""), null)
            // An adapter total of 0 opens the result page without deleting. With no adapter, the
            // else branch runs.
            if (junkAdapter != null && junkAdapter!!.totalSize == 0L) {
                openResultPage(0)
            } else {
                // On R and later, non-channel users who hold usage permission go to the launched
                // screen first, and deletion starts on its result. Everyone else deletes at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !isChannelUser() && UsagePermissionUtils.hasUsagePermission(this)) {
                    usageSettingsLauncher?.launch(Intent(StringDecoder.decode("")))
                } else startDeleteTask()
            }
        }
    }

    /**
     * Scans at once when all-files access is held or scanned is true. Otherwise it registers the
     * permission launchers and asks for access: on R and later through a CleanDialog, on older
     * versions directly.
     */
    fun scanIfNeed(
        scanned: Boolean, showDialog: Boolean
    ) {
        if (PermissionHelper.utils.hasAllFilesAccess(this) || scanned) {
            PhoneManagerProAnalytics.instance.reportInEvent(StringDecoder.decode(""), null)
            startScan(showDialog)
            return
        }
        // Calls enableTorvaTorStatus whatever the outcome. On grant it scans; on denial, channel
        // users scan anyway and others leave through onBackPressed. It then closes the dialog.
        val permissionResult: (Boolean) -> Unit = { status: Boolean ->
            PhoneManagerProAnalytics.instance.reportInEvent(
                StringDecoder.decode(""),
                mapOf(StringDecoder.decode("") to if (status) StringDecoder.decode("") else StringDecoder.decode(""))
            )
            ConfigGetter.putConfig { enableTorvaTorStatus() }
            if (status) {
                PhoneManagerProAnalytics.instance.reportInEvent(StringDecoder.decode(""), null)
                startScan(showDialog)
            } else if (isChannelUser()) {
                startScan(showDialog)
            } else {
                onBackPressed()
            }
            permissionDialog?.dismiss()
        }
        permissionHelper = PermissionHelper()
        permissionHelper?.registerLaunchers(this, permissionResult)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The local shadows the field and is stored only after show(), so permissionResult can
            // dismiss it later.
            val permissionDialog =
                CleanDialog(this).apply {
                    setTitleRes(R.string.file_access_required)
                    val permissionText = getString(R.string.permission_text)
                    // The message is junk_permission_text formatted with the app name and the
                    // permission text, with that permission text shown bold and red.
                    message = StyledText.Builder(getString(R.string.junk_permission_text, getString(R.string.app_name), permissionText)).apply {
                        segment = permissionText
                        bold()
                        color(ContextCompat.getColor(this@StartJunkPage, R.color.red))
                    }.spannable
                    setCancelable(true)
                    setButtons(
                        R.string.deny, R.string.grant, object : CleanDialog.DialogActionListener {
                            // Mirrors the denied branch of permissionResult, but always passes
                            // true as showDialog.
                            override fun onCancel() {
                                ConfigGetter.putConfig { enableTorvaTorStatus() }
                                if (isChannelUser()) {
                                    startScan(true)
                                } else this@StartJunkPage.onBackPressed()
                                dismiss()
                            }

                            // The dialog stays open here; permissionResult dismisses it once the
                            // request returns.
                            override fun onConfirm() {
                                permissionHelper?.requestStoragePermission(this@StartJunkPage, launcher)
                            }
                        })
                    show()
                }
            this.permissionDialog = permissionDialog
        } else {
            // Below R no explanatory dialog is shown; the request goes straight out.
            permissionHelper?.requestStoragePermission(this, launcher)
        }
    }

    /**
     * cleanedSize -1 means derive the size here. Any other value is used as given, both as the
     * countdown start and as the size sent to the result page.
     */
    fun startCleanAnimation(cleanedSize: Long) {
        // Ads and their events are skipped only when opened from a shortcut with the feature
        // disabled. The animation still runs either way.
        if (!fromShortcut || PhoneManagerProConfig.instance.isPhoneManagerProEnabled()) {
            PhoneManagerProAnalytics.instance.reportInEvent(
                StringDecoder.decode(""), buildEventParams(ActionType.JUNK_CLEAN, getAdScene())
            )
            GlobalAdManager.instance.requestAd(
                this,
                getAdScene(),
                1,
                JunkAdCallback(this)
            )
            // The widget-permission scene reports without params; the other scenes send the action
            // and scene params.
            when (cleanAdScene) {
                AdScene.WIDGET_PERMISSION_INTER -> {
                    PhoneManagerProAnalytics.instance.reportInEvent(StringDecoder.decode(""), null)
                }
                else -> {
                    PhoneManagerProAnalytics.instance.reportInEvent(
                        StringDecoder.decode(""),
                        buildEventParams(ActionType.JUNK_CLEAN, cleanAdScene)
                    )
                }
            }
            GlobalAdManager.instance.requestAd(this, cleanAdScene, 0, CleanAdCallback(this))
        }
        val imgAnim = binding.imgAnim
        binding.layoutAnim.visibility = View.VISIBLE
        imgAnim.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                if (OperateSource.WIDGET_PERMISSION == operateSource) {
                    PhoneManagerProAnalytics.instance.reportInEvent(StringDecoder.decode(""), null)
                } else {
                    val eventParams = buildActionParams(ActionType.JUNK_CLEAN)
                    PhoneManagerProAnalytics.instance.reportInEvent(StringDecoder.decode(""), eventParams)
                }
            }
        })
        imgAnim.playAnimation()
        // Example: tvCleanSize visible with an adapter total of 5,000,000 counts 5,000,000 down to
        // 0. Visible with no adapter uses AppData.instance.junkSize(). Hidden gives 0.
        var cleanedSize = cleanedSize
        if (cleanedSize == -1L) cleanedSize =
            if (binding.tvCleanSize.visibility == View.VISIBLE) junkAdapter?.totalSize
                ?: AppData.instance.junkSize()
            else 0
        // ProgressEvaluator produces the Long values read in the update listener.
        // DecelerateInterpolator makes most of the drop happen early in the 8 seconds.
        val valueAnimator = ValueAnimator.ofObject(ProgressEvaluator(), cleanedSize, 0L)
        valueAnimator.setDuration(8000)
        valueAnimator.setInterpolator(DecelerateInterpolator())
        valueAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                setJunkSizeText(animation.getAnimatedValue() as Long, binding.tvCleanSize, 200f)
            }
        })
        valueAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // The result page gets the starting size, not the last animated value.
                openResultPage(cleanedSize)
            }
        })
        valueAnimator.start()
        cleanAnimator = valueAnimator
    }

    /**
     * Starts the countdown at once, while deletion runs alongside it on lifecycleScope. When the
     * countdown ends, the activity finishes and the scope is cancelled.
     */
    fun startDeleteTask() {
        startCleanAnimation(-1)
        lifecycleScope.launch {
            junkAdapter?.files?.forEach {
                // Checked before each file, so cancelling the scope stops deletion between files.
                if (!this.isActive) return@launch
                FileCompat(it.path).delete()
            }
        }
    }

    /**
     * The intent parameter is the showDialog flag from scanIfNeed. It goes to JunkTask.scan and,
     * as scanned, to updateCleanTip.
     */
    fun startScan(intent: Boolean) {
        lifecycleScope.launch {
            junkTask = object : JunkTask() {
                // The size may arrive off the main thread, so the view update switches to
                // Dispatchers.Main.
                override suspend fun measureSize(size: String) {
                    withContext(Dispatchers.Main) {
                        binding.header.tvJunkCleanTip.text =
                            getString(R.string.junk_clean_tip, size)
                    }
                }

                // Group indices 0, 1 and 2 match the cache, temp and log order built in
                // setupAdapter.
                override fun onCacheScanned(totalSize: Long, files: List<ScanFile>) {
                    if (junkAdapter != null) {
                        junkAdapter?.cacheFiles!!.addAll(files!!)
                        junkAdapter?.updateProgress(0, totalSize)
                    }
                }

                override fun onTempScanned(totalSize: Long, files: List<ScanFile>) {
                    if (junkAdapter != null) {
                        junkAdapter?.tempFiles!!.addAll(files!!)
                        junkAdapter?.updateProgress(1, totalSize)
                    }
                }

                override fun onLogScanned(totalSize: Long, files: List<ScanFile>) {
                    if (junkAdapter != null) {
                        junkAdapter?.logFiles!!.addAll(files!!)
                        junkAdapter?.updateProgress(2, totalSize)
                    }
                }

                // Switches the page to cleaning mode: it sets the scanning flag, disables the
                // button, selects and refreshes every group, and shows a header size of 0.
                override fun onScanFinished() {
                    scanning = true
                    binding.layoutJunkList.btnJunk.setEnabled(false)
                    binding.layoutJunkList.btnJunk.setText(R.string.cleaning)
                    if (junkAdapter != null) {
                        junkAdapter?.expanded = true
                        val items = junkAdapter?.items
                        items?.forEach { it.selected = true }
                        junkAdapter?.notifyItemRangeChanged(0, junkAdapter?.items?.size ?: 0)
                    }
                    binding.header.tvStatus.setText(R.string.cleaning_in_progress)
                    setJunkSizeText(0L, binding.header.tvJunkSize, 16f)
                    updateCleanTip(intent, false)
                }

                // Files added here make up the list that startDeleteTask deletes. The button is
                // enabled again, and leaving is allowed once more.
                override fun showResults(files: MutableList<ScanFile>) {
                    if (junkAdapter != null) {
                        junkAdapter?.files!!.addAll(files!!)
                        junkAdapter?.expanded = false
                    }
                    scanning = false
                    binding.header.tvStatus.setText(R.string.scan_completed)
                    updateCleanTip(intent, true)
                    binding.layoutJunkList.btnJunk.isEnabled = true
                }
            }
            junkTask?.scan(this@StartJunkPage, intent)
        }
    }

    /**
     * Shows the icon and clean_tip text when either flag is true. Otherwise it only removes the
     * icon and keeps the current text, such as the size from measureSize.
     */
    fun updateCleanTip(
        scanned: Boolean, showClear: Boolean
    ) {
        if (showClear || scanned) {
            val res = ContextCompat.getDrawable(this, R.drawable.ic_clean_tip)
            // setCompoundDrawables draws nothing for a drawable without bounds, so its intrinsic
            // minimum size is applied first.
            res?.setBounds(0, 0, res.minimumWidth, res.minimumHeight)
            binding.header.tvJunkCleanTip.setCompoundDrawables(res, null, null, null)
            binding.header.tvJunkCleanTip.text =
                getString(R.string.clean_tip, getString(R.string.app_name))
        } else {
            binding.header.tvJunkCleanTip.setCompoundDrawables(null, null, null, null)
        }
    }

    /**
     * The three groups must stay in cache, temp, log order, because the scan callbacks address
     * them by index 0 to 2.
     */
    fun setupAdapter() {
        val values = listOf(
            SelectableItem(
                R.drawable.junk_cache, R.string.cache_junk_desc
            ), SelectableItem(
                R.drawable.junk_temp, R.string.temporary_junk_desc
            ), SelectableItem(R.drawable.junk_logs, R.string.log_junk_desc)
        )
        junkAdapter = JunkAdapter(values)
        junkAdapter?.listener = object : JunkAdapterListener {

            override fun onSizeUpdated(totalSize: Long) {
                setJunkSizeText(totalSize, binding.header.tvJunkSize, 16f)
            }

            override fun onSizeChanged(totalSize: Long) {
                setJunkSizeText(totalSize, binding.header.tvJunkSize, 16f)
                // The clean button is enabled only for a non-zero selected total.
                binding.layoutJunkList.btnJunk.setEnabled(totalSize != 0L)
            }

            // The popup's action launches permissionLauncher only if it was registered in
            // runDefaultEntry.
            override fun onPermissionClick() {
                TorvaTorPopup(this@StartJunkPage) {
                    permissionLauncher?.launch(Intent(StringDecoder.decode("")).setData(Uri.fromParts(StringDecoder.decode(""), StringDecoder.decode(""), null)))
                }.show()
            }
        }
        binding.layoutJunkList.rvJunkList.adapter = junkAdapter
    }

    /**
     * Formats the byte count, splits it on spaces and resizes the second token (the unit) to
     * spToPx(percent). For example, "12.5 MB" gets "MB" at that size.
     */
    fun setJunkSizeText(
        totalSize: Long, sizeView: AppCompatTextView?, percent: Float
    ) {
        val formattedSize = TimeUtils.formatSize(totalSize)
        val sizeParts = formattedSize.split(" ")
        val styledSize = StyledText.Builder(formattedSize).apply {
            segment = sizeParts.getOrElse(1) { "" }
            size(TimeUtils.spToPx(percent))
        }.spannable
        sizeView?.text = styledSize
    }

    /**
     * Picks the interstitial scene from operateSource: WIDGET_PERMISSION and NOTIFICATION each
     * have their own scene, and every other source uses JUNK_INTER.
     */
    val cleanAdScene: AdScene
        get() {
            if (OperateSource.WIDGET_PERMISSION == operateSource) {
                return AdScene.WIDGET_PERMISSION_INTER
            } else if (OperateSource.NOTIFICATION == operateSource) {
                return AdScene.NOTIFICATION_INTER
            } else {
                return AdScene.JUNK_INTER
            }
        }

    /**
     * Passes the action type, cleaned size, source and this.toString() to the result page, then
     * finishes so this page is not returned to.
     */
    fun openResultPage(cleanSize: Long) {
        val extra = Bundle()
        extra.putSerializable(StringDecoder.decode(""), ActionType.JUNK_CLEAN)
        extra.putLong(StringDecoder.decode(""), cleanSize)
        extra.putSerializable(StringDecoder.decode(""), operateSource)
        extra.putString(StringDecoder.decode(""), this.toString())
        startActivity(Intent(this, StartAllResultPage::class.java).putExtras(extra))
        finish()
    }

    /**
     * Listeners are removed before cancel() because cancelling also fires onAnimationEnd, which
     * would otherwise open the result page.
     */
    override fun reportExit() {
        cleanAnimator?.let {
            it.removeAllUpdateListeners()
            it.removeAllListeners()
            it.cancel()
        }
    }

    companion object {
        const val DEFAULT_STATE = 0

        @JvmStatic
        fun startDeleteTask(page: StartJunkPage) = page.startDeleteTask()
    }
}
