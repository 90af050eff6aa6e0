/*
 * Holds string constants shared across the app: extra and preference keys, support module names
 * compared with the settings, and the built-in client id. It also holds two mutable token fields
 * that every caller in the process shares.
 */
package www.my1stopsolution.co.uk.network

/** Keys, built-in values and the tokens of the running session. */
object API {
    const val THEME = "theme"
    const val APP_CODE_VERSION = "1.0.0"
    const val LANG = "lang"
    const val FROM_BOTTOM = "fromBottom"
    const val POST_TITLE = "postTitle"

    // Customer support modules named by the settings.
    const val TAWK_TO = "tawk_to"
    const val ZENDESK_CHAT = "zendesk_chat"
    const val INTERCOM_CHAT = "intercom_chat"
    const val LIVE_CHAT = "live_chat"
    const val CUSTOM_SCRIPT = "custom_script"
    const val CUSTOM_URL = "custom_url"

    // The app's own credentials, used when no app was picked.
    const val AMS_CLIENT_ID = "my1stopsolution-app"
    const val AMS_CLIENT_SECRET = "my1stopsolution-secret"

    /** The app picker is a demo build: it offers the all-apps control. */
    const val IS_DEMO = true

    /**
     * Both tokens live only in memory and start empty in each new process. APIData.saveMasterToken
     * sets amsMasterToken together with its stored copy.
     */
    var AMSAdminToken = ""
    var amsMasterToken = ""
}
