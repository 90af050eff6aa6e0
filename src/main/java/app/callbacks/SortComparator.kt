/*
 * Compares categories by name, ignoring case. A null name compares as an empty string, so it sorts
 * before any named category.
 */
package app.callbacks

import www.my1stopsolution.co.uk.network.response.Categories

/** Orders categories for display. Kind 4, the only one used, is by name, ignoring case. */
class SortComparator(val kind: Int) : Comparator<Categories> {
    override fun compare(a: Categories, b: Categories): Int =
        String.CASE_INSENSITIVE_ORDER.compare(a.name.orEmpty(), b.name.orEmpty())
}
