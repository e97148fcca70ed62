/*
 * Handles a finished device scan: it stores the last-use time in the config, passes a copy of the
 * list to the page and shows the count; only a non-empty result adds the trailing icon and enables
 * the device row.
 */
package com.cyrito.ui.home.main.wifi

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.cyrito.R
import com.cyrito.data.ConfigGetter
import com.cyrito.ui.home.main.wifi.devices.adapter.data.DevicesDetails
import com.cyrito.ui.home.main.wifi.task.SpeedTest

class StartScanTask(val page: StartTestSpeedPage) : SpeedTest() {

    override fun onDevicesFound(devices: List<DevicesDetails>) {
        ConfigGetter.putConfig {
            setSpeedTestLastUseTime(System.currentTimeMillis())
        }
        page.foundDevices = ArrayList(devices)
        page.binding.tvDevice.text = devices.size.toString()
        if (devices.isEmpty()) {
            return
        }
        val resId: Int = R.drawable.aps
        val drawable: Drawable? = ContextCompat.getDrawable(page, resId)
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to its minimum size.
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)

        page.binding.tvDevice.setCompoundDrawables(null, null, drawable, null)
        page.binding.layoutDevice.isEnabled = true
    }
}
