package app.callbacks

import androidx.compose.foundation.lazy.LazyListState
import www.my1stopsolution.co.uk.ui.activities.GalleryActivity

/** Animates the thumbnail row to the currently selected image. */
class ScrollToSelectedItem(
    private val listState: LazyListState,
    private val activity: GalleryActivity,
) {
    /**
     * Suspends until the animation ends. animateScrollToItem brings mSelected to the start of the
     * row.
     */
    suspend operator fun invoke() = with(activity) {
        listState.animateScrollToItem(mSelected)
    }
}
