package app.chat

/** The chat a notification opens when HomeActivity has no bottom menu: a screen of its own, whose back closes the app. */
class ChatHostFragment : ChatScreenFragment(1)
