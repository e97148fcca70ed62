/*
 * Runs a speaker cleaning screen. The clean button starts an audio countdown and a looping start
 * animation, and it may request an ad. When the countdown ends, a finish animation plays and the
 * last-use time is saved. A cached ad is then shown before the animation overlay is hidden. The
 * audioPlayer object (player, animator, finished flag) and backPressed are shared by the click
 * handler, the ad listener and the lifecycle hooks. Back navigation is refused with a toast while
 * the overlay is visible.
 */
package com.cyrito.ui.home.more.speaker

import action.ActionRegistry
import android.animation.ValueAnimator
import android.content.Intent
import android.view.View
import audio.AudioCountdown
import ui.base.BaseViewBindingActivity
import com.cyrito.R
import com.cyrito.core.ad.impl.GlobalAdManager
import com.cyrito.core.firebase.PhoneManagerProConfig
import com.cyrito.core.firebase.TimeoutConfig
import com.cyrito.data.AppData
import com.cyrito.data.ConfigGetter
import com.cyrito.data.LottieStatus
import com.cyrito.data.enums.ActionType
import com.cyrito.data.enums.AdScene
import com.cyrito.data.enums.OperateSource
import com.cyrito.databinding.ActivitySpeakerCleanerBinding
import com.cyrito.event.PhoneManagerProAnalytics
import com.cyrito.general.ex.setLottieAnimation
import com.cyrito.ui.home.StartHomePage
import app.measurement.StringDecoder
import app.speaker.StartCleanerSpeakerAction
import toast.ToastUtil
import java.util.concurrent.TimeUnit

class StartCleanerSpeakerPage : BaseViewBindingActivity<ActivitySpeakerCleanerBinding>() {
    /**
     * Set only once the overlay is hidden and back is pressed. onAdResult reads it, so an ad that
     * closes after back leads home instead of just hiding the overlay.
     */
    private var backPressed = false

    // 停止播放后展示完成动画
    private val audioPlayer = AudioCountdown(
        TimeUnit.SECONDS.toMillis(TimeoutConfig.INSTANCE.maxTimeout),
    ) {
        // Runs when the countdown of TimeoutConfig's maxTimeout seconds ends. Setting finished
        // stops onResume from starting playback again.
        finished.set(true)
        player.pause()
        binding.layoutAnim.imgAnim.apply {
            cancelAnimation()
            // A repeat count of 0 plays the finish animation once so it can reach Completed,
            // unlike the INFINITE start animation.
            repeatCount = NO_VALUE
        }.setLottieAnimation(R.raw.voice_finished_anim) { status ->
            when (status) {
                // This branch only reports an analytics event.
                LottieStatus.PrepareError -> {
                    PhoneManagerProAnalytics.instance.reportInEvent(
                        StringDecoder.decode(""),
                        this@StartCleanerSpeakerPage.buildActionParams(ActionType.SPEAKER_PAGE)
                    )
                }
                LottieStatus.Completed -> {
                    // 更新使用时间
                    AppData.instance.getConfig()
                    // Saves the completion moment through setSpeakerLastUseTime.
                    ConfigGetter.putConfig {
                        run {
                            val now = System.currentTimeMillis()
                            setSpeakerLastUseTime(now)
                        }
                    }
                    // The overlay is hidden through onComplete only when there is no cached ad or
                    // it was already used; otherwise the ad listener handles it.
                    showAd { hideAnimLayout(this@StartCleanerSpeakerPage) }
                }
                // Switches the overlay texts to the finished state and hides the bottom tips.
                LottieStatus.PrepareSuccess -> {
                    binding.layoutAnim.run {
                        tvBottomTips.visibility = View.GONE
                        tvClean.text = this@StartCleanerSpeakerPage.getString(
                            R.string.clean_complete
                        )
                        tvSub.text = this@StartCleanerSpeakerPage.getString(
                            R.string.str_sound_cleand
                        )
                    }
                }
            }
        }
    }

    /**
     * SHORTCUT only when operateSource equals OperateSource.SHORTCUT, otherwise DEFAULT. The same
     * value is used for the ad request and its event.
     */
    val adScene: AdScene
        get() = if (OperateSource.SHORTCUT == operateSource) AdScene.SHORTCUT else AdScene.DEFAULT

    companion object {
        const val NO_VALUE = 0

        /**
         * Starts playback with false, while onResume passes true to continue a countdown already
         * under way.
         */
        fun startClean(page: StartCleanerSpeakerPage) {
            page.audioPlayer.play(false)
            // The event and ad request are skipped only when the page came from a shortcut and the
            // feature is disabled. For example, fromShortcut false always requests.
            if (!page.fromShortcut || PhoneManagerProConfig.instance.isPhoneManagerProEnabled()) {
                PhoneManagerProAnalytics.instance.reportInEvent(
                    StringDecoder.decode(""),
                    page.buildEventParams(ActionType.SPEAKER_PAGE, page.adScene)
                )
                // The 0 passed here matches the 0 that showAd passes to findCached and show.
                GlobalAdManager.instance.requestAd(page, page.adScene, 0, StartCleanerSpeakerAction(page))
            }
            // 播放清理开始动画
            page.binding.layoutAnim.apply {
                // INFINITE keeps the start animation looping until the countdown callback replaces
                // it.
                imgAnim.apply { cancelAnimation();repeatCount = ValueAnimator.INFINITE }
                    .setLottieAnimation(R.raw.voice_clean_begin_anim) { status ->
                        when (status) {
                            LottieStatus.PrepareError -> {
                                PhoneManagerProAnalytics.instance.reportInEvent(
                                    StringDecoder.decode(""),
                                    page.buildActionParams(ActionType.SPEAKER_PAGE)
                                )
                            }
                            // The overlay appears only once the animation is prepared. From then
                            // on, onBackPressed refuses to leave.
                            LottieStatus.PrepareSuccess -> {
                                root.visibility = View.VISIBLE
                                tvClean.text = page.getString(
                                    R.string.str_speaker_clean
                                )
                                tvBottomTips.visibility = View.VISIBLE
                            }
                            LottieStatus.Completed -> {}
                        }
                    }
            }
        }

        /**
         * Finishing after starting the home page removes this screen from the back stack.
         */
        fun goHome(page: StartCleanerSpeakerPage) {
            PhoneManagerProAnalytics.instance.reportInEvent(StringDecoder.decode(""), page.buildActionParams(
                ActionType.SPEAKER_PAGE
            ))
            page.startActivity(Intent(page, StartHomePage::class.java))
            page.finish()
        }

        /**
         * Hiding the overlay is what lets onBackPressed leave the page.
         */
        fun hideAnimLayout(page: StartCleanerSpeakerPage) {
            page.binding.layoutAnim.root.visibility = View.GONE
        }
    }

    /**
     * Looks up the ad cached under this page's toString key. If no ad is found, or it is already
     * used, onComplete runs at once; otherwise the listener takes over and onComplete is not
     * called.
     */
    fun showAd(onComplete: () -> Unit) {
        GlobalAdManager.instance.findCached(this.toString(), 0)?.apply {
            if (used) {
                onComplete.invoke()
            } else {
                callback = object : GlobalAdManager.ShowListener() {
                    override fun onAdShown() {
                        PhoneManagerProAnalytics.instance.reportInEvent(
                            StringDecoder.decode(""),
                            this@StartCleanerSpeakerPage.buildEventParams(
                                ActionType.SPEAKER_PAGE,
                                scene,
                            )
                        )
                        // Hands the overlay hiding to ActionRegistry once the ad is on screen.
                        ActionRegistry.register { hideAnimLayout(this@StartCleanerSpeakerPage) }
                    }

                    // After back, any result goes home. Without back, only an error hides the
                    // overlay here, and a normal result leaves that to the registered action.
                    override fun onAdResult(isAdError: Boolean) {
                        this@StartCleanerSpeakerPage.run {
                            if (backPressed) goHome(this)
                            else if (isAdError) hideAnimLayout(this)
                        }
                    }

                    override fun onAdDismissed() {}
                }
                adItem.show(this@StartCleanerSpeakerPage, 0)
            }
        } ?: onComplete.invoke()
    }

    /**
     * Drops the cached ad entry stored under this page's key.
     */
    override fun reportExit() {
        GlobalAdManager.instance.removeCached(this.toString())
    }

    override fun onBackPressed() {
        // A visible overlay means cleaning is still under way.
        if (binding.layoutAnim.root.visibility == View.GONE) {
            backPressed = true
            // With the back ad enabled, goHome runs either directly from showAd or from
            // onAdResult, because backPressed is already true.
            if (PhoneManagerProConfig.instance.isBackAdEnabled()) {
                // 插屏广告后返回主页
                showAd {
                    goHome(this)
                }
            }else{
                goHome(this)
            }
        } else {
            ToastUtil.show(R.string.tip_wait, 80.0f)
            PhoneManagerProAnalytics.instance.reportInEvent(StringDecoder.decode(""), buildActionParams(ActionType.SPEAKER_PAGE))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Listeners are removed before cancel so the cancel does not reach them after the page is
        // gone.
        audioPlayer.restoreState(audioPlayer.savedState)
        val player = audioPlayer.player
        player.stop()
        player.release()
        val animator = audioPlayer.animator
        if (animator != null) {
            animator.removeAllListeners()
            animator.cancel()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses without releasing, so onResume can continue the same player.
        audioPlayer.restoreState(audioPlayer.savedState)
        audioPlayer.player.pause()
        val animator = audioPlayer.animator
        if (animator != null) {
            animator.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        // Restarts only a countdown that started and has not finished.
        if (audioPlayer.active && !audioPlayer.finished.get()) {
            audioPlayer.play(true)
        }
    }

    override fun setupUi() {
        with(binding) {
            viewTitle.tvTitle.text = getString(R.string.voice_clean_tool)
            viewTitle.imgBack.visibility = View.VISIBLE
            // The title back arrow finishes directly, bypassing the overlay check and ads in
            // onBackPressed.
            viewTitle.imgBack.setOnClickListener { finish() }
            btnClean.setOnClickListener { startClean(this@StartCleanerSpeakerPage) }
        }
    }

}
