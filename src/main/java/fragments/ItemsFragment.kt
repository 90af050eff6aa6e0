/*
 * A fragment whose whole view is one TextView listing each cache subdirectory with the name of its
 * newest file. On every view creation it hands the directory list, itself and the shared items map
 * to a builder, and UpdateItemsTask later fills the map and calls showItems.
 */
package fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.callbacks.GalleryRowBuilder
import java.io.File

/**
 * The newest downloaded font file (the font manager's cache directory), looked up again each time
 * the view is created (GalleryRowBuilder opcode 1 drops the entry, then UpdateItemsTask finds it).
 */
class ItemsFragment : Fragment() {
    /** The newest file of each directory, null when it has none. */
    val items = HashMap<String?, File?>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the fonts subdirectory is scanned; the builder gets this list and a separate copy
        // of it.
        val directories = arrayListOf<String?>("fonts")
        GalleryRowBuilder(directories, this, items, ArrayList(directories), 1).invoke(true)
    }

    /**
     * The view must exist, since requireView throws before onCreateView or after the view is
     * destroyed; a missing file shows as a dash.
     */
    fun showItems() {
        (requireView() as TextView).text = items.entries.joinToString("\n") { (name, file) -> "$name: ${file?.name ?: "-"}" }
    }
}
