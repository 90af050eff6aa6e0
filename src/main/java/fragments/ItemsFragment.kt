package fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.callbacks.GalleryRowBuilder
import java.io.File

/**
 * The app's downloaded files by cache directory (argument [DIRECTORIES]; fonts by default): each
 * directory with its newest file. A refresh drops the listed directories from the cache and scans
 * them again (GalleryRowBuilder opcode 1, then UpdateItemsTask).
 */
class ItemsFragment : Fragment() {
    /** The newest downloaded file of each directory, null when it has none. */
    val items = HashMap<String?, File?>()
    private lateinit var rows: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rows = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        return ScrollView(requireContext()).apply { addView(rows) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refresh()
    }

    /** Scans the directories again. */
    fun refresh() {
        val directories = ArrayList<String?>(arguments?.getStringArrayList(DIRECTORIES) ?: listOf("fonts"))
        GalleryRowBuilder(directories, this, items, ArrayList(directories), 1).invoke(true)
    }

    /** The cache directory [name] of the app. */
    fun directory(name: String?): File = File(requireContext().cacheDir, name.orEmpty())

    fun showItems() {
        rows.removeAllViews()
        for ((name, file) in items.entries.sortedBy { it.key.orEmpty() }) {
            rows.addView(TextView(requireContext()).apply {
                text = if (file == null) "$name: -" else "$name: ${file.name} (${file.length()} bytes)"
            })
        }
    }

    companion object {
        const val DIRECTORIES = "directories"
    }
}
