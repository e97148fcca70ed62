package tools

import android.view.View
import app.measurement.StringDecoder
import com.cyrito.event.PhoneManagerProAnalytics
import com.cyrito.ui.home.StartHomePage
import com.cyrito.ui.home.more.notify.StartCleanNotifyPage
import com.cyrito.ui.home.more.notify.StartGetNotifyPermissionPage

/** The home page's notification cleaner entry: the cleaner once notification access is on, else the page that asks for it. */
class ToolClickHandler(private val activity: StartHomePage, private val firstClick: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        PhoneManagerProAnalytics.reportInEvent(PhoneManagerProAnalytics.instance, StringDecoder.decodeString(""), null)
        activity.startPage(
            if (StartGetNotifyPermissionPage.checker.isNotifyEnabled()) StartCleanNotifyPage::class.java
            else StartGetNotifyPermissionPage::class.java
        )
    }
}
