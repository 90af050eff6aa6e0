/*
 * Fills the form from the stored user profile. On save it shows the progress bar and sends a User
 * with the same id and the trimmed field values. The answer in updateResult reaches DispatchLambda
 * kind 2 through ObserverAdapter kind 3.
 */
package app.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks.DispatchLambda
import app.callbacks.ObserverAdapter
import www.my1stopsolution.co.uk.databinding.FragmentEditProfileBinding
import www.my1stopsolution.co.uk.network.APIData
import www.my1stopsolution.co.uk.network.models.userProfile.User

/** Edits the stored user's name, email and phone; the answer is handled by DispatchLambda kind 2. */
class EditProfileFragment : AccountFragment<FragmentEditProfileBinding>() {
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentEditProfileBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.updateResult.observe(this, ObserverAdapter(DispatchLambda(this, 2), 3))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding
        val user = APIData.getInstance().getUserProfileData(requireContext())
        // With no stored profile, every field starts empty and the edited User gets a null id.
        b.name.setText(user?.name)
        b.email.setText(user?.email)
        b.phone.setText(user?.phone)
        b.save.setOnClickListener {
            b.progressBar.visibility = View.VISIBLE
            // Values are trimmed, so spaces typed around a name, email or phone are not sent.
            val edited = User(user?.id, b.name.text.toString().trim(), b.email.text.toString().trim(), b.phone.text.toString().trim())
            viewModel.updateProfile(userAuth(requireContext()), edited)
        }
    }
}
