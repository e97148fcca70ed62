/*
 * Shows the virus scan results handed over in the launching intent as a list with a threat count,
 * and removes an entry once another screen reports success. setupUi reads the serialized list from
 * the intent extras, wraps it in an adapter whose listener is bound to this activity, and
 * registers a launcher whose RESULT_OK callback removes the entry held in pendingResult, if any.
 * Pressing back, on screen or in the title bar, starts the home page in a fresh task instead of
 * returning to the previous screen. File deletion runs in the activity's lifecycle coroutine
 * scope.
 */
package com.cyrito.ui.home.main.antivirus.result

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import antivirus.AntiVirusResultAdapter
import antivirus.AntiVirusResultListener
import ui.base.BaseViewBindingActivity
import com.cyrito.R
import com.cyrito.databinding.ActivityAntiVirusResultBinding
import com.cyrito.event.PhoneManagerProAnalytics
import com.cyrito.ui.home.StartHomePage
import com.cyrito.ui.home.main.antivirus.data.VirusResult
import com.cyrito.utils.FileCompat
import app.measurement.StringDecoder
import kotlinx.coroutines.launch

class AntiVirusResultPage : BaseViewBindingActivity<ActivityAntiVirusResultBinding>() {
    companion object {
        @JvmField
        val RESULTS_EXTRA_KEY: String = StringDecoder.decodeInAppString("")
    }

    lateinit var adapter: AntiVirusResultAdapter
    lateinit var resultLauncher: ActivityResultLauncher<Intent>
    /**
     * The entry that removePendingResult drops once the launcher returns RESULT_OK.
     */
    var pendingResult: VirusResult? = null

    override fun onBackPressed() {
        val intent = Intent(this, StartHomePage::class.java)
        // CLEAR_TASK with NEW_TASK clears the existing task before the home page starts, so the
        // home page becomes its root.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    override fun setupUi() {
        PhoneManagerProAnalytics.instance.reportInEvent(
            StringDecoder.decodeInAppString(""),
            null
        )
        getBinding().viewTitle.tvTitle.setText(R.string.txt_result)
        getBinding().viewTitle.imgBack.visibility = View.VISIBLE
        getBinding().viewTitle.root.setBackgroundColor(Color.TRANSPARENT)
        val launchIntent = intent
        if (launchIntent != null) {
            // The same list backs the adapter and gives the threat count shown here.
            val list = launchIntent.extras?.getSerializable(RESULTS_EXTRA_KEY) as MutableList<VirusResult>
            adapter = AntiVirusResultAdapter(list, AntiVirusResultListener(this))
            getBinding().rvResult.adapter = adapter
            getBinding().tvThreat.text = getString(R.string.txt_antivirus_result_list, list.size)
        }
        getBinding().viewTitle.imgBack.setOnClickListener { onBackPressed() }
        // Any result code other than RESULT_OK leaves pendingResult set and the list unchanged.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) removePendingResult()
        }
    }

    override fun reportExit() {
    }

    // Drops the result that was being handled from the list and refreshes the threat count.
    fun removePendingResult() {
        pendingResult?.let { pending ->
            val index = adapter.results.indexOf(pending)
            val isRemoved = adapter.results.remove(pending)
            if (isRemoved) {
                adapter.notifyItemRemoved(index)
                adapter.listener.showThreatCount(adapter.results.size)
            }
            // Cleared even when the entry was not in the list, so a later RESULT_OK does nothing.
            pendingResult = null
        }
    }

    fun delete(filePath: String) {
        // The deletion is tied to the activity's lifecycle and is cancelled if the activity is
        // destroyed first.
        lifecycleScope.launch {
            FileCompat(filePath).delete()
        }
    }
}
