/*
 * Kotlin extension functions for views. They load images through Glide, put a clickable coloured
 * link on a TextView, and restart a Lottie animation with status callbacks. The Lottie setter
 * clears old listeners and cancels the running animation before loading new content. load() reuses
 * it with an empty callback.
 */
@file:JvmName("ViewKt")

package com.cyrito.general.ex

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.drawable.Drawable
import android.text.method.LinkMovementMethod
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RawRes
import app.util.CallbackAdapter
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.cyrito.data.LottieStatus
import app.textspan.StyledText
import java.io.File

fun ImageView.setDrawable(resId: Drawable) {
    // Caches both the source and the transformed image on disk for this drawable.
    Glide.with(this).asDrawable().load(resId).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
        .into(this)
}

fun ImageView.setImageFile(path: String) {
    Glide.with(this).asDrawable().load(File(path)).into(this)
}

/**
 * The whole string from resId becomes one clickable segment in resColor. LinkMovementMethod is
 * what lets a tap reach call.
 */
fun TextView.setLinkText(resId: Int, resColor: Int, call: () -> Unit) {
    movementMethod = LinkMovementMethod.getInstance()
    val linkText = context.getString(resId)
    text = StyledText.Builder(linkText).apply {
        segment = linkText
        clickable {
            call.invoke()
        }
        color(resColor)
    }.spannable
}

/**
 * 设置[LottieAnimationView]的Animation
 */
fun LottieAnimationView.setLottieAnimation(
    @RawRes resId: Int,
    block: (LottieStatus) -> Unit
) {
    this.removeAllUpdateListeners()
    // The old listeners go first: this Lottie reports a cancel as an end too, which would run the old block again
    this.removeAllAnimatorListeners()
    this.cancelAnimation()
    // Cancelling first stops the previous run before the new resource replaces it.
    this.setAnimation(resId)
    this.addAnimatorListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            block.invoke(LottieStatus.END)
        }

        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            block.invoke(LottieStatus.START)
        }
    })
    // Notified right away if a composition is already loaded, and on later loads
    this.addLottieOnCompositionLoadedListener(CallbackAdapter(block))
    // Playback starts last, so the START callback reaches the listener just added.
    this.playAnimation()
}

inline fun LottieAnimationView.load(@RawRes resId: Int) {
    // An empty block ignores every status.
    setLottieAnimation(resId) {}
}
