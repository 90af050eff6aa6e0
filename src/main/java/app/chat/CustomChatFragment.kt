/*
 * Hosts the help screen's chat view: picks one chat provider from the cached settings, builds a
 * chat config from it and starts the chat, and shows a fallback image when the device is offline
 * or any step fails. onViewCreated takes chatView from the binding and then calls
 * loadChatIfOnline, which calls loadChatConfig; that method sets the config, registers this
 * fragment as the listener and only then calls initChat. The chat view calls back into
 * onKeyboardShow, onKeyboarddHide, onSuccess, onErrorReceived and onStartFilePickerActivity, and
 * picker results come back through onActivityResult. Almost every step also hides or shows the
 * bottom menu of the hosting HomeActivity.
 */
package app.chat

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.ui.graphics.toArgb
import androidx.viewbinding.ViewBinding
import base.RepositoryBase
import app.callbacks.BackPressHandler
import repository.SiteRepository
import app.network.BaseFragment
import app.network.RetrofitClient
import viewmodel.SiteViewModel
import app.util.AppConfig
import app.util.AppLogger
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.titlebar.AMSTitleBarListener
import com.obvomex.baselibrary.utils.AMSThemeColorUtils
import com.obvomex.chatlibrary.AMSChatListener
import com.obvomex.chatlibrary.AMSChatUtils
import com.obvomex.chatlibrary.AMSChatUtils.ChatType
import com.obvomex.chatlibrary.AMSChatValue
import com.obvomex.chatlibrary.AMSChatViewImpl
import www.my1stopsolution.co.uk.R
import www.my1stopsolution.co.uk.databinding.FragmentCustomChatBinding
import www.my1stopsolution.co.uk.network.API
import www.my1stopsolution.co.uk.network.APIData
import www.my1stopsolution.co.uk.network.ApiInterface
import www.my1stopsolution.co.uk.network.response.settingsResponse.CustomerSupportModules
import www.my1stopsolution.co.uk.ui.activities.HomeActivity

class CustomChatFragment : BaseFragment<SiteViewModel, FragmentCustomChatBinding, SiteRepository>(), View.OnKeyListener, AMSChatListener, AMSTitleBarListener {
    /**
     * Null until onViewCreated assigns it from the binding; the `!!` uses in onActivityResult and
     * loadChatConfig depend on that having run first.
     */
    var chatView: AMSChatViewImpl? = null
    /**
     * Filled by loadChatConfig from the cached settings and read only inside that method.
     */
    var customerSupportModules: CustomerSupportModules? = null
    /**
     * Set from the FROM_BOTTOM argument in onViewCreated; onSuccess reads the argument again
     * instead of this field.
     */
    var fromBottom = false
    /**
     * Starts as WEBVIEW and is overwritten by each qualifying module in loadChatConfig; onSuccess
     * reads it to decide whether to leave the screen.
     */
    var chatType: ChatType = ChatType.WEBVIEW

    override fun getViewModelClass(): Class<SiteViewModel> = SiteViewModel::class.java

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        return FragmentCustomChatBinding.inflate(inflater, container, false)
    }

    override fun createRepository(): RepositoryBase {
        return SiteRepository(RetrofitClient.buildApi(ApiInterface::class.java), null, null)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Runs each time the fragment is shown again; the safe call skips a null
            // fullScreenView.
            val form = (requireActivity() as HomeActivity).fullScreenView
            form?.visibility = View.GONE
        }
    }

    //----------------- Chat Respose So Show and hide  home full screen View ------------------/
    override fun onKeyboardShow() {
        // The chat view calls this through the listener. isAdded avoids requireActivity throwing
        // when a callback arrives after detach, and a failing cast is only printed.
        try {
            if (isAdded) {
                (requireActivity() as HomeActivity).hideBottomMenu()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onKeyboarddHide() {
        // Counterpart of onKeyboardShow: restores the bottom menu once the keyboard closes.
        try {
            //----------------- Show Menu on Keyboard Hide ------------------/
            if (isAdded) {
                (requireActivity() as HomeActivity).showBottomMenu()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        // Only BACK restores the bottom menu here; every button type, BACK included, is then
        // passed on to handleLeftButtonClick.
        if (leftButton === AMSTitleBar.LeftButtonType.BACK) {
            //----------------- Show Menu on Tool Bar Back pressed ------------------/
            (requireActivity() as HomeActivity).setBottomMenuVisibility(View.VISIBLE)
        }
        handleLeftButtonClick(leftButton, this)
    }

    override fun onStartFilePickerActivity(intent: Intent?, requestCode: Int) {
        // The chat view asks for a file picker here, and the picked result is delivered back
        // through onActivityResult with the same request code.
        startActivityForResult(intent!!, requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AppLogger.log("Inside the Activity Chat ----------------")
        // Passes the result on so the chat view can handle the picked file; chatView must already
        // be assigned.
        chatView!!.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is registered with the fragment as lifecycle owner, so it is removed when
        // the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, BackPressHandler(this, 2))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Has to come before loadChatIfOnline, which dereferences chatView.
        chatView = binding.chatwebview
        binding.chatLayout.setBackgroundColor(AMSThemeColorUtils.defaultBackgroundColor.toArgb())
        try {
            Log.e("ChatWebView", "OnViewCreate")
            binding.titleBarChat.setTitleBarStaticHeading(getString(R.string.help))
            binding.titleBarChat.setTitleBarListener(this)
            try {
                // The bottom menu is hidden while the chat is on screen.
                if (isAdded) {
                    (requireActivity() as HomeActivity).setBottomMenuVisibility(View.GONE)
                }
                var bundle = getArguments()
                if (bundle != null) {
                    if (bundle.containsKey(API.FROM_BOTTOM)) {
                        // With FROM_BOTTOM true, the left button becomes MENU or NONE depending on
                        // isMenuEnabled; when it is false or absent, the title bar keeps its own
                        // left button.
                        fromBottom = bundle.getBoolean(API.FROM_BOTTOM)
                        // Show hamburger menu icon for title bar
                        if (fromBottom) {
                            if (isAdded) {
                                val isAllow = (requireActivity() as HomeActivity).isMenuEnabled()
                                if (isAllow) {
                                    binding.titleBarChat.setLeftButton(AMSTitleBar.LeftButtonType.MENU)
                                } else {
                                    binding.titleBarChat.setLeftButton(AMSTitleBar.LeftButtonType.NONE)
                                }
                            }
                        }
                    }
                }
                if (bundle != null) {
                    if (bundle.containsKey(API.POST_TITLE)) {
                        var postTitle: String? = bundle.getString(API.POST_TITLE)
                        // A non-empty POST_TITLE replaces the static help heading set above; an
                        // empty or null one keeps it.
                        if (!postTitle.isNullOrEmpty()) {
                            binding.titleBarChat.setTitleBarHeading(postTitle)
                        }
                    }
                }
            } catch (e: Exception) {
                // This inner catch keeps a failure while reading arguments from stopping the chat
                // from loading below.
                e.printStackTrace()
            }
            // The soft input mode is set on the activity's window, so it also applies to other
            // screens of that activity and is not reset here.
            requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            loadChatIfOnline()
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure outside the inner block shows the time-out image instead of the chat.
            showChatView(false)
        }
    }

    /**
     * Called by the chat view once it has loaded, and always hides the bottom menu first. For
     * INTERCOM_CHAT and ZENDESK_CHAT only, the fragment then leaves: FROM_BOTTOM true opens the
     * menu screen, while FROM_BOTTOM false, a missing key or no arguments calls showHome(this).
     * Any other chat type stays on this screen.
     */
    override fun onSuccess() {
        AppLogger.log("success")
        (requireActivity() as HomeActivity).setBottomMenuVisibility(View.GONE)

        //----------------- Show or hide menu ------------------/
        if (chatType == ChatType.INTERCOM_CHAT || chatType == ChatType.ZENDESK_CHAT) {
            try {
                val bundle = arguments
                if (bundle != null) {
                    if (bundle.containsKey(API.FROM_BOTTOM)) {
                        if (bundle.getBoolean(API.FROM_BOTTOM)) {
                            //----------------- Show Menu on Success ------------------/
                            if (isAdded) {
                                (requireActivity() as HomeActivity).setBottomMenuVisibility(View.VISIBLE)
                                (requireActivity() as HomeActivity).showMenuScreen()
                            }
                        } else {
                            //----------------- Show Home on Success ------------------/
                            if (isAdded) {
                                (requireActivity() as HomeActivity).setBottomMenuVisibility(View.VISIBLE)
                                (requireActivity() as HomeActivity?)!!.showHome(this@CustomChatFragment)
                            }
                        }
                    } else {
                        //----------------- Show Home on Success ------------------/
                        if (isAdded) {
                            (requireActivity() as HomeActivity).setBottomMenuVisibility(View.VISIBLE)
                            (requireActivity() as HomeActivity?)!!.showHome(this@CustomChatFragment)
                        }
                    }
                } else {
                    if (isAdded) {
                        //----------------- Show Home on Success ------------------/
                        (requireActivity() as HomeActivity).setBottomMenuVisibility(View.VISIBLE)
                        (requireActivity() as HomeActivity?)!!.showHome(this@CustomChatFragment)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onErrorReceived(error: String?) {
        // The error text is ignored; every error ends in the same time-out image.
        AppLogger.log("Inside error")
        showChatView(false)
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        // Returning false leaves every key event unconsumed.
        return false
    }

    // Shows the chat view, or hides it and shows the time-out image instead
    fun showChatView(show: Boolean) {
        // Switches between the chat and the fallback image, so exactly one of them is visible.
        if (show) {
            binding.chatwebview.visibility = View.VISIBLE
            binding.imgNoBlog.visibility = View.GONE
        } else {
            binding.chatwebview.visibility = View.GONE
            binding.imgNoBlog.visibility = View.VISIBLE
            // Every hide sets the time-out image; loadChatIfOnline replaces it with the
            // no-internet image when offline.
            binding.imgNoBlog.setImageResource(AMSThemeColorUtils.getTimeOut())
        }
    }

    fun reinitChat() {
        try {
            // Copying the field into a local allows the smart cast. initChat reuses whatever
            // config loadChatConfig set last.
            val chatView = chatView
            if (chatView != null) {
                chatView.initChat(requireContext(), requireActivity())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // Hides the menu again on every resume, since other screens may have shown it while this
        // one was paused.
        Log.e("ChatWebView", "OnResume")
        //----------------- Hide Menu on Resume ------------------/
        (requireActivity() as HomeActivity).setBottomMenuVisibility(View.GONE)
    }

    /*
     *
     *
     * check internet , make chat view visible, then calling api for load chat config
     * */
    fun loadChatIfOnline() {
        try {
            // When offline, the no-internet image replaces the time-out image that
            // showChatView(false) has just set.
            if (AppLogger.isNetworkAvailable(requireContext())) {
                loadChatConfig()
            } else {
                showChatView(false)
                binding.imgNoBlog.setImageResource(AMSThemeColorUtils.getNoInternet())
            }
        } catch (e: Exception) {
            AMSChatUtils.showException(e)
            showChatView(false)
        }
    }

    fun loadChatConfig() {
        try {
            // The chat is shown before the config is built, and the catch below switches back to
            // the fallback image if any step throws.
            showChatView(true)
            var chatScript: String? = null
            var appId: String? = null
            var appKey: String? = null
            var licenseId: String? = null
            var accountKey: String? = null
            // A null settings object makes the `!!` throw; the catch then shows the fallback
            // image.
            val settingData = APIData.instance.getSettingsData(requireContext())
            customerSupportModules =
                settingData!!.billing?.subscription_add_ons?.customer_support_modules
            // Every module is scanned, and only those with module_status 1, a non-empty module
            // name and non-null module_data count. Later matches overwrite chatType, but values
            // collected for other types stay set. Example: an active ZENDESK_CHAT followed by an
            // active CUSTOM_URL gives chatType WEBVIEW with chatScript set to the URL, while
            // accountKey is still filled. If nothing qualifies, chatType keeps its current value
            // and every key stays null.
            if (customerSupportModules?.data != null && customerSupportModules!!.data!!.size > 0) {
                for (i in 0 until customerSupportModules!!.data!!.size) {
                    if (customerSupportModules!!.data!!.get(i).module_status == 1 &&
                        !customerSupportModules!!.data!!.get(i).module.isNullOrEmpty() &&
                        customerSupportModules!!.data!!.get(
                            i
                        ).module_data != null
                    ) {
                        val moduleData = customerSupportModules!!.data!!.get(i).module_data
                        val module = customerSupportModules!!.data!!.get(i).module
                        // Unrecognised module names fall back to WEBVIEW using module_url, the
                        // same as CUSTOM_URL.
                        when (module) {
                            API.TAWK_TO -> {

                                //----------------- Chat MOdules ------------------/
                                chatType = ChatType.WEBVIEW
                                chatScript = moduleData?.module_url
                            }

                            API.ZENDESK_CHAT -> {
                                accountKey = moduleData?.module_account_key
                                chatType = ChatType.ZENDESK_CHAT
                            }

                            API.INTERCOM_CHAT -> {

                                //----------------- Chat MOdules ------------------/
                                val intercomData = moduleData!!
                                appKey = intercomData.android_api_key
                                appId = intercomData.android_app_id
                                chatType = ChatType.INTERCOM_CHAT
                            }

                            API.LIVE_CHAT -> {

                                //----------------- Chat MOdules ------------------/
                                licenseId = moduleData?.module_licence_id
                                chatType = ChatType.LIVE_CHAT
                            }

                            API.CUSTOM_SCRIPT -> {

                                //----------------- Chat MOdules ------------------/
                                chatType = ChatType.CUSTOM_SCRIPT
                                chatScript = moduleData?.module_script
                            }

                            API.CUSTOM_URL -> {
                                chatType = ChatType.WEBVIEW
                                chatScript = moduleData?.module_url
                            }

                            else -> {
                                chatType = ChatType.WEBVIEW
                                chatScript = moduleData?.module_url
                            }

                        }
                    }
                }
            }
            // Fields the chosen type does not use are passed as null. chatScript is passed both as
            // the URL and as the script, and the chat type decides which one is used.
            val builder = AMSChatValue.Builder
                .setChatType(chatType)
                .setChatAppId(appId)
                .setChatApiKey(appKey)
                .setChatLicenceId(licenseId)
                .setChatAccountKey(accountKey)
                .setChatUrl(chatScript)
                .setChatScript(chatScript)
            val config = builder.build()

            //----------------- set Chat Config ------------------/
            chatView!!.setChatConfig(config)

            //----------------- set Chat Listener ------------------/
            chatView!!.setChatEventsListener(this)

            // Gives the chat view the height of the app's bottom toolbar.
            chatView!!.setNavigationHeight(AppConfig.BOTTOM_TOOLBAR_HEIGHT)

            //----------------- set Chat view ------------------/
            chatView!!.initChat(requireContext(), requireActivity())
        } catch (e: Exception) {
            showChatView(false)
            e.printStackTrace()
        }
    }
}
