/*
 * Opens GalleryActivity with three image names and drives it with synthetic touches, a fake pager
 * drag and Compose click actions. It checks that the dots follow the page, that double tap toggles
 * zoom, and that pinch zoom stays between 1 and 10 without paging. It also checks that tapping a
 * Compose thumbnail moves the pager. open stores its controller for close, and time keeps event
 * times rising across one test.
 */
package www.my1stopsolution.co.uk.ui.activities

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_MOVE
import android.view.MotionEvent.ACTION_UP
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import www.my1stopsolution.co.uk.R
import www.my1stopsolution.co.uk.support.Robo
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GalleryActivityTest {
    private lateinit var controller: ActivityController<GalleryActivity>
    /**
     * Event clock in ms; JUnit makes a new instance per test, so it starts at 0 each time.
     */
    private var time = 0L

    @After
    fun close() {
        controller.close()
        idle()
    }

    private fun open(compose: Boolean = false): GalleryActivity = Robolectric.buildActivity(
        GalleryActivity::class.java,
        Intent(Robo.context, GalleryActivity::class.java).putExtra(GalleryActivity.EXTRA_USE_COMPOSE, compose)
            .putStringArrayListExtra(GalleryActivity.EXTRA_IMAGES, arrayListOf("a.png", "b.png", "c.png"))
    ).also { controller = it }.setup().get().also { idle() }

    /**
     * Moving the looper a full second lets page scrolls and layout settle.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** A touch event [ms] after the last one, with a finger at each of [xs]. */
    private fun GalleryActivity.touch(action: Int, ms: Long, vararg xs: Float) {
        time += ms
        // Pointer ids run 0 to n-1, all fingers, all at y = 300, so only the x distance changes.
        val props = Array(xs.size) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = Array(xs.size) { MotionEvent.PointerCoords().apply { x = xs[it]; y = 300f } }
        // Every event shares downTime 0; the two 1f values are x and y precision, and the rest are
        // zeros.
        dispatchTouchEvent(MotionEvent.obtain(0, time, action, xs.size, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0))
    }

    private fun GalleryActivity.doubleTap() {
        // Taps 50 ms apart fall inside the platform's default 300 ms double-tap timeout.
        for (action in listOf(ACTION_DOWN, ACTION_UP, ACTION_DOWN, ACTION_UP)) touch(action, 50, 100f)
    }

    /** Two fingers move from [from] to [to] pixels apart. */
    private fun GalleryActivity.pinch(from: Float, to: Float) {
        // Encodes pointer index 1 into the action, so POINTER_DOWN and POINTER_UP refer to the
        // second finger.
        val second = 1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT
        touch(ACTION_DOWN, 10, 0f)
        touch(MotionEvent.ACTION_POINTER_DOWN or second, 10, 0f, from)
        // Six even steps, so from 300 to 3000 the span grows by 450 each time and ends ten times
        // wider.
        for (i in 1..6) touch(ACTION_MOVE, 10, 0f, from + (to - from) * i / 6)
        touch(MotionEvent.ACTION_POINTER_UP or second, 10, 0f, to)
        touch(ACTION_UP, 10, 0f)
    }

    @Test
    fun swipingToTheSecondImageSelectsTheSecondDot() {
        val gallery = open()
        val (on, off) = R.drawable.circle_selected to R.drawable.circle_unselected
        fun dots() = gallery.ivArrayDotsPager.map { shadowOf(it.drawable).createdFromResId }
        assertEquals(listOf(on, off, off), dots())
        gallery.viewPager.beginFakeDrag()
        // Dragging 60% of the width leftward is past halfway, so the pager settles on the next
        // page.
        gallery.viewPager.fakeDragBy(-gallery.viewPager.width * 0.6f)
        gallery.viewPager.endFakeDrag()
        idle()
        assertEquals(1, gallery.viewPager.currentItem)
        assertEquals(listOf(off, on, off), dots())
    }

    @Test
    fun doubleTapTogglesAndDropsPinchZoomWhichStaysBetweenOneAndTen() {
        val gallery = open()
        gallery.doubleTap()
        // The first double tap sets scale 2.
        assertEquals(2f, gallery.viewPager.scaleX)
        // Each pinch asks for ten times the scale, far past 10, which is the clamp.
        repeat(2) { gallery.pinch(300f, 3000f) }
        assertEquals(10f, gallery.viewPager.scaleX)
        gallery.doubleTap()
        // A double tap while zoomed drops the scale back to 1 on both axes.
        assertEquals(1f, gallery.viewPager.scaleY)
        gallery.pinch(300f, 600f)
        // Doubling the finger span from scale 1 must give well over 1.5.
        assertTrue(gallery.viewPager.scaleX > 1.5f)
        // Three pinches that each shrink the span tenfold would go below 1, so the scale clamps
        // there.
        repeat(3) { gallery.pinch(3000f, 300f) }
        assertEquals(1f, gallery.viewPager.scaleX)
        idle()
        assertEquals(0, gallery.viewPager.currentItem) // a pinch does not page
    }

    @Test
    fun tappingAThumbnailMovesThePager() {
        val gallery = open(compose = true)
        fun clickable(n: SemanticsNode): List<SemanticsNode> =
            (if (SemanticsActions.OnClick in n.config) listOf(n) else emptyList()) + n.children.flatMap(::clickable)
        val thumbnails = clickable((gallery.composeView!!.getChildAt(0) as RootForTest).semanticsOwner.unmergedRootSemanticsNode)
        assertEquals(3, thumbnails.size)
        // Calls the third thumbnail's click action directly instead of sending touches.
        thumbnails[2].config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        assertEquals(2, gallery.viewPager.currentItem)
        // Both the pager and selectedPage must show the tapped page.
        assertEquals(2, gallery.selectedPage)
    }
}
