/*
 * Finds hosts that respond on the device's local network and reports them after a fixed wait.
 * start launches one IO coroutine for each host number from 1 to 255. Each one builds the device's
 * own IPv4 address from WifiManager, keeps its prefix, runs an external command against one
 * candidate address, and adds hosts whose command exits with 0 to the shared devices list. A
 * second coroutine waits 8 seconds, cancels the scan and passes the list to onDevicesFound on the
 * main thread.
 */
package com.cyrito.ui.home.main.wifi.task

import android.content.Context
import android.net.wifi.WifiManager
import com.cyrito.ui.home.main.wifi.devices.adapter.data.DevicesDetails
import app.measurement.StringDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.InetAddress
import java.util.ArrayList
import java.util.Collections
import java.util.regex.Pattern

abstract class SpeedTest {
    /**
     * Synchronized because up to 255 child coroutines may add to it at the same time.
     */
    val devices = Collections.synchronizedList(
        ArrayList<DevicesDetails>()
    )
    var deviceJob: Job? = null
    var startJob: Job? = null

    abstract fun onDevicesFound(devices: List<DevicesDetails>)

    fun start(context: Context?) {
        deviceJob = CoroutineScope(Dispatchers.IO).launch {
            // Probe every host of the local /24 subnet
            for (i in 1..255) {
                launch {
                    val IPAddress = (context?.getSystemService(StringDecoder.decodeString("")) as WifiManager?)
                        ?.let {
                            // The int holds the lowest octet first, so 0x0101A8C0 yields the
                            // octets 192, 168, 1 and 1 in order, joined by decoded separators.
                            val ipAddress = it.connectionInfo.ipAddress
                            val sb = StringBuffer()
                            sb.append(ipAddress and 0xff).append(StringDecoder.decodeString(""))
                                .append(ipAddress shr 8 and 0xff).append(StringDecoder.decodeString(""))
                                .append(ipAddress shr 16 and 0xff).append(StringDecoder.decodeString(""))
                                .append(ipAddress shr 24 and 0xff)
                            sb.toString()
                        } ?: ""
                    val startAddress = IPAddress.substring(
                        0,
                        IPAddress.indexOf(StringDecoder.decodeString(""), 6) + 1
                    )
                    val reachAddress = startAddress + i
                    val status =
                        Runtime.getRuntime().exec(StringDecoder.decodeString("") + reachAddress).waitFor()
                    val devicesDetails = InetAddress.getByName(reachAddress).takeIf { status == 0 }
                        ?.let {
                            // Host names matching the decoded pattern are replaced by a fixed
                            // decoded name.
                            if (Pattern.compile(StringDecoder.decodeString(""))
                                    .matcher(it.canonicalHostName).find()
                            ) {
                                DevicesDetails(reachAddress, StringDecoder.decodeString(""))
                            } else {
                                DevicesDetails(reachAddress, it.canonicalHostName)
                            }
                        }

                    // Cancellation is cooperative, so probes that finish after the 8-second cancel
                    // reach this point and are dropped here.
                    if (devicesDetails != null && isActive) {
                        devices.add(devicesDetails)
                    }
                }
            }
        }
        startJob = CoroutineScope(Dispatchers.Default).launch {
            // Stop the scan after a fixed time and report what was found so far
            delay(8000)
            deviceJob?.cancel()
            withContext(Dispatchers.Main) { onDevicesFound(devices) }
        }
    }
}
