package com.cyrito.general.ex

import android.widget.ImageView
import androidx.annotation.DrawableRes

/** Shows a drawable resource in the view. */
fun ImageView.setImageRes(@DrawableRes resId: Int) {
    setImageResource(resId)
}
