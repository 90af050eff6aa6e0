/*
 * Starts the app. load chooses the client id and secret, taking them from preferences or falling
 * back to the built-in ones. With a stored master token it loads the init data; without one it
 * asks for a new token. The master-token, init and settings results each go to their own
 * SplashResultHandler, kinds 1 to 3. Before that, the token's client id and the init timestamp are
 * written to preferences. showRetry replaces the progress view with a retry view, whose button
 * runs load again. navigateNext waits for the MainActivity overlay, then opens the home screen,
 * and it acts only once.
 */
package app.chat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.network.RepositoryViewModelFactory
import app.network.RetrofitClient
import kotlin.jvm.internal.Ref
import repository.SiteRepository
import viewmodel.SiteViewModel
import www.my1stopsolution.co.uk.MainActivity
import www.my1stopsolution.co.uk.R
import www.my1stopsolution.co.uk.network.API
import www.my1stopsolution.co.uk.network.APIData
import www.my1stopsolution.co.uk.network.ApiInterface
import www.my1stopsolution.co.uk.network.Resource
import www.my1stopsolution.co.uk.ui.activities.AuthActivity
import www.my1stopsolution.co.uk.ui.activities.HomeActivity

/**
 * The splash: loads the chosen app's master token, init data and settings (SplashResultHandler
 * handles each result), then goes on into the app. In MainActivity a progress overlay runs first.
 */
class SplashFragment : Fragment() {
    lateinit var presenter: SiteViewModel
    private lateinit var progress: View
    private lateinit var retry: View

    /** Set by EmptyActivityAction once the progress overlay is done. */
    private val overlayDone = Ref.BooleanRef()
    /**
     * Set on the first real navigation, so any later call of navigateNext returns at once.
     */
    private var navigated = false

    private val prefs get() = requireContext().getSharedPreferences(APIData.PREFERENCES, Context.MODE_PRIVATE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The repository gets only the network API; its other two arguments are null.
        val repository = SiteRepository(RetrofitClient.buildApi(ApiInterface::class.java), null, null)
        presenter = ViewModelProvider(this, RepositoryViewModelFactory(repository))[SiteViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_splash, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progress = view.findViewById(R.id.splashProgress)!!
        retry = view.findViewById(R.id.splashRetry)!!
        view.findViewById<View>(R.id.splashRetryButton)!!.setOnClickListener { load() }
        val onMasterToken = SplashResultHandler(this, 1)
        val onInit = SplashResultHandler(this, 2)
        val onSettings = SplashResultHandler(this, 3)
        presenter.masterTokenResult.observe(viewLifecycleOwner) {
            // Records which client the new token belongs to, so that load can compare against it
            // on the next start.
            if (it is Resource.Success) prefs.edit().putString(TOKEN_CLIENT, presenter.clientId).apply()
            onMasterToken(it)
        }
        presenter.initResult.observe(viewLifecycleOwner) { onInit(it) }
        presenter.settingsResult.observe(viewLifecycleOwner) {
            // The cache check of the next start compares this with the init data.
            val updatedAt = presenter.lastInit?.init_updated_at
            // The timestamp is stored only when settings load successfully and the last init data
            // carries one.
            if (it is Resource.Success && updatedAt != null) prefs.edit().putString("init_timestamp", updatedAt).apply()
            onSettings(it)
        }
        load()
    }

    private fun load() {
        retry.visibility = View.GONE
        progress.visibility = View.VISIBLE
        val host = requireActivity()
        // A stored "0", which is also the default for a missing key, counts as no app chosen.
        val clientId = prefs.getString("client_id", "0").takeUnless { it == "0" }
        if (clientId == null && API.IS_DEMO && host is MainActivity) {
            // No app chosen yet: the app picker comes first.
            startActivity(Intent(host, AuthActivity::class.java).putExtra("FromStartUp", true))
            host.finish()
            return
        }
        // Without a chosen app, outside the demo-in-MainActivity case handled above, the built-in
        // client id and secret are used.
        presenter.clientId = clientId ?: API.AMS_CLIENT_ID
        presenter.clientSecret = prefs.getString("client_secret", "0").takeUnless { it == "0" } ?: API.AMS_CLIENT_SECRET
        // A master token names the app it was issued for.
        if (prefs.getString(TOKEN_CLIENT, null) != presenter.clientId) API.amsMasterToken = ""
        if (API.amsMasterToken.isEmpty()) presenter.handleInvalidToken() else presenter.loadInit(API.amsMasterToken)
    }

    fun showRetry() {
        // Handlers may call this after the view is gone. progress and retry are only assigned once
        // a view has been created.
        if (view == null) return
        progress.visibility = View.GONE
        retry.visibility = View.VISIBLE
    }

    /** The load is over (ViewRunnable kind 4). */
    fun finishLoading() {
        if (view != null) progress.visibility = View.GONE
    }

    /** Goes on into the app: after the progress overlay in MainActivity, home in HomeActivity, else HomeActivity. */
    fun navigateNext() {
        // Returns when the fragment is detached, or when it has already navigated.
        if (!isAdded || navigated) return
        val host = requireActivity()
        // In MainActivity, navigation waits for the overlay. While overlayDone is false, this call
        // only posts the overlay task, and only if the host is still loading. A call made after
        // the overlay finishes goes on to navigate.
        if (host is MainActivity && !overlayDone.element) {
            if (host.isLoading) {
                // Uses the app name from stored settings, or the app's own name when no settings
                // are stored.
                val name = APIData.getInstance().getSettingsData(host)?.app_name ?: getString(R.string.app_name)
                val text = Ref.ObjectRef<String>().apply { element = getString(R.string.splash_opening, name) }
                Handler(Looper.getMainLooper()).post(TaskRunnable(this, text, overlayDone, SplashResultHandler(this, 0), 0))
            }
            return
        }
        navigated = true
        // Inside HomeActivity the home screen replaces this one. Anywhere else, HomeActivity is
        // started and the current host finishes.
        if (host is HomeActivity) {
            host.loadFragment(HomeFragment())
        } else {
            startActivity(Intent(host, HomeActivity::class.java))
            host.finish()
        }
    }

    companion object {
        /** The client id the stored master token was issued for. */
        const val TOKEN_CLIENT = "master_token_client"
    }
}
