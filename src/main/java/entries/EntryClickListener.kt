package entries

import android.view.View
import app.measurement.StringDecoder
import com.cyrito.R
import com.cyrito.event.PhoneManagerProAnalytics
import com.cyrito.ui.home.StartHomePage
import com.cyrito.ui.home.main.wifi.StartTestSpeedPage
import registry.ActionRegistry
import toast.ToastUtil

/** The home page's Wi-Fi entry: the speed test on Wi-Fi, else a toast asking for Wi-Fi. */
class EntryClickListener(private val activity: StartHomePage, private val firstClick: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        PhoneManagerProAnalytics.reportInEvent(PhoneManagerProAnalytics.instance, StringDecoder.decodeString(""), null)
        if (ActionRegistry.isWifiAvailable(activity)) {
            activity.startPage(StartTestSpeedPage::class.java)
        } else {
            ToastUtil.show(R.string.toast_no_wifi, 80f)
        }
    }
}
