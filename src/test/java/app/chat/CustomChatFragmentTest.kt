/*
 * Tests the Help screen, CustomChatFragment, which builds its chat from the support modules in the
 * app settings. openHelp starts HomeShell with those modules, sets connectivity, invokes the help
 * action and returns the chat fragment shown after a short idle. The tests check the chat config
 * read from the screen's chat view, and that a later qualifying module overrides earlier ones
 * while fields it leaves unset keep their values. They also check that one chat type opened from
 * the menu screen ends on home with the menu visible, and which images replace the chat view when
 * offline or on error.
 */
package app.chat

import android.view.View
import app.callbacks.HomeClickAction
import com.obvomex.baselibrary.utils.AMSThemeColorUtils
import com.obvomex.chatlibrary.AMSChatUtils.ChatType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import www.my1stopsolution.co.uk.network.response.settingsResponse.ModuleData
import www.my1stopsolution.co.uk.network.response.settingsResponse.SupportModule
import www.my1stopsolution.co.uk.support.Robo
import www.my1stopsolution.co.uk.ui.activities.HomeShell
import www.my1stopsolution.co.uk.ui.activities.HomeShell.menu
import www.my1stopsolution.co.uk.ui.activities.HomeShell.screen

@RunWith(RobolectricTestRunner::class)
class CustomChatFragmentTest {
    /**
     * Carries only a chat URL; used by most tests.
     */
    private val tawk = SupportModule(1, "tawk_to", ModuleData(module_url = "https://tawk.to/chat/site"))

    /** Opens Help (the chat entry) in HomeActivity with [modules] in the settings. */
    private fun openHelp(vararg modules: SupportModule, online: Boolean = true): CustomChatFragment {
        val home = HomeShell.start(HomeShell.settings("home", modules = modules.toList()))
        // Connectivity is set after the shell starts but before the help action, so the screen
        // sees it when it opens.
        Robo.setOnline(online)
        HomeClickAction(home, 1).invoke()
        Robo.idleFor(100)
        // Prints what the screen shows, to help when an assertion fails.
        return (home.screen() as CustomChatFragment).also { println("Help shows: " + Robo.texts(it.requireView())) }
    }

    @Test
    fun helpLoadsTheTawkToChat() {
        val config = openHelp(tawk).binding.chatwebview.chatConfig!!
        assertEquals(ChatType.WEBVIEW, config.chatType)
        assertEquals("https://tawk.to/chat/site", config.chatUrl)
    }

    @Test
    fun theLastQualifyingModuleSetsTheChat() {
        val config = openHelp(
            tawk,
            SupportModule(1, "live_chat", ModuleData(module_licence_id = "lc-9")),
            SupportModule(0, "zendesk_chat", ModuleData(module_account_key = "zd-1")),
            SupportModule(1, "intercom_chat", null),
        ).binding.chatwebview.chatConfig!!
        // The live chat module is the last that qualifies: the one with 0 and the one with null
        // data are skipped, so no account key is set, while the URL from the first module stays.
        assertEquals(ChatType.LIVE_CHAT, config.chatType)
        assertEquals("lc-9", config.chatLicenceId)
        assertNull(config.chatAccountKey)
        assertEquals("https://tawk.to/chat/site", config.chatUrl)
    }

    @Test
    fun aZendeskChatFromTheMenuScreenEndsOnHomeWithTheMenu() {
        val zendesk = SupportModule(1, "zendesk_chat", ModuleData(module_account_key = "zd-1"))
        val home = HomeShell.start(HomeShell.settings("home", "posts", "settings", modules = listOf(zendesk)))
        HomeClickAction(home, 1).invoke() // the menu screen's chat entry
        Robo.idleFor(100)
        // This module does not stay on Help: the app ends on HomeFragment with the menu shown.
        assertTrue(home.screen() is HomeFragment)
        assertEquals(View.VISIBLE, home.menu().visibility)
    }

    @Test
    fun offlineAndErrorsShowTheirImages() {
        // Reads the resource id the error image was created from, and requires the chat view to be
        // hidden at the same time.
        fun image(chat: CustomChatFragment) = shadowOf(chat.binding.imgNoBlog.drawable).createdFromResId
            .also { assertEquals(View.GONE, chat.binding.chatwebview.visibility) }
        assertEquals(AMSThemeColorUtils.getNoInternet(), image(openHelp(tawk, online = false)))
        val chat = openHelp(tawk)
        // An error reported by the chat swaps in the timeout image.
        chat.onErrorReceived("timeout")
        assertEquals(AMSThemeColorUtils.getTimeOut(), image(chat))
    }
}
