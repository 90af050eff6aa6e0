package app.callbacks

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.HapticFeedbackConstants

import androidx.room.SharedSQLiteStatement

import com.obvomex.baselibrary.utils.CommonUtils

import kotlin.jvm.functions.Function0

import www.my1stopsolution.co.uk.MainActivity
import www.my1stopsolution.co.uk.databinding.FragmentPagesDetailBinding
import www.my1stopsolution.co.uk.ui.activities.AuthActivity
import www.my1stopsolution.co.uk.ui.activities.HomeActivity

import app.chat.AppsFragment
import app.chat.FullViewFragment
import app.chat.PagesDetailFragment
import app.chat.WebFragment
import viewmodel.MyAppsViewModel
import app.loader.AppsLoader
import app.util.AppLogger

/**
 * Zero-argument callback; [kind] selects the action:
 * - kind 0: refresh the apps list of AuthActivity's current fragment
 * - kind 1: request the file-picker permissions
 * - kind 2: reload the HomeActivity menu and the fragment's data
 * - kind 3: refresh the page view's fonts after a font update
 * - kind 4: create an AppsLoader from the view model's state
 * - kind 5: passthrough (identity)
 * - kind 10: Array<*>.iterator
 * - kind 11: List<*>.iterator
 * - default: MainActivity: clear the selected multisite and open AuthActivity
 *
 * Captured state is held in fields.
 */
class ActionFunction0(val target: Any, val kind: Int) : Function0<Any?> {
    /**
     * Each branch casts target to the type its kind expects, and a mismatch throws
     * ClassCastException. Any kind outside 0 to 5, 10 and 11 is treated as a MainActivity.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val host = target as AuthActivity
            val current = host.fragment
            // Only an AppsFragment is refreshed. Any other fragment, or null, leaves this a no-op
            // that returns Unit.
            if (current is AppsFragment) current.amsApp.onRefreshApps()
            Unit
        }
        1 -> {
            val fragment = target as WebFragment
            CommonUtils.showLogsError("[FilePicker] Permission request callback invoked")
            val perms = mutableListOf<String>()
            // On API 33 (TIRAMISU) and up READ_MEDIA_IMAGES is checked, and below that
            // READ_EXTERNAL_STORAGE. CAMERA is checked on both paths.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // A permission is added only when the fragment does not hold it yet.
                if (!fragment.hasPermission(Manifest.permission.READ_MEDIA_IMAGES)) {
                    perms.add(Manifest.permission.READ_MEDIA_IMAGES)
                }
            } else {
                @Suppress("DEPRECATION")
                if (!fragment.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    perms.add(Manifest.permission.READ_EXTERNAL_STORAGE)
                }
            }
            if (!fragment.hasPermission(Manifest.permission.CAMERA)) {
                perms.add(Manifest.permission.CAMERA)
            }
            // An empty list skips requestPermissions, so no result with request code 1001 comes
            // back.
            if (perms.isNotEmpty()) {
                CommonUtils.showLogsError("[FilePicker] Requesting permissions: $perms")
                fragment.requestPermissions(perms.toTypedArray(), 1001)
            } else {
                CommonUtils.showLogsError("[FilePicker] No permissions to request")
            }
            Unit
        }
        2 -> {
            val fragment = target as FullViewFragment
            // requireActivity throws IllegalStateException when the fragment is detached, and the
            // cast requires a HomeActivity host.
            val activity = fragment.requireActivity() as HomeActivity
            activity.reloadMenu()
            fragment.loadData(fragment)
            Unit
        }
        3 -> {
            AppLogger.info("[DynamicFontManager] \uD83D\uDD14 Font update received in PageDetailFragment")
            ((target as PagesDetailFragment).getBinding() as FragmentPagesDetailBinding).custPagesView.refreshFonts()
            Unit
        }
        4 -> {
            val vm = target as MyAppsViewModel
            // The !! throws NullPointerException when appsFragment is unset. This branch returns
            // the new AppsLoader, not Unit.
            AppsLoader(vm.adminInterface, vm.token, vm.appsFragment!!)
        }
        5 -> target
        10 -> (target as Array<*>).iterator()
        11 -> (target as List<*>).iterator()
        else -> {
            val activity = target as MainActivity
            activity.allAps.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            // apply() updates the in-memory preferences at once and writes to disk later, so
            // AuthActivity already sees both keys removed.
            activity.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit().remove("multisite").apply()
            activity.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit().remove("multisite_selected").apply()
            // Logging is switched off before AuthActivity starts.
            AppLogger.enabled = false
            activity.startActivity(
                Intent(activity, AuthActivity::class.java).also {
                    it.putExtras(Bundle().apply { putBoolean("FromStartUp", false) })
                }
            )
            Unit
        }
    }
}
