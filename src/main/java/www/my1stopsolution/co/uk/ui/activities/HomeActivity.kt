package www.my1stopsolution.co.uk.ui.activities

import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.callbacks.ActionFunction0
import app.callbacks.BackPressHandler
import app.callbacks.DeferredActionRunnable
import app.callbacks.FullViewChromeClient
import app.callbacks.HomeActivityFunction
import app.callbacks.HomeClickAction
import app.callbacks.HomeViewModelFactoryProvider
import app.callbacks.MultiCallback
import app.callbacks.NotificationClickListener
import app.callbacks.ObserverAdapter
import app.callbacks.ViewModelStoreProvider
import app.chat.AppearanceFragment
import app.chat.BookmarkFragment
import app.chat.ChatDetailFragment
import app.chat.ChatHostFragment
import app.chat.ChatScreenFragment
import app.chat.CustomChatFragment
import app.chat.FullViewFragment
import app.chat.HomeFragment
import app.chat.LanguageFragment
import app.chat.PageListFragment
import app.chat.PagesDetailFragment
import app.chat.PostCategoryFragment
import app.chat.PostTagsComposeFragment
import app.chat.ProfileFragment
import app.chat.SearchFragment
import app.chat.ToastFragment
import app.chat.ValueDelegate
import app.chat.ViewFragment
import app.chat.WebFragment
import app.holders.ViewModelHolder
import app.util.AppLogger
import com.onesignal.OneSignal
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import viewmodel.SharedViewModel
import www.my1stopsolution.co.uk.R
import www.my1stopsolution.co.uk.base.BaseActivity
import www.my1stopsolution.co.uk.databinding.ActivityHomeBinding
import www.my1stopsolution.co.uk.network.API
import www.my1stopsolution.co.uk.network.APIData
import www.my1stopsolution.co.uk.network.models.NotificationHandler
import www.my1stopsolution.co.uk.network.response.settingsResponse.BottomMenuItem
import www.my1stopsolution.co.uk.network.response.settingsResponse.SettingsResponse

/**
 * The app's shell: the bottom menu built from the stored settings (one screen per entry), the
 * menu screen, screens opened over the current one, the full-screen layer for full views, the
 * floating icon, notifications and back handling.
 */
class HomeActivity : BaseActivity() {
    private lateinit var binding: ActivityHomeBinding

    /** The activity's own view model: account events shared with its screens. */
    @Suppress("UNCHECKED_CAST")
    val sharedViewModel: SharedViewModel by ViewModelLazy(
        SharedViewModel::class,
        ViewModelStoreProvider(this, 0) as () -> ViewModelStore,
        HomeViewModelFactoryProvider(this),
        ViewModelStoreProvider(this, 1) as () -> CreationExtras,
    )

    /** The stored settings the shell was built from. */
    var settingsResponse: SettingsResponse? = null
        private set

    /** The bottom menu's entries that open a screen of this app. */
    var bottomMenuList: List<BottomMenuItem> = emptyList()
        private set

    private var bottomMenuShown = false
    private var selectedIndex = 0

    /** The screen of each bottom menu entry once opened (kept, hidden, while another one shows). */
    private val tabs = HashMap<Int, Fragment>()

    /** True while a full view is open; FullViewChromeClient fits the shell to it. */
    val fullViewOpen = MutableLiveData(false)

    /** Screens told when the settings were loaded again (a full view's ActionFunction0 kind 2). */
    private val settingsListeners = LinkedHashMap<Fragment, ActionFunction0>()
    private val notificationClickListener = NotificationClickListener(this)
    private var screenCount = 0
    private var softInputMode = 0

    val allAps: View get() = binding.allAps

    val fullScreenView: View? get() = if (::binding.isInitialized) binding.fullScreenView else null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        softInputMode = window.attributes.softInputMode
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, MultiCallback(0, Ref.IntRef(), this))
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 0))
        binding.allAps.iconClickListener = HomeClickAction(this, 0)
        supportFragmentManager.fragments.forEach { f -> f.tag?.takeIf { it.startsWith(TAB) }?.let { tabs[it.removePrefix(TAB).toInt()] = f } }
        selectedIndex = savedInstanceState?.getInt(SELECTED) ?: 0
        rebuildMenu(showTabs = false)
        refreshFloatingView(binding.allAps)
        sharedViewModel.sessionExpired.observe(this, ObserverAdapter(ValueDelegate(this), 4))
        fullViewOpen.observe(this, ObserverAdapter(FullViewChromeClient(this), 1))
        if (savedInstanceState == null) {
            if (settingsResponse == null) showTab(0, ToastFragment()) else showTab(homeIndex)
        }
        OneSignal.Notifications.addClickListener(notificationClickListener)
        lifecycleScope.launch { askPermissions() }
        // Back from an appearance or language change: the translation toggle runs once.
        if (intent.hasExtra(FROM_SETTINGS)) {
            HomeActivityFunction(this, 1).invoke(intent.getBooleanExtra(FROM_SETTINGS, false))
        }
    }

    override fun onResume() {
        super.onResume()
        checkSettings()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(SELECTED, selectedIndex)
    }

    override fun onDestroy() {
        OneSignal.Notifications.removeClickListener(notificationClickListener)
        super.onDestroy()
    }

    /** Location, then notification permission (OneSignal); a refused notification permission on MIUI opens its editor. */
    private suspend fun askPermissions() {
        try {
            app.callbacks.requestPermissions()
        } catch (e: Exception) {
            AppLogger.log("Permission request failed: " + e.message)
            return
        }
        val miui = Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true)
        HomeActivityFunction(this, 4).invoke(miui && !OneSignal.Notifications.permission)
    }

    // ---------------------------------------------------------------- bottom menu

    /** Reads the stored settings again and rebuilds the bottom menu. */
    fun reloadMenu() = rebuildMenu(showTabs = true)

    private fun rebuildMenu(showTabs: Boolean) {
        settingsResponse = APIData.getInstance().getSettingsData(this)
        val menu = settingsResponse?.appearance?.bottom_menu
        val items = menu?.bottom_menu_items.orEmpty().filter { it.item_type in MENU_TYPES }
        val changed = items != bottomMenuList
        bottomMenuList = items
        // The same rule as the insets listener (MultiCallback): a set switch must be 1.
        bottomMenuShown = (menu?.enable_bottom_menu == null || menu.enable_bottom_menu == 1) && items.isNotEmpty()
        binding.bottomMenu.removeAllViews()
        if (bottomMenuShown) {
            items.forEachIndexed { index, item ->
                val button = TextView(this).apply {
                    text = item.item_name ?: item.item_type
                    gravity = Gravity.CENTER
                    setOnClickListener { selectBottomMenuItem(index) }
                }
                binding.bottomMenu.addView(button, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
            }
        }
        if (selectedIndex !in items.indices) selectedIndex = 0
        if (changed && showTabs && tabs.isNotEmpty()) {
            // The entries moved: their screens are opened afresh.
            supportFragmentManager.beginTransaction().apply { tabs.values.forEach { remove(it) } }.commit()
            tabs.clear()
            selectBottomMenuItem(selectedIndex)
        }
        highlightMenu()
        setBottomMenuVisibility(if (fullViewOpen.value == true) View.GONE else View.VISIBLE)
        ViewCompat.requestApplyInsets(binding.root)
    }

    private fun highlightMenu() {
        for (i in 0 until binding.bottomMenu.childCount) {
            val button = binding.bottomMenu.getChildAt(i) as TextView
            button.setTypeface(null, if (i == selectedIndex) Typeface.BOLD else Typeface.NORMAL)
            button.alpha = if (i == selectedIndex) 1f else 0.6f
        }
    }

    fun setBottomMenuVisibility(visibility: Int) {
        binding.bottomMenu.visibility = if (bottomMenuShown && visibility == View.VISIBLE) View.VISIBLE else View.GONE
    }

    fun hideBottomMenu() = setBottomMenuVisibility(View.GONE)

    fun showBottomMenu() = setBottomMenuVisibility(View.VISIBLE)

    /** The menu screen is offered when the bottom menu has a settings entry. */
    fun isMenuEnabled(): Boolean = bottomMenuShown && bottomMenuList.any { it.item_type == SETTINGS }

    /** Opens the screen of bottom menu entry [index] (its settings entry opens the menu screen). */
    fun selectBottomMenuItem(index: Int) {
        val item = bottomMenuList.getOrNull(index)
        if (bottomMenuShown && item?.item_type == SETTINGS) {
            selectedIndex = index
            highlightMenu()
            showMenuScreen()
            return
        }
        showTab(if (bottomMenuShown) index else 0)
    }

    /** Shows tab [index], made from its menu entry or given as [fresh], over no other screen. */
    private fun showTab(index: Int, fresh: Fragment? = null) {
        hideMenuScreen()
        clearScreens()
        val transaction = supportFragmentManager.beginTransaction()
        if (fresh != null) tabs.remove(index)?.let { transaction.remove(it) }
        tabs.filterKeys { it != index }.values.forEach { transaction.hide(it) }
        val tab = tabs[index]
        if (tab == null) {
            val screen = fresh ?: screenFor(if (bottomMenuShown) bottomMenuList.getOrNull(index) else null)
            tabs[index] = screen
            transaction.add(R.id.container, screen, TAB + index)
        } else {
            transaction.show(tab)
        }
        transaction.commit()
        selectedIndex = index
        highlightMenu()
        setBottomMenuVisibility(View.VISIBLE)
    }

    private fun screenFor(item: BottomMenuItem?): Fragment = when (item?.item_type) {
        "posts" -> ViewFragment()
        "pages" -> PageListFragment()
        "categories" -> PostCategoryFragment()
        "tags" -> PostTagsComposeFragment()
        "search" -> SearchFragment()
        "bookmarks" -> BookmarkFragment()
        "profile" -> ProfileFragment()
        "chat" -> CustomChatFragment().apply { arguments = bundleOf(API.FROM_BOTTOM to true) }
        else -> HomeFragment()
    }

    private val homeIndex: Int
        get() = bottomMenuList.indexOfFirst { it.item_type == "home" }.coerceAtLeast(0)

    /** Opens the screen of the first entry of [type] in the bottom menu, or over the current screen. */
    private fun openEntry(type: String, screen: () -> Fragment) {
        val index = bottomMenuList.indexOfFirst { it.item_type == type }
        if (bottomMenuShown && index >= 0) selectBottomMenuItem(index) else loadFragment(screen())
    }

    // ---------------------------------------------------------------- menu screen

    /** The menu screen: the bottom menu's entries, then Appearance and Language. */
    fun showMenuScreen() {
        val list = binding.menuItems
        list.removeAllViews()
        list.addView(TextView(this).apply {
            text = getString(R.string.home_menu_title)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
        })
        bottomMenuList.forEachIndexed { index, item ->
            when (item.item_type) {
                SETTINGS -> Unit
                "chat" -> addMenuEntry(item.item_name ?: "chat") { HomeClickAction(this, 1).invoke() }
                else -> addMenuEntry(item.item_name ?: item.item_type.orEmpty()) {
                    if (bottomMenuShown) selectBottomMenuItem(index) else loadFragment(screenFor(item))
                }
            }
        }
        addMenuEntry(getString(R.string.home_menu_appearance)) { loadFragment(AppearanceFragment()) }
        addMenuEntry(getString(R.string.home_menu_language)) { loadFragment(LanguageFragment()) }
        binding.menuScreen.visibility = View.VISIBLE
    }

    private fun addMenuEntry(label: String, open: () -> Unit) {
        binding.menuItems.addView(TextView(this).apply {
            text = label
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            setPadding(0, 24, 0, 24)
            setOnClickListener {
                hideMenuScreen()
                open()
            }
        })
    }

    private fun hideMenuScreen() {
        binding.menuScreen.visibility = View.GONE
    }

    // ---------------------------------------------------------------- screens

    /**
     * Opens [fragment] over the current screen (a full view on the full-screen layer); back
     * returns. A new HomeFragment becomes the home screen instead, with the settings read again.
     */
    fun loadFragment(fragment: Fragment) {
        if (fragment is HomeFragment) {
            checkSettings(showTabs = false)
            showTab(homeIndex, fragment)
            return
        }
        checkSettings()
        hideMenuScreen()
        val tag = SCREEN + (++screenCount)
        val transaction = supportFragmentManager.beginTransaction()
        if (fragment is FullViewFragment) {
            transaction.add(R.id.fullScreenView, fragment, tag)
            settingsListeners[fragment] = ActionFunction0(fragment, 2)
        } else {
            transaction.replace(R.id.container, fragment, tag)
        }
        transaction.addToBackStack(tag).commit()
    }

    /** Closes [fragment] (a chat inside its host closes with the host); closing a tab shows home. */
    fun removeFragment(fragment: Fragment) {
        val target = fragment.parentFragment as? ChatScreenFragment ?: fragment
        settingsListeners.remove(target)
        val tag = target.tag
        when {
            tag != null && tag.startsWith(SCREEN) ->
                supportFragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            tabs.containsValue(target) -> {
                tabs.entries.removeAll { it.value === target }
                supportFragmentManager.beginTransaction().remove(target).commit()
                showTab(homeIndex)
            }
            target.isAdded -> supportFragmentManager.beginTransaction().remove(target).commit()
        }
        if (target is FullViewFragment) fullViewOpen.value = false
    }

    /** Closes [fragment] and shows home. */
    fun showHome(fragment: Fragment) {
        removeFragment(fragment)
        showTab(homeIndex)
    }

    /** Closes every screen opened over the tabs. */
    private fun clearScreens() {
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        settingsListeners.clear()
        if (fullViewOpen.value == true) fullViewOpen.value = false
    }

    fun onFullViewOpened() {
        fullViewOpen.value = true
    }

    /** The shell as it is without an overlay: bottom menu, floating icon, the window's keyboard mode. */
    fun restoreState() {
        setBottomMenuVisibility(View.VISIBLE)
        refreshFloatingView(binding.allAps)
        window.setSoftInputMode(softInputMode)
    }

    /** Back: the menu screen closes, then the top screen, then the home tab shows, then the app closes. */
    fun handleBackPress() {
        val fm = supportFragmentManager
        when {
            binding.menuScreen.visibility == View.VISIBLE -> {
                hideMenuScreen()
                if (bottomMenuList.getOrNull(selectedIndex)?.item_type == SETTINGS) showTab(homeIndex)
            }
            fm.backStackEntryCount > 0 -> {
                val top = fm.findFragmentByTag(fm.getBackStackEntryAt(fm.backStackEntryCount - 1).name)
                if (top != null) removeFragment(top) else fm.popBackStack()
            }
            bottomMenuShown && selectedIndex != homeIndex -> showTab(homeIndex)
            else -> finish()
        }
    }

    /** The settings may have been loaded again (the loading screen): the screens that asked are told, else the menu is rebuilt. */
    private fun checkSettings(showTabs: Boolean = true) {
        if (APIData.getInstance().getSettingsData(this) == settingsResponse) return
        val listeners = settingsListeners.values.toList()
        if (listeners.isEmpty()) rebuildMenu(showTabs) else listeners.forEach { it.invoke() }
    }

    // ---------------------------------------------------------------- floating icon

    /** Shows the floating icon (the demo build's switch to another app) above the screen, unless a full view is open. */
    fun refreshFloatingView(view: View) {
        view.visibility = if (API.IS_DEMO && fullViewOpen.value != true) View.VISIBLE else View.GONE
        view.bringToFront()
    }

    /** The floating icon opens the app picker, forgetting the chosen site. */
    fun handleFloatingIconClick() {
        getSharedPreferences(APIData.PREFERENCES, MODE_PRIVATE).edit().remove("multisite").remove("multisite_selected").apply()
        startActivity(Intent(this, AuthActivity::class.java).putExtra("FromStartUp", false))
    }

    // ---------------------------------------------------------------- notifications and account

    /** Opens what a clicked notification names, on the main thread once the shell is laid out. */
    fun handleNotification(handler: NotificationHandler) {
        binding.root.post(DeferredActionRunnable(ViewModelHolder(handler) { openNotification(it as NotificationHandler) }, 1))
    }

    private fun openNotification(notification: NotificationHandler) {
        val id = notification.id
        val url = notification.url
        when {
            notification.type == "post" -> openEntry("posts") { ViewFragment() }
            notification.type == "page" && !id.isNullOrEmpty() -> loadFragment(PagesDetailFragment.newInstance(id))
            notification.type == "web" && !url.isNullOrEmpty() -> loadFragment(WebFragment.newInstance(url, notification.title))
            notification.type == "chat" -> {
                // Over the bottom menu the chat is a detail screen; without one it is a screen of its own.
                val chat = if (bottomMenuShown) ChatDetailFragment() else ChatHostFragment()
                chat.arguments = bundleOf(API.FROM_BOTTOM to false, API.POST_TITLE to notification.title)
                loadFragment(chat)
            }
            else -> HomeActivityFunction(this, 0).invoke(getString(R.string.home_nothing_to_open))
        }
    }

    /** After an expired session (ValueDelegate): the profile screen, to log in again. */
    fun showProfile() = openEntry("profile") { ProfileFragment() }

    companion object {
        private const val TAB = "tab"
        private const val SCREEN = "screen"
        private const val SELECTED = "selectedMenuItem"
        private const val SETTINGS = "settings"
        const val FROM_SETTINGS = "fromSettings"
        private val MENU_TYPES = setOf("home", "posts", "pages", "categories", "tags", "search", "bookmarks", "profile", "chat", SETTINGS)
    }
}
