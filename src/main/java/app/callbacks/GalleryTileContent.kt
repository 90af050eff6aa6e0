/*
 * Draws one thumbnail of the gallery row as a Compose item. The shape comes from the holder that
 * GalleryRowContent fills, and its element must be set before composition. The tile whose index
 * equals mSelected gets a gray border. A tap assigns its index to mSelected. Coil loads the image,
 * with the same placeholder drawable shown while loading and on error.
 */
package app.callbacks

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import www.my1stopsolution.co.uk.R
import www.my1stopsolution.co.uk.ui.activities.GalleryActivity
import kotlin.jvm.internal.Ref

/** One thumbnail of the gallery row; the selected one gets a gray border. */
class GalleryTileContent(
    val ref: Ref.ObjectRef<Shape>,
    val activity: GalleryActivity,
) {
    @Composable
    fun LazyItemScope.Tile(index: Int) = with(activity) {
        // Padding is applied before the clip, so the 4 dp gap lies outside the clipped shape.
        var modifier = Modifier
            .padding(4.dp)
            .clip(ref.element!!)

        var isLine = false
        // Only the tile at the selected index is marked for a border.
        if (mSelected == index) {
            isLine = true
        } else {
            isLine = false
        }

        // Tapping sets mSelected, whose setter moves the pager to this image.
        val imageMod = modifier.clickable {
            mSelected = index
        }.border(
            if (isLine) {
                1.dp
            } else {
                0.dp
            }, Color.Gray, ref.element!!
        )
        Box(imageMod) {
            // Loads mImageList[index] asynchronously and shows it 80 dp square, cropped to fill
            // the clipped shape.
            Image(
                painter = rememberAsyncImagePainter(
                    model = mImageList[index],
                    placeholder = painterResource(id = R.drawable.placeholder),
                    error = painterResource(id = R.drawable.placeholder),
                ),
                contentDescription = "",
                modifier = Modifier
                    .size(80.dp)
                    .clip(ref.element!!),
                contentScale = ContentScale.Crop
            )
        }
    }
}
