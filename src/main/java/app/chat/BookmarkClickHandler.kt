/*
 * Handles a bookmark toggle for a post id. Kind 0 forwards it straight to a PagesFragment. Any
 * other kind first updates the stored list, the view model and the post view of a ViewFragment,
 * and then forwards the toggle. The owner must match the kind, or the cast throws
 * ClassCastException.
 */
package app.chat

import app.callbacks.QueryMapper
import app.network.BaseFragment
import www.my1stopsolution.co.uk.network.APIData

class BookmarkClickHandler(val owner: BaseFragment<*, *, *>, val kind: Int) : (String, Boolean) -> Unit {
    override fun invoke(p1: String, p2: Boolean) {
        when (kind) {
            0 -> {
                val e = QueryMapper(1)
                (owner as PagesFragment).onBookmarkClicked(p1, p2, e)
            }
            else -> {
                (owner as ViewFragment).apply {
                    val success = QueryMapper(1)
                    val s = APIData.getInstance().getBookmarkData(requireContext())
                    val b = ArrayList<String>(s)
                    // New ids go to the front. For example, ["a","b"] plus "c" gives
                    // ["c","a","b"]. An id already present is not duplicated. Unbookmarking
                    // removes the first match.
                    if (p2) {
                        if (!b.contains(p1))
                            b.add(0, p1)
                    } else {
                        b.remove(p1)
                    }

                    // Storage, the view model and the adapter all receive the same list before the
                    // fragment callback runs.
                    APIData.getInstance().setBookmarkData(requireContext(), b)
                    getViewModel().bookmarkIds = b
                    getBinding().postView.refreshAdapterDataString(b)
                    onBookmarkClicked(p1, p2, success)

                }
            }
        }
    }
}
