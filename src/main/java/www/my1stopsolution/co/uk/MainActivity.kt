/*
 * Sets up the launch screen: binds the three views, shows the all-apps control only in demo builds
 * with a connection, and puts SplashFragment into the group container the first time the activity
 * is created. Tapping the control runs ActionFunction0 with ALL_APPS and then closes this
 * activity.
 */
package www.my1stopsolution.co.uk

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.ViewCompat
import app.callbacks.ActionFunction0
import app.callbacks.MultiCallbackListener
import app.chat.SplashFragment
import com.obvomex.baselibrary.utils.CommonUtils
import kotlin.jvm.internal.Ref
import www.my1stopsolution.co.uk.base.BaseActivity
import www.my1stopsolution.co.uk.network.API

/** The launcher: hosts the splash, its progress overlay and, in demo mode, the all-apps control. */
class MainActivity : BaseActivity() {
    /** The splash's container. */
    lateinit var group: View
    lateinit var progressOverlay: ComposeView
    lateinit var allAps: View

    /** True until the progress overlay takes over from the splash. */
    var isLoading = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Each view must exist in activity_main; a missing id fails here on the !! with a
        // NullPointerException.
        group = findViewById<View>(R.id.group)!!
        progressOverlay = findViewById<ComposeView>(R.id.progressOverlay)!!
        allAps = findViewById<View>(R.id.allAps)!!
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.mainRoot)!!, MultiCallbackListener(Ref.IntRef(), 3))
        // Checked once on create; later connection changes do not show or hide it.
        allAps.visibility = if (API.IS_DEMO && CommonUtils.checkForInternet(this)) View.VISIBLE else View.GONE
        allAps.setOnClickListener {
            ActionFunction0(this, ALL_APPS).invoke()
            finish()
        }
        // After a recreation the fragment manager restores the splash already in group, so no
        // second one is added.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.group, SplashFragment()).commit()
        }
    }

    companion object {
        /** ActionFunction0's MainActivity kind (its default branch). */
        private const val ALL_APPS = 12
    }
}
