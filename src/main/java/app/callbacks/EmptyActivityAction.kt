/*
 * Runs one of five callback behaviours, chosen by the integer kind fixed at construction, and the
 * first, second and third slots hold whatever that behaviour casts them to. Kind 0 reacts to a
 * Boolean on an EmptyActivity. Kind 1 stores a downloaded language and reports success to a nested
 * action. Kind 2 strips keys from a map before launching a load coroutine. Kind 3 marks completion
 * and reports a splash result, and any other kind deletes rows from a database. The two secondary
 * constructors fix the kind at 0 or 1 and put their arguments into the slots that branch reads.
 */
package app.callbacks

import app.chat.LoadCoroutine
import app.chat.SplashFragment
import app.chat.SplashResultHandler
import app.chat.ViewFragment
import app.chat.ViewRunnable
import app.util.CoroutineResultUtils

import android.os.Handler
import android.os.Looper

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import androidx.room.RoomRawQuery
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase

import com.obvomex.baselibrary.utils.AMSLanguageUtils

import kotlin.jvm.internal.Ref

import www.my1stopsolution.co.uk.dao.CommonDao_Impl
import www.my1stopsolution.co.uk.network.API
import www.my1stopsolution.co.uk.ui.activities.EmptyActivity

/**
 * Callback whose action is picked by [kind]; [first], [second] and [third] hold the values
 * that action works on.
 */
class EmptyActivityAction(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {

    /**
     * The activity goes into third, so branch 0 can cast first to the Boolean state, second to the
     * Float state and third to the activity.
     */
    constructor(mutableState: MutableState<Boolean>, emptyActivity: EmptyActivity, mutableState2: MutableState<Float>) :
        this(mutableState, mutableState2, emptyActivity, 0)

    /**
     * The nested action in second is invoked with true once the language is set. The activity in
     * third supplies the cancellation flag and the values that are saved.
     */
    constructor(emptyActivity: EmptyActivity, languageCode: String, onResult: EmptyActivityAction) :
        this(languageCode, onResult, emptyActivity, 1)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: Any?): Any? {
        // Each branch casts its slots unchecked, so a slot of the wrong type throws
        // ClassCastException when the callback runs, not when it is constructed.
        when (kind) {
            0 -> {
                val switchOn = obj as Boolean
                val emptyActivity = third as EmptyActivity
                // On true, both state values are updated before continueLaunch runs. On false, the
                // activity's compose content is replaced by a screen built from
                // ScreenContentLambda with kind 0.
                if (switchOn) {
                    (first as MutableState<Boolean>).value = true
                    (second as MutableState<Float>).value = 1.0f
                    emptyActivity.continueLaunch()
                } else {
                    emptyActivity.cvMain.setContent(
                        composableLambdaInstance(-713373529, true, ScreenContentLambda(emptyActivity, 0))
                            as @Composable () -> Unit
                    )
                }
                return Unit
            }
            1 -> {
                val emptyActivity = third as EmptyActivity
                // A cancelled activity skips this whole block, including the nested action, so
                // nothing is reported and nothing is saved.
                if (!emptyActivity.isCancelled) {
                    AMSLanguageUtils.setDownloadedLanguage(first as String)
                    (second as EmptyActivityAction).invoke(true)
                    CoroutineResultUtils.saveString(emptyActivity.languageName, "languageName", emptyActivity)
                    CoroutineResultUtils.saveString(emptyActivity.languageTitle, "languageTitle", emptyActivity)
                    // Only the text before the first hyphen is stored, so "en-GB" saves "en", and
                    // a code with no hyphen is saved whole; this reads the activity's
                    // languageCode, not first.
                    CoroutineResultUtils.saveString(emptyActivity.languageCode.split("-")[0], API.LANG, emptyActivity)
                }
                return Unit
            }
            2 -> {
                // False does nothing. On true, every key listed in first is removed from the map
                // before LoadCoroutine receives it.
                if (obj as Boolean) {
                    val hashMap = third as HashMap<String, Any?>
                    for (key in first as ArrayList<String>) {
                        hashMap.remove(key)
                    }
                    val viewFragment = second as ViewFragment
                    val viewLifecycleOwner: LifecycleOwner = viewFragment.viewLifecycleOwner
                    // The view lifecycle scope ties the coroutine to the fragment's view, so it is
                    // cancelled when that view is destroyed.
                    viewLifecycleOwner.lifecycleScope.launch(
                        block = LoadCoroutine(hashMap, viewFragment)
                    )
                }
                return Unit
            }
            3 -> {
                val success = obj as Boolean
                (first as Ref.BooleanRef).element = true
                val splashResultHandler = second as SplashResultHandler
                if (success) {
                    // post only queues the runnable, so the handler is invoked with true without
                    // waiting for the runnable to run.
                    Handler(Looper.getMainLooper()).post(ViewRunnable(third as SplashFragment, 4))
                    splashResultHandler.invoke(true)
                } else {
                    splashResultHandler.invoke(false)
                }
                return Unit
            }
            else -> {
                // This treats first as the table name, second as the where clause and third as its
                // bind arguments, and returns the count of deleted rows.
                val database = obj as SupportSQLiteDatabase
                return database.delete(
                    first as String, second as String, third as Array<Any?>
                )
            }
        }
    }
}
