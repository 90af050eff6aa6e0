/*
 * Routes each splash-screen result to one of four handlers, chosen by callbackType, and casts the
 * result to the type that handler expects. Every handler ends in one of a few fragment actions:
 * navigateNext, showRetry, or a call on the presenter cast to SiteViewModel (loadInitData or
 * handleInvalidToken). A master-token success saves the token and loads init data with it. An init
 * success checks whether the cached settings are still current. A settings success replaces the
 * "settingsData" entry in CMS_SHARED_PREFERENCES, refreshes APIData, and starts font setup with a
 * delayed fallback task.
 */
package app.chat

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import com.obvomex.baselibrary.utils.CommonUtils
import com.google.gson.Gson
import app.util.AppLogger
import app.util.DynamicFontManager as FontManager
import viewmodel.SiteViewModel
import www.my1stopsolution.co.uk.network.API
import www.my1stopsolution.co.uk.network.APIData
import www.my1stopsolution.co.uk.network.Resource
import www.my1stopsolution.co.uk.network.response.InitApiResponse
import www.my1stopsolution.co.uk.network.response.MasterTokenResponse

/**
 * Result callbacks of the splash screen, selected by callbackType.
 */
class SplashResultHandler(
    val fragment: SplashFragment,
    val callbackType: Int
) : Function1<Any?, Any?> {

    /**
     * The cast in each branch throws ClassCastException if the caller passes a result of the wrong
     * type; every branch returns Unit.
     */
    override fun invoke(result: Any?): Any? {
        return when (callbackType) {
            CALLBACK_TOKEN_VALIDATION -> {
                val tokenResult = result as Boolean
                handleTokenValidationResult(fragment, tokenResult)
                Unit
            }
            CALLBACK_MASTER_TOKEN -> {
                val tokenResult = result as Resource<*>
                handleMasterTokenResult(fragment, tokenResult)
                Unit
            }
            CALLBACK_INIT -> {
                val tokenResult = result as Resource<*>
                handleInitResult(fragment, tokenResult)
                Unit
            }
            else -> {
                // Any callbackType other than 0, 1 or 2 (for example 3) is treated as a settings
                // response.
                val settingsResult = result as Resource<*>
                handleSettingsResult(fragment, settingsResult)
                Unit
            }
        }
    }

    companion object {
        // Callback types; any other value handles the settings response
        private const val CALLBACK_TOKEN_VALIDATION = 0
        private const val CALLBACK_MASTER_TOKEN = 1
        private const val CALLBACK_INIT = 2
    }
}

/**
 * Handler for the master token response: stores the token and loads the init data with it.
 */
private fun handleMasterTokenResult(fragment: SplashFragment, tokenResult: Resource<*>) {
    // Failure and any other Resource state both show retry, and the master token is not requested
    // again here.
    when (tokenResult) {
        is Resource.Success<*> -> {
            val successTyped = tokenResult.value as MasterTokenResponse
            APIData.getInstance().saveMasterToken(
                fragment.requireContext(),
                successTyped.access_token
            )
            // The presenter must be a SiteViewModel, or this cast throws.
            val contract = fragment.presenter as SiteViewModel
            contract.loadInitData(successTyped.access_token)
        }
        is Resource.Failure -> {
            fragment.showRetry()
        }
        else -> {
            fragment.showRetry()
        }
    }
}

/**
 * Handler for the init response: goes on with the cached settings when they are current,
 * otherwise loads the data with the default master token.
 */
private fun handleInitResult(fragment: SplashFragment, tokenResult: Resource<*>) {
    when (tokenResult) {
        is Resource.Success<*> -> {
            val successTyped = tokenResult.value
            
            // Check if cached data is still fresh
            val gson = Gson()
            // The Success value is serialized and read back as InitApiResponse, so any value whose
            // JSON field names match is accepted; a null value becomes "null" and parses back to
            // null, which fails the _id checks below and triggers a reload.
            val jsonObject = gson.toJson(successTyped)
            
            try {
                if (jsonObject != null) {
                    val apiResponseData = gson.fromJson(jsonObject, InitApiResponse::class.java)
                    val sharedPref = fragment.requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                    // "0" is both the default for a missing key and a value that forces a reload.
                    val initTimeStamp = sharedPref.getString("init_timestamp", "0").toString()
                    
                    val settingsResponse = APIData.getInstance().getSettingsData(fragment.requireContext())
                    
                    // Cached data is used only when all checks pass; for example, a stored
                    // timestamp "T1" with cached settings _id "a" and a response with _id "a" and
                    // init_updated_at "T1" navigates on, while a response with init_updated_at
                    // "T2" reloads.
                    if (initTimeStamp != "0" && 
                        settingsResponse?._id != null && 
                        apiResponseData?._id != null && 
                        apiResponseData.init_updated_at != null && 
                        settingsResponse?._id == apiResponseData._id && 
                        initTimeStamp == apiResponseData.init_updated_at) {
                        // Use cached data
                        fragment.navigateNext()
                    } else {
                        // Fetch fresh data
                        val contract = fragment.presenter as SiteViewModel
                        // Reloads use API.amsMasterToken, not the token stored by the master-token
                        // handler.
                        contract.loadInitData(API.amsMasterToken)
                    }
                } else {
                    // Fetch fresh data
                    val contract = fragment.presenter as SiteViewModel
                    contract.loadInitData(API.amsMasterToken)
                }
            } catch (e: Exception) {
                // On any error, fetch fresh data
                val contract = fragment.presenter as SiteViewModel
                // This catch covers Gson parse errors and exceptions thrown while reading
                // preferences or cached settings; all of them reload.
                contract.loadInitData(API.amsMasterToken)
            }
        }
        is Resource.Failure -> {
            // Only error 419 with this exact message (case ignored) counts as an invalid token; a
            // null message becomes "null" through toString and falls to the reload branch.
            if (tokenResult.errorCode == 419 && 
                tokenResult.errorBody?.message.toString().equals("Unauthenticated. Invalid Master token.", ignoreCase = true)) {
                val contract = fragment.presenter as SiteViewModel
                contract.handleInvalidToken()
            } else {
                // Use default master token and fetch data
                val contract = fragment.presenter as SiteViewModel
                contract.loadInitData(API.amsMasterToken)
            }
        }
        else -> {
            // Use default master token and fetch data
            val contract = fragment.presenter as SiteViewModel
            contract.loadInitData(API.amsMasterToken)
        }
    }
}

/**
 * Handler for the settings response: stores the settings and sets up the fonts.
 */
private fun handleSettingsResult(fragment: SplashFragment, tokenResult: Resource<*>) {
    when (tokenResult) {
        is Resource.Success<*> -> {
            // Clear old cached data before storing new data
            val sharedPreferences = fragment.requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            // The old entry and the in-memory copy in APIData are cleared before the new JSON is
            // written below.
            sharedPreferences?.edit()?.remove("settingsData")?.apply()
            
            // Clear the cached settings in APIData
            APIData.getInstance().setSettingsData(null)

            // Persist the new settings
            val gson = Gson()
            val jsonString = gson.toJson(tokenResult.value)
            val edit: SharedPreferences.Editor = fragment.requireContext()
                .getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                .edit()
            edit.putString("settingsData", jsonString)
            edit.apply()
            APIData.getInstance().setLanguageEnabled(null)
            
            // The image resources are set from the settings read back after the new JSON was
            // stored.
            val settingsData = APIData.getInstance().getSettingsData(fragment.requireContext())
            APIData.getInstance().setImageResources(settingsData)

            // Initialize fonts using the shared DynamicFontManager instance
            CommonUtils.showLogs("[DynamicFontManager]\u2699\ufe0f === SplashFragment - Settings loaded, initializing fonts ===")
            
            // The fallback task is posted before font setup starts, so it runs after 5000 ms on
            // the main thread whether or not font setup has called back.
            val handler = Handler(Looper.getMainLooper())
            val navigateTask = FontInitTask(0, fragment, settingsData)
            handler.postDelayed(navigateTask, 5000) // 5 seconds delay
            
            val fontManager = FontManager.getInstance(fragment.requireContext())
            val fontContext = fragment.requireContext()
            // fontCallback is given the same handler and task as the delayed post, along with the
            // same settings.
            val fontCallback = FontSetupCallback(handler, navigateTask, fragment, settingsData)
            
            AppLogger.log("[DynamicFontManager] \u2699\ufe0f === Settings Loaded - Checking for Font URLs ===")
            try {
                val baseStyle = APIData.getInstance().getSettingsData(fontContext)?.appearance?.base_style
                if (baseStyle != null) {
                    val headingFontUrl = baseStyle.theme_heading_font_url
                    val paragraphFontUrl = baseStyle.theme_paragraph_font_url
                    AppLogger.log("[DynamicFontManager] \ud83d\udd0d Font URLs from settings:")
                    AppLogger.log("[DynamicFontManager]    Heading: " + (headingFontUrl ?: "null"))
                    AppLogger.log("[DynamicFontManager]    Paragraph: " + (paragraphFontUrl ?: "null"))
                    // One non-empty URL is enough; for example, heading "" and a non-empty
                    // paragraph URL still take the download path, and the return leaves
                    // fontCallback to the font manager.
                    if (!headingFontUrl.isNullOrEmpty() || !paragraphFontUrl.isNullOrEmpty()) {
                        AppLogger.log("[DynamicFontManager] \u2705 Font URLs found - setting URLs for download")
                        fontManager.setFontUrls(headingFontUrl, paragraphFontUrl, fontCallback)
                        return
                    }
                    AppLogger.log("[DynamicFontManager] \u2139\ufe0f No font URLs found in settings")
                    // With no URLs, no base_style, or an exception, fontCallback is invoked
                    // directly on the current thread.
                    fontCallback.invoke()
                    return
                }
                AppLogger.log("[DynamicFontManager] \u26a0\ufe0f No base_style found in settings")
                fontCallback.invoke()
            } catch (e: Exception) {
                AppLogger.log("[DynamicFontManager] \u274c Error initializing fonts from settings: " + e.message)
                fontCallback.invoke()
            }
        }
        is Resource.Failure -> {
            // The invalid-token test is the same as in the init handler.
            if (tokenResult.errorCode == 419 && 
                tokenResult.errorBody?.message.toString().equals("Unauthenticated. Invalid Master token.", ignoreCase = true)) {
                val contract = fragment.presenter as SiteViewModel
                contract.handleInvalidToken()
            } else {
                val sharedPreferences = fragment.requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                // On any other failure, settings saved earlier let the splash move on: a stored
                // JSON string navigates, while a missing entry ("0") or an empty one shows retry.
                val settings = sharedPreferences.getString("settingsData", "0").toString()
                if (!settings.equals("0") && settings.length > 0) {
                    fragment.navigateNext()
                } else {
                    fragment.showRetry()
                }
            }
        }
        else -> {
            fragment.showRetry()
        }
    }
}

/**
 * Handler for the token validation result: always goes on to the next step.
 */
private fun handleTokenValidationResult(fragment: SplashFragment, tokenResult: Boolean) {
    // The Boolean is not read, so both true and false navigate on.
    fragment.navigateNext()
}
