/*
 * Handles the two bottom sheet buttons of the profile screen. The positive button shows the
 * profile progress bar and sends one of two token requests through ProfileViewModel, both carrying
 * API.amsMasterToken and the stored access token. A null loginData or a null access_token is sent
 * as an empty string. Each request gets a LoginGateAction built with the same kind, which clears
 * the stored login and then runs callback.
 */
package app.chat

import android.view.View
import com.obvomex.baselibrary.bottomsheet.BottomSheetDualButtonListener
import viewmodel.ProfileViewModel
import www.my1stopsolution.co.uk.databinding.FragmentProfileBinding
import www.my1stopsolution.co.uk.network.API
import www.my1stopsolution.co.uk.network.models.login.LoginData

/**
 * Bottom sheet buttons of the profile screen; confirming sends the request chosen by [kind]
 * with the master token and the stored access token.
 */
class DualButtonLoginListener(
    private val fragment: ProfileFragment,
    private val loginData: LoginData?,
    private val callback: () -> Unit,
    private val kind: Int
) : BottomSheetDualButtonListener {
    /**
     * Cancelling dismisses with no request, so the stored login and the progress bar stay as they
     * were.
     */
    override fun onNegativeButtonClick() {
        // no-op.
    }

    override fun onPositiveButtonClick() {
        // A kind of 0 selects loginWithMasterToken; every other kind selects loginWithAccessToken.
        if (kind == 0) {
            (fragment.getBinding() as FragmentProfileBinding).progressBar.visibility = View.VISIBLE
            // The progress bar is made visible before the request is sent.
            val masterToken = API.amsMasterToken
            (fragment.getViewModel() as ProfileViewModel).loginWithMasterToken(masterToken,
                loginData?.access_token ?: "", LoginGateAction(callback, fragment, 0)
            )
        } else {
            (fragment.getBinding() as FragmentProfileBinding).progressBar.visibility = View.VISIBLE
            val masterToken = API.amsMasterToken
            (fragment.getViewModel() as ProfileViewModel).loginWithAccessToken(masterToken,
                loginData?.access_token ?: "", LoginGateAction(callback, fragment, 1)
            )
        }
    }
}
