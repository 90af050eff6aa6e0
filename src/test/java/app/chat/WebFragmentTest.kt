package app.chat

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.ServerStandIn
import www.my1stopsolution.co.uk.support.Robo
import www.my1stopsolution.co.uk.ui.activities.HomeActivity
import www.my1stopsolution.co.uk.ui.activities.HomeShell

@RunWith(RobolectricTestRunner::class)
class WebFragmentTest {
    private lateinit var server: ServerStandIn
    private val permissions = listOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)

    @Before
    fun startSite() {
        server = HomeShell.startSite()
    }

    @After
    fun stop() = server.stop()

    private fun openPage(): Pair<HomeActivity, WebFragment> {
        val home = HomeShell.start(HomeShell.settings("home"))
        val page = WebFragment.newInstance(server.baseUrl + "terms", "Terms")
        home.loadFragment(page)
        Robo.idleFor(100)
        println("Web page shows: " + Robo.texts(page.requireView()))
        return home to page
    }

    @Test
    fun fileChooserAsksForMissingPermissionsThenHandsThePickedFileToThePage() {
        val (home, page) = openPage()
        page.webViewCus.filePickerListener!!.invoke()
        val request = shadowOf(home).lastRequestedPermission
        assertEquals(permissions, request.requestedPermissions.toList())
        assertNull(shadowOf(home).peekNextStartedActivityForResult())

        @Suppress("DEPRECATION")
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(2) { PackageManager.PERMISSION_DENIED })
        val picker = shadowOf(home).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        val file = Uri.parse("content://files/photo.jpg")
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(file))
        assertArrayEquals(arrayOf(file), page.webViewCus.getWebViewMain()!!.lastFilePickerResult)
    }

    @Test
    fun grantedPermissionsAreNotAskedAgain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions.toTypedArray())
        val (home, page) = openPage()
        page.webViewCus.filePickerListener!!.invoke()
        assertNull(shadowOf(home).lastRequestedPermission)
        assertNotNull(shadowOf(home).nextStartedActivityForResult)
    }
}
