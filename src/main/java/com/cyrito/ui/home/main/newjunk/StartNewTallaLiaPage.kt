/*
 * Runs a junk-clean screen from entry to the result page. On setup it takes one of three paths. If
 * the last clean falls within the cache timeout, it opens the result page at once. If a scan size
 * came in the launch extras, it replays the clean animation for that size. Otherwise it obtains
 * storage access and then scans. The scan task fills the adapter group by group and sets the
 * isScanning flag that back navigation checks. When the scan ends, every found file is
 * preselected, and the clean animation requests ads and counts the size down to zero.
 */
package com.cyrito.ui.home.main.newjunk

import app.actions.ActionClickListener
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
import androidx.lifecycle.lifecycleScope
import anim.ProgressEvaluator
import ui.base.BaseViewBindingActivity
import com.airbnb.lottie.LottieAnimationView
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
import com.cyrito.ui.home.main.newjunk.adapter.data.JunkHeaderID
import com.cyrito.ui.home.main.newjunk.task.NewJunkFileSearchTask
import com.cyrito.utils.FileCompat
import com.cyrito.utils.UsagePermissionUtils
import app.measurement.StringDecoder
import dialog.CleanDialog
import java.util.concurrent.TimeUnit
import app.tallalia.JunkCleanAnimationListener
import app.tallalia.TallaLiaAdListener
import app.tallalia.TallaLiaRewardAdListener
import app.tallalia.JunkSizeUpdateListener
import app.tallalia.PermissionGuideLauncher
import junk.scan.JunkFileItem
import junk.scan.ScanProgress
import junk.list.JunkAdapter
import junk.list.JunkSelectionListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.listeners.NavigationClickListener
import torvator.TorvaTorPopup
import app.textspan.StyledText
import toast.ToastUtil
import app.util.TimeUtils

class StartNewTallaLiaPage : BaseViewBindingActivity<ActivityTallaLiaBinding>() {

    /**
     * Fifteen minutes in milliseconds (900000). setupUi compares the stored last-use time against
     * it, so a repeat visit inside that window skips scanning and opens the result page with size
     * 0.
     */
    val junkCacheTimeout = TimeUnit.MINUTES.toMillis(15)

    var junkAdapter: JunkAdapter? = null
    /**
     * Created anew on each scan call. Its callbacks write into junkAdapter and the header views.
     */
    var fileSearchTask: NewJunkFileSearchTask? = null
    var permissionHelper: PermissionHelper? = null
    var storageLauncher: ActivityResultLauncher<Intent>? = null
    var settingsLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Held so reportExit can stop the countdown. ValueAnimator.cancel also delivers cancel and end
     * callbacks, so the listeners are detached first to keep them from reacting to an exit.
     */
    var cleanAnimator: ValueAnimator? = null
    /**
     * The scan task's reset sets this true and publishAll sets it false. While it is true,
     * onBackPressed keeps the user on this page.
     */
    var isScanning: Boolean = false
    var permissionDialog: CleanDialog? = null

    override fun reportExit() {
        // Does nothing when no clean animation was ever started.
        cleanAnimator?.run {
            removeAllUpdateListeners()
            removeAllListeners()
            cancel()
        }
    }

    override fun onBackPressed() {
        // During a scan, back only logs and shows a toast. Notification launches log the event
        // without action parameters.
        if (isScanning) {
            PhoneManagerProAnalytics.instance.logEvent(StringDecoder.decode(""),
                if (getOperateSource() == OperateSource.NOTIFICATION) null
                else buildActionParams(ActionType.JUNK_CLEAN)
            )
            ToastUtil.show(R.string.cannot_return_during_cleaning, 80f)
        } else {
            PhoneManagerProAnalytics.instance.logEvent(StringDecoder.decode(""), null)
            // Leaving explicitly opens the home page and finishes this activity rather than
            // relying on the back stack.
            startActivity(Intent(this, StartHomePage::class.java))
            finish()
        }
    }

    override fun setupUi() {
        binding.viewTitle.root.setBackgroundColor(Color.TRANSPARENT)
        binding.viewTitle.tvTitle.setText(R.string.result_junk_title)
        binding.viewTitle.imgBack.visibility = View.VISIBLE
        binding.viewTitle.imgBack.setOnClickListener(NavigationClickListener(this, 1))

        // If the last clean is still within junkCacheTimeout, no scan or animation runs. The size
        // line is hidden and the result page opens with size 0.
        val lastUse = ConfigGetter.getConfig().junkLastUseTime
        if (!TimeUtils.isOlderThan(lastUse, junkCacheTimeout)) {
            binding.tvCleanSize.visibility = View.GONE
            openResultPage(0L)
            return
        }

        // A missing extra and an explicit -1 both mean no prior result and fall through to the
        // permission and scan flow. Any other value, including 0, goes straight to the clean
        // animation.
        val scannedSize = intent.extras?.getLong(StringDecoder.decode(""), -1L) ?: -1L
        if (scannedSize != -1L) {
            startCleanAnimation(scannedSize)
            return
        }

        val helper = PermissionHelper()
        // Handed to the storage request. It posts the permission guide for the given permission
        // string on the main thread 500 ms later.
        val jumpCallback: (String?) -> Unit = { perm ->
            Handler(Looper.getMainLooper()).postDelayed(PermissionGuideLauncher(this, perm), 500L)
        }
        // Outcome of the permission request. It logs which way it went and updates the config. It
        // then scans on grant or leaves through onBackPressed on denial, and dismisses the
        // explanatory dialog in both cases.
        helper.registerLaunchers(this) { granted ->
            val source =
                if (granted) StringDecoder.decode("")
                else null
            PhoneManagerProAnalytics.instance.logEvent(
                StringDecoder.decode(""),
                mapOf(StringDecoder.decode("") to (source ?: StringDecoder.decode("")))
            )

            ConfigGetter.putConfig { enableTorvaTorStatus() }
            if (granted) {
                PhoneManagerProAnalytics.instance.logEvent(StringDecoder.decode(""), null)
                scan()
            } else {
                // isScanning is still false at this point, so this leaves to the home page rather
                // than showing the toast.
                onBackPressed()
            }
            permissionDialog?.dismiss()
        }
        permissionHelper = helper

        // registerForActivityResult is only allowed before the activity is started, so launchers
        // are created up front. storageLauncher exists only when usage access was missing at setup
        // time.
        if (!UsagePermissionUtils.hasUsagePermission(this)) {
            storageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onStoragePermissionResult() }
        }
        // Registered only on Android 11 (API 30) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
        }

        val hasStorage = PermissionHelper.utils.hasAllFilesAccess(this)
        if (!hasStorage) {
            // On API 30 and above, an explanatory dialog comes first and the request starts only
            // from its Grant button. Older versions request immediately.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val dialog = CleanDialog(this)
                dialog.setTitleRes(R.string.file_access_required)
                val manageStorage = getString(R.string.permission_text)
                val desc = getString(R.string.junk_permission_text, getString(R.string.app_name), manageStorage)
                val builder = StyledText.Builder(desc)
                // Only the manage-storage phrase inside the full description is bolded and colored
                // red.
                builder.segment = manageStorage
                builder.bold()
                builder.color(ContextCompat.getColor(this, R.color.red))

                dialog.message = builder.spannable
                dialog.styledMessage = true
                dialog.setButtons(R.string.deny, R.string.grant, object : CleanDialog.DialogActionListener {
                    override fun onConfirm() {
                        permissionHelper?.requestStoragePermission(this@StartNewTallaLiaPage, jumpCallback)
                    }

                    // Deny records the same config change as a failed grant, leaves through
                    // onBackPressed, then closes the dialog.
                    override fun onCancel() {
                        ConfigGetter.putConfig { enableTorvaTorStatus() }
                        onBackPressed()
                        dialog.dismiss()
                    }
                })
                dialog.show()
                permissionDialog = dialog
            } else {
                permissionHelper?.requestStoragePermission(this@StartNewTallaLiaPage, jumpCallback)
            }
        } else {
            scan()
        }

        // The clean button's enabled state is driven afterwards by the selection callbacks and the
        // scan task.
        binding.layoutJunkList.btnJunk.setOnClickListener(ActionClickListener(this, 2))
    }

    fun scan() {
        // Four groups, one per category. Their JunkHeaderID values are the same ids the publish
        // callbacks below use to route files into each group.
        val items = mutableListOf(
            ScanProgress(JunkHeaderID.CACHE.value, R.string.cache_junk_desc, R.drawable.junk_cache),
            ScanProgress(JunkHeaderID.APK.value, R.string.apk_junk_desc, R.drawable.junk_apk),
            ScanProgress(JunkHeaderID.TEMP.value, R.string.temporary_junk_desc, R.drawable.junk_temp),
            ScanProgress(JunkHeaderID.LOG.value, R.string.log_junk_desc, R.drawable.junk_logs)
        )
        junkAdapter = JunkAdapter(
            items,
            object : JunkSelectionListener {
                // Both callbacks render the size into the header at 16 sp. Only a selection change
                // toggles the clean button.
                override fun onTotalSizeChanged(totalSize: Long) {
                    showJunkSize(totalSize, binding.header.tvJunkSize, 16f)
                }

                override fun onSelectionChanged(totalSize: Long, hasSelection: Boolean) {
                    showJunkSize(totalSize, binding.header.tvJunkSize, 16f)
                    binding.layoutJunkList.btnJunk.isEnabled = hasSelection
                }

                override fun onPermissionClick() {
                    TorvaTorPopup(
                        this@StartNewTallaLiaPage,
                        {
                            // Does nothing when storageLauncher was never registered because usage
                            // access already existed at setup.
                            storageLauncher?.let { launcher ->
                                val intent = Intent(StringDecoder.decode("")).apply {
                                    data = Uri.fromParts(StringDecoder.decode(""), StringDecoder.decode(""), null)
                                }
                                launcher.launch(intent)
                            }
                        }
                    ).show()
                }
            }
        )

        binding.layoutJunkList.rvJunkList.adapter = junkAdapter
        // The task runs in lifecycleScope, so it is cancelled with the activity. scanPath switches
        // to the main dispatcher before touching the tip view.
        lifecycleScope.launch {
            fileSearchTask = object : NewJunkFileSearchTask() {
                override suspend fun scanPath(path: String) {
                    withContext(Dispatchers.Main) {
                        binding.header.tvJunkCleanTip.text = getString(R.string.junk_clean_tip, path)
                    }
                }

                // Start of a scan. It marks the page as scanning, flags every group as scanning,
                // and refreshes all rows. It also disables the button, shows the cleaning texts
                // and removes the tip icon.
                override fun reset() {
                    this@StartNewTallaLiaPage.isScanning = true
                    junkAdapter?.let { adapter ->
                        adapter.selectionMode = true
                        for (entry in adapter.groupsById.entries) entry.value.scanning = true
                        adapter.notifyItemRangeChanged(0, adapter.itemCount)
                    }
                    binding.layoutJunkList.btnJunk.isEnabled = false
                    binding.layoutJunkList.btnJunk.setText(R.string.cleaning)
                    binding.header.tvStatus.text = getString(R.string.cleaning_in_progress)
                    updateCleanTip(false)
                }

                // Each publish callback replaces one group's items by its header id, keyed further
                // by the type the task reports.
                override fun publishTemp(type: Long, files: List<JunkFileItem>) {
                    junkAdapter?.updateGroupItems(JunkHeaderID.TEMP.value, type, files)
                }

                override fun publishApk(type: Long, files: List<JunkFileItem>) {
                    junkAdapter?.updateGroupItems(JunkHeaderID.APK.value, type, files)
                }

                // End of a scan. It clears isScanning, leaves every group's scanning state, and
                // adds all found files to the selection. With usage access and no files, it goes
                // straight to the result page with size 0. In every other case the clean button is
                // enabled.
                override fun publishAll(files: List<JunkFileItem>) {
                    this@StartNewTallaLiaPage.isScanning = false
                    junkAdapter?.let { adapter ->
                        adapter.selectionMode = false
                        for (entry in adapter.groupsById.entries) entry.value.scanning = false
                        adapter.selectedChildren.addAll(files)
                        adapter.notifyItemRangeChanged(0, adapter.itemCount)
                    }
                    binding.header.tvStatus.text = getString(R.string.scan_completed)
                    updateCleanTip(true)

                    if (UsagePermissionUtils.hasUsagePermission(this@StartNewTallaLiaPage)) {
                        if (files.isEmpty()) openResultPage(0L)
                        else binding.layoutJunkList.btnJunk.isEnabled = true
                    } else {
                        binding.layoutJunkList.btnJunk.isEnabled = true
                    }
                }

                override fun publishLog(type: Long, files: List<JunkFileItem>) {
                    junkAdapter?.updateGroupItems(JunkHeaderID.LOG.value, type, files)
                }

                override fun publishCache(type: Long, files: List<JunkFileItem>) {
                    junkAdapter?.updateGroupItems(JunkHeaderID.CACHE.value, type, files)
                }
            }
            fileSearchTask?.scan(this@StartNewTallaLiaPage)
        }
    }

    /**
     * True shows the icon plus the clean tip text. False only removes the icon, leaving whatever
     * path scanPath last wrote.
     */
    fun updateCleanTip(hasTip: Boolean) {
        if (hasTip) {
            val hintIcon = ContextCompat.getDrawable(this, R.drawable.ic_clean_tip)
            val icon = if (hintIcon != null) {
                // setCompoundDrawables draws nothing without bounds, so the bounds are set here to
                // the drawable's minimum size.
                hintIcon.setBounds(0, 0, hintIcon.minimumWidth, hintIcon.minimumHeight)
                hintIcon
            } else null

            binding.header.tvJunkCleanTip.setCompoundDrawables(icon, null, null, null)
            binding.header.tvJunkCleanTip.text = getString(R.string.clean_tip, getString(R.string.app_name))
        } else {
            binding.header.tvJunkCleanTip.setCompoundDrawables(null, null, null, null)
        }
    }

    /**
     * Result of the storageLauncher screen. Usage access is checked again, and if it is still
     * missing the page is left through onBackPressed.
     */
    private fun onStoragePermissionResult() {
        val hasAccess = UsagePermissionUtils.hasUsagePermission(this)
        ConfigGetter.putConfig { enableTorvaTorStatus() }
        if (!hasAccess) {
            onBackPressed()
        }
    }

    /**
     * Notification launches map to NOTIFICATION_JUNK, shortcut launches to SHORTCUT_JUNK, and
     * every other source to JUNK.
     */
    fun resolveAdScene(): AdScene {
        val operateSource = getOperateSource()
        return when {
            OperateSource.NOTIFICATION == operateSource -> AdScene.NOTIFICATION_JUNK
            OperateSource.SHORTCUT == operateSource -> AdScene.SHORTCUT_JUNK
            else -> AdScene.JUNK
        }
    }

    fun resolveSecondaryAdScene(): AdScene {
        // Keyed by enum ordinal, so reordering OperateSource changes which sources get
        // JUNK_NATIVE_EXTERNAL.
        return when (getOperateSource().ordinal) {
            9, 10 -> AdScene.JUNK_NATIVE_EXTERNAL
            else -> AdScene.JUNK_NATIVE
        }
    }

    fun startCleanAnimation(junkSize: Long) {
        // Ads are requested unless the page came from a shortcut and ads are not allowed. The
        // animation below runs either way.
        if (!fromShortcut || PhoneManagerProConfig.instance.isAdAllowed()) {
            PhoneManagerProAnalytics.instance.logEvent(
                StringDecoder.decode(""),
                buildEventParams(ActionType.JUNK_CLEAN, resolveSecondaryAdScene())
            )
            GlobalAdManager.instance.requestAd(
                this,
                resolveSecondaryAdScene(),
                1,
                TallaLiaRewardAdListener(this)
            )
            val scene = resolveAdScene()
            // The notification scene logs without parameters. Other scenes attach action and scene
            // parameters.
            when (scene) {
                AdScene.NOTIFICATION_JUNK ->
                    PhoneManagerProAnalytics.instance.logEvent(StringDecoder.decode(""), null)
                else ->
                    PhoneManagerProAnalytics.instance.logEvent(
                        StringDecoder.decode(""),
                        buildEventParams(ActionType.JUNK_CLEAN, resolveAdScene())
                    )
            }
            GlobalAdManager.instance.requestAd(
                this,
                resolveAdScene(),
                0,
                TallaLiaAdListener(this)
            )
        }
        startCleanAnimationTail(junkSize)
    }

    private fun startCleanAnimationTail(junkSize: Long) {
        val animView: LottieAnimationView = binding.imgAnim
        binding.layoutAnim.visibility = View.VISIBLE

        animView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                val operateSource = getOperateSource()
                if (OperateSource.NOTIFICATION == operateSource) {
                    PhoneManagerProAnalytics.instance.logEvent(StringDecoder.decode(""), null)
                } else {
                    PhoneManagerProAnalytics.instance.logEvent(
                        StringDecoder.decode(""),
                        buildActionParams(ActionType.JUNK_CLEAN)
                    )
                }
            }
        })
        animView.playAnimation()

        // An explicit size wins. With -1 and the size line visible, it uses the adapter's total,
        // or AppData's stored junk size when there is no adapter. Otherwise it uses 0. For
        // example, startCleanAnimation(2048) counts from 2048 down to 0.
        val targetSize = when {
            junkSize != -1L -> junkSize
            binding.tvCleanSize.visibility == View.VISIBLE -> {
                val adapter = junkAdapter
                if (adapter != null) adapter.totalJunkSize
                else AppData.instance.junkSize()
            }
            else -> 0L
        }

        // Counts from the target size to 0 over 8 seconds. DecelerateInterpolator puts most of the
        // drop near the start.
        val animator = ValueAnimator.ofObject(ProgressEvaluator(), targetSize, 0L)
        animator.duration = 8000L
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener(JunkSizeUpdateListener(this))
        animator.addListener(JunkCleanAnimationListener(this, targetSize))
        animator.start()
        cleanAnimator = animator
    }

    fun openResultPage(junkSize: Long) {
        val bundle = Bundle()
        bundle.putSerializable(StringDecoder.decode(""), ActionType.JUNK_CLEAN)

        val adapter = junkAdapter
        // True when no adapter exists yet, or when a cache item is among the selected children
        val hasCacheSelected = if (adapter != null) {
            // A missing or empty cache group yields false, even when files of other groups are
            // selected.
            val group = adapter.childrenByGroup[JunkHeaderID.CACHE.value]
            if (group != null && group.isNotEmpty()) {
                adapter.selectedChildren.any { it.headerId == JunkHeaderID.CACHE.value }
            } else false
        } else true

        bundle.putBoolean(StringDecoder.decode(""), hasCacheSelected)
        bundle.putLong(StringDecoder.decode(""), junkSize)
        bundle.putSerializable(StringDecoder.decode(""), getOperateSource())
        bundle.putString(StringDecoder.decode(""), toString())

        val intent = Intent(this, StartAllResultPage::class.java).putExtras(bundle)
        startActivity(intent)
        // Finishing here means back from the result page does not return to this screen.
        finish()
    }

    /**
     * Splits the formatted size at spaces and resizes only the second token to size2 sp converted
     * to pixels. For instance, if formatSize returns "1.5 MB", then "MB" gets the new size and
     * "1.5" keeps the view's own size.
     */
    fun showJunkSize(size: Long, textView: AppCompatTextView?, size2: Float) {
        val formatted = TimeUtils.formatSize(size)
        val parts = formatted.split(" ")
        val builder = StyledText.Builder(formatted)
        builder.segment = parts.getOrElse(1) { "" }
        builder.size(TimeUtils.spToPx(size2))
        val spannable = builder.spannable
        textView?.text = spannable
    }

    /**
     * Deletes each selected file in the lifecycle scope. It returns at once when there is no
     * adapter, and stops between files once the scope is cancelled.
     */
    fun startDeleteTask() {
        lifecycleScope.launch {
            val adapter = junkAdapter ?: return@launch
            for (item in adapter.selectedChildren) {
                if (!isActive) return@launch
                FileCompat(item.file.path).delete()
            }
        }
    }
}
