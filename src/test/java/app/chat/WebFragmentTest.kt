/*
 * Opens a WebFragment inside HomeActivity through HomeShell and follows the web view's file
 * chooser from start to finish. pickFile fires the page's file-picker listener and answers or
 * checks the permission request. It then replies to the content picker with one URI and returns
 * what the web view kept as its picker result. The two tests differ only in whether the image and
 * camera permissions are already granted.
 */
package app.chat

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import www.my1stopsolution.co.uk.support.Robo
import www.my1stopsolution.co.uk.ui.activities.HomeShell
import www.my1stopsolution.co.uk.ui.activities.HomeShell.open

@RunWith(RobolectricTestRunner::class)
class WebFragmentTest {
    /**
     * The permissions the chooser must request, in this order.
     */
    private val permissions = arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)

    /** Opens a page in HomeActivity, asks for a file and gives the picked one; null when nothing was picked. */
    private fun pickFile(answerPermissions: Boolean): Array<Uri>? {
        val home = HomeShell.start(HomeShell.settings("home"))
        val page = WebFragment.newInstance("https://example.org/form", "Form").also { home.open(it) }
        println("Web page shows: " + Robo.texts(page.requireView()))
        page.webViewCus.filePickerListener!!.invoke()
        val activity = shadowOf(home)
        if (answerPermissions) {
            val request = activity.lastRequestedPermission
            assertArrayEquals(permissions, request.requestedPermissions)
            // The permission request also appears as a started activity; reading it here takes it
            // off the queue, so the next read finds the picker.
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", activity.nextStartedActivityForResult.intent.action)
            // Both permissions are denied, yet the picker must still open.
            @Suppress("DEPRECATION")
            home.onRequestPermissionsResult(request.requestCode, permissions, IntArray(2) { PackageManager.PERMISSION_DENIED })
        } else {
            assertNull(activity.lastRequestedPermission)
        }
        val picker = activity.nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        // Delivers RESULT_OK with a content URI, as a user picking a file would.
        activity.receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://files/a.jpg")))
        return page.webViewCus.getWebViewMain()!!.lastFilePickerResult
    }

    @Test
    fun fileChooserAsksForMissingPermissionsThenHandsThePickedFileToThePage() {
        assertArrayEquals(arrayOf(Uri.parse("content://files/a.jpg")), pickFile(answerPermissions = true))
    }

    @Test
    fun grantedPermissionsAreNotAskedAgain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)
        // Inside pickFile, no permission request may be made when both are already granted.
        pickFile(answerPermissions = false)
    }
}
