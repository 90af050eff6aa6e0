/*
 * Kind 0 forwards a title-bar left button press to the owner, with the owner passed as the second
 * argument. Any other kind applies the chosen color mode, starts EmptyActivity, and finishes every
 * activity in the current task affinity.
 */
package app.chat

import android.content.Intent
import app.util.AppConfig
import app.util.AppLogger
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.utils.AMSColorUtils
import www.my1stopsolution.co.uk.ui.activities.EmptyActivity

class TitleBarCallback(val owner: AppearanceFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                owner.let {
                    // p1 must be an AMSTitleBar.LeftButtonType, or the cast throws.
                    it.handleLeftButtonClick(p1 as AMSTitleBar.LeftButtonType, it)
                }
            }
            else -> {
                AppLogger.log("------------------" + p1)
                // p1 must be an AMSColorUtils.ColorMode. The mode is applied before any activity
                // is restarted.
                AppConfig.applyColorMode(
                    p1 as AMSColorUtils.ColorMode,
                    owner.requireContext()
                )
                owner.apply {
                    startActivity(Intent(requireContext(), EmptyActivity::class.java))
                    // Closes this activity and all activities below it in the same affinity. The
                    // newly started EmptyActivity is then all that remains.
                    requireActivity().finishAffinity()
                }
            }
        }
    }
}
