package app.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.callbacks.BackPressHandler
import app.callbacks.DispatchLambda
import www.my1stopsolution.co.uk.R
import www.my1stopsolution.co.uk.databinding.FragmentToastBinding

/**
 * A message screen shown in place of content (HomeActivity without stored settings); its action
 * clears the stored data and says so (DispatchLambda kind 4). Back closes the app.
 */
class ToastFragment : Fragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 6))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentToastBinding.inflate(inflater, container, false)
        binding.txtMessage.text = arguments?.getString(MESSAGE) ?: getString(R.string.home_no_settings_message)
        binding.btnClear.setOnClickListener { clearData() }
        return binding.root
    }

    fun clearData() {
        ClearDatabaseAction(this).execute()
        DispatchLambda(this, 4).invoke(getString(R.string.home_data_cleared))
    }

    companion object {
        const val MESSAGE = "message"
    }
}
