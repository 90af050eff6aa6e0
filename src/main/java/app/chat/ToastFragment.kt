/*
 * A message screen with one action. It starts ClearDatabaseAction, then shows the data-cleared
 * text through DispatchLambda kind 4. Back presses go to BackPressHandler kind 6 while the
 * fragment is at least started.
 */
package app.chat

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.callbacks.BackPressHandler
import app.callbacks.DispatchLambda
import www.my1stopsolution.co.uk.R

/**
 * A message screen shown in place of content (HomeActivity without stored settings); its action
 * clears the stored data and says so (DispatchLambda kind 4). Back closes the app.
 */
class ToastFragment : Fragment(R.layout.fragment_toast) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Because the fragment is the lifecycle owner, the callback is active only while the
        // fragment is started and is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 6))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btnClear)!!.setOnClickListener { clearData() }
    }

    fun clearData() {
        // The confirmation on the next line is shown right after execute returns; it does not wait
        // for the clearing to finish.
        ClearDatabaseAction(this).execute()
        DispatchLambda(this, 4).invoke(getString(R.string.home_data_cleared))
    }
}
