/*
 * Shows the account screen: the stored user and the account actions when a login with an access
 * token is stored, otherwise a login form; bookmarks, chat and the menu are offered either way.
 * AccountFragment supplies the ProfileViewModel and a ProfileRepository built over the remote API,
 * and userAuth builds the header that account requests carry. ProfileFragment registers its
 * observers once in onCreate, fills the screen in onViewCreated from stored preferences, and asks
 * for the profile only when logged in with no stored copy. A login stores the answer's LoginData
 * and then requests the profile. Logout and account deletion first ask for confirmation in a
 * bottom sheet.
 */
package app.chat

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewbinding.ViewBinding
import app.network.BaseFragment
import app.network.RepositoryViewModelFactory
import app.util.AppLogger
import base.RepositoryBase
import com.obvomex.baselibrary.bottomsheet.BottomSheetCommonFragment
import com.obvomex.baselibrary.bottomsheet.BottomSheetDualButtonListener
import com.obvomex.baselibrary.bottomsheet.BottomSheetModel
import com.obvomex.baselibrary.profile.AMSProfileListener
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.titlebar.AMSTitleBarListener
import repository.LoginRepository
import repository.ProfileRepository
import viewmodel.LoginViewModel
import viewmodel.ProfileViewModel
import viewmodel.SharedViewModel
import www.my1stopsolution.co.uk.R
import www.my1stopsolution.co.uk.databinding.FragmentProfileBinding
import www.my1stopsolution.co.uk.network.APIData
import www.my1stopsolution.co.uk.network.ApiInterface
import www.my1stopsolution.co.uk.network.Resource
import www.my1stopsolution.co.uk.network.models.login.LoginData
import www.my1stopsolution.co.uk.ui.activities.HomeActivity

/** The user's "token_type access_token", the header of the account requests. */
internal fun userAuth(context: Context): String =
    APIData.getInstance().getLoginData(context).let { "${it?.token_type ?: "Bearer"} ${it?.access_token.orEmpty()}" }

/** The account screens' view model and repository. */
abstract class AccountFragment<B : ViewBinding> : BaseFragment<ProfileViewModel, B, ProfileRepository>() {
    /**
     * Each account screen gets a new ProfileRepository over an API built by remoteDataSource.
     */
    override fun createRepository(): RepositoryBase = ProfileRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModelClass() = ProfileViewModel::class.java

    /** Declared in Kotlin so that DispatchLambda can call it with named arguments. */
    override fun showAlertDialog(title: String?, message: String, primaryButton: String?, success: Boolean) =
        super.showAlertDialog(title, message, primaryButton, success)
}

/**
 * The account screen: the stored user and the account actions (edit, password, log out, delete),
 * or the login form when no user is logged in; bookmarks, chat and the menu either way.
 */
class ProfileFragment : AccountFragment<FragmentProfileBinding>(), AMSProfileListener {
    /** The stored profile (JSON) when the screen opened; the server is asked only when there is none. */
    var cachedData = ""

    /**
     * The view model is built lazily from the three sources ActivityViewModelSource kinds 0, 1 and
     * 2 supply, cast to the types createViewModelLazy expects.
     */
    @Suppress("UNCHECKED_CAST")
    private val activityViewModel = createViewModelLazy(
        SharedViewModel::class,
        ActivityViewModelSource(this, 0) as () -> ViewModelStore,
        ActivityViewModelSource(this, 1) as () -> CreationExtras,
        ActivityViewModelSource(this, 2) as () -> ViewModelProvider.Factory
    )

    /**
     * Scoped to this fragment and built on first use, with a LoginRepository over the same remote
     * API.
     */
    private val loginViewModel by lazy {
        ViewModelProvider(this, RepositoryViewModelFactory(LoginRepository(remoteDataSource.buildApi(ApiInterface::class.java))))
            .get(LoginViewModel::class.java)
    }

    fun getActivityViewModel(): SharedViewModel = activityViewModel.value

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentProfileBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed with the fragment's lifecycle, so a result is handled once, not again with a new view.
        viewModel.logoutResult.on(ProfileObserver(this, 1))
        viewModel.deleteResult.on(ProfileObserver(this, 0))
        viewModel.profileResult.on(ProfileObserver(this, 2))
        // Login answers go to onLogin, which clears the value after reading it.
        loginViewModel.loginResult.on { onLogin(it as Resource<*>?) }
        getActivityViewModel().userUpdated.on(ProfileObserver(this, 3))
        getActivityViewModel().profileUpdated.on(ProfileObserver(this, 4))
    }

    /**
     * The owner is the fragment, not its view, and every value reaches the handler as Any?.
     */
    private fun <T> LiveData<T>.on(handler: (Any?) -> Unit) = observe(this@ProfileFragment) { handler(it) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding
        b.titleBar.setTitleBarHeading(getString(R.string.account_profile_title))
        b.titleBar.setLeftButton(AMSTitleBar.LeftButtonType.MENU)
        b.titleBar.setTitleBarListener(object : AMSTitleBarListener {
            override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) = onTitleBarLeftButtonClick(leftButton)
        })
        b.loginButton.setOnClickListener { login() }
        val prefs = requireContext().getSharedPreferences(APIData.PREFERENCES, Context.MODE_PRIVATE)
        // The stored profile string, or an empty one when none is stored, goes to ProfileObserver
        // kind 6 before the screen is drawn.
        ProfileObserver(this, 6).invoke(prefs.getString("user_profile_data", null).orEmpty())
        updateProfileView()
        // The profile is asked for only when logged in and cachedData is still empty.
        if (loginData() != null && cachedData.isEmpty()) viewModel.getProfile(userAuth(requireContext()))
    }

    /** Shown again (a kept tab): the login state of now shows, e.g. after a session ended. */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) updateProfileView()
    }

    /** Shows the stored user and the account actions, or the login form when nobody is logged in. */
    fun updateProfileView() {
        // Returns quietly when there is no context or binding, so it can be called at any point in
        // the fragment's life.
        val context = context ?: return
        val b = binding ?: return
        // Only a stored login with a non-empty access token counts as logged in, as loginData
        // decides.
        val loggedIn = loginData() != null
        val user = if (loggedIn) APIData.getInstance().getUserProfileData(context) else null
        b.progressBar.visibility = View.GONE
        b.loginForm.visibility = if (loggedIn) View.GONE else View.VISIBLE
        // Missing fields are left out rather than shown as empty lines; logged out, the text is
        // empty.
        b.userDetails.text = listOfNotNull(user?.name, user?.email, user?.phone).joinToString("\n")
        // Each entry pairs a label resource with the action its row runs.
        val account = listOf<Pair<Int, () -> Unit>>(
            R.string.account_edit_profile to ::editProfile,
            R.string.account_change_password to ::openChangePasswordScreen,
            R.string.account_logout to { logout { ProfileObserver(this, 5).invoke(null) } },
            R.string.account_delete to { deleteAccount { updateProfileView() } }
        )
        val always = listOf<Pair<Int, () -> Unit>>(
            R.string.bookmarks_title to ::openBookmark,
            R.string.account_chat to ::openChatScreen,
            R.string.account_settings to ::openSettingsScreen
        )
        // Clearing first means repeated calls rebuild the rows instead of adding more. Example:
        // logged in gives 4 + 3 = 7 rows; logged out gives the 3 shared ones only.
        b.actions.removeAllViews()
        for ((label, action) in (if (loggedIn) account else emptyList()) + always) {
            b.actions.addView(TextView(context).apply {
                setText(label)
                // These padding values are in pixels, as setPadding takes them.
                setPadding(48, 36, 48, 36)
                setOnClickListener { action() }
            })
        }
    }

    /**
     * A stored login whose access token is null or empty counts as no login.
     */
    private fun loginData(): LoginData? =
        APIData.getInstance().getLoginData(requireContext())?.takeIf { !it.access_token.isNullOrEmpty() }

    private fun login() {
        val b = binding
        // The email is trimmed but the password is taken exactly as typed.
        val email = b.loginEmail.text.toString().trim()
        val password = b.loginPassword.text.toString()
        // Both fields are required; either one empty shows a message and sends nothing.
        if (email.isEmpty() || password.isEmpty()) {
            b.loginMessage.setText(R.string.account_login_fill_in)
            return
        }
        b.loginMessage.text = ""
        b.progressBar.visibility = View.VISIBLE
        loginViewModel.login(email, password)
    }

    /** A login answer: the login is stored and the profile asked for, or the failure shown. */
    private fun onLogin(result: Resource<*>?) {
        result ?: return
        // Clearing the value consumes the answer: the null it delivers stops at the first line.
        loginViewModel.loginResult.value = null
        if (result is Resource.Success) {
            // The login is stored before the profile request, so userAuth builds the header from
            // the new token.
            APIData.getInstance().setLoginData(requireContext(), result.value as LoginData)
            viewModel.getProfile(userAuth(requireContext()))
        } else {
            binding.progressBar.visibility = View.GONE
            // Example: a failure with an empty errorMessage and no errorBody shows the default
            // error text. Any answer other than a success or a failure only hides the progress
            // bar.
            if (result is Resource.Failure) binding.loginMessage.text =
                result.errorMessage.ifEmpty { result.errorBody?.message.orEmpty().ifEmpty { getString(R.string.error_message_default) } }
        }
        // Every non-null login answer also reaches ProfileObserver kind 1.
        ProfileObserver(this, 1).invoke(result)
    }

    private fun confirm(title: Int, description: Int, listener: BottomSheetDualButtonListener) {
        // The sheet has a yes and a no button; the listener gets the choice.
        val sheet = BottomSheetCommonFragment()
        sheet.config = BottomSheetModel().apply {
            dialogTitle = getString(title)
            dialogDescription = getString(description)
            negativeButtonText = getString(R.string.ams_tap_no)
            positiveButtonText = getString(R.string.ams_tap_yes)
        }
        sheet.listener = listener
        // Shown through childFragmentManager, so the sheet belongs to this fragment.
        sheet.show(childFragmentManager, "account_sheet")
    }

    /**
     * The login is read when the sheet opens and passed to the listener with kind 0; the callback
     * is handed over with it.
     */
    override fun logout(onLogoutSuccess: () -> Unit) =
        confirm(R.string.account_logout, R.string.account_logout_question, DualButtonLoginListener(this, loginData(), onLogoutSuccess, 0))

    /**
     * Same as logout, but with listener kind 1.
     */
    override fun deleteAccount(onDeleteSuccess: () -> Unit) =
        confirm(R.string.account_delete, R.string.account_delete_question, DualButtonLoginListener(this, loginData(), onDeleteSuccess, 1))

    override fun openLoginScreen() {
        // Redraws first, so the form's visibility matches the current login state before the email
        // field takes focus.
        updateProfileView()
        binding.loginEmail.requestFocus()
    }

    override fun editProfile() = navigateTo(EditProfileFragment())

    override fun openChangePasswordScreen() = navigateTo(ChangePasswordFragment())

    override fun openBookmark() = navigateTo(BookmarkFragment())

    override fun openChatScreen() = navigateTo(CustomChatFragment())

    /**
     * Does nothing when the activity is not a HomeActivity.
     */
    override fun openSettingsScreen() {
        (activity as? HomeActivity)?.showMenuScreen()
    }

    // The app has no shop: no address, wishlist or order screens, and the screen offers none.
    override fun openAddressScreen() = AppLogger.log("No address screen in this app")

    override fun openWishlistScreen() = AppLogger.log("No wishlist screen in this app")

    override fun openOrdersScreen() = AppLogger.log("No orders screen in this app")

    /**
     * The title bar's left button, set to MENU above, is passed on with this fragment to
     * handleLeftButtonClick.
     */
    override fun onTitleBarLeftButtonClick(buttonType: AMSTitleBar.LeftButtonType) = handleLeftButtonClick(buttonType, this)
}
