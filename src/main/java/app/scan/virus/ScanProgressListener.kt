/*
 * Updates the virus-scan page on each frame of a ValueAnimator whose animated Int value indexes
 * page.pendingItems. The last-counted package and the risk tally live in Ref holders owned by the
 * caller, so they persist across frames.
 */
package app.scan.virus

import android.animation.ValueAnimator
import android.view.View
import com.cyrito.R
import com.cyrito.ui.home.main.virus.StartScanVirusPage
import kotlin.jvm.internal.Ref

class ScanProgressListener(
    private val page: StartScanVirusPage,
    private val lastPackage: Ref.ObjectRef<String?>,
    private val riskCount: Ref.IntRef,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animated value must be an Int within the bounds of pendingItems, otherwise this line
        // throws.
        val pkg = page.pendingItems[animation.animatedValue as Int]
        page.binding.tvAppPackage.text = pkg
        // Count each risky package once while the animation passes over it
        if (page.riskPackages.contains(pkg) && lastPackage.element != pkg) {
            riskCount.element += 1
            lastPackage.element = pkg
            page.binding.imgRisk.visibility = View.VISIBLE
            page.binding.tvRisk.visibility = View.VISIBLE
            // The running count fills the string resource, so the third risky package shows 3.
            page.binding.tvRisk.text = page.getString(R.string.virus_total_detect, riskCount.element)
        }
    }
}
