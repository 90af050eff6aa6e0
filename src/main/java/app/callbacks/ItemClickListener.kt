/*
 * Handles a click on an item at a fixed position, with the opcode choosing the action. Both
 * constructors set the opcode, the position and the data, and the data is cast on click to the
 * type the opcode needs. The actions jump the gallery pager, delete a recent search and save the
 * shortened list, navigate with a Bundle, or pass the click to one of two app adapters.
 */
package app.callbacks

import adapters.RecentSearchAdapter
import android.os.Bundle
import android.view.View
import androidx.navigation.Navigation
import com.obvomex.baselibrary.myapp.AllAppsAdapter
import com.obvomex.baselibrary.myapp.AllAppsGridAdapter
import app.util.AppLogger
import www.my1stopsolution.co.uk.network.APIData
import www.my1stopsolution.co.uk.ui.activities.GalleryActivity

/**
 * Click listener for an item at position [i]; [opcode] selects the action performed on [data].
 */
class ItemClickListener : View.OnClickListener {
    val opcode: Int
    val i: Int
    val data: Any

    /**
     * A Bundle always means opcode 2, so i is used as a navigation destination or action id.
     */
    constructor(i: Int, data: Bundle) {
        this.opcode = 2
        this.i = i
        this.data = data
    }

    constructor(data: Any, i: Int, opcode: Int) {
        this.opcode = opcode
        this.data = data
        this.i = i
    }

    override fun onClick(view: View) {
        when (opcode) {
            0 -> {
                AppLogger.log("Clicked in Gallery")
                (data as GalleryActivity).viewPager.currentItem = i
                view.alpha = 1.0f
            }
            1 -> {
                val s = data as RecentSearchAdapter
                // A position past the end of the list is ignored, so no removal or store happens.
                if (s.list.size > i) {
                    val list = s.list
                    list.removeAt(i)
                    // The adapter's type picks where the list is stored: "tag" and "category" have
                    // their own stores, and any other value is saved as post search data.
                    if (s.type == "tag") {
                        APIData.getInstance().storeTagsSearchData(s.context, list)
                    } else if (s.type == "category") {
                        APIData.getInstance().storeCategorySearchData(s.context, list)
                    } else {
                        APIData.getInstance().storePostSearchData(s.context, list)
                    }
                    // The removal is announced, and then the whole list is rebound.
                    s.notifyItemRemoved(i)
                    s.notifyDataSetChanged()
                }
            }
            2 -> Navigation.findNavController(view).navigate(i, data as Bundle)
            // Opcode 3 goes to the list adapter, and opcode 4 or any other value goes to the grid
            // adapter.
            3 -> AllAppsAdapter.handleItemClick(data as AllAppsAdapter, i, view)
            else -> AllAppsGridAdapter.handleItemClick(data as AllAppsGridAdapter, i, view)
        }
    }
}
