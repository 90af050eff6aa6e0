/*
 * Shows the language picker and handles the user's choice. onViewCreated fills an AMSLanguageValue
 * with this fragment as listener, a back button, the page title and a preselected language, then
 * builds the language view from it. When a language is chosen with a connection, a confirmation
 * bottom sheet opens and a LanguageSheetListener takes over. That listener receives the chosen
 * name, code and title plus both callbacks. Without a connection, the static language model is
 * downloaded instead. Title bar back clicks go to handleLeftButtonClick, and the animation
 * callbacks do nothing.
 */
package app.chat

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import app.callbacks.DispatchLambda
import app.network.BaseFragment
import base.RepositoryBase
import app.util.AppLogger
import listeners.LanguageSheetListener
import repository.SiteRepository
import viewmodel.SiteViewModel
import com.obvomex.baselibrary.bottomsheet.BottomSheetCommonFragment
import com.obvomex.baselibrary.bottomsheet.BottomSheetModel
import com.obvomex.baselibrary.language.AMSLanguageListener
import com.obvomex.baselibrary.language.AMSLanguageValue
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.titlebar.AMSTitleBarListener
import com.obvomex.baselibrary.utils.AMSLanguageUtils
import www.my1stopsolution.co.uk.R
import www.my1stopsolution.co.uk.databinding.FragmentLanguageComposeBinding
import www.my1stopsolution.co.uk.network.ApiInterface

class LanguageFragment : BaseFragment<SiteViewModel, FragmentLanguageComposeBinding, SiteRepository>(),
    Animation.AnimationListener, AMSTitleBarListener,
    AMSLanguageListener {

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentLanguageComposeBinding.inflate(inflater, container, false)

    /**
     * Built the same way as the getting-started screen: the API interface from remoteDataSource,
     * with null for the remaining two arguments.
     */
    override fun createRepository(): RepositoryBase {
        val repository =
            remoteDataSource.buildApi(ApiInterface::class.java)
        return SiteRepository(repository, null, null)
    }

    override fun getViewModelClass() = SiteViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val languageView = (getBinding() as FragmentLanguageComposeBinding).amsLanguageView
        val languageValue = AMSLanguageValue()
        languageValue.languageListener = this
        languageValue.titleBarLeftButton = AMSTitleBar.LeftButtonType.BACK
        languageValue.titleHeading = resources.getString(R.string.page_title_language)

        // The saved languageName is read only when the source and downloaded languages differ.
        // Otherwise selectedLanguage keeps whatever AMSLanguageValue starts with.
        if (AMSLanguageUtils.sourceLanguage != AMSLanguageUtils.downloadedLanguage) {
            languageValue.selectedLanguage = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES",
                Context.MODE_PRIVATE)
                .getString("languageName", "0").toString()
        }

        // "0" is the default that getString returns for a missing key, so it is treated the same
        // as empty. The fallback order is languageName, then defLanguageName, then
        // getDefaultLanguageName(). For example, with languageName missing and defLanguageName
        // "French", the selection becomes "French"; with both missing it becomes the default
        // language name.
        if (languageValue.selectedLanguage.isEmpty() || languageValue.selectedLanguage.equals("0")) {
            val defLanguageName = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES",
                Context.MODE_PRIVATE)
                .getString("defLanguageName", "0").toString()
            languageValue.selectedLanguage =
                if (defLanguageName.equals("0")) getDefaultLanguageName() else defLanguageName
        }

        // The view is built only after selectedLanguage is settled, so the preselection shows up
        // on the first render.
        languageView.createLanguageView(languageValue)
    }

    override fun onLanguageSelected(languageName: String, languageCode: String, languageTitle: String, onBottomSheetDismiss: () -> Unit, onLanguageChangeConfirm: () -> Unit) {
        // The connection check decides between confirming the change and downloading the static
        // model.
        if (AppLogger.hasInternetConnection(requireContext())) {
            val bottomSheetDialog = BottomSheetCommonFragment()
            val bundle = Bundle()
            // The "bottom_sheet" argument set to "language" tells the shared bottom sheet fragment
            // which use it is serving.
            bundle.putString("bottom_sheet", "language")
            bottomSheetDialog.arguments = bundle
            bottomSheetDialog.config = BottomSheetModel().apply {
                dialogTitle = getString(2131886174)
                dialogDescription = getString(R.string.ams_bottom_sheet_description_text)
                negativeButtonText = getString(R.string.ams_tap_no)
                positiveButtonText = getString(R.string.ams_tap_yes)
            }
            // The sheet is shown first, and its listener is assigned in the same call before the
            // method returns.
            bottomSheetDialog.show(requireActivity().supportFragmentManager, bottomSheetDialog.tag)

            // The listener holds everything it needs to apply or drop the change: both callbacks,
            // the sheet, the fragment, and the language name, code and title.
            val sheetListener = LanguageSheetListener(0)
            sheetListener.onLanguageChangeConfirm = onLanguageChangeConfirm
            sheetListener.bottomSheet = bottomSheetDialog
            sheetListener.languageName = languageName
            sheetListener.fragment = this
            sheetListener.languageCode = languageCode
            sheetListener.languageTitle = languageTitle
            sheetListener.onBottomSheetDismiss = onBottomSheetDismiss
            bottomSheetDialog.listener = sheetListener

        } else {
            // When offline, the picker's dismiss callback runs first. The download then starts
            // with the downloading text, and DispatchLambda(this, 3) receives its result.
            onBottomSheetDismiss()
            AMSLanguageUtils.downloadLanguageStaticModel(getString(R.string.ams_language_downloading_text),
                DispatchLambda(this, 3)
            )
        }
    }

    /**
     * Both title bar callbacks go to the same handler, so either one handles the back button the
     * same way.
     */
    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        handleLeftButtonClick(leftButton, this)
    }

    override fun onLeftButtonClicked(leftButton: AMSTitleBar.LeftButtonType) {
        handleLeftButtonClick(leftButton, this)
    }

    /**
     * These animation listener methods are empty, so animations on this fragment trigger no
     * behaviour.
     */
    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
    }
}
