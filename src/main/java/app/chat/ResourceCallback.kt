/*
 * Result handler for PagesFragment, dispatching on kind. Kinds 0 and 1 turn a Resource into a
 * GetAllPagesResponseList, store it on owner.pages, and show the content or the empty state. Kind
 * 1 also marks all pages as loaded. Kind 2 starts a login-token coroutine and reloads bookmarks
 * from storage when its flag is true. Kind 3 clears all bookmarks when its flag is true. Every
 * other kind expects Unit and reloads bookmarks from storage. Whenever bookmarks change,
 * AMSPostListComposeView receives the resulting id list.
 */
package app.chat

import app.util.AppLogger
import com.obvomex.baselibrary.custompost.AMSPostListComposeView
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import www.my1stopsolution.co.uk.network.APIData
import www.my1stopsolution.co.uk.network.Resource
import www.my1stopsolution.co.uk.network.response.GetAllPagesResponseList

class ResourceCallback(val owner: PagesFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                (p1 as Resource<*>).apply {
                    if (this is Resource.Success) {
                        try {
                            val gson = Gson()
                            // Serializing the value and parsing it back converts whatever type it
                            // has into the response class. A JSON text of "{}" is treated as no
                            // data.
                            val resp = gson.toJson(this.value)
                            if (resp != null && resp.length > 0 && resp.trim() != "{}".trim()) {
                                val userResponse =
                                    gson.fromJson(resp, GetAllPagesResponseList::class.java)
                                owner.pages = userResponse
                                AppLogger.log("Inside load value")
                                // An empty content list shows the empty state rather than an empty
                                // list.
                                if (userResponse.content.size > 0)
                                    owner.showContent(userResponse)
                                else
                                    owner.showEmptyState()
                            } else {
                                owner.showEmptyState()
                            }
                        } catch (e: Exception) {
                            // Any serialization or parse error, including a null parse result,
                            // falls back to the empty state instead of crashing.
                            owner.showEmptyState()

                        }
                    } else if (this is Resource.Failure) {
                        AppLogger.log("Inside Error")
                        owner.showEmptyState()
                    } else {
                        // Any Resource state other than Success or Failure also shows the empty
                        // state.
                        AppLogger.log("Inside Error")
                        owner.showEmptyState()
                    }
                }
            }
            1 -> {
                (p1 as Resource<*>).apply {
                    if (this is Resource.Success) {
                        try {
                            val resp = Gson()
                            AppLogger.log("Inside load value")
                            val response = resp.toJson(value)
                            if (response != null && response.length > 0 && response.trim() != "{}".trim()) {
                                val userResponse: GetAllPagesResponseList = resp.fromJson(
                                    response,
                                    GetAllPagesResponseList::class.java
                                )
                                owner.pages = userResponse
                                // Set as soon as parsing succeeds, before the size check, so it is
                                // true even when the content list is empty.
                                owner.loadedAll = true
                                if (userResponse.content.size > 0)
                                    owner.showContent(userResponse)
                                else
                                    owner.showEmptyState()
                            } else {
                                owner.showEmptyState()
                            }
                        } catch (e: Exception) {
                            owner.showEmptyState()
                        }
                    } else if (this is Resource.Failure) {
                        AppLogger.log("Inside Error")
                        owner.showEmptyState()
                        // The apply block only logs. requireActivity still throws if the fragment
                        // is detached.
                        owner.requireActivity().apply {
                            AppLogger.log("Error - " + "Please try again later!")
                        }
                    } else {
                        AppLogger.log("Inside Error")
                        owner.showEmptyState()
                        owner.requireActivity().apply {
                            AppLogger.log("Error - " + "Please try again later!")
                        }

                    }
                }
            }
            2 -> {
                // A non-null Boolean is required here. A null value throws, unlike kind 3.
                if ((p1 as Boolean)){
                    // Runs on a new IO scope that is not tied to the fragment's lifecycle. The
                    // bookmark refresh below does not wait for it.
                    CoroutineScope(Dispatchers.IO).launch {
                        app.chat.LoadLoginTokenCoroutine(owner).run()
                    }
                    owner.getViewModel().updateBookmarks(APIData.getInstance().getBookmarkData(owner.requireContext()))
                    AMSPostListComposeView.triggerBookmarkUpdateString(owner.getViewModel().bookmarkIds)
                }
            }
            3 -> {
                // Treats null as false, so the bookmarks are not cleared.
                if ((p1 as Boolean?) == true){
                    // The view model, storage and compose view are all reset to empty, in that
                    // order.
                    owner.getViewModel().bookmarkIds = ArrayList<String>()
                    APIData.getInstance().setBookmarkData(owner.requireContext(), ArrayList<String>())
                    AMSPostListComposeView.triggerBookmarkUpdateString(emptyList())
                }
            }
            else -> {
                (p1 as Unit).apply {

                    owner.getViewModel().updateBookmarks(
                        APIData.getInstance().getBookmarkData(owner.requireContext())
                    )
                    AMSPostListComposeView.triggerBookmarkUpdateString(owner.getViewModel().bookmarkIds)
                }
            }
        }
    }
}
