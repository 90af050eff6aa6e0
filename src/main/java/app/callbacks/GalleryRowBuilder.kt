/*
 * A one-argument function object whose four untyped fields are cast differently per opcode. Opcode
 * 0 is the content block of the thumbnail LazyRow; it receives the list scope and uses obj1 as the
 * activity, obj2 as a coroutine scope, obj3 as the shape holder and obj4 as the list state. Opcode
 * 1 takes a Boolean and, on true, removes listed keys from a file map before launching
 * UpdateItemsTask. Any other opcode takes a Boolean saying whether data is present and either
 * posts a MainThreadTask or reports true to a LoadCallback.
 */
package app.callbacks

import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.graphics.Shape
import androidx.lifecycle.lifecycleScope
import app.chat.HomeFragment
import fragments.ItemsFragment
import fragments.LoadCallback
import fragments.MainThreadTask
import fragments.UpdateItemsTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import www.my1stopsolution.co.uk.MainActivity
import www.my1stopsolution.co.uk.ui.activities.GalleryActivity
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap
import kotlin.jvm.internal.Ref

/**
 * Function object shared by the gallery thumbnail row and two Boolean callbacks;
 * [opcode] selects which of them runs.
 */
class GalleryRowBuilder(
    val obj1: Any,
    val obj2: Any,
    val obj3: Serializable,
    val obj4: Any,
    val opcode: Int,
) : (Any) -> Unit {
    override fun invoke(item: Any) {
        if (opcode == 0) {
            val listState = item as LazyListScope
            val activity = obj1 as GalleryActivity
            val tileContent = GalleryTileContent(obj3 as Ref.ObjectRef<Shape>, activity)
            // Adds one tile per image. Null keys make Compose track items by position, and every
            // tile shares one content type.
            listState.items(
                count = activity.mImageList.size,
                itemContent = { index -> with(tileContent) { Tile(index) } },
                key = null,
                contentType = { null },
            )
            // Scroll the row so the currently selected image is visible
            val scrollToSelected = ScrollToSelectedItem(obj4 as LazyListState, activity)
            (obj2 as CoroutineScope).launch {
                scrollToSelected()
            }
        } else if (opcode == 1) {
            // A false argument does nothing.
            if (item as Boolean) {
                val list = obj1 as ArrayList<String?>
                // Each listed entry is removed as a key from the map in obj3; absent or repeated
                // keys leave the map unchanged.
                for (dir in list) {
                    val map = obj3
                    (map as HashMap<String?, java.io.File?>).remove(dir)
                }
                val fragment = obj2 as ItemsFragment
                // Runs in the view lifecycle scope, so the update is cancelled if the fragment's
                // view is destroyed.
                fragment.viewLifecycleOwner.lifecycleScope.launch(
                    block = UpdateItemsTask(
                        obj3 as HashMap<String?, java.io.File?>,
                        fragment,
                        obj4 as ArrayList<String?>,
                    ),
                )
            }
        } else {
            val isDataPresent = item as Boolean
            val f = obj1 as HomeFragment
            // If the fragment is detached, the listener is never called.
            if (f.isAdded) {
                val listener = obj2 as LoadCallback
                if (!isDataPresent) {
                    val activity = f.requireActivity()
                    if (activity is MainActivity) {
                        // Only a MainActivity host with no data posts work to the main thread;
                        // MainThreadTask receives opcode 0 and the two refs.
                        Handler(Looper.getMainLooper()).post(
                            MainThreadTask(f, obj3 as Ref.ObjectRef<*>, obj4 as Ref.BooleanRef, listener, 0),
                        )
                    } else {
                        // In every other case the listener is told true at once.
                        listener.invoke(true)
                    }
                } else {
                    listener.invoke(true)
                }
            }
        }
    }
}
