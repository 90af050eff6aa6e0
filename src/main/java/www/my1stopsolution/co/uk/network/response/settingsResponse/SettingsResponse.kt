/*
 * Maps the app settings JSON, with every level nullable. Readers therefore walk chains such as
 * appearance?.images or billing?.subscription_add_ons?.customer_support_modules?.data and must
 * handle null at each step. Options are Int flags rather than booleans.
 */
package www.my1stopsolution.co.uk.network.response.settingsResponse

/** The app's settings as the server sends them; every part may be missing. */
data class SettingsResponse(
    val _id: String? = null,
    val app_name: String? = null,
    val default_language: String? = null,
    val appearance: Appearance? = null,
    val billing: Billing? = null,
    val post_settings: PostSettings? = null,
    val general1: General? = null
)

/**
 * images feeds APIData.setImageResources, where a null map becomes empty.
 */
data class Appearance(
    val base_style: BaseStyle? = null,
    val bottom_menu: BottomMenu? = null,
    val images: Map<String, String>? = null
)

data class BaseStyle(val theme_heading_font_url: String? = null, val theme_paragraph_font_url: String? = null)

/**
 * enable_bottom_menu is an Int flag and is null when the settings omit it.
 */
data class BottomMenu(val enable_bottom_menu: Int? = null, val bottom_menu_items: List<BottomMenuItem>? = null)

/** A bottom menu entry; [item_type] names the screen it opens. */
data class BottomMenuItem(val item_name: String? = null, val item_type: String? = null, val item_url: String? = null)

data class Billing(val subscription_add_ons: SubscriptionAddOns? = null)

data class SubscriptionAddOns(val customer_support_modules: CustomerSupportModules? = null)

data class CustomerSupportModules(val data: List<SupportModule>? = null)

/**
 * module holds a support module name, compared with API's module constants, and module_status is
 * its Int state. module_data holds the key, id, URL or script that module needs.
 */
data class SupportModule(val module_status: Int? = null, val module: String? = null, val module_data: ModuleData? = null)

data class ModuleData(
    val module_url: String? = null,
    val module_account_key: String? = null,
    val android_api_key: String? = null,
    val android_app_id: String? = null,
    val module_licence_id: String? = null,
    val module_script: String? = null
)

/**
 * All three flags are nullable Ints, so null means the settings did not send them.
 */
data class PostSettings(
    val enablePostSearch: Int? = null,
    val enableBookmarking: Int? = null,
    val showBookmarkIconOnPostListingPage: Int? = null
)

data class General(val login_settings: LoginSettings? = null)

/**
 * Both login options are Int flags and are null when the settings omit them.
 */
data class LoginSettings(val disable_login_signup_module: Int? = null, val guest_browsing_allowed_bool: Int? = null)
