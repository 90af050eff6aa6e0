package app.chat

/** The chat a notification opens over HomeActivity's bottom menu; back restores the shell and closes it. */
class ChatDetailFragment : ChatScreenFragment(5)
