package tools

import android.view.View
import app.measurement.StringDecoder
import com.cyrito.event.PhoneManagerProAnalytics
import com.cyrito.ui.home.StartHomePage
import com.cyrito.utils.JunkRouter

/** The home page's junk entry: opens the junk page that JunkRouter picks. */
class ToolClickListener(private val activity: StartHomePage, private val firstClick: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        PhoneManagerProAnalytics.reportInEvent(PhoneManagerProAnalytics.instance, StringDecoder.decodeString(""), null)
        activity.startPage(JunkRouter.getJunkPageClass())
    }
}
