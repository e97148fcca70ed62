/*
 * Works out how the app was installed and reports it to a server, at most once per source unless a
 * send fails. init reads the Play install referrer and then calls upload(0). parseAttribution
 * takes an Adjust attribution, stores its network and adgroup, and calls upload(2), or else logs
 * and reports an event. upload posts encrypted device and referrer data on the IO scope. On
 * success it keeps the returned channel and sets that source's status flag in ConfigGetter, which
 * makes later upload calls for it return early.
 */
package com.cyrito.event.attr

import android.content.Context
import android.os.Build
import android.text.format.DateUtils
import attrlog.AttrLogger
import com.adjust.sdk.AdjustAttribution
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.cyrito.data.ConfigGetter
import com.cyrito.event.EventImpl
import com.cyrito.event.EventType
import com.cyrito.event.PhoneManagerProAnalytics
import com.cyrito.event.attr.logger.ThirdAttrLogger
import com.cyrito.event.http.HttpManager
import app.crypto.strings.StringCipher
import defaultlog.DefaultAttrLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import strings.sp_decode
import urls.UrlHelper
import java.util.Locale

class AttrImpl {

    /**
     * Holder builds the single instance, and the companion exposes it to Java as a plain static
     * field.
     */
    object Holder {
        val INSTANCE = AttrImpl()
    }

    companion object {
        @JvmField
        val INSTANCE: AttrImpl = Holder.INSTANCE
    }

    fun init(context: Context) {
        if (ConfigGetter.getConfig().fbAttrStatus) return
        val referrerClient = InstallReferrerClient.newBuilder(context).build()
        this.referrerClient = referrerClient
        this.referrerClient.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                // Only OK is handled, so any other response code leaves installReferrer empty and
                // makes no upload.
                when (responseCode) {
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                        try {
                            // If reading the referrer throws, installReferrer stays empty, but the
                            // connection is still closed and upload(0) still runs.
                            installReferrer = this@AttrImpl.referrerClient.installReferrer.installReferrer
                        } catch (ignore: Throwable) {
                            ignore.printStackTrace()
                        }
                        this@AttrImpl.referrerClient.endConnection()
                        upload(0)
                    }
                }
            }

            override fun onInstallReferrerServiceDisconnected() {
            }
        })
    }

    fun parseAttribution(attribution: AdjustAttribution) {
        // Picks a logger by install day: if appInstallTime is not today, DefaultAttrLogger is
        // used; otherwise a ThirdAttrLogger is given the shared scope and the attribution network.
        val logger: AttrLogger = if (!DateUtils.isToday(ConfigGetter.getConfig().appInstallTime)) {
            DefaultAttrLogger
        } else {
            ThirdAttrLogger(scope, attribution.network, sp_decode(""))
        }
        // Once the third-party status flag is set, the whole method does nothing.
        if (!ConfigGetter.getConfig().thirdAttrStatus) {
            val network = attribution.network
            val src = ConfigGetter.getConfig().src
            // Stores the info and uploads only when the network is non-blank, differs from one
            // fixed decoded value, and no src channel has been saved yet.
            if (network.isNotBlank() && network != sp_decode("") && src.isBlank()) {
                logger.logSuccess()
                // upload(2) reads this stored info back and returns without posting if it is
                // missing or blank, so it is written before the call.
                ConfigGetter.putConfig {
                    val info = JSONObject()
                    info.put(sp_decode(""), network)
                    info.put(sp_decode(""), attribution.adgroup)
                    setThirdAttrInfo(info.toString())
                }
                upload(2)
            } else {
                scope.launch {
                    logger.log()
                    PhoneManagerProAnalytics.instance.report(sp_decode(""), EventType.商店流量禅道用户, null, null)
                    EventImpl.instance.enqueueUpload()
                }
            }
        }
    }

    //1是GP归因 2是第三方归因 其他是FB归因
    fun upload(tp: Int) {
        // For example, tp 1 checks gpAttrStatus, while tp 0 and any value other than 1 or 2 check
        // fbAttrStatus.
        val uploaded = when (tp) {
            1 -> ConfigGetter.getConfig().gpAttrStatus
            2 -> ConfigGetter.getConfig().thirdAttrStatus
            else -> ConfigGetter.getConfig().fbAttrStatus
        }
        if (uploaded) return

        val data = mapOf(
            sp_decode("") to ConfigGetter.getConfig().userId,
            sp_decode("") to Build.VERSION.RELEASE,
            sp_decode("") to Locale.getDefault().toString(),
            sp_decode("") to sp_decode("") + Build.ID,
            sp_decode("") to sp_decode(""),
            sp_decode("") to ConfigGetter.getConfig().gaid,
            sp_decode("") to Build.MODEL,
            sp_decode("") to ConfigGetter.getConfig().gaid,
            sp_decode("") to sp_decode(""),
            sp_decode("") to ConfigGetter.getConfig().adLimit.toString(),
        )
        val clientInfo = StringCipher.encrypt(JSONObject(data).toString(), sp_decode(""))
        // The URL carries the current time in milliseconds and the configured environment code as
        // well as the helper-built base.
        var url = UrlHelper.build(sp_decode(""), sp_decode("")) + sp_decode("") + System.currentTimeMillis() +
                sp_decode("") + ConfigGetter.getConfig().environmentCode
        if (tp == 2) {
            // For tp 2 with no stored third-party info, nothing is sent.
            val thirdAttrInfo = ConfigGetter.getConfig().thirdAttrInfo?.takeIf { it.isNotBlank() } ?: return
            url += sp_decode("") + StringCipher.encrypt(thirdAttrInfo, sp_decode(""))
        }

        val json = JSONObject().apply {
            // installReferrer is whatever init has read so far, so this may be empty.
            put(sp_decode(""), installReferrer)
        }
        val referrerInfo = StringCipher.encrypt(json.toString(), sp_decode(""))
        scope.launch {
            val response = HttpManager.instance.post(url, referrerInfo, clientInfo)
            if (response.success) {
                val channelData = parseChannelData(response.body)
                saveChannelData(channelData)
                saveAndUploadStatus(tp, channelData)
            } else {
                PhoneManagerProAnalytics.instance.report(sp_decode(""), EventType.商店流量禅道用户, null, null)
                EventImpl.instance.enqueueUpload()
            }
        }

    }

    /**
     * A null or malformed body, or a missing key, throws inside the try and yields null.
     */
    private fun parseChannelData(body: String?): ChannelData? {
        var channelData: ChannelData? = null
        try {
            val json = JSONObject(body)
            val src = json.getString(sp_decode(""))
            val subSrc = json.getString(sp_decode(""))
            val code = json.getInt(sp_decode(""))
            val savedSubSrc = ConfigGetter.getConfig().subSrc
            val savedSrc = ConfigGetter.getConfig().src
            channelData = ChannelData(src, subSrc, savedSrc, savedSubSrc, code)
        } catch (e: Throwable) {
            // 解析失败时返回 null
        }
        return channelData
    }

    // 仅在本地还没有渠道时保存服务端返回的渠道
    private fun saveChannelData(channelData: ChannelData?) {
        // src and subSrc are checked separately: with a saved src of "a" and a blank saved subSrc,
        // only subSrc is written.
        channelData?.let { channel ->
            if (channel.savedSrc.isBlank() && channel.src.isNotBlank()) {
                ConfigGetter.putConfig { setSrc(channel.src) }
            }
            if (channel.savedSubSrc.isBlank() && channel.subSrc.isNotBlank()) {
                ConfigGetter.putConfig { setSubSrc(channel.subSrc) }
            }
        }
    }

    private suspend fun saveAndUploadStatus(tp: Int, channelData: ChannelData?) {
        // tp 1 needs a parsed code of 200, whereas tp 0 and tp 2 are marked done on any successful
        // response, even when channelData is null.
        if (1 == tp && channelData?.code == 200) {
            ConfigGetter.putConfig { setGpAttrStatus(true) }
            PhoneManagerProAnalytics.instance.report(sp_decode(""), EventType.商店流量禅道用户, null, null)
            EventImpl.instance.enqueueUpload()
        } else if (tp == 0) {
            ConfigGetter.putConfig { setFbAttrStatus(true) }
            PhoneManagerProAnalytics.instance.report(sp_decode(""), EventType.商店流量禅道用户, null, null)
            EventImpl.instance.enqueueUpload()
        } else if (2 == tp) {
            ConfigGetter.putConfig { setThirdAttrStatus(true) }
            PhoneManagerProAnalytics.instance.report(sp_decode(""), EventType.商店流量禅道用户, null, null)
            EventImpl.instance.enqueueUpload()
        }
    }

    /**
     * Holds the server's src, subSrc and code next to the local src and subSrc read at parse time.
     */
    data class ChannelData(
        val src: String,
        val subSrc: String,
        val savedSrc: String,
        val savedSubSrc: String,
        val code: Int
    )

    val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Set in init before startConnection, and read again inside the listener callback.
     */
    private lateinit var referrerClient: InstallReferrerClient
    private var installReferrer = ""


}
