/*
 * Callback object for a two-button bottom sheet about changing language. Its lateinit handlers,
 * sheet and fragment must all be set before any button is clicked, or Kotlin throws on access.
 */
package listeners

import android.content.Intent
import app.chat.LanguageFragment
import com.obvomex.baselibrary.bottomsheet.BottomSheetCommonFragment
import com.obvomex.baselibrary.bottomsheet.BottomSheetDualButtonListener
import www.my1stopsolution.co.uk.network.API
import www.my1stopsolution.co.uk.ui.activities.EmptyActivity

/**
 * The buttons of the language-change sheet; [kind] 0 is the language sheet (the only one).
 * Yes applies the chosen language through EmptyActivity, No drops the choice.
 */
class LanguageSheetListener(val kind: Int) : BottomSheetDualButtonListener {
    lateinit var onLanguageChangeConfirm: () -> Unit
    lateinit var onBottomSheetDismiss: () -> Unit
    lateinit var bottomSheet: BottomSheetCommonFragment
    lateinit var fragment: LanguageFragment
    var languageName = ""
    var languageCode = ""
    var languageTitle = ""

    override fun onPositiveButtonClick() {
        // The confirm handler runs before the sheet closes and the new activity starts.
        onLanguageChangeConfirm()
        BottomSheetCommonFragment.h(bottomSheet)
        val activity = fragment.requireActivity()
        // Like an appearance change: EmptyActivity downloads the language, then restarts the app.
        activity.startActivity(
            Intent(activity, EmptyActivity::class.java)
                .putExtra(API.LANG, languageCode)
                .putExtra(EmptyActivity.EXTRA_LANGUAGE_NAME, languageName)
                .putExtra(EmptyActivity.EXTRA_LANGUAGE_TITLE, languageTitle)
        )
        // Finishes this activity and those below it with the same affinity, so back cannot return
        // to the old screens.
        activity.finishAffinity()
    }

    override fun onNegativeButtonClick() {
        BottomSheetCommonFragment.h(bottomSheet)
        // Here the sheet closes before the dismiss handler runs, the reverse of the order on the
        // positive path.
        onBottomSheetDismiss()
    }
}
