/*
 * Shows the page from the URL argument in an AMSWebView, with the TITLE argument as heading. When
 * the page asks for a file, chooseFile checks the permissions from filePermissions and runs
 * ActionFunction0 kind 1. The file picker opens at once when nothing is missing; otherwise it
 * opens once the permission answer arrives. The picker's result goes to MultiCallbackListener kind
 * 3. Back first goes back through the page's history, and only then passes on to the host.
 */
package app.chat

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.callbacks.ActionFunction0
import app.callbacks.BackPressHandler
import app.callbacks.MultiCallbackListener
import app.ui.NavigationHost
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.titlebar.AMSTitleBarListener
import com.obvomex.baselibrary.webview.AMSWebView
import www.my1stopsolution.co.uk.R

/**
 * A web page (argument [URL]) in the maker's web view. When the page asks for a file, the media
 * and camera permissions still missing are asked for (ActionFunction0 kind 1, request code 1001),
 * then a file is picked and handed back to the page (MultiCallbackListener.onActivityResult).
 * Back goes back in the page's history first.
 */
class WebFragment : ToastHost(R.layout.fragment_web), NavigationHost, AMSTitleBarListener {
    lateinit var webViewCus: AMSWebView

    /**
     * Registered while the fragment is being constructed, because an activity-result launcher must
     * be registered before the fragment is started.
     */
    private val filePicker =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MultiCallbackListener(this, 3))
    /**
     * A single instance, so that goBack can disable and re-enable the callback the dispatcher
     * actually holds.
     */
    private val backHandler = BackPressHandler(this, 8)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webViewCus = view.findViewById(R.id.webViewCus)!!
        val titleBar = view.findViewById<AMSTitleBar>(R.id.titleBarWeb)!!
        titleBar.setTitleBarHeading(arguments?.getString(TITLE).orEmpty())
        titleBar.setTitleBarListener(this)
        // Tied to the view's lifecycle, so the callback is removed when the view is destroyed and
        // added again with a new view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backHandler)
        webViewCus.filePickerListener = { chooseFile() }
        // With no URL argument, no page is loaded.
        arguments?.getString(URL)?.let { webViewCus.loadUrl(it) }
    }

    /** True when [permission] is granted (ActionFunction0 kind 1 asks for the others). */
    fun hasPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED

    private fun chooseFile() {
        // Checked before ActionFunction0 runs, so this records what was missing before any request
        // was made.
        val asking = filePermissions().any { !hasPermission(it) }
        ActionFunction0(this, 1).invoke()
        // Otherwise the picker opens once the permissions were answered.
        if (!asking) openFilePicker()
    }

    @Deprecated("Answers the request of ActionFunction0 kind 1")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Opens the picker whatever the answer was, so a denied permission does not stop the pick.
        if (requestCode == FILE_PERMISSIONS_REQUEST) openFilePicker()
    }

    private fun openFilePicker() {
        try {
            filePicker.launch(Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*"))
        } catch (e: ActivityNotFoundException) {
            // Hands the page a cancelled result with no file, then tells the user that no file
            // picker is available.
            webViewCus.getWebViewMain()?.handleFilePickerResult(Activity.RESULT_CANCELED, null)
            showMessage(getString(R.string.home_no_file_picker))
        }
    }

    override fun goBack() {
        val browser = webViewCus.getWebViewMain()
        if (browser != null && browser.canGoBack()) {
            browser.goBack()
        } else {
            // Disabled for this one dispatch so the press goes to the next callback or the
            // activity instead of coming back here. It is enabled again right afterwards.
            backHandler.isEnabled = false
            requireActivity().onBackPressedDispatcher.onBackPressed()
            backHandler.isEnabled = true
        }
    }

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        // Goes through the dispatcher, so the title bar's button behaves like a system back press.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    companion object {
        const val URL = "url"
        const val TITLE = "title"
        /**
         * The request code that onRequestPermissionsResult matches before it opens the picker.
         */
        const val FILE_PERMISSIONS_REQUEST = 1001

        /** The permissions ActionFunction0 kind 1 checks. */
        @Suppress("DEPRECATION")
        fun filePermissions() = listOf(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
            else Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
        )

        fun newInstance(url: String, title: String?) = WebFragment().apply { arguments = bundleOf(URL to url, TITLE to title) }
    }
}
