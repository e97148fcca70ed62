package adreport

import com.anythink.core.api.ATAdInfo
import com.cyrito.core.ad.impl.callback.AdInnerCallback

// Reports the revenue of a TopOn impression to the ad's callback
fun reportAdInfo(adInfo: ATAdInfo, callback: AdInnerCallback?, adUnit: String) {
    callback?.reportRevenue(
        adInfo.publisherRevenue,
        adInfo.networkName,
        adInfo.currency,
        adInfo.ecpmPrecision,
        adUnit,
        adInfo.topOnAdFormat,
    )
}
