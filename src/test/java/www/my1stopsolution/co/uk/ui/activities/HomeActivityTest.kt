/*
 * Drives HomeActivity under Robolectric from stored settings. HomeShell.start writes the settings
 * to the preferences and to APIData, builds and resumes the activity, and keeps its controller.
 * The HomeShell extensions find the bottom menu and the visible screen, press back and open
 * screens, idling briefly after each step. Each HomeActivityTest case starts a ScreenHost server
 * and stops it afterwards, then covers one area: the bottom menu and its tabs, screens stacked
 * over tabs, what back does on each screen, window insets, refresh while offline or online,
 * notifications, and the full view with its gallery and iframe mode. The tests idle or wait with
 * Robo.idleUntil before asserting, so that work posted by a click has run first.
 */
package www.my1stopsolution.co.uk.ui.activities

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.core.graphics.Insets
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsCompat.Type
import app.callbacks.HomeClickAction
import app.callbacks.MultiCallback
import app.callbacks.MultiCallbackListener
import app.chat.*
import app.util.AppConfig
import com.google.gson.Gson
import fragments.EmptyFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import stubs.server.ServerStandIn
import www.my1stopsolution.co.uk.R
import www.my1stopsolution.co.uk.base.AppDatabase
import www.my1stopsolution.co.uk.network.APIData
import www.my1stopsolution.co.uk.network.models.NotificationHandler as Note
import www.my1stopsolution.co.uk.network.response.settingsResponse.*
import www.my1stopsolution.co.uk.support.Robo
import www.my1stopsolution.co.uk.support.Robo.idleFor
import www.my1stopsolution.co.uk.support.Robo.texts

/** HomeActivity on given stored settings (also used by the chat, web page and network tests). */
internal object HomeShell {
    /**
     * Builds settings whose bottom menu has one item per type, labelled with the type's first
     * letter upper-cased: settings("home", "posts") gives the items ("Home", "home") and ("Posts",
     * "posts"). The value of enabled is passed to BottomMenu unchanged, and the tests use 0 for an
     * activity without a menu. The modules are placed under billing's support add-ons.
     */
    fun settings(vararg types: String, enabled: Int = 1, modules: List<SupportModule> = emptyList()) = SettingsResponse(
        appearance = Appearance(bottom_menu = BottomMenu(enabled, types.map { BottomMenuItem(it.replaceFirstChar(Char::uppercase), it) })),
        billing = Billing(SubscriptionAddOns(CustomerSupportModules(modules))),
    )

    /**
     * Holds the controller of the activity built by the latest start call. Each start replaces it,
     * so pause and resume reach only the most recent activity.
     */
    lateinit var controller: ActivityController<HomeActivity>

    /**
     * The order matters: the network is marked online, and the settings are committed to the
     * "settingsData" preference and set on APIData before the activity is built. They are
     * therefore in place when setup runs create, start and resume. Commit writes synchronously,
     * unlike apply. A null settings value puts null, which SharedPreferences treats as removing
     * the key, so start(null) leaves no stored settings.
     */
    fun start(settings: SettingsResponse?): HomeActivity {
        Robo.setOnline(true)
        Robo.prefs().edit().putString("settingsData", settings?.let { Gson().toJson(it) }).commit()
        APIData.getInstance().setSettingsData(settings)
        return Robolectric.buildActivity(HomeActivity::class.java).setup().also { controller = it }.get().also { idleFor(100) }
    }

    /** The screen shown in the content area. */
    fun HomeActivity.screen() = supportFragmentManager.fragments.lastOrNull { it.id == R.id.container && it.isVisible }

    /**
     * Fails with a NullPointerException when the layout has no bottomMenu view.
     */
    fun HomeActivity.menu(): ViewGroup = findViewById(R.id.bottomMenu)!!

    /**
     * Goes through the OnBackPressedDispatcher rather than calling finish. The callbacks the
     * screens registered run there, the most recently added enabled one first.
     */
    fun HomeActivity.back() = onBackPressedDispatcher.onBackPressed().also { idleFor(100) }

    /**
     * Shows a fragment through the activity's own loadFragment and then idles.
     */
    fun HomeActivity.open(screen: androidx.fragment.app.Fragment) = loadFragment(screen).also { idleFor(100) }
}

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    private lateinit var server: ServerStandIn

    @Before
    fun startSite() {
        // Starts a new server before every case; stop shuts it down after each one.
        server = ScreenHost.startServer()
    }

    @After
    fun stop() = server.stop()

    /**
     * Walks the five tabs. A post bookmarked on the posts tab shows starred on the bookmarks tab,
     * and removing it there empties the stored list. Tapping the post opens a FullViewFragment,
     * and the settings tab lists the menu entries followed by Appearance and Language.
     */
    @Test
    fun bottomMenuOfTheStoredSettingsOpensItsScreens() = with(HomeShell) {
        val home = start(settings("home", "posts", "chat", "bookmarks", "settings"))
        // Waits for the home screen to show the welcome post before any tab is tried. The println
        // only logs the texts shown, to help when a wait or an assertion fails.
        Robo.idleUntil { texts(home.window.decorView).contains("Welcome to My 1 Stop Solution") }
        println("HomeActivity shows: " + texts(home.window.decorView))
        assertEquals(listOf("Home", "Posts", "Chat", "Bookmarks", "Settings"), texts(home.menu()))
        // Clicks the menu item at the given index, idles, and returns the visible screen in the
        // container. The !! fails the test when no screen is shown there.
        fun tab(index: Int) = home.menu().getChildAt(index).performClick().let { idleFor(100); home.screen()!! }
        Robo.idleUntil { texts(tab(3).requireView()).contains("No bookmarks yet") }
        // Keeps the posts tab's list view, so the checks after switching tabs look at the same
        // view.
        val posts = (tab(1) as ViewFragment).binding.postView
        Robo.idleUntil { texts(posts).contains("Welcome to My 1 Stop Solution") }
        ScreenHost.bookmarkButton(posts, "Welcome to My 1 Stop Solution").performClick()
        // The star comes from AMSPostListView, which puts it before the title of every post whose
        // id is bookmarked.
        Robo.idleUntil { texts(tab(3).requireView()).contains("★ Welcome to My 1 Stop Solution") }
        ScreenHost.bookmarkButton(home.screen()!!.requireView(), "Welcome to My 1 Stop Solution").performClick()
        // Removing the bookmark on the bookmarks tab must also empty the list that APIData stores,
        // not just the row.
        Robo.idleUntil { APIData.getInstance().getBookmarkList(Robo.context).isEmpty() }
        tab(1)
        // The title stays on the posts tab after the removal. Its parent is the row's text column,
        // which carries the post click listener, so the click below opens the post in a full view.
        assertTrue(texts(posts).contains("Welcome to My 1 Stop Solution"))
        (ScreenHost.find(posts, "Welcome to My 1 Stop Solution")!!.parent as View).performClick()
        idleFor(100)
        assertTrue(home.supportFragmentManager.fragments.any { it is FullViewFragment })
        home.back()
        // Index 4 is the settings item. Its screen lists R.id.menuItems, headed by Menu.
        home.menu().getChildAt(4).performClick()
        val entries = home.findViewById<ViewGroup>(R.id.menuItems)!!
        assertEquals(listOf("Menu", "Home", "Posts", "Chat", "Bookmarks", "Appearance", "Language"), texts(entries))
    }

    /**
     * Opens screens over the pages, categories and tags tabs. Back must return the very same tab
     * fragment (assertSame, not a recreated one) with the menu visible again. Back on the menu
     * screen must close only that screen.
     */
    @Test
    fun aScreenOverATabLeavesTheTabsAsTheyWere() = with(HomeShell) {
        val home = start(settings("home", "chat", "pages", "categories", "tags", "settings"))
        home.menu().getChildAt(1).performClick() // the chat hides the menu while it shows
        idleFor(100)
        home.menu().getChildAt(2).performClick()
        idleFor(100)
        val pages = home.screen() as PageListFragment
        Robo.idleUntil { texts(pages.binding.custAllPagesView).contains("About us") }
        // Invokes the list's row listener for the first page directly, which opens that page's
        // detail over the tab.
        pages.binding.custAllPagesView.listener!!.invoke(0)
        idleFor(100)
        assertTrue(home.screen() is PagesDetailFragment)
        home.back()
        assertSame(pages, home.screen())
        assertEquals(View.VISIBLE, home.menu().visibility)
        home.menu().getChildAt(3).performClick()
        idleFor(100)
        val categories = home.screen() as PostCategoryFragment
        // Waits until the categories have arrived before clicking their names.
        Robo.idleUntil { categories.categoryList.isNotEmpty() }
        ScreenHost.click(categories.requireView(), "Lifestyle")
        ScreenHost.click(categories.requireView(), "Food") // no sub-categories: its posts open over the tab
        idleFor(100)
        home.back()
        assertSame(categories, home.screen())
        home.menu().getChildAt(4).performClick()
        idleFor(100)
        val tags = home.screen() as PostTagsComposeFragment
        // The tags tab is ready once the database holds tags. runBlocking lets the test thread
        // call the suspending DAO.
        Robo.idleUntil { runBlocking { AppDatabase.getInstance(Robo.context).commonDao().getAllTags() }.isNotEmpty() }
        tags.tagListener.onTagClicked("Apps")
        Robo.idleUntil { home.screen() is ViewFragment }
        home.back() // the hidden categories tab, still a level down, leaves the press
        assertSame(tags, home.screen())
        home.back()
        home.menu().getChildAt(5).performClick()
        home.back() // closes the menu screen only
        assertEquals(View.GONE, home.findViewById<View>(R.id.menuScreen)!!.visibility)
        assertEquals(View.VISIBLE, home.menu().visibility)
        assertFalse(home.isFinishing)
        controller.pause().resume() // back from the gallery: the hidden chat leaves the menu
        assertEquals(View.VISIBLE, home.menu().visibility)
    }

    /**
     * Each back press checks what the screen in front registered, and the kind numbers in the
     * comments name those cases. Three activities are started in turn, and each later start
     * overwrites the stored settings and the controller.
     */
    @Test
    fun backDoesWhatEachScreenRegistered() = with(HomeShell) {
        val home = start(settings("home", "posts"))
        home.menu().getChildAt(1).performClick()
        home.back() // kind 0: another menu screen goes home
        assertTrue(home.screen() is HomeFragment)
        // Opens a full view given HTML through its DataUrl argument. Back must hide the activity's
        // fullScreenView rather than leave it over the screen.
        home.open(FullViewFragment().apply { arguments = bundleOf("DataUrl" to "<p>Hi</p>") })
        home.back() // kind 4
        assertEquals(View.GONE, home.fullScreenView!!.visibility)
        // A chat notification shows the chat with the menu hidden, and back then restores the
        // menu.
        home.handleNotification(Note("chat", title = "Order 12"))
        idleFor(100)
        assertEquals(View.GONE, home.menu().visibility)
        home.back() // kind 5: the shell comes back
        assertEquals(View.VISIBLE, home.menu().visibility)
        // Opens the chat through a home click action instead of a menu item, so back returns to
        // HomeFragment. The next back, from home, finishes the activity.
        HomeClickAction(home, 1).invoke()
        idleFor(100)
        assertTrue(home.screen() is CustomChatFragment)
        home.back() // kind 2, not from the menu
        assertTrue(home.screen() is HomeFragment)
        home.back() // kind 3
        assertTrue(home.isFinishing)

        // Null settings remove the stored ones. The activity then shows the ToastFragment message
        // screen, where back finishes it.
        val bare = start(null) // kind 6: the message screen shown without settings
        assertTrue(bare.screen() is ToastFragment)
        bare.back()
        assertTrue(bare.isFinishing)
        val noMenu = start(settings("home", enabled = 0)) // kind 1: a chat without a menu is a root
        noMenu.handleNotification(Note("chat"))
        idleFor(100)
        assertTrue(noMenu.screen() is ChatHostFragment)
        noMenu.back()
        assertTrue(noMenu.isFinishing)
    }

    /**
     * Gives a MultiCallback bottom insets of 48 for the system and navigation bars plus a chosen
     * gesture inset, then reads the bottom padding it sets on a fresh view. With a menu the
     * padding is 48 even for a gesture inset of 60. Without a menu, a gesture inset of 60 gives 0
     * and one of 48 gives 48, while navigationHeight stays 0.
     */
    @Test
    fun insetsPadForTheNavigationBarWithTheMenuOrWhenGesturesAllow() {
        fun padding(activity: HomeActivity, gestures: Int): Int {
            val insets = WindowInsetsCompat.Builder().setInsets(Type.systemBars(), Insets.of(0, 0, 0, 48))
                .setInsets(Type.navigationBars(), Insets.of(0, 0, 0, 48))
                .setInsets(Type.systemGestures(), Insets.of(0, 0, 0, gestures)).build()
            // Uses a new View on each call, so the padding read comes only from this call.
            return View(activity).also { MultiCallback(0, Ref.IntRef(), activity).onApplyWindowInsets(it, insets) }.paddingBottom
        }
        assertEquals(48, padding(HomeShell.start(HomeShell.settings("home", "posts")), 60))
        assertEquals(140, AppConfig.statusBarHeight)
        val withoutMenu = HomeShell.start(HomeShell.settings("home", "posts", enabled = 0))
        assertEquals(0, padding(withoutMenu, 60))
        assertEquals(0, AppConfig.navigationHeight)
        assertEquals(48, padding(withoutMenu, 48))
    }

    /**
     * Offline, a refresh shows no SplashFragment, and tapping the empty text leaves the
     * EmptyFragment in place. Online, the same tap loads HomeFragment, and a refresh passes
     * through SplashFragment to a new HomeFragment instance.
     */
    @Test
    fun refreshAndTheEmptyScreenReloadOnlyWhenOnline() = with(HomeShell) {
        val home = start(settings("home"))
        Robo.setOnline(false)
        // Calls onRefresh on a MultiCallbackListener of kind 5 for the screen that is shown.
        MultiCallbackListener(home.screen()!!, 5).onRefresh()
        idleFor(100)
        assertTrue(home.supportFragmentManager.fragments.none { it is SplashFragment })
        val empty = EmptyFragment()
        home.open(empty)
        empty.binding.txtEmpty.performClick()
        idleFor(100)
        assertTrue(home.screen() is EmptyFragment)
        Robo.setOnline(true)
        empty.binding.txtEmpty.performClick()
        Robo.idleUntil { home.screen() is HomeFragment }
        val shown = home.screen()!!
        MultiCallbackListener(shown, 5).onRefresh()
        idleFor(100)
        assertTrue(home.screen() is SplashFragment)
        // The identity check makes sure the home screen was recreated, not merely still shown.
        Robo.idleUntil { home.screen().let { it is HomeFragment && it !== shown } }
        // With the menu screen open over the new home, back must be taken by it instead of
        // finishing the activity.
        home.showMenuScreen()
        home.back() // the new home's own handler comes after the shell's
        assertFalse(home.isFinishing)
    }

    /**
     * Each notification type opens its own screen. A post opens a ViewFragment, and a page with an
     * id opens a PagesDetailFragment given that id. A page without an id opens the PagesFragment
     * list, a web note opens a WebFragment with its URL, and a chat opens a ChatDetailFragment. An
     * unknown type only shows a toast.
     */
    @Test
    fun notificationsOpenWhatTheyName() = with(HomeShell) {
        val home = start(settings("home", "posts"))
        // Handles the note, idles, and returns the visible screen.
        fun open(note: Note) = home.handleNotification(note).let { idleFor(100); home.screen()!! }
        assertTrue(open(Note("post")) is ViewFragment)
        assertEquals("p-1", open(Note("page", id = "p-1")).requireArguments().getString(PagesDetailFragment.PAGE_ID))
        assertEquals("https://example.org/a", open(Note("web", url = "https://example.org/a")).requireArguments().getString(WebFragment.URL))
        assertTrue(open(Note("chat")) is ChatDetailFragment)
        assertTrue(open(Note("page")) is PagesFragment)
        open(Note("offer"))
        assertEquals("Nothing to open for this notification", ShadowToast.getTextOfLatestToast())
    }

    /**
     * The full view's HTML gets a script that turns taps on images outside links into navigation
     * to their source. openGallery accepts only sources that are among the page's images.
     */
    @Test
    fun aTappedImageOfAFullViewOpensTheGallery() = with(HomeShell) {
        val home = start(settings("home"))
        val page = FullViewFragment().apply { arguments = bundleOf("DataUrl" to "<p>Plant</p><img src='a.png'><img src='b.png'>") }.also { home.open(it) }
        // A tap on an image outside a link goes to its source, which the page's script follows.
        assertTrue(shadowOf(page.videoView).lastLoadDataWithBaseURL.data.contains("if(i.tagName=='IMG'&&!i.closest('a'))location.href=i.src"))
        // The web view hands on the source resolved against the page's base.
        assertEquals(false, page.openGallery("https://www.google.com/c.png"))
        // For b.png, which is on the page, openGallery returns true and starts GalleryActivity.
        assertTrue(page.openGallery("https://www.google.com/b.png"))
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(listOf("https://www.google.com/a.png", "https://www.google.com/b.png"), intent.getStringArrayListExtra(GalleryActivity.EXTRA_IMAGES))
        assertEquals(1, intent.getIntExtra(GalleryActivity.EXTRA_SELECTED, 0))
    }

    /**
     * Plain HTML shows the first web view inside the nested scroll view, together with the
     * full-screen view. HTML with an iframe shows only the second web view and hides the menu. The
     * close button inside imageCross is Compose, so its click is found through the semantics tree.
     */
    @Test
    fun fullViewShowsIframesApartAndClosesWithItsButton() = with(HomeShell) {
        val home = start(settings("home", "posts"))
        fun open(html: String) = FullViewFragment().apply { arguments = bundleOf("DataUrl" to html) }.also { home.open(it) }.binding
        fun shown(vararg views: View) = views.map { it.visibility == View.VISIBLE }
        val plain = open("<p>Hello</p>")
        assertEquals(listOf(true, false, true, true), shown(plain.constWebView, plain.constWebView2, plain.nestedScroll, home.fullScreenView!!))
        home.back()
        val frame = open("<iframe src=\"https://example.org/v\"></iframe>")
        assertEquals(listOf(false, true, false, false), shown(frame.constWebView, frame.constWebView2, frame.nestedScroll, home.menu()))
        // Searches depth-first for the first node, the node itself included, that has a click
        // action, and returns null when none has one.
        fun clickable(node: SemanticsNode): SemanticsNode? =
            if (node.config.contains(SemanticsActions.OnClick)) node else node.children.firstNotNullOfOrNull { clickable(it) }
        // Expects the first child of imageCross to be the Compose root, whose unmerged semantics
        // tree holds the close button.
        val root = (frame.imageCross.getChildAt(0) as RootForTest).semanticsOwner.unmergedRootSemanticsNode
        // Runs the close button's click action directly.
        clickable(root)!!.config[SemanticsActions.OnClick].action!!.invoke()
        idleFor(100)
        assertTrue(home.supportFragmentManager.fragments.none { it is FullViewFragment })
        assertEquals(View.VISIBLE, home.menu().visibility)
        // Without a DataUrl the page counts as plain: the first web view is shown and the second
        // is hidden.
        val empty = FullViewFragment().also { home.open(it) }.binding // no DataUrl: an empty plain page
        assertEquals(listOf(true, false), shown(empty.constWebView, empty.constWebView2))
    }
}
