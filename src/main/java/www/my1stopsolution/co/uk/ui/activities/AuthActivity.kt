/*
 * Hosts the app picker's screens in one container, one at a time. show records and swaps in the
 * next fragment. On a fresh start the FromStartUp extra picks the getting-started screen or the
 * apps list. navigateTo hides the all-apps control before it hands over to the loading screen.
 */
package www.my1stopsolution.co.uk.ui.activities

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import app.callbacks.ActionFunction0
import app.callbacks.MixedCallbackAdapter
import app.chat.AppsFragment
import app.chat.GettingStartedFragment
import app.chat.SplashFragment
import www.my1stopsolution.co.uk.R
import www.my1stopsolution.co.uk.base.BaseActivity

/** The app picker: getting started (from start-up), the admin's apps, then the chosen app's loading screen. */
class AuthActivity : BaseActivity() {
    /** The screen shown. */
    var fragment: Fragment? = null
        private set
    /**
     * Set in onCreate before any use, so show and navigateTo can rely on it.
     */
    lateinit var allAps: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth)
        allAps = findViewById<View>(R.id.allAps)!!
        allAps.setOnClickListener { ActionFunction0(this, 0).invoke() }
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.authRoot)!!, MixedCallbackAdapter(0))
        // After recreation the FragmentManager has already restored the shown fragment, so only
        // the reference is read back. Calling show here would replace the restored screen.
        if (savedInstanceState != null) {
            fragment = supportFragmentManager.findFragmentById(R.id.authContainer)
        } else {
            // A missing extra counts as true, so the getting-started screen is the default.
            show(if (intent.getBooleanExtra("FromStartUp", true)) GettingStartedFragment() else AppsFragment())
        }
    }

    fun show(next: Fragment) {
        fragment = next
        // commit runs later, but fragment is updated at once, so it names the screen being shown.
        supportFragmentManager.beginTransaction().replace(R.id.authContainer, next).commit()
    }

    /** Shows the loading screen, which loads the chosen app and goes on to HomeActivity. */
    fun navigateTo(splash: SplashFragment) {
        allAps.visibility = View.GONE
        show(splash)
    }
}
