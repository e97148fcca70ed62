package com.cyrito.general.ex

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide

/** Loads a drawable resource (an animated one too) into the view. */
fun ImageView.setImageRes(@DrawableRes resId: Int) {
    Glide.with(this).load(resId).into(this)
}
