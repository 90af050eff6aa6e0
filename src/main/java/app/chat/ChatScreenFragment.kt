/*
 * Adds the chat only when the container is empty. A recreated screen therefore keeps its restored
 * chat instead of stacking a second one.
 */
package app.chat

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.callbacks.BackPressHandler
import www.my1stopsolution.co.uk.R

/**
 * A screen holding the support chat (CustomChatFragment, given this screen's arguments) that
 * leaves as a whole on back: its own BackPressHandler of [backKind] is registered again on each
 * resume, after the chat's own one, so that it comes first.
 */
abstract class ChatScreenFragment(backKind: Int) : Fragment(R.layout.fragment_chat_host) {
    private val backHandler = BackPressHandler(this, backKind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (childFragmentManager.findFragmentById(R.id.chatContainer) == null) {
            val chat = CustomChatFragment()
            // The chat gets a copy of the arguments, so its changes do not reach this screen's
            // bundle. With no arguments, the chat gets none.
            chat.arguments = arguments?.let { Bundle(it) }
            childFragmentManager.beginTransaction().add(R.id.chatContainer, chat).commit()
        }
    }

    override fun onResume() {
        super.onResume()
        // Removing and adding again moves the handler to the top of the dispatcher, because the
        // enabled callback added last runs first.
        backHandler.remove()
        requireActivity().onBackPressedDispatcher.addCallback(this, backHandler)
    }
}
