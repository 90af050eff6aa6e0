package www.my1stopsolution.co.uk.ui.activities

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.core.graphics.Insets
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsCompat.Type
import androidx.fragment.app.Fragment
import app.callbacks.HomeClickAction
import app.callbacks.MultiCallback
import app.callbacks.MultiCallbackListener
import app.chat.AppearanceFragment
import app.chat.ChatDetailFragment
import app.chat.ChatHostFragment
import app.chat.CustomChatFragment
import app.chat.FullViewFragment
import app.chat.HomeFragment
import app.chat.LoadEvent
import app.chat.PagesDetailFragment
import app.chat.ToastFragment
import app.chat.ViewFragment
import app.chat.WebFragment
import app.network.RetrofitClient
import app.util.AppConfig
import com.google.gson.Gson
import fragments.EmptyFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubs.server.ServerStandIn
import www.my1stopsolution.co.uk.R
import www.my1stopsolution.co.uk.network.API
import www.my1stopsolution.co.uk.network.APIData
import www.my1stopsolution.co.uk.network.ApiInterface
import www.my1stopsolution.co.uk.network.models.MasterTokenRequest
import www.my1stopsolution.co.uk.network.models.NotificationHandler
import www.my1stopsolution.co.uk.network.response.settingsResponse.Appearance
import www.my1stopsolution.co.uk.network.response.settingsResponse.Billing
import www.my1stopsolution.co.uk.network.response.settingsResponse.BottomMenu
import www.my1stopsolution.co.uk.network.response.settingsResponse.BottomMenuItem
import www.my1stopsolution.co.uk.network.response.settingsResponse.CustomerSupportModules
import www.my1stopsolution.co.uk.network.response.settingsResponse.SettingsResponse
import www.my1stopsolution.co.uk.network.response.settingsResponse.SubscriptionAddOns
import www.my1stopsolution.co.uk.network.response.settingsResponse.SupportModule
import www.my1stopsolution.co.uk.support.Robo
import www.my1stopsolution.co.uk.support.Robo.idleFor
import www.my1stopsolution.co.uk.support.Robo.texts

/** HomeActivity with given stored settings, against the server stand-in (used by the chat and web page tests too). */
internal object HomeShell {
    fun startSite(): ServerStandIn = Robo.startServer().also {
        Robo.setOnline(true)
        API.amsMasterToken = runBlocking {
            RetrofitClient.buildApi(ApiInterface::class.java).getMasterToken(MasterTokenRequest(API.AMS_CLIENT_ID, API.AMS_CLIENT_SECRET)).access_token
        }
    }

    fun settings(vararg types: String, enabled: Int = 1, modules: List<SupportModule> = emptyList()) = SettingsResponse(
        app_name = "Test Site",
        appearance = Appearance(bottom_menu = BottomMenu(enabled, types.map { BottomMenuItem(it.replaceFirstChar(Char::uppercase), it) })),
        billing = Billing(SubscriptionAddOns(CustomerSupportModules(modules))),
    )

    fun start(settings: SettingsResponse?): HomeActivity {
        Robo.prefs().edit().putString("settingsData", settings?.let { Gson().toJson(it) }).commit()
        APIData.getInstance().setSettingsData(settings)
        return Robolectric.buildActivity(HomeActivity::class.java).setup().get().also { idleFor(100) }
    }

    /** The screen shown in the content area. */
    fun HomeActivity.screen(): Fragment? =
        supportFragmentManager.fragments.lastOrNull { it.id == R.id.container && it.isVisible }

    fun HomeActivity.back() {
        onBackPressedDispatcher.onBackPressed()
        idleFor(100)
    }
}

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    private lateinit var server: ServerStandIn

    @Before
    fun startSite() {
        server = HomeShell.startSite()
    }

    @After
    fun stop() = server.stop()

    private fun HomeActivity.bottomMenu(): ViewGroup = findViewById(R.id.bottomMenu)!!

    @Test
    fun bottomMenuOfTheStoredSettingsOpensItsScreens() {
        val home = HomeShell.start(HomeShell.settings("home", "posts", "chat", "settings"))
        with(HomeShell) {
            Robo.idleUntil { texts(home.window.decorView).contains("Welcome to My 1 Stop Solution") }
            println("HomeActivity shows: " + texts(home.window.decorView))
            assertEquals(listOf("Home", "Posts", "Chat", "Settings"), texts(home.bottomMenu()))
            assertTrue(home.screen() is HomeFragment)
            home.bottomMenu().getChildAt(1).performClick()
            idleFor(100)
            assertTrue(home.screen() is ViewFragment)
            home.bottomMenu().getChildAt(3).performClick()
            val menu = home.findViewById<ViewGroup>(R.id.menuItems)!!
            assertEquals(listOf("Menu", "Home", "Posts", "Chat", "Appearance", "Language"), texts(menu))
            (menu.getChildAt(4) as TextView).performClick()
            idleFor(100)
            assertTrue(home.screen() is AppearanceFragment)
        }
    }

    @Test
    fun backDoesWhatEachScreenRegistered() = with(HomeShell) {
        val home = start(settings("home", "posts"))
        home.bottomMenu().getChildAt(1).performClick()
        idleFor(100)
        home.back() // kind 0: another bottom menu screen goes home
        val first = home.screen()
        assertTrue(first is HomeFragment)

        home.loadFragment(FullViewFragment().apply { arguments = bundleOf("DataUrl" to "<p>Hi</p>") })
        idleFor(100)
        assertEquals(View.GONE, home.bottomMenu().visibility)
        home.back() // kind 4
        assertTrue(home.supportFragmentManager.fragments.none { it is FullViewFragment })
        assertEquals(View.GONE, home.fullScreenView!!.visibility)

        home.handleNotification(NotificationHandler("chat", title = "Order 12"))
        idleFor(100)
        assertTrue(home.screen() is ChatDetailFragment)
        assertEquals(View.GONE, home.bottomMenu().visibility)
        home.back() // kind 5: the shell comes back
        assertEquals(View.VISIBLE, home.bottomMenu().visibility)

        HomeClickAction(home, 1).invoke()
        idleFor(100)
        assertTrue(home.screen() is CustomChatFragment)
        home.back() // kind 2, not from the bottom menu: home again
        assertTrue(home.screen() is HomeFragment)
        home.back() // kind 3
        assertTrue(home.isFinishing)

        val bare = start(null) // kind 6: the message screen without settings closes the app
        assertTrue(bare.screen() is ToastFragment)
        bare.back()
        assertTrue(bare.isFinishing)
        val noMenu = start(settings("home", enabled = 0)) // kind 1: without a menu a notification's chat is a root
        noMenu.handleNotification(NotificationHandler("chat"))
        idleFor(100)
        assertTrue(noMenu.screen() is ChatHostFragment)
        noMenu.back()
        assertTrue(noMenu.isFinishing)
    }

    @Test
    fun insetsPadForTheNavigationBarWithTheMenuOrWhenGesturesAllow() {
        fun padding(activity: HomeActivity, gestures: Int): Int {
            val insets = WindowInsetsCompat.Builder()
                .setInsets(Type.systemBars(), Insets.of(0, 0, 0, 48))
                .setInsets(Type.navigationBars(), Insets.of(0, 0, 0, 48))
                .setInsets(Type.systemGestures(), Insets.of(0, 0, 0, gestures)).build()
            val view = View(activity)
            MultiCallback(0, Ref.IntRef(), activity).onApplyWindowInsets(view, insets)
            return view.paddingBottom
        }
        val withMenu = HomeShell.start(HomeShell.settings("home", "posts"))
        assertEquals(48, padding(withMenu, 60))
        assertEquals(48, AppConfig.navigationHeight)
        assertEquals(140, AppConfig.statusBarHeight)
        val withoutMenu = HomeShell.start(HomeShell.settings("home", "posts", enabled = 0))
        assertEquals(0, padding(withoutMenu, 60))
        assertEquals(48, padding(withoutMenu, 48))
    }

    @Test
    fun refreshAndEmptyScreenReloadOnlyWhenOnline() = with(HomeShell) {
        val home = start(settings("home"))
        val first = home.screen() as HomeFragment
        Robo.setOnline(false)
        MultiCallbackListener(first, 5).onRefresh()
        idleFor(100)
        assertTrue(home.supportFragmentManager.fragments.none { it is LoadEvent })
        val empty = EmptyFragment()
        home.loadFragment(empty)
        idleFor(100)
        empty.binding.txtEmpty.performClick()
        idleFor(100)
        assertTrue(home.screen() is EmptyFragment)

        Robo.setOnline(true)
        empty.binding.txtEmpty.performClick()
        Robo.idleUntil { home.screen() is HomeFragment }
        val second = home.screen() as HomeFragment
        MultiCallbackListener(second, 5).onRefresh()
        idleFor(100)
        assertTrue(home.screen() is LoadEvent)
        Robo.idleUntil { home.screen().let { it is HomeFragment && it !== second } }
    }

    @Test
    fun notificationsOpenWhatTheyName() = with(HomeShell) {
        val home = start(settings("home", "posts"))
        fun open(notification: NotificationHandler): Fragment? {
            home.handleNotification(notification)
            idleFor(100)
            return home.screen()
        }
        assertTrue(open(NotificationHandler("post")) is ViewFragment)
        assertEquals("p-1", open(NotificationHandler("page", id = "p-1"))!!.requireArguments().getString(PagesDetailFragment.PAGE_ID))
        val web = open(NotificationHandler("web", url = "https://example.org/a", title = "A")) as WebFragment
        assertEquals("https://example.org/a", web.requireArguments().getString(WebFragment.URL))
        assertTrue(open(NotificationHandler("chat")) is ChatDetailFragment)
        open(NotificationHandler("page"))
        assertEquals("Nothing to open for this notification", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun fullViewShowsIframesApartAndClosesWithItsButton() = with(HomeShell) {
        val home = start(settings("home", "posts"))
        fun open(html: String): FullViewFragment {
            val view = FullViewFragment().apply { arguments = bundleOf("DataUrl" to html) }
            home.loadFragment(view)
            idleFor(100)
            return view
        }
        val plain = open("<p>Hello</p>").binding
        assertEquals(listOf(View.VISIBLE, View.GONE, View.VISIBLE),
            listOf(plain.constWebView.visibility, plain.constWebView2.visibility, plain.nestedScroll.visibility))
        assertEquals(View.VISIBLE, home.fullScreenView!!.visibility)
        home.back()

        val frame = open("<iframe src=\"https://example.org/v\"></iframe>")
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE),
            listOf(frame.binding.constWebView.visibility, frame.binding.constWebView2.visibility, frame.binding.nestedScroll.visibility))
        assertNotSame(frame.binding.videoView, frame.videoView)
        fun clickable(node: SemanticsNode): SemanticsNode? =
            if (node.config.contains(SemanticsActions.OnClick)) node else node.children.firstNotNullOfOrNull { clickable(it) }
        val root = (frame.binding.imageCross.getChildAt(0) as RootForTest).semanticsOwner.unmergedRootSemanticsNode
        clickable(root)!!.config[SemanticsActions.OnClick].action!!.invoke()
        idleFor(100)
        assertTrue(home.supportFragmentManager.fragments.none { it is FullViewFragment })
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.bottomMenu)!!.visibility)
    }
}
