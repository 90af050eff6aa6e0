/*
 * Lets the logged-in user change the password. A submit checks the fields locally, then shows the
 * progress bar and sends the old and new passwords with the user's auth. The answer in
 * passwordResult reaches DispatchLambda kind 1 through ObserverAdapter kind 2.
 */
package app.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks.DispatchLambda
import app.callbacks.ObserverAdapter
import www.my1stopsolution.co.uk.R
import www.my1stopsolution.co.uk.databinding.FragmentChangePasswordBinding

/** Changes the logged-in user's password; the answer is shown by DispatchLambda kind 1. */
class ChangePasswordFragment : AccountFragment<FragmentChangePasswordBinding>() {
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentChangePasswordBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment itself is the lifecycle owner, so this observer is registered once per
        // fragment, not once per view.
        viewModel.passwordResult.observe(this, ObserverAdapter(DispatchLambda(this, 1), 2))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding
        b.submit.setOnClickListener {
            val old = b.oldPassword.text.toString()
            val new = b.newPassword.text.toString()
            // Empty fields are reported before a mismatch. For example, an empty old password with
            // new and confirm differing gives the fill-in message.
            val problem = when {
                old.isEmpty() || new.isEmpty() -> R.string.account_password_fill_in
                new != b.confirmPassword.text.toString() -> R.string.account_password_mismatch
                else -> null
            }
            if (problem != null) return@setOnClickListener showAlertDialog(null, getString(problem), null, false)
            b.progressBar.visibility = View.VISIBLE
            viewModel.changePassword(userAuth(requireContext()), old, new)
        }
    }
}
