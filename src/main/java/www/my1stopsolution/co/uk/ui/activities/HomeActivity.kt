/*
 * Hosts the app's screens in three layers. The bottom menu comes from the stored settings,
 * filtered to known entry types, and each entry gets one kept tab fragment, tagged "tab" plus its
 * index so the map can be rebuilt after recreation; showTab shows one tab and hides the others,
 * capped at STARTED. Other screens open over the tabs through loadFragment, tagged "screen" plus a
 * counter and put on the back stack under that name, which removeFragment and back use to pop
 * them. Full views go to their own container and are reloaded when settings change. On each
 * resume, checkSettings compares the stored settings with the last loaded ones and then rebuilds
 * the menu or reloads the full views.
 */
package www.my1stopsolution.co.uk.ui.activities

import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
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
import app.chat.PagesFragment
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
import com.obvomex.baselibrary.floatingIcon.AMSFloatingView
import com.onesignal.OneSignal
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import viewmodel.SharedViewModel
import www.my1stopsolution.co.uk.R
import www.my1stopsolution.co.uk.base.BaseActivity
import www.my1stopsolution.co.uk.network.API
import www.my1stopsolution.co.uk.network.APIData
import www.my1stopsolution.co.uk.network.models.NotificationHandler
import www.my1stopsolution.co.uk.network.response.settingsResponse.BottomMenuItem
import www.my1stopsolution.co.uk.network.response.settingsResponse.SettingsResponse

/**
 * The app's shell: the bottom menu of the stored settings (one kept screen per entry), the menu
 * screen, screens opened over them, the full-screen layer of full views, the floating icon,
 * notifications and back.
 */
class HomeActivity : BaseActivity() {
    /**
     * The store and the extras both come from ViewModelStoreProvider, told apart by kind 0 and
     * kind 1 and cast to the function types ViewModelLazy takes; the factory comes from
     * HomeViewModelFactoryProvider.
     */
    @Suppress("UNCHECKED_CAST")
    val sharedViewModel: SharedViewModel by ViewModelLazy(
        SharedViewModel::class,
        ViewModelStoreProvider(this, 0) as () -> ViewModelStore,
        HomeViewModelFactoryProvider(this),
        ViewModelStoreProvider(this, 1) as () -> CreationExtras,
    )

    /**
     * The settings last read by rebuildMenu; checkSettings compares the stored settings with this
     * to see whether new ones arrived.
     */
    var settingsResponse: SettingsResponse? = null
        private set

    /** The bottom menu's entries that open a screen of this app. */
    var bottomMenuList: List<BottomMenuItem> = emptyList()
        private set

    /**
     * True only when the settings do not switch the bar off and at least one known entry is left;
     * while false, every entry request goes to tab 0.
     */
    private var bottomMenuShown = false
    /**
     * Index into bottomMenuList of the highlighted entry; it is saved in onSaveInstanceState and
     * reset to 0 when the list no longer contains it.
     */
    private var selectedIndex = 0

    /** The screen of each menu entry once opened, hidden while another one shows. */
    private val tabs = HashMap<Int, Fragment>()

    /** True while a full view is open (FullViewChromeClient fits the shell to it). */
    val fullViewOpen = MutableLiveData(false)

    /** Full views to reload once the settings were loaded again (ActionFunction0 kind 2). */
    private val settingsListeners = LinkedHashMap<Fragment, ActionFunction0>()
    /**
     * Kept as one instance so onDestroy removes the same listener that onCreate added.
     */
    private val notificationClickListener = NotificationClickListener(this)
    private val backHandler = BackPressHandler(this, 0)
    /**
     * Only ever grows, so every screen tag and back-stack name is unique: screen1, screen2 and so
     * on.
     */
    private var screenCount = 0
    /**
     * The window's keyboard mode as it was at creation, which restoreState puts back.
     */
    private var softInputMode = 0
    private lateinit var root: View
    private lateinit var bottomMenu: LinearLayout
    private lateinit var menuScreen: View
    private lateinit var menuItems: LinearLayout
    lateinit var allAps: View
        private set
    var fullScreenView: View? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        root = findViewById(R.id.homeRoot)!!
        bottomMenu = findViewById(R.id.bottomMenu)!!
        menuScreen = findViewById(R.id.menuScreen)!!
        menuItems = findViewById(R.id.menuItems)!!
        fullScreenView = findViewById(R.id.fullScreenView)
        allAps = findViewById<AMSFloatingView>(R.id.allAps)!!.also { it.iconClickListener = HomeClickAction(this, 0) }
        softInputMode = window.attributes.softInputMode
        ViewCompat.setOnApplyWindowInsetsListener(root, MultiCallback(0, Ref.IntRef(), this))
        onBackPressedDispatcher.addCallback(this, backHandler)
        // After recreation the fragment manager brings back the tabs it had; a tag such as tab2
        // puts its fragment back under key 2, so showTab reuses it instead of adding a second one.
        supportFragmentManager.fragments.forEach { f -> f.tag?.takeIf { it.startsWith(TAB) }?.let { tabs[it.removePrefix(TAB).toInt()] = f } }
        selectedIndex = savedInstanceState?.getInt(SELECTED) ?: 0
        // showTabs is false so a changed menu does not reopen tabs while the activity is still
        // being created.
        rebuildMenu(showTabs = false)
        refreshFloatingView(allAps)
        sharedViewModel.sessionExpired.observe(this, ObserverAdapter(ValueDelegate(this), 4))
        fullViewOpen.observe(this, ObserverAdapter(FullViewChromeClient(this), 1))
        // Only a fresh start opens a tab; after recreation the restored fragments stay as they
        // were.
        if (savedInstanceState == null) {
            // With no stored settings, a ToastFragment takes slot 0 as a fresh screen; otherwise
            // the home entry's tab opens.
            if (settingsResponse == null) showTab(0, ToastFragment()) else showTab(homeIndex)
        }
        OneSignal.Notifications.addClickListener(notificationClickListener)
        // Runs in lifecycleScope, so the request is cancelled if the activity is destroyed first.
        lifecycleScope.launch { askPermissions() }
        // Back from an appearance or language change (EmptyActivity): the translation toggle runs.
        if (intent.hasExtra(FROM_SETTINGS)) HomeActivityFunction(this, 1).invoke(intent.getBooleanExtra(FROM_SETTINGS, false))
    }

    override fun onResume() {
        super.onResume()
        // Each return to the activity checks whether new settings were stored in the meantime.
        checkSettings()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(SELECTED, selectedIndex)
    }

    override fun onDestroy() {
        // Removed before super, matching the add in onCreate.
        OneSignal.Notifications.removeClickListener(notificationClickListener)
        super.onDestroy()
    }

    /** Location, then notification permission; notifications refused on MIUI open its permission editor. */
    private suspend fun askPermissions() {
        // If the request throws, the failure is logged and the MIUI step is skipped.
        try {
            app.callbacks.requestPermissions()
        } catch (e: Exception) {
            AppLogger.log("Permission request failed: " + e.message)
            return
        }
        val miui = Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true)
        // The flag is true only on a Xiaomi device whose notification permission is still missing.
        HomeActivityFunction(this, 4).invoke(miui && !OneSignal.Notifications.permission)
    }

    /** Reads the stored settings again and rebuilds the bottom menu. */
    fun reloadMenu() = rebuildMenu(showTabs = true)

    private fun rebuildMenu(showTabs: Boolean) {
        settingsResponse = APIData.getInstance().getSettingsData(this)
        val menu = settingsResponse?.appearance?.bottom_menu
        // Unknown entry types are dropped before indexes are taken, so indexes here and in tabs
        // count only kept entries; with an unknown entry in second place, the third entry gets
        // index 1.
        val items = menu?.bottom_menu_items.orEmpty().filter { it.item_type in MENU_TYPES }
        // Compared with the previous list by equals; only a difference lets the tabs be rebuilt
        // below.
        val changed = items != bottomMenuList
        bottomMenuList = items
        // The insets listener's rule (MultiCallback): a switch that is set must be 1.
        bottomMenuShown = (menu?.enable_bottom_menu ?: 1) == 1 && items.isNotEmpty()
        // The buttons are rebuilt on every call; when the bar is not shown it stays empty.
        bottomMenu.removeAllViews()
        if (bottomMenuShown) items.forEachIndexed { index, item ->
            val button = TextView(this).apply {
                text = item.item_name ?: item.item_type
                gravity = Gravity.CENTER
                setOnClickListener { selectBottomMenuItem(index) }
            }
            // Width 0 with weight 1 gives every button an equal share of the bar.
            bottomMenu.addView(button, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        }
        // A shorter list can leave the old index outside it, for example 4 with three entries,
        // which falls back to 0.
        if (selectedIndex !in items.indices) selectedIndex = 0
        // Happens only on a reload with changed entries and existing tabs; onCreate passes false
        // so that restored tabs survive.
        if (changed && showTabs && tabs.isNotEmpty()) {
            // The entries changed: their screens open afresh.
            supportFragmentManager.beginTransaction().apply { tabs.values.forEach { remove(it) } }.commit()
            tabs.clear()
            // Reopens the current entry under the new list, which creates its tab afresh.
            selectBottomMenuItem(selectedIndex)
        }
        highlightMenu()
        // Passing VISIBLE still leaves the bar hidden while a full view is open.
        setBottomMenuVisibility(if (fullViewOpen.value == true) View.GONE else View.VISIBLE)
        // Asks for the insets again so the insets listener sees the bar's new state.
        ViewCompat.requestApplyInsets(root)
    }

    private fun highlightMenu() {
        // The selected button is bold and all others normal; with no buttons, nothing happens.
        for (i in 0 until bottomMenu.childCount) {
            (bottomMenu.getChildAt(i) as TextView).setTypeface(null, if (i == selectedIndex) Typeface.BOLD else Typeface.NORMAL)
        }
    }

    fun setBottomMenuVisibility(visibility: Int) {
        // VISIBLE is honoured only when the bar is enabled; every other value, INVISIBLE included,
        // becomes GONE.
        bottomMenu.visibility = if (bottomMenuShown && visibility == View.VISIBLE) View.VISIBLE else View.GONE
    }

    fun hideBottomMenu() = setBottomMenuVisibility(View.GONE)

    fun showBottomMenu() = setBottomMenuVisibility(View.VISIBLE)

    /** The menu screen is offered when the bottom menu has a settings entry. */
    fun isMenuEnabled(): Boolean = bottomMenuShown && bottomMenuList.any { it.item_type == SETTINGS }

    /** Opens the screen of menu entry [index]; the settings entry opens the menu screen. */
    fun selectBottomMenuItem(index: Int) {
        // The settings entry has no tab: it is highlighted and the menu screen opens over the
        // current tab, which is left as it is.
        if (bottomMenuShown && bottomMenuList.getOrNull(index)?.item_type == SETTINGS) {
            selectedIndex = index
            highlightMenu()
            showMenuScreen()
        } else {
            // Without a bottom menu, every request goes to tab 0.
            showTab(if (bottomMenuShown) index else 0)
        }
    }

    /** Shows the screen of entry [index] (or [fresh] in its place) with nothing over it. */
    private fun showTab(index: Int, fresh: Fragment? = null) {
        // Showing a tab closes the menu screen and pops every screen and full view that was opened
        // over the tabs.
        menuScreen.visibility = View.GONE
        clearScreens()
        val transaction = supportFragmentManager.beginTransaction()
        // A fresh fragment replaces the tab kept at that index, which is removed in the same
        // transaction.
        if (fresh != null) tabs.remove(index)?.let { transaction.remove(it) }
        // Hidden tabs stay started, not resumed: a chat kept there doesn't hide the menu when the app comes back.
        tabs.filterKeys { it != index }.values.forEach { transaction.hide(it).setMaxLifecycle(it, Lifecycle.State.STARTED) }
        val tab = tabs[index]
        if (tab != null) {
            // A kept tab is shown again and may resume, with the state it had when it was hidden.
            transaction.show(tab).setMaxLifecycle(tab, Lifecycle.State.RESUMED)
        } else {
            // Without a bottom menu, screenFor gets null and returns a HomeFragment.
            val screen = fresh ?: screenFor(if (bottomMenuShown) bottomMenuList.getOrNull(index) else null)
            // The tag TAB + index is the one onCreate parses back after recreation.
            tabs[index] = screen
            transaction.add(R.id.container, screen, TAB + index)
        }
        // A new home registers its back handler (BackPressHandler kind 3) last; the shell's own goes back on top.
        if (fresh != null) transaction.runOnCommit { backHandler.remove(); onBackPressedDispatcher.addCallback(this, backHandler) }
        // commit runs asynchronously, while selectedIndex and the highlight change at once.
        transaction.commit()
        selectedIndex = index
        highlightMenu()
        // The bar is asked to show; setBottomMenuVisibility still keeps it hidden when it is
        // disabled.
        setBottomMenuVisibility(View.VISIBLE)
    }

    /**
     * Types without a case here, such as home, and a null entry give a HomeFragment; the chat
     * entry's screen gets FROM_BOTTOM set to true.
     */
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

    /**
     * The first home entry, or 0 when there is none (indexOfFirst gives -1).
     */
    private val homeIndex: Int
        get() = bottomMenuList.indexOfFirst { it.item_type == "home" }.coerceAtLeast(0)

    /** Opens the menu entry of [type], or else [screen] over the current screen. */
    private fun openEntry(type: String, screen: () -> Fragment) {
        // The entry is used only when the bar is shown and has that type; otherwise a new screen
        // is built and opened over the current one.
        val index = bottomMenuList.indexOfFirst { it.item_type == type }
        if (bottomMenuShown && index >= 0) selectBottomMenuItem(index) else loadFragment(screen())
    }

    /** The menu screen: the bottom menu's entries, then Appearance and Language. */
    fun showMenuScreen() {
        // Rebuilt on each opening so it follows the current menu list; the title entry has no
        // click action.
        menuItems.removeAllViews()
        addMenuEntry(getString(R.string.home_menu_title), 22f, null)
        bottomMenuList.forEachIndexed { index, item ->
            val label = item.item_name ?: item.item_type.orEmpty()
            when (item.item_type) {
                // The settings entry is left out, since it is the entry that opens this screen.
                SETTINGS -> Unit
                "chat" -> addMenuEntry(label) { HomeClickAction(this, 1).invoke() }
                else -> addMenuEntry(label) { if (bottomMenuShown) selectBottomMenuItem(index) else loadFragment(screenFor(item)) }
            }
        }
        addMenuEntry(getString(R.string.home_menu_appearance)) { loadFragment(AppearanceFragment()) }
        addMenuEntry(getString(R.string.home_menu_language)) { loadFragment(LanguageFragment()) }
        menuScreen.visibility = View.VISIBLE
    }

    /**
     * Entries default to 18sp; a click first hides the menu screen and then runs the action.
     */
    private fun addMenuEntry(label: String, size: Float = 18f, open: (() -> Unit)?) {
        menuItems.addView(TextView(this).apply {
            text = label
            textSize = size
            setPadding(0, 24, 0, 24)
            if (open != null) setOnClickListener {
                menuScreen.visibility = View.GONE
                open()
            }
        })
    }

    /** Opens [fragment] over the current screen (a full view on the full-screen layer); a new HomeFragment becomes the home screen. */
    fun loadFragment(fragment: Fragment) {
        // A HomeFragment is not stacked: it becomes the home tab's fresh screen, and the settings
        // check passes showTabs false so it does not reopen tabs on its own.
        if (fragment is HomeFragment) {
            checkSettings(showTabs = false)
            showTab(homeIndex, fragment)
            return
        }
        checkSettings()
        menuScreen.visibility = View.GONE
        // The tag and the back-stack name are the same, for example screen3, so removeFragment and
        // back can pop exactly this screen.
        val tag = SCREEN + (++screenCount)
        val transaction = supportFragmentManager.beginTransaction()
        if (fragment is FullViewFragment) {
            // Full views go to the separate full-screen container and leave the main container's
            // fragments alone; each one is listed so it can be reloaded when the settings change.
            transaction.add(R.id.fullScreenView, fragment, tag)
            settingsListeners[fragment] = ActionFunction0(fragment, 2)
        } else {
            // The kept tabs stay as they are, hidden under the screen; an open screen gives way to it.
            for (f in supportFragmentManager.fragments) if (f.id == R.id.container) {
                // These removals and hides are part of the same back-stack transaction, so popping
                // it brings the earlier screen and tab back.
                if (!tabs.containsValue(f)) transaction.remove(f) else if (!f.isHidden) transaction.hide(f)
            }
            transaction.add(R.id.container, fragment, tag)
        }
        transaction.addToBackStack(tag).commit()
    }

    /** Closes [fragment] (a chat inside its screen closes with it); a closed menu screen shows home. */
    fun removeFragment(fragment: Fragment) {
        // A fragment inside a ChatScreenFragment is closed through its parent.
        val target = fragment.parentFragment as? ChatScreenFragment ?: fragment
        // Dropped from the settings listeners whichever case below applies.
        settingsListeners.remove(target)
        val tag = target.tag
        when {
            tag != null && tag.startsWith(SCREEN) ->
                supportFragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            tabs.containsValue(target) -> {
                // A closed tab leaves the map, so opening its entry later builds a new one; home
                // then shows.
                tabs.values.remove(target)
                supportFragmentManager.beginTransaction().remove(target).commit()
                showTab(homeIndex)
            }
            // Any other attached fragment is simply removed.
            target.isAdded -> supportFragmentManager.beginTransaction().remove(target).commit()
        }
        if (target is FullViewFragment) fullViewOpen.value = false
    }

    fun showHome(fragment: Fragment) {
        removeFragment(fragment)
        showTab(homeIndex)
    }

    private fun clearScreens() {
        // A null name with INCLUSIVE pops the whole back stack, so every screen and full view
        // goes; the pop runs asynchronously.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        // The full views leave with the stack, so their reload actions are dropped too.
        settingsListeners.clear()
        // Set only when true, because LiveData notifies its observers on every set, even of the
        // same value.
        if (fullViewOpen.value == true) fullViewOpen.value = false
    }

    fun onFullViewOpened() {
        fullViewOpen.value = true
    }

    /** The shell without an overlay: bottom menu, floating icon, the window's keyboard mode. */
    fun restoreState() {
        setBottomMenuVisibility(View.VISIBLE)
        refreshFloatingView(allAps)
        window.setSoftInputMode(softInputMode)
    }

    /** Back closes the menu screen, else the top screen, else shows home, else closes the app. */
    fun handleBackPress() {
        val fm = supportFragmentManager
        when {
            menuScreen.visibility == View.VISIBLE -> {
                menuScreen.visibility = View.GONE
                // If the menu screen came from the settings entry, the highlighted entry is
                // settings, so home is shown instead.
                if (bottomMenuList.getOrNull(selectedIndex)?.item_type == SETTINGS) showTab(homeIndex)
            }
            fm.backStackEntryCount > 0 -> {
                // The top entry's name is the screen's tag; if no fragment has that tag, the entry
                // is simply popped.
                val top = fm.findFragmentByTag(fm.getBackStackEntryAt(fm.backStackEntryCount - 1).name)
                if (top != null) removeFragment(top) else fm.popBackStack()
            }
            // On another tab, back goes to home first; only on home, or without a bar, does back
            // finish the activity.
            bottomMenuShown && selectedIndex != homeIndex -> showTab(homeIndex)
            else -> finish()
        }
    }

    /** After the loading screen stored new settings: the open full views reload, else the menu is rebuilt. */
    private fun checkSettings(showTabs: Boolean = true) {
        // Nothing to do when the stored settings equal the ones last loaded.
        if (APIData.getInstance().getSettingsData(this) == settingsResponse) return
        val listeners = settingsListeners.values.toList()
        // While full views are open, only they reload and the menu is left as it is.
        if (listeners.isEmpty()) rebuildMenu(showTabs) else listeners.forEach { it.invoke() }
    }

    /** The floating icon (the demo build's switch to another app) shows above the screen unless a full view is open. */
    fun refreshFloatingView(view: View) {
        // Shown only in the demo build and only while no full view is open; it is brought to the
        // front so it stays above the fragment containers.
        view.visibility = if (API.IS_DEMO && fullViewOpen.value != true) View.VISIBLE else View.GONE
        view.bringToFront()
    }

    /** The floating icon opens the app picker, forgetting the chosen site. */
    fun handleFloatingIconClick() {
        // Clears the chosen-site keys before the picker opens; apply writes them in the
        // background.
        getSharedPreferences(APIData.PREFERENCES, MODE_PRIVATE).edit().remove("multisite").remove("multisite_selected").apply()
        startActivity(Intent(this, AuthActivity::class.java).putExtra("FromStartUp", false))
    }

    /** Opens what a clicked notification names, on the main thread once the shell is laid out. */
    fun handleNotification(handler: NotificationHandler) {
        // Posting to the root view queues the work on the main thread, whichever thread delivered
        // the click.
        root.post(DeferredActionRunnable(ViewModelHolder(handler) { openNotification(it as NotificationHandler) }, 1))
    }

    private fun openNotification(notification: NotificationHandler) {
        val id = notification.id
        val url = notification.url
        // Cases are tried in order: a page with an id opens its detail, a page without one opens
        // the list, and a web notification without a url falls through to the message.
        when {
            notification.type == "post" -> openEntry("posts") { ViewFragment() }
            notification.type == "page" && !id.isNullOrEmpty() -> loadFragment(PagesDetailFragment.newInstance(id))
            notification.type == "page" -> loadFragment(PagesFragment())
            notification.type == "web" && !url.isNullOrEmpty() -> loadFragment(WebFragment.newInstance(url, notification.title))
            notification.type == "chat" -> {
                // Over the bottom menu the chat is a detail screen; without one, a screen of its own.
                val chat = if (bottomMenuShown) ChatDetailFragment() else ChatHostFragment()
                // Both chat screens get FROM_BOTTOM false and the notification's title as
                // arguments.
                chat.arguments = bundleOf(API.FROM_BOTTOM to false, API.POST_TITLE to notification.title)
                loadFragment(chat)
            }
            else -> HomeActivityFunction(this, 0).invoke(getString(R.string.home_nothing_to_open))
        }
    }

    /** After an expired session (ValueDelegate): the profile screen, to log in again. */
    fun showProfile() = openEntry("profile") { ProfileFragment() }

    companion object {
        /**
         * Tag prefixes: TAB marks kept tabs and SCREEN marks stacked screens, and onCreate and
         * removeFragment tell fragments apart by them.
         */
        private const val TAB = "tab"
        private const val SCREEN = "screen"
        private const val SELECTED = "selectedMenuItem"
        private const val SETTINGS = "settings"
        const val FROM_SETTINGS = "fromSettings"
        /**
         * Only these entry types are kept in the bottom menu; any other type in the settings is
         * dropped.
         */
        private val MENU_TYPES = setOf("home", "posts", "pages", "categories", "tags", "search", "bookmarks", "profile", "chat", SETTINGS)
    }
}
