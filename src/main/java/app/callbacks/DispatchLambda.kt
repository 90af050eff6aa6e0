/*
 * Routes callback results to the screen or helper they belong to. One class serves many call
 * sites: the kind number picks a branch and decides how owner and data are cast. UI branches hide
 * progress bars, show alerts, toasts or retry views, and update shared view-model flags, while a
 * 401 failure goes to the unauthorized handler and raises sessionExpired. Other branches forward
 * to a Callable, a function, a Room query or a database and return its result, or build self-safe
 * strings for printing collections and maps. Every other path returns Unit.
 */
package app.callbacks

import android.view.View
import android.widget.Toast
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteDatabase
import app.chat.AppsFragment
import app.chat.ChangePasswordFragment
import app.chat.EditProfileFragment
import app.chat.LanguageFragment
import app.chat.PageListFragment
import app.chat.PostCategoryFragment
import app.chat.SearchFragment
import app.chat.ToastFragment
import app.chat.ToastHost
import app.util.AppLogger
import app.network.BaseFragment
import com.obvomex.baselibrary.utils.CommonUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Locale
import java.util.concurrent.Callable
import retrofit2.Response
import www.my1stopsolution.co.uk.databinding.FragmentChangePasswordBinding
import www.my1stopsolution.co.uk.databinding.FragmentEditProfileBinding
import www.my1stopsolution.co.uk.databinding.FragmentPageListComposeBinding
import www.my1stopsolution.co.uk.databinding.FragmentPostCategoryComposeBinding
import www.my1stopsolution.co.uk.network.APIData
import www.my1stopsolution.co.uk.network.Resource
import www.my1stopsolution.co.uk.network.response.Categories
import www.my1stopsolution.co.uk.ui.activities.EmptyActivity

/**
 * Owner and kind are fixed at construction. Each call casts owner and data to the types its kind
 * expects, so pairing a kind with the wrong owner or data type throws ClassCastException.
 */
class DispatchLambda(private val owner: Any, private val kind: Int): (Any?) -> Any? {
    override fun invoke(data: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0 stores the chosen server string on the activity; a null or non-string
                // value throws at this cast.
                val server = data as String
                (owner as EmptyActivity).selectedValue = server
            }
            1 -> {
                val res = data
                // The progress bar is hidden before the result is inspected, so it goes away for
                // every outcome, including states that are neither Success nor Failure, which
                // otherwise do nothing here.
                val fragment = owner as ChangePasswordFragment
                (fragment.getBinding() as FragmentChangePasswordBinding).progressBar.visibility = View.GONE
                when (res) {
                    is Resource.Success<*> -> fragment.showAlertDialog(
                        title = "Your password has been reset successfully",
                        message = "Account details changed successfully",
                        primaryButton = "Okay",
                        success = true
                    )

                    is Resource.Failure -> {
                        // A 401 code skips the message dialog: the fragment's unauthorized handler
                        // runs, then the shared sessionExpired flag is set true.
                        if (res.errorCode == 401) {
                            fragment.handleUnauthorized(fragment)
                            fragment.sharedViewModel.value.sessionExpired.value = true
                        } else {
                            // The message is the first non-empty one of errorMessage and the error
                            // body's message, else a fixed string resource. For example, an empty
                            // errorMessage with a body message of "Wrong password" shows "Wrong
                            // password".
                            val message = when {
                                res.errorMessage.isNotEmpty() -> res.errorMessage
                                !res.errorBody?.message.isNullOrEmpty() -> res.errorBody?.message
                                    ?: ""

                                else -> fragment.getString(2131886476)
                            }
                            fragment.showAlertDialog(
                                title = null,
                                message = message,
                                primaryButton = null,
                                success = false
                            )
                        }
                    }
                }
            }
            2 -> {
                val res = data
                val fragment = owner as EditProfileFragment
                // Unlike kind 1, the progress bar is hidden inside each branch, including the else
                // for states that are neither Success nor Failure.
                when (res) {
                    is Resource.Success<*> -> {
                        (fragment.getBinding() as FragmentEditProfileBinding).progressBar.visibility =
                            View.GONE

                        fragment.showAlertDialog(
                            title = "Profile Updated",
                            message = "Your profile has been successfully updated",
                            primaryButton = "Okay",
                            success = true
                        )
                        // After the success dialog is requested, res.value is stored as JSON
                        // through APIData, and only then is the shared profileUpdated flag set
                        // true.
                        APIData.instance.setUserProfileData(
                            fragment.requireContext(),
                            Gson().toJson(res.value)
                        )
                        fragment.sharedViewModel.value.profileUpdated.value = true
                    }

                    is Resource.Failure -> {
                        (fragment.getBinding() as FragmentEditProfileBinding).progressBar.visibility =
                            View.GONE
                        if (res.errorCode == 401) {
                            fragment.handleUnauthorized(fragment)
                            fragment.sharedViewModel.value.sessionExpired.value = true
                        } else {
                            // Same message choice and fallback order as in kind 1.
                            val message = when {
                                res.errorMessage.isNotEmpty() -> res.errorMessage
                                !res.errorBody?.message.isNullOrEmpty() -> res.errorBody?.message
                                    ?: ""

                                else -> fragment.getString(2131886476)
                            }
                            fragment.showAlertDialog(
                                title = null,
                                message = message,
                                primaryButton = null,
                                success = false
                            )
                        }

                    }

                    else -> {
                        (fragment.getBinding() as FragmentEditProfileBinding).progressBar.visibility =
                            View.GONE
                    }
                }
            }
            // Kinds 3, 4 and 5 show data as a short toast; they differ only in the owner type
            // whose context is used.
            3 -> Toast.makeText((owner as LanguageFragment).requireContext(), data as String, Toast.LENGTH_SHORT).show()
            4 -> Toast.makeText((owner as ToastFragment).requireContext(), data as String, Toast.LENGTH_SHORT).show()
            5 -> Toast.makeText((owner as ToastHost).requireContext(), data as String, Toast.LENGTH_SHORT).show()
            // Logout runs only for a successful HTTP response; an unsuccessful one is ignored and
            // nothing is shown.
            6 -> if ((data as Response<*>).isSuccessful()) (owner as AppsFragment).logout()
            7 -> {
                val res = data
                val fragment = owner as PageListFragment
                // Whatever branch runs, the progress bar is hidden after this when, even after a
                // refresh has been started.
                when (res) {
                    is Resource.Success<*> -> try {
                        // res.value is serialized back to JSON for loadPages; an exception from
                        // either step shows the timeout view instead.
                        val response = Gson().toJson(res.value)
                        fragment.loadPages(response)
                    } catch (e: Exception) {
                        (fragment.getBinding() as FragmentPageListComposeBinding).custAllPagesView.showTimeOut()
                    }

                    is Resource.Failure -> {
                        // When checkForInternet returns true the failure is shown as a timeout;
                        // otherwise autoRefresh decides between retrying through
                        // onRefreshButtonClick and showing the timeout view.
                        if (CommonUtils.checkForInternet(fragment.requireContext()))
                            (fragment.getBinding() as FragmentPageListComposeBinding).custAllPagesView.showTimeOut()
                        else {
                            if (fragment.autoRefresh)
                                fragment.onRefreshButtonClick()
                            else (fragment.getBinding() as FragmentPageListComposeBinding).custAllPagesView.showTimeOut()
                        }
                    }

                    else -> (fragment.getBinding() as FragmentPageListComposeBinding).custAllPagesView.showTimeOut()
                }
                (fragment.getBinding() as FragmentPageListComposeBinding).custAllPagesView.hideProgressBar()
            }
            8 -> {
                val res = data
                val fragment = owner as PostCategoryFragment
                when (res) {
                    is Resource.Success<*> -> {
                        // The value is round-tripped through JSON so it can be read back as a list
                        // of Categories through the TypeToken; a shape that does not parse goes to
                        // the catch.
                        val response = Gson().toJson(res.value)
                        try {
                            val gson = Gson()
                            val itemType = object : TypeToken<MutableList<Categories?>?>() {

                            }.type
                            val list = gson.fromJson<Any>(
                                response,
                                itemType
                            ) as List<Categories>
                            AppLogger.log(list.size.toString() + "e")
                            // All four collections are replaced before filling, so categories from
                            // an earlier load do not linger.
                            fragment.categoryMap = HashMap()
                            fragment.categoryList = ArrayList()
                            fragment.topLevelCategories = ArrayList()
                            fragment.categoriesByLevel = HashMap()
                            for (i in list.indices) {
                                val pageObject: Categories = list.get(i)
                                // A category with a null id throws here, which goes to the catch
                                // below, so the no-timeout view is shown. A duplicate id overwrites
                                // the map entry, but addCategory still runs for each item.
                                fragment.categoryMap.put(pageObject.id!!, pageObject)
                                fragment.addCategory(pageObject, 0)
                            }
                            // organizeCategories runs once, only after every item is in the map
                            // and has passed through addCategory.
                            fragment.organizeCategories()
                            // Collect the categories of the first level
                            val levelMap = fragment.categoriesByLevel.get(0)
                            if (levelMap != null) {
                                for (entry in levelMap.entries) {
                                    fragment.topLevelCategories.add(entry.value)
                                }
                            }
                            // Sorting is skipped for zero or one item. The list is shown even when
                            // empty, for example when level 0 has no entries.
                            if (fragment.topLevelCategories.size > 1) fragment.topLevelCategories.sortWith(
                                SortComparator(
                                    4
                                )
                            )
                            fragment.showCategories(fragment.topLevelCategories)
                        } catch (jsonException: Exception) {
                            // Any exception from parsing or building the categories prints its
                            // stack trace and shows the no-timeout view.
                            jsonException.printStackTrace()
                            (fragment.getBinding() as FragmentPostCategoryComposeBinding).custAllPagesView.showNoTimeOut()
                        }
                    }
                    is Resource.Failure -> if (CommonUtils.checkForInternet(fragment.requireContext())) {
                        (fragment.getBinding() as FragmentPostCategoryComposeBinding).custAllPagesView.showNoTimeOut()
                    } else {
                        // Same failure handling as kind 7, but using the no-timeout view.
                        if (fragment.autoRefresh) {
                            fragment.onRefreshButtonClick()
                        } else {
                            (fragment.getBinding() as FragmentPostCategoryComposeBinding).custAllPagesView.showNoTimeOut()
                        }
                    }
                    else -> {
                        fragment.requireActivity()
                        AppLogger.log("Error - " + "Please try again later!")
                        (fragment.getBinding() as FragmentPostCategoryComposeBinding).custAllPagesView.showNoTimeOut()
                    }
                }
                (fragment.getBinding() as FragmentPostCategoryComposeBinding).custAllPagesView.hideProgressBar()
            }
            9 -> {
                CommonUtils.showLogs("Inside on search click")
                (owner as SearchFragment).searchQuery = data as String
                // The query is stored on the fragment first, then the search runs; owner is
                // smart-cast from the line above.
                owner.performSearch()
            }
            // Kinds 10, 11, 13 and 14 forward to the callee and return its result unchanged.
            10 -> return (owner as () -> Any?).invoke()
            11 -> return (owner as Callable<*>).call()
            13 -> return (owner as RoomSQLiteQuery).bindTo(data as SQLiteStatement)
            14 -> return (data as SupportSQLiteDatabase).setLocale(owner as Locale)
            // Formats one element for a collection's text form. A placeholder replaces the
            // collection itself, so a collection that contains itself does not recurse forever.
            15 -> return if (data === owner) "(this Collection)" else data.toString()
            16 -> {
                val map = owner as Map<*,*>
                val e = data as Map.Entry<*, *>
                // Key and value are each checked against the map on their own. For a map holding
                // itself as a value, the entry prints as "key=(this Map)".
                return (if (e.key === map) "(this Map)" else e.key.toString()) + '=' + (if (e.value === map) "(this Map)" else e.value.toString())
            }
            // Returns the group at that index, which is null when that group took no part in the
            // match.
            17 -> return (owner as MatchGroupCollection)[data as Int]
            else -> {
                // Any other kind treats data as a nullable connectivity flag. Null does nothing,
                // and onNetworkAvailable runs only when the flag is true, the fragment is added
                // and its networkMonitorEnabled is set.
                val isConnected = data as Boolean?
                if (isConnected != null) {
                    if (isConnected && (owner as BaseFragment<*, *, *>).isAdded() && (owner as BaseFragment<*, *, *>).networkMonitorEnabled) {
                        CommonUtils.showLogsError("------- Network monitor")
                        (owner as BaseFragment<*, *, *>).onNetworkAvailable()
                    } else {
                        (owner as BaseFragment<*, *, *>).isAdded()
                    }
                }
            }
        }
        // Branches without their own return fall through to here and return Unit.
        return Unit
    }

}
