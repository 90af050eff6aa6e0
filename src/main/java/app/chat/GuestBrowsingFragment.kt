/*
 * Shows the guest screen. Its login button opens ProfileFragment through HomeActivity when hosted
 * there; otherwise it replaces this fragment in its container and adds a back-stack entry.
 */
package app.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.callbacks.BackPressHandler
import www.my1stopsolution.co.uk.R
import www.my1stopsolution.co.uk.network.APIData
import www.my1stopsolution.co.uk.network.response.settingsResponse.SettingsResponse
import www.my1stopsolution.co.uk.ui.activities.HomeActivity

/** Shown to a logged-out user when the app allows no guest browsing: it leads to the login form. */
class GuestBrowsingFragment : Fragment() {
    /**
     * Read from the store on every access, so it gives the latest saved settings, and it throws
     * when the fragment is not attached.
     */
    val settingsResponse: SettingsResponse?
        get() = APIData.getInstance().getSettingsData(requireContext())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_guest_browsing, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view's lifecycle, so this back handler is dropped when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressHandler(this, 7))
        view.findViewById<View>(R.id.guestLogin)?.setOnClickListener {
            val activity = requireActivity()
            if (activity is HomeActivity) activity.loadFragment(ProfileFragment())
            else parentFragmentManager.beginTransaction().replace(id, ProfileFragment()).addToBackStack(null).commit()
        }
    }
}
