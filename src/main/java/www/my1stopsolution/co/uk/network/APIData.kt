/*
 * Reads and writes the app's stored data in one private preferences file: bookmarks, the saved
 * settings, login and profile data, tokens and recent searches. Lists and objects are stored as
 * JSON strings through one Gson instance. Writes use apply, so a value can be read back at once
 * while it is saved to disk in the background. Settings, the language override and image URLs are
 * also held in memory on the single shared instance, so every caller sees the same cached values.
 */
package www.my1stopsolution.co.uk.network

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import www.my1stopsolution.co.uk.base.utils.ObjectTypeToken
import www.my1stopsolution.co.uk.base.utils.StringListTypeToken
import www.my1stopsolution.co.uk.network.models.login.LoginData
import www.my1stopsolution.co.uk.network.models.userProfile.User
import www.my1stopsolution.co.uk.network.response.settingsResponse.SettingsResponse

/** The app's stored data (CMS_SHARED_PREFERENCES), with the settings kept in memory once read. */
class APIData private constructor() {
    private val gson = Gson()
    /**
     * Cache for getSettingsData. setSettingsData replaces only this field and leaves the stored
     * "settingsData" JSON untouched, so reads return the cached value until the cache is set back
     * to null.
     */
    private var settingsData: SettingsResponse? = null
    private var languageEnabled: Boolean? = null

    /** Image URLs the settings name (placeholder, time-out, no-internet), by name. */
    var imageResources: Map<String, String> = emptyMap()
        private set

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /**
     * A missing key gives an empty list. Stored JSON such as ["a",null,"b"] comes back as [a, b]
     * because nulls are filtered out. The text "null" parses to null and also ends as an empty
     * list. Malformed JSON is not caught here.
     */
    private fun readList(context: Context, key: String): ArrayList<String> =
        prefs(context).getString(key, null)?.let { json ->
            gson.fromJson(json, StringListTypeToken().type) as ArrayList<String?>?
        }?.filterNotNull()?.let { ArrayList(it) } ?: ArrayList()

    /**
     * Replaces the whole stored list under key; nothing is merged with what was there.
     */
    private fun writeList(context: Context, key: String, list: List<String>) =
        prefs(context).edit().putString(key, gson.toJson(list)).apply()

    /** Ids of the bookmarked posts, newest first. */
    fun getBookmarkData(context: Context): ArrayList<String> = readList(context, "bookmark_data")

    fun setBookmarkData(context: Context, list: ArrayList<String>) = writeList(context, "bookmark_data", list)

    /** The saved bookmarked posts, by post id. */
    fun saveBookmarkList(map: Map<String, *>, context: Context) =
        prefs(context).edit().putString("bookmark_list", gson.toJson(map)).apply()

    @Suppress("UNCHECKED_CAST")
    fun getBookmarkList(context: Context): HashMap<String, Any?> =
        prefs(context).getString("bookmark_list", null)?.let {
            HashMap(gson.fromJson(it, ObjectTypeToken().type) as Map<String, Any?>)
        } ?: HashMap()

    /**
     * Order: the cached value first, then the stored JSON. No stored value gives null. JSON that
     * fails to parse also gives null, but it is not cached, so every later call parses it again.
     */
    fun getSettingsData(context: Context): SettingsResponse? {
        settingsData?.let { return it }
        val json = prefs(context).getString("settingsData", null) ?: return null
        return try {
            gson.fromJson(json, SettingsResponse::class.java).also { settingsData = it }
        } catch (e: Exception) {
            null
        }
    }

    fun setSettingsData(settings: SettingsResponse?) {
        settingsData = settings
    }

    /** Overrides AppConfig.isTranslationEnabled; null (as new settings set it) lets the chosen language decide. */
    fun setLanguageEnabled(enabled: Boolean?) {
        languageEnabled = enabled
    }

    fun isLanguageEnabled(): Boolean? = languageEnabled

    /**
     * Settings without appearance or images set an empty map, which replaces any earlier URLs.
     */
    fun setImageResources(settings: SettingsResponse?) {
        imageResources = settings?.appearance?.images ?: emptyMap()
    }

    /**
     * Sets both copies. API.amsMasterToken is lost when the process ends, while the stored copy
     * that getMasterToken reads survives restarts.
     */
    fun saveMasterToken(context: Context, token: String) {
        API.amsMasterToken = token
        prefs(context).edit().putString("master_token", token).apply()
    }

    /**
     * Returns "" when no token was ever saved.
     */
    fun getMasterToken(context: Context): String = prefs(context).getString("master_token", "") ?: ""

    fun getLoginData(context: Context): LoginData? =
        prefs(context).getString("login_data", null)?.let { gson.fromJson(it, LoginData::class.java) }

    /**
     * The login JSON and the isLoggedIn flag are written in one edit, so they are saved together.
     */
    fun setLoginData(context: Context, loginData: LoginData) =
        prefs(context).edit().putString("login_data", gson.toJson(loginData)).putBoolean("isLoggedIn", true).apply()

    /**
     * The text is stored as given. getUserProfileData parses it as a User, so its fields must sit
     * at the top level of the JSON.
     */
    fun setUserProfileData(context: Context, json: String) =
        prefs(context).edit().putString("user_profile_data", json).apply()

    fun getUserProfileData(context: Context): User? =
        prefs(context).getString("user_profile_data", null)?.let { gson.fromJson(it, User::class.java) }

    // Recent searches, one list per kind.
    fun storePostSearchData(context: Context, list: List<String>) = writeList(context, "post_search", list)

    fun storeTagsSearchData(context: Context, list: List<String>) = writeList(context, "tag_search", list)

    fun storeCategorySearchData(context: Context, list: List<String>) = writeList(context, "category_search", list)

    /**
     * Maps the kind to its key: "tag" reads tag_search, "category" reads category_search, and any
     * other value, including "post" or a typo, reads post_search.
     */
    fun getSearchData(context: Context, type: String): ArrayList<String> = readList(
        context, when (type) {
            "tag" -> "tag_search"
            "category" -> "category_search"
            else -> "post_search"
        }
    )

    /**
     * The constructor is private and instance is built once when the class loads, so all callers
     * share one cache.
     */
    companion object {
        const val PREFERENCES = "CMS_SHARED_PREFERENCES"

        @JvmField
        val instance = APIData()

        // Lets Java callers write APIData.getInstance().
        @JvmStatic
        fun getInstance(): APIData = instance
    }
}
