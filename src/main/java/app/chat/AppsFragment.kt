/*
 * Shows the app picker: the user picks an app, its client credentials are stored, and the auth
 * flow restarts at the splash screen. It also handles search, logout, skip and create actions.
 * onViewCreated restores the admin token, binds the views, builds a fragment-scoped
 * MyAppsViewModel from an AdminViewModelFactory, registers this fragment as the listener of both
 * the view and the view model, and then loads the list. The app view calls back through the
 * AMSMyAppListener and AllAppsListener overrides. The logout result comes back through the
 * observed logoutResponse. Client credentials are read from the "CMS_SHARED_PREFERENCES" keys
 * client_id and client_secret, and "0" is returned when a key is absent.
 */
package app.chat

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.callbacks.DispatchLambda
import app.callbacks.ObserverAdapter
import app.extensions.remove
import app.network.AdminViewModelFactory
import app.util.AppLogger
import app.util.DynamicFontManager
import viewmodel.MyAppsViewModel
import com.obvomex.baselibrary.myapp.AMSAllAppValue
import com.obvomex.baselibrary.myapp.AMSMyAppListener
import com.obvomex.baselibrary.myapp.AMSMyAppsView
import com.obvomex.baselibrary.utils.AMSColorUtils
import com.obvomex.baselibrary.utils.AMSFontUtils
import com.obvomex.baselibrary.utils.CommonUtils
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.launch
import www.my1stopsolution.co.uk.MainActivity
import www.my1stopsolution.co.uk.MainApplication
import www.my1stopsolution.co.uk.R
import www.my1stopsolution.co.uk.base.BaseActivity
import www.my1stopsolution.co.uk.network.API
import www.my1stopsolution.co.uk.network.AdminInterface
import www.my1stopsolution.co.uk.ui.activities.AuthActivity
import www.my1stopsolution.co.uk.ui.listener.AllAppsListener

class AppsFragment : Fragment(), AMSMyAppListener, AllAppsListener {
    lateinit var viewModel: MyAppsViewModel

    /**
     * Clears the in-memory admin token and the stored "admin_token", and sets the client
     * credentials to "0"/"0". It then starts MainActivity as the root of a new task.
     * requireContext and requireActivity throw if the fragment is no longer attached.
     */
    fun logout() {
        SentryLogcatAdapter.e("Custom", "Inside logout success")
        API.AMSAdminToken = ""
        (requireActivity().applicationContext as MainApplication).preferences().remove("admin_token")
        context?.let {
            AppLogger.saveClientCredentials(it, "0", "0")
        }
        val intent = Intent(requireContext(), MainActivity::class.java)
        // NEW_TASK together with CLEAR_TASK removes every activity already in the task, so the
        // back button cannot return to this screen.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        this.requireActivity().finish()
    }

    /**
     * These are bound in onViewCreated. Reading them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var amsApp: AMSMyAppsView
    lateinit var viewStatus: View
    lateinit var progressBar: RelativeLayout
    /**
     * Called when an app is tapped. It compares the picked app with the stored credentials, which
     * default to "0" when absent. The stored values are read twice from the same preferences file.
     */
    override fun loadApp(amsItem: AMSAllAppValue) {

        progressBar.visibility = View.VISIBLE
        val clientId = requireContext().getSharedPreferences(
            "CMS_SHARED_PREFERENCES",
            Context.MODE_PRIVATE
        ).getString("client_id", "0").toString()
        val clientSecret = requireContext().getSharedPreferences(
            "CMS_SHARED_PREFERENCES",
            Context.MODE_PRIVATE
        ).getString("client_secret", "0").toString()

        // Session data is dropped only if the pair differs. For example, stored "12"/"s1" against
        // a picked "34"/"s1" removes the multisite, login and profile keys, while an identical
        // pair keeps them. Nothing is removed if the host is not a BaseActivity.
        if (clientId != amsItem.client_id || clientSecret != amsItem.client_secret) {
            val activity = requireActivity() as? BaseActivity
            activity?.let {
                (it as BaseActivity).remove<String>("multisite")
                (it as BaseActivity).remove<String>("multisite_selected")
                (it as BaseActivity).remove<Boolean>("isLoggedIn")
                (it as BaseActivity).remove<String>("login_data")
                (it as BaseActivity).remove<String>("user_profile_data")
            }
        }

        // Clear all cached fonts when loading a new app
        val dynamicFontManager = DynamicFontManager.getInstance(requireContext())
        // Both font caches are emptied, so that no fonts from the previously loaded app are
        // reused.
        dynamicFontManager.clearAllCaches()
        
        // Clear Compose font cache
        AMSFontUtils.clearDynamicFonts()
        
        AppLogger.log("[DynamicFontManager] ✅ All fonts cleared")

        // The !! operators throw if the picked item has no client_id or client_secret. After
        // saving, navigation to SplashFragment happens only when the host is an AuthActivity.
        AppLogger.saveClientCredentials(
            requireContext(),
            amsItem.client_id!!,
            amsItem.client_secret!!
        )
        (requireActivity() as? AuthActivity)?.navigateTo(SplashFragment())
    }

    override fun setupListView() {
        // Runs in lifecycleScope, so loading is cancelled when the fragment is destroyed.
        lifecycleScope.launch { viewModel.loadListView(this@AppsFragment) }
    }
    override fun setupGridView() {
        val connected: Boolean = CommonUtils.checkForInternet(requireContext())

        // With no connection the grid is not loaded at all, and no message is shown.
        if (connected) {
            lifecycleScope.launch { app.chat.CollectPagingDataJob(this@AppsFragment).collect() }
        }
    }

    override fun showError(msg: String) {
    }



    override fun onSearchClicked(text: String) {
        // The text is stored on the view model. The keyboard is hidden only when the fragment has
        // a view and is attached to an activity.
        viewModel.searchText = text
        view?.let { view ->
            activity?.apply {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // A flags value of 0 hides the keyboard without any extra conditions.
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
    }

    override fun onCloseSearch() {
        // An empty string clears the search filter kept on the view model.
        viewModel.searchText = ""
    }

    override fun onLogoutClicked() {

        // Launched in viewModelScope, so the call outlives the fragment's view but ends when the
        // view model is cleared. The result is delivered through logoutResponse, which is observed
        // in onViewCreated.
        viewModel.viewModelScope.launch {
            viewModel.performLogout(viewModel)
        }
    }

    override fun onCreateButtonClicked() {
        // Opens the fixed sign-up page in a Custom Tab with the default builder settings.
        val intentBuilder: CustomTabsIntent.Builder = CustomTabsIntent.Builder()
        val customTabsIntent = intentBuilder.build()
        customTabsIntent.launchUrl(
            requireContext(),
            Uri.parse("https://app.obvomex.com/")
        )
    }

    override fun onSkipButtonClicked() {

        // Existing credentials are kept if either stored value is not "0". For example, client_id
        // "0" with client_secret "abc" keeps both. The default API credentials are written only
        // when both values read "0".
        if ((requireContext().getSharedPreferences(
                "CMS_SHARED_PREFERENCES",
                Context.MODE_PRIVATE
            ).getString("client_id", "0").toString() != "0") || requireContext().getSharedPreferences(
                "CMS_SHARED_PREFERENCES",
                Context.MODE_PRIVATE
            ).getString("client_secret", "0").toString() != "0"
        ) {
        } else {

            AppLogger.saveClientCredentials(
                requireContext(),
                API.AMS_CLIENT_ID,
                API.AMS_CLIENT_SECRET
            )
        }
        // Started without flags, so this screen stays on the back stack beneath MainActivity.
        startActivity(Intent(getContext(), MainActivity::class.java))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_apps, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Restores the token from the "admin_token" preference when the in-memory value is empty
        // or "0". A null preference value becomes "".
        if (API.AMSAdminToken == "" || API.AMSAdminToken == "0") {
            API.AMSAdminToken =
                (requireContext().applicationContext as MainApplication).preferences()
                    .getString("admin_token", "") ?: ""
        }

        // The !! operators require fragment_apps to contain amsApp, viewStatus and progressBar.
        amsApp = view.findViewById(R.id.amsApp)!!

        viewStatus = view.findViewById(R.id.viewStatus)!!
        progressBar = view.findViewById(R.id.progressBar)!!
        amsApp.setListener(this)
        // Sizes the status strip to the shared title height. The float value is truncated to whole
        // pixels.
        viewStatus.layoutParams =
            viewStatus.layoutParams.apply { height = AMSColorUtils.titleHeight.toInt() }
        val factory = AdminViewModelFactory(
            AdminInterface.getApiService()
        )
        // Scoped to this fragment, so the same view model is returned across configuration
        // changes.
        viewModel = ViewModelProvider(this, factory)[MyAppsViewModel::class.java]


        // The listener is assigned before setupListView starts loading, so the view model can call
        // back into this fragment from the start.
        viewModel.listener = this
        setupListView()

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, which
        // avoids callbacks into stale views.
        viewModel.logoutResponse.observe(viewLifecycleOwner, ObserverAdapter(DispatchLambda(this, 6), 5))

        // The host's allAps control is visible only when the host is an AuthActivity, the device
        // is online and API.IS_DEMO is true. Otherwise it is hidden.
        if (requireActivity() is AuthActivity) {
            val activity = requireActivity() as AuthActivity
            if (CommonUtils.checkForInternet(activity)) {
                if (API.IS_DEMO)
                    activity.allAps.visibility = View.VISIBLE
                else
                    activity.allAps.visibility = View.GONE
            } else {
                activity.allAps.visibility = View.GONE
            }

        }
    }
}
