/*
 * Builds the horizontal thumbnail row for the gallery. A shape holder, a remembered list state and
 * a coroutine scope are created here, and all three go to a GalleryRowBuilder that fills the row
 * and scrolls it to the selected image.
 */
package app.callbacks

import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import com.obvomex.baselibrary.utils.AMSViewUtils
import www.my1stopsolution.co.uk.ui.activities.GalleryActivity
import kotlin.jvm.internal.Ref

/** Horizontal row of gallery thumbnails, shaped by the activity's image shape setting. */
class GalleryRowContent(
    val activity: GalleryActivity,
) {
    @Composable
    fun Content() = with(activity) {
        // Tiles default to 10 dp rounded corners; a non-empty sSkinnyViewString replaces this with
        // the library's shape at scale 1.0. The tiles read the holder's element when they draw.
        var ref = Ref.ObjectRef<Shape>()
        ref.element = RoundedCornerShape(10.dp)
        if (sSkinnyViewString.length > 0)
            ref.element = AMSViewUtils.imageShape(sSkinnyViewString, 1.0f)

        // The list state is remembered across recompositions and is the same state the launched
        // scroll animates.
        val listState = rememberLazyListState()
        val coroutineScope = rememberCoroutineScope()

        LazyRow(
            state = listState,
            content = GalleryRowBuilder(activity, coroutineScope, ref, listState, 0)
        )
    }
}
