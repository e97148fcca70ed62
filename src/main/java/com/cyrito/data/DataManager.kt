package com.cyrito.data

import android.provider.MediaStore
import com.cyrito.CyriToManagerPro

/** Tells the rest of the device that the app changed stored media (e.g. wrote a compressed photo). */
class DataManager private constructor() {

    fun notifyDataChanged() {
        CyriToManagerPro.HOLDER.application.contentResolver
            .notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null)
    }

    companion object {
        @JvmField
        val instance = DataManager()
    }
}
