/*
 * Keeps the gallery's page indicator in step with the pager. On each page change the new position
 * is stored in the activity's mSelected. Then either the dot images are redrawn, or, when
 * sIsUseCompose is set, the Compose thumbnail row is rebuilt.
 */
package app.callbacks

import androidx.compose.ui.graphics.toArgb
import androidx.viewpager2.widget.ViewPager2
import www.my1stopsolution.co.uk.R
import www.my1stopsolution.co.uk.ui.activities.GalleryActivity

/** Keeps the dot indicators or the Compose thumbnail row in sync with the pager. */
class GalleryPageChangeCallback(
    val activity: GalleryActivity,
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) = with(activity) {
        super.onPageSelected(position)
        // mSelected is what the thumbnail tiles read for their border and what the row scrolls to.
        mSelected = position
        if(!sIsUseCompose){
            // Every dot is reset before the selected one is marked; ivArrayDotsPager needs at
            // least as many entries as mImageList.
            for (i in mImageList.indices) {
                ivArrayDotsPager[i].setImageResource(R.drawable.circle_unselected)
                ivArrayDotsPager[i].setColorFilter(mSelectedColor.toArgb())
            }
            ivArrayDotsPager[position].setImageResource(R.drawable.circle_selected)
            ivArrayDotsPager[position].setColorFilter(mSelectedColor.toArgb())
        }else{
            // Setting the content again rebuilds the row, so the border and the scroll follow the
            // new mSelected; composeView must be non-null on this path.
            composeView!!.setContent {
                GalleryRowContent(activity).Content()
            }
        }
    }
}
