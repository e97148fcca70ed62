/*
 * Runs the large-file screen. setupUi builds a three-column result grid, then searches at once if
 * all-files access is held, or asks for access first. On Android 11 and later it asks through an
 * explanation dialog, and on older versions it requests storage permission directly. searchFiles
 * plays the scan animation while a FileSearch runs, then shows either an empty layout or the
 * filled list with its controls. Public fields such as filesToClean, scanDuration and cleanDone
 * are shared with the listener and callback classes.
 */
package com.cyrito.ui.home.more.largefile

import android.animation.ValueAnimator
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import ui.base.BaseViewBindingActivity
import callbacks.PageMultiActionListener
import callbacks.ScanAnimListener
import callbacks.ScanRunnable
import androidx.core.content.ContextCompat
import com.cyrito.R
import com.cyrito.data.enums.ActionType
import com.cyrito.databinding.ActivityLargeFileBinding
import com.cyrito.event.PhoneManagerProAnalytics
import com.cyrito.ui.app.permission.PermissionHelper
import com.cyrito.ui.home.more.largefile.adapter.LargeFilesAdapter
import com.cyrito.ui.home.more.largefile.task.FileSearch
import com.cyrito.ui.home.more.largefile.task.FileSearchTask
import decoration.SpaceItemDecoration
import dialog.CleanDialog
import kotlinx.coroutines.launch
import largefiles.LargeFileItem
import app.listeners.MultiActionClickListener
import app.monitor.ui.PageActionClickListener
import app.ui.settings.ActionClickListener
import app.measurement.StringDecoder
import app.textspan.StyledText
import toast.ToastUtil

class StartScanLargeFilesPage : BaseViewBindingActivity<ActivityLargeFileBinding>() {

    /**
     * PlayCleanAnimCallback sets this after cleaning. While it is true, back reports an event and
     * shows a toast instead of closing the screen.
     */
    var cleanDone = false

    @JvmField
    var fileAdapter: LargeFilesAdapter? = null
    @JvmField
    var permissionHelper: PermissionHelper? = null
    /**
     * This stays non-null once searchFiles has started a search, and reportExit checks that.
     */
    private var fileSearch: FileSearch? = null
    @JvmField
    var scanAnimator: ValueAnimator? = null
    private var dialog: CleanDialog? = null
    @JvmField
    var cleanDialog: CleanDialog? = null

    /**
     * PlayCleanAnimCallback passes this to the result page as an extra.
     */
    @JvmField
    var scanDuration: Long = 0L

    /**
     * These are the items chosen for deletion, which StartCleanTask deletes one by one.
     */
    val filesToClean = arrayListOf<LargeFileItem>()

    /**
     * Pausing on ON_PAUSE and resuming on ON_RESUME keeps the scan animator idle while the screen
     * is hidden. Neither step does anything when no animator exists.
     */
    override fun onLifecycleEvent(event: Lifecycle.Event) {
        super.onLifecycleEvent(event)
        if (Lifecycle.Event.ON_PAUSE == event) {
            scanAnimator?.pause()
        } else if (Lifecycle.Event.ON_RESUME == event) {
            scanAnimator?.resume()
        }
    }

    override fun reportExit() {
        // Listeners are removed before cancel so that cancel cannot deliver cancel or end
        // callbacks to them after the screen is left.
        scanAnimator?.apply {
            removeAllUpdateListeners()
            removeAllListeners()
            cancel()
        }
        if (null != fileSearch) {
            FileSearchTask.INSTANCE.searching = true
        }
        dialog?.dismiss()
    }

    override fun onBackPressed() {
        if (cleanDone) {
            PhoneManagerProAnalytics.instance.reportInEvent(
                StringDecoder.decodeString(""),
                buildActionParams(ActionType.LARGE_FILE)
            )
            ToastUtil.show(R.string.fileCleanCompleted, 80f)
        } else {
            super.onBackPressed()
        }
    }

    override fun setupUi() {
        binding.viewTitle.tvTitle.text = getString(R.string.featureLargeFile)
        binding.viewTitle.imgBack.visibility = View.VISIBLE

        fileAdapter = LargeFilesAdapter(binding.rvLargeFiles).apply {
            listener = PageMultiActionListener(this, this@StartScanLargeFilesPage)
        }
        GridLayoutManager(this, 3).apply {
            // In the three-column grid, a LargeFileItem whose fileType ordinal is 0 or 1 takes one
            // column, so three of them fit in a row. Any other item takes all three columns.
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The adapter is always assigned above before this layout manager is attached,
                    // so it is non-null here.
                    val item = fileAdapter!!.items[position]
                    // the first two file types share a row, everything else spans the full width
                    return if (item is LargeFileItem) {
                        when (item.fileType.ordinal) {
                            0, 1 -> 1
                            else -> 3
                        }
                    } else {
                        3
                    }
                }
            }
        }.also { lm ->
            binding.rvLargeFiles.apply {
                layoutManager = lm
                addItemDecoration(SpaceItemDecoration())
                adapter = fileAdapter
                (itemAnimator as SimpleItemAnimator?)?.apply {
                    // This stops changed items from cross-fading when they are rebound.
                    supportsChangeAnimations = false
                }
            }
        }

        if (PermissionHelper.utils.hasAllFilesAccess(this)) {
            // lifecycleScope cancels the search if the activity is destroyed.
            lifecycleScope.launch {
                searchFiles()
            }
        } else {
            val helper = PermissionHelper()
            // On grant, the callback searches. On denial, it posts onBackPressed to the main
            // looper so the screen closes after the current callback returns.
            helper.registerLaunchers(this) {
                dialog?.dismiss()
                if (it) {
                    lifecycleScope.launch {
                        searchFiles()
                    }
                } else {
                    Handler(Looper.getMainLooper()).post { onBackPressed() }
                }
            }
            permissionHelper = helper
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                dialog = CleanDialog(this).apply {
                    setTitleRes(R.string.permissionSettingsTip)
                    val privacyAgreement = getString(R.string.privacyAgreement)
                    val remindText = getString(R.string.storagePermissionRequireRemind, getString(R.string.appName), privacyAgreement)
                    // The privacy agreement phrase is bolded and highlighted inside the reminder
                    // text.
                    message = StyledText.Builder(remindText).apply {
                        segment = privacyAgreement
                        bold()
                        color(ContextCompat.getColor(this@StartScanLargeFilesPage, R.color.textColorHighlight))
                    }.spannable
                    setCancelable(true)
                    setButtons(R.string.notAllow, R.string.allow, PermissionDialogListener(this@StartScanLargeFilesPage, this))
                    show()
                }
            } else {
                // The request result reaches ScanRunnable after a 500 ms delay on the main looper.
                helper.requestStoragePermission(this) { d ->
                    Handler(Looper.getMainLooper()).postDelayed(ScanRunnable(this@StartScanLargeFilesPage, d), 500L)
                }
            }
        }

        binding.viewTitle.imgBack.setOnClickListener(ActionClickListener(this, 2))
        binding.viewTitle.tvSelectAll.setOnClickListener(PageActionClickListener(this, 3))
        binding.btnDelete.setOnClickListener(MultiActionClickListener(this, 2))
    }

    suspend fun searchFiles() {
        binding.imgAnim.apply {
            // The listener is added before playAnimation so it sees the animation start.
            addAnimatorListener(ScanAnimListener(this@StartScanLargeFilesPage))
            playAnimation()
        }
        // fileSearch is stored before start so reportExit can see the search while it is still
        // suspended.
        val result = FileSearch().let {
            fileSearch = it
            it.start(this)
        }
        binding.imgAnim.let {
            it.cancelAnimation()
            it.visibility = View.GONE
        }
        binding.layoutScan.visibility = View.GONE
        // Null and empty results both show the empty layout. Otherwise the adapter's items are
        // replaced rather than appended, and the select-all and delete controls appear.
        if (result.isNullOrEmpty()) {
            binding.layoutEmpty.visibility = View.VISIBLE
        } else {
            fileAdapter?.apply {
                items.clear()
                items.addAll(result)
                LargeFilesAdapter.refreshItems(this)
            }
            binding.viewTitle.tvSelectAll.visibility = View.VISIBLE
            binding.btnDelete.visibility = View.VISIBLE
        }
    }
}
