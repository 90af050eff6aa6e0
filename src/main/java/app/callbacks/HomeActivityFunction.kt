/*
 * Acts as a one-argument callback for `HomeActivity`, with `kind` fixing how `result` is read.
 * Kinds 0, 2 and 3 show `result` as a short String toast. Kind 1 takes a nullable Boolean voice
 * state, refreshes the floating view and starts a language model download. Any other kind takes a
 * Boolean and, when true, opens an external permission editor screen for this app. Kind 1 passes
 * new instances of kinds 2 and 3 to `AMSLanguageUtils` as download callbacks, so those toasts show
 * whatever message the download reports.
 */
package app.callbacks

import android.content.Intent
import android.widget.Toast
import app.util.AppConfig
import com.obvomex.baselibrary.utils.AMSLanguageUtils
import www.my1stopsolution.co.uk.R
import www.my1stopsolution.co.uk.ui.activities.HomeActivity

class HomeActivityFunction(private val activity: HomeActivity, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(result: Any?) {
        when (kind) {
            0 -> {
                val message = result as String
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                Unit
            }
            1 -> {
                // This local shadows the parameter. A null value skips both the refresh and the
                // download, yet still reaches the flag reset below.
                val result = result as Boolean?
                if (AppConfig.isTranslationEnabled(activity)) {
                    result?.let { isVoiceOpen ->
                        activity.refreshFloatingView(activity.allAps)
                        if (isVoiceOpen) {
                            // `skipLanguageDownload` only suppresses the English download when
                            // voice opens; closing voice always requests the Arabic model.
                            if (!AppConfig.skipLanguageDownload) {
                                AMSLanguageUtils.downloadLanguageStaticModel(
                                    activity.getString(R.string.download_lang_english),
                                    HomeActivityFunction(activity, 2)
                                )
                            }
                        } else {
                            AMSLanguageUtils.downloadLanguageStaticModel(
                                activity.getString(R.string.download_lang_arabic),
                                HomeActivityFunction(activity, 3)
                            )
                        }
                    }
                }
                // The reset runs on every kind-1 call, even when translation is disabled, so a
                // skip request covers at most one call.
                AppConfig.skipLanguageDownload = false
                Unit
            }

            2 -> {
                val message = result as String
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                Unit
            }
            3 -> {
                val message = result as String
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                Unit
            }
            else -> {
                val isLiked = result as Boolean

                if (isLiked) {

                    // Try MIUI Permission Editor
                    val intent = Intent("miui.intent.action.APP_PERM_EDITOR").apply {
                        // The intent names an explicit component, so on a device without that
                        // component `startActivity` throws `ActivityNotFoundException`.
                        setClassName(
                            "com.miui.securitycenter",
                            "com.miui.permcenter.permissions.PermissionsEditorActivity"
                        )
                        // The extra carries this app's package name, so the editor opens on this
                        // app's permissions.
                        putExtra("extra_pkgname", activity.packageName)
                    }

                    activity.startActivity(intent)
                }
            }

        }
    }

}
