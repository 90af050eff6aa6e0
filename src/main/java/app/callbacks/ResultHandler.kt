/*
 * Dispatches one callback result by cid, with payload and target holding what each kind captured,
 * and always returns Unit. Kind 0 sets EmptyActivity's Compose content. The first content is set
 * only when the result is true and the bundle has the language key; the second is set when the
 * result is not true. Kind 1 builds the posts title bar's right buttons from the settings, starts
 * the login token load on an IO coroutine, and gives the stored bookmark ids to both the view
 * model and the list. Kind 2 passes the string on to target inside payload's scope. Any other cid
 * hides MainActivity's progress overlay before passing the Boolean on.
 */
package app.callbacks

import android.os.Bundle
import android.view.View

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.sqlite.SQLiteConnection

import com.obvomex.baselibrary.titlebar.AMSTitleBar

import kotlin.jvm.functions.Function1

import kotlinx.coroutines.CoroutineScope

import www.my1stopsolution.co.uk.MainActivity
import www.my1stopsolution.co.uk.dao.CommonDao_Impl
import www.my1stopsolution.co.uk.databinding.FragmentPostBlogListBinding
import www.my1stopsolution.co.uk.entity.PageDetailsEntity
import www.my1stopsolution.co.uk.entity.PostDetailsEntity
import www.my1stopsolution.co.uk.network.API
import www.my1stopsolution.co.uk.network.APIData
import www.my1stopsolution.co.uk.network.response.settingsResponse.SettingsResponse
import www.my1stopsolution.co.uk.ui.activities.EmptyActivity

import app.chat.ViewFragment
import app.chat.LoadLoginTokenCoroutine
import viewmodel.SiteViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Function1 callback; [cid] selects the handler:
 * - kind 0: EmptyActivity result -> set the screen content
 * - kind 1: posts list title-bar buttons and bookmarks once the settings are loaded
 * - kind 2: launch a coroutine that passes the result on to a callback
 * - default: MainActivity: hide the progress overlay and pass the result on
 *
 * Captured state is held in fields.
 */
class ResultHandler(
    val cid: Int,
    val payload: Any?,
    val target: Any?
) : Function1<Any?, Any?> {
    /**
     * Each branch casts p1, payload and target to the types its cid expects, and a mismatch throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        when (cid) {
            0 -> {
                // The cast is nullable, so null gets through here and only a value that is not a
                // Boolean throws.
                val result = p1 as Boolean?
                val activity = target as EmptyActivity
                // A null result counts as not true and takes the else branch.
                if (result == true) {
                    // When the result is true but the bundle is null or has no API.LANG key, the
                    // content stays as it was.
                    val bundle = payload as Bundle?
                    if (bundle != null && bundle.containsKey(API.LANG)) {
                        // Each branch passes its own key, so the two contents are distinct
                        // composable lambdas.
                        activity.cvMain.setContent(
                            composableLambdaInstance(
                                992871745,
                                true,
                                ScreenContentLambda(activity, 1)
                            ) as @Composable () -> Unit
                        )
                    }
                } else {
                    activity.cvMain.setContent(
                        composableLambdaInstance(
                            -1210957485,
                            true,
                            ScreenContentLambda(activity, 2)
                        ) as @Composable () -> Unit
                    )
                }
                return Unit
            }
            1 -> {
                // This cast is non-null, so a null p1 throws.
                val result = p1 as Boolean
                // A false result changes nothing and falls through to return Unit.
                if (result) {
                    val postButtons = ArrayList<AMSTitleBar.RightButtonType>()
                    // Each flag must equal 1 exactly. Null settings or a missing section make the
                    // safe-call chain null, which never equals 1, so SEARCH is left out.
                    val settings = payload as SettingsResponse?

                    if (settings?.post_settings?.enablePostSearch == 1) {
                        postButtons.add(AMSTitleBar.RightButtonType.SEARCH)

                    }

                    // With null settings, null != 1 holds, so the bookmark check still runs. It
                    // then fails because both of its flags must equal 1.
                    if (settings?.general1?.login_settings?.disable_login_signup_module != 1) {

                        // Both flags go through toInt first, so any numeric value of 1 qualifies.
                        // For example, enableBookmarking 1 with showBookmarkIconOnPostListingPage
                        // 0 leaves BOOK out.
                        if (settings?.post_settings?.enableBookmarking?.toInt() == 1 && settings?.post_settings?.showBookmarkIconOnPostListingPage?.toInt() == 1) {

                            postButtons.add(AMSTitleBar.RightButtonType.BOOK)
                        }

                    }

                    // Buttons go in the order SEARCH then BOOK. An empty list is still set.
                    val viewFragment = target as ViewFragment
                    (viewFragment.getBinding() as FragmentPostBlogListBinding).titleBarPosts.setRightButton(postButtons)
                    // The token load runs at the same time on the IO dispatcher, and the bookmark
                    // steps below go on without waiting for it.
                    CoroutineScope(Dispatchers.IO).launch(
                        block = { LoadLoginTokenCoroutine(viewFragment).run() }
                    )
                    // The same bookmark data goes to both the view model and the list adapter.
                    val data =
                        APIData.instance.getBookmarkData(viewFragment.requireContext())
                    (viewFragment.getViewModel() as SiteViewModel).setBookmarks(data)
                    (viewFragment.getBinding() as FragmentPostBlogListBinding).postView.refreshAdapterDataString(data)
                }
                return Unit
            }
            2 -> {
                // The string is captured before the launch, so the coroutine later hands this same
                // value to target on whatever thread payload's scope uses.
                val it = p1 as String
                @Suppress("UNCHECKED_CAST")
                (payload as CoroutineScope).launch { (target as Function1<String, Unit>).invoke(it) }
                return Unit
            }
            else -> {
                // This cast is non-null, so a null result throws before the overlay is touched.
                val ok = p1 as Boolean
                val activity = payload as MainActivity
                // The overlay takes no layout space. It is hidden whatever ok holds.
                activity.progressOverlay.visibility = View.GONE
                (target as EmptyActivityAction).invoke(ok)
                return Unit
            }
        }
    }
}
