/*
 * Runs a request through UmpClientImpl and, only once its callback fires, forwards the incoming
 * intent to a new one and finishes. The new intent copies a target class name, a serializable
 * ActionType value and a boolean flag from the launching intent. It also adds the operate source,
 * a fixed true flag and the shortcut flag. The screen finishes whether the launching intent is
 * absent or the start fails.
 */
package com.cyrito.ui.splash

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.measurement.StringDecoder
import com.cyrito.data.enums.ActionType
import com.cyrito.databinding.ActivityUmpRouterBinding
import com.cyrito.utils.UmpClientImpl
import ui.base.BaseViewBindingActivity

class StartUmpRouterPage : BaseViewBindingActivity<ActivityUmpRouterBinding>() {

    companion object {
        const val noError = 0
    }

    override fun setupUi() {
        UmpClientImpl().request(
            activity = this,
            callback = {
                lifecycleScope.launch {
                    val activity: Activity = this@StartUmpRouterPage
                    intent?.let {
                        val target = Intent().apply {
                            val className = it.getStringExtra(StringDecoder.decodeString(""))

                            // With no class name extra, setClassName is skipped and the target
                            // names no component.
                            className?.let { setClassName(this@StartUmpRouterPage, it) }
                            val data = it.getSerializableExtra(StringDecoder.decodeString(""))
                            data?.let {
                                // The extra must be an ActionType; any other serializable type
                                // makes this cast throw outside the try below.
                                putExtra(
                                    StringDecoder.decodeString(""),
                                    data as ActionType?
                                )
                            }
                            // Copies the incoming boolean, using false when the extra is absent.
                            putExtra(
                                StringDecoder.decodeString(""),
                                it.getBooleanExtra(StringDecoder.decodeString(""), false)
                            )
                            putExtra(StringDecoder.decodeString(""), getOperateSource())
                            putExtra(StringDecoder.decodeString(""), true)
                            putExtra(StringDecoder.decodeString(""), fromShortcut)


                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)

                        }
                        // A failed start is only logged, so execution still reaches finish.
                        try {
                            activity.startActivity(target)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Runs even when intent is null or the start threw, so this router never stays
                    // on screen.
                    activity.finish()
                }
            }
        )
    }

    override fun onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    override fun reportExit() {
        // Nothing to release.
    }

}
