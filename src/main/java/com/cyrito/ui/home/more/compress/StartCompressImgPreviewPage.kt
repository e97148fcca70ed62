/*
 * Shows one image either before compression (a ScanFile, with an estimated output size and a
 * compress button) or after it (a stored CompressImage, shown read-only). Pressing compress plays
 * a loading animation while startCompressTasks runs the ad step, capped by timeoutMillis, and the
 * compression step through AsyncTask. Its completion handler plays the finish animation, whose
 * REPEAT state either shows the ad cached under this activity's toString() key or finishes right
 * away. finishWithResult returns the CompressImage and that same key to the caller, and reportExit
 * removes the cached ad under the key.
 */
package com.cyrito.ui.home.more.compress

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import ui.base.BaseViewBindingActivity
import callbacks.AdLoadCallback
import com.cyrito.R
import com.cyrito.core.ad.impl.GlobalAdManager
import com.cyrito.core.firebase.PhoneManagerProConfig
import com.cyrito.core.firebase.TimeoutConfig
import com.cyrito.data.ConfigGetter
import com.cyrito.data.DataManager
import com.cyrito.data.LottieStatus
import com.cyrito.data.enums.ActionType
import com.cyrito.data.enums.AdScene
import com.cyrito.data.enums.OperateSource
import com.cyrito.databinding.ActivityCompressPreviewBinding
import com.cyrito.event.PhoneManagerProAnalytics
import com.cyrito.general.ex.setImageFile
import com.cyrito.general.ex.setLottieAnimation
import com.cyrito.ui.home.more.compress.database.CompressImage
import com.cyrito.ui.home.more.compress.database.CompressImageDatabase
import com.cyrito.ui.home.more.compress.util.ImageCompressHelper
import com.cyrito.utils.scanfiles.ScanFile
import com.cyrito.utils.task.AsyncTask
import com.cyrito.utils.task.ThreadMode
import androidx.core.content.ContextCompat
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import app.measurement.StringDecoder
import tasks.AsyncTaskItem
import threads.ThreadUtils
import toast.ToastUtil
import app.util.TimeUtils
import java.util.concurrent.TimeUnit

class StartCompressImgPreviewPage : BaseViewBindingActivity<ActivityCompressPreviewBinding>() {
    companion object {
        val EXTRA_IMAGE = StringDecoder.decodeString("")
    }

    /**
     * maxTimeout is read in seconds; a value of 8 becomes 8000 ms, which bounds the ad wait in
     * startCompressTasks.
     */
    private val timeoutMillis = TimeUnit.SECONDS.toMillis(TimeoutConfig.INSTANCE.maxTimeout)
    private val compressHelper = ImageCompressHelper()

    override fun isNotResultPage(): Boolean = false

    override fun setupUi() {
        // 初始化顶部返回栏
        binding.viewTitle.tvTitle.text = getString(R.string.ad_title_img_comp)
        binding.viewTitle.imgBack.visibility = View.VISIBLE
        binding.viewTitle.imgBack.setOnClickListener { finish() }

        // 加载图片
        when(val file = intent.getSerializableExtra(EXTRA_IMAGE)) {
            is ScanFile -> {
                // The helper receives the file before loadConvertSize is launched, so
                // getConvertSize works on this image.
                compressHelper.scanFile = file
                binding.imgPhotos.setImageFile(file.path)
                binding.tvTips.text = getString(R.string.photo_want_compress)
                binding.tvPhotoSize.text = TimeUtils.formatSize(file.size)
                binding.tvSize.setTextColor(ContextCompat.getColor(this, R.color.main_color))
                binding.btnCompress.setOnClickListener { startCompress() }
                binding.pbLoading.visibility = View.VISIBLE
                lifecycleScope.launch { loadConvertSize() }
            }

            is CompressImage -> {
                binding.imgPhotos.setImageFile(file.path)
                binding.tvTips.text = getString(R.string.content_compress_success)
                binding.tvSize.text = TimeUtils.formatSize(file.lastModified)
                binding.tvSize.setTextColor(ContextCompat.getColor(this, R.color.normal_text))
                binding.tvPhotoSize.text = TimeUtils.formatSize(file.size)
                binding.btnCompress.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Any source other than EXTERNAL, null included, maps to the INTERNAL scene.
     */
    private fun getAdScene(): AdScene =
        if (OperateSource.EXTERNAL == operateSource) AdScene.EXTERNAL else AdScene.INTERNAL

    /**
     * Hides the spinner and enables the compress button only once the estimated size has come
     * back.
     */
    private suspend fun loadConvertSize() {
        val size = compressHelper.getConvertSize()
        binding.pbLoading.visibility = View.GONE
        binding.btnCompress.isEnabled = true
        binding.tvSize.text = TimeUtils.formatSize(size)
    }

    private fun startCompress() {
        playAnimAndStart()
    }

    private fun playAnimAndStart() {
        binding.layoutAnim.imgAnim.setLottieAnimation(R.raw.anim_compress_loading) { state ->
            when(state) {
                LottieStatus.START -> {
                    PhoneManagerProAnalytics.instance.logEvent(
                        StringDecoder.decodeString(""), buildActionParams(ActionType.COMPRESS))
                }

                // The overlay becomes visible here, and from then on onBackPressed blocks leaving
                // the page.
                LottieStatus.COMPLETED -> {
                    binding.layoutAnim.root.visibility = View.VISIBLE
                    binding.layoutAnim.tvClean.text = getString(R.string.content_compressing)
                }

                else -> {}
            }
        }
        // Compression is launched right away and runs alongside the loading animation instead of
        // waiting for it to finish.
        lifecycleScope.launch { startCompressTasks() }
    }

    /**
     * The result is written to CompressImageDatabase before it is returned to the task runner.
     */
    private suspend fun compress(): CompressImage? {
        val task = compressHelper.compress()
        CompressImageDatabase.instance.getDao().insert(task)
        return task
    }

    // Requests the ad for this page; resumes once the ad callback reports back
    private suspend fun suspendCompressWithAd() = suspendCancellableCoroutine<Unit> { continuation ->
        if (canSkipAd && !PhoneManagerProConfig.instance.isPhoneManagerProEnabled()) {
            // When the ad can be skipped and the feature is off, the coroutine resumes at once
            // without requesting an ad.
            ThreadUtils.resumeSafely(continuation)
        } else {
            PhoneManagerProAnalytics.instance.logEvent(
                StringDecoder.decodeString(""), buildEventParams(ActionType.COMPRESS, getAdScene()))
            GlobalAdManager.instance.requestAd(this, getAdScene(), 0, AdLoadCallback(this, continuation))
        }
    }

    /**
     * The ad step is wrapped in withTimeoutOrNull, so an ad callback that never arrives cancels
     * that step after timeoutMillis instead of holding up the result.
     */
    private suspend fun startCompressTasks() {
        AsyncTask(
            lifecycleScope,
            listOf(
                AsyncTaskItem(block = { withTimeoutOrNull(timeoutMillis) { suspendCompressWithAd() } },
                    threadMode = ThreadMode.MAIN),
                AsyncTaskItem(StringDecoder.decodeString(""),
                    { compress() })
            )
        ).launch {
            ConfigGetter.putConfig { setCompressLastUseTime(System.currentTimeMillis()) }
            // The cast yields null if the compress step produced no CompressImage, and that null
            // is passed on through finishWithResult.
            val task = it[StringDecoder.decodeString("")] as? CompressImage
            binding.layoutAnim.imgAnim.repeatCount = 0
            binding.layoutAnim.imgAnim.setLottieAnimation(R.raw.anim_compress_complete) { state ->
                playResultAnim(state, task)
            }
        }
    }

    private fun playResultAnim(state: LottieStatus, task: CompressImage?) {
        when(state) {
            LottieStatus.START -> {
                PhoneManagerProAnalytics.instance.logEvent(
                    StringDecoder.decodeString(""), buildActionParams(ActionType.COMPRESS))
            }

            LottieStatus.REPEAT -> {
                // The activity's toString() is the key for the cached ad; reportExit and
                // finishWithResult use the same key.
                val requestKey = toString()
                val ad = GlobalAdManager.instance.findCached(requestKey, 0)
                // With no cached ad, one already used, or the page paused, the page finishes
                // directly with the result.
                if (ad == null || ad.used || paused) {
                    finishWithResult(task)
                } else {
                    ad.callback = object : GlobalAdManager.ShowListener() {
                        override fun onAdShown() {
                            PhoneManagerProAnalytics.instance.logEvent(
                                StringDecoder.decodeString(""), buildEventParams(ActionType.COMPRESS, ad.scene))
                            // Clearing the overlay views runs on the main thread because this
                            // callback may arrive on another thread.
                            ThreadUtils.runOnMain { binding.layoutAnim.root.removeAllViews() }
                        }

                        // The page finishes from onAdResult, whatever the result value, so the
                        // empty onAdDismissed leaves finishing to this method.
                        override fun onAdResult(result: Boolean) {
                            finishWithResult(task)
                        }

                        override fun onAdDismissed() {}
                    }
                    ad.adItem.show(this, 0)
                }
            }

            LottieStatus.COMPLETED -> {
                binding.layoutAnim.tvClean.text = getString(R.string.content_compress_complete)
                binding.layoutAnim.tvSub.text = getString(R.string.tips_file_saved)
                binding.layoutAnim.tvBottomTips.visibility = View.GONE
            }

            else -> {}
        }
    }

    /**
     * Observers are notified before the result is set; the CompressImage may be null.
     */
    fun finishWithResult(task: CompressImage?) {
        DataManager.instance.notifyDataChanged()
        setResult(Activity.RESULT_OK,
            Intent().putExtra(EXTRA_IMAGE, task).putExtra(StringDecoder.decodeString(""), toString()))
        finish()
    }

    override fun onBackPressed() {
        // Back works normally only while the animation overlay is hidden; after that it logs an
        // event and shows a wait toast.
        if (View.GONE == binding.layoutAnim.root.visibility) {
            super.onBackPressed()
            return
        }
        PhoneManagerProAnalytics.instance.logEvent(
            StringDecoder.decodeString(""), buildActionParams(ActionType.COMPRESS))
        ToastUtil.show(R.string.tips_please_wait_ad, 80f)
    }

    override fun reportExit() {
        // Stream close errors are printed and swallowed so that the cached ad is still removed.
        try {
            compressHelper.convertStream?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        GlobalAdManager.instance.removeCached(this.toString())
    }
}
