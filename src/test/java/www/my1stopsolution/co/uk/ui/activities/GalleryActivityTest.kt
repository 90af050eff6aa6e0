package www.my1stopsolution.co.uk.ui.activities

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import www.my1stopsolution.co.uk.R
import www.my1stopsolution.co.uk.support.Robo
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GalleryActivityTest {
    private fun open(compose: Boolean = false): GalleryActivity = Robolectric.buildActivity(
        GalleryActivity::class.java,
        Intent(Robo.context, GalleryActivity::class.java)
            .putStringArrayListExtra(GalleryActivity.EXTRA_IMAGES, arrayListOf("a.png", "b.png", "c.png"))
            .putExtra(GalleryActivity.EXTRA_USE_COMPOSE, compose)
    ).setup().get().also { idle() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun GalleryActivity.dots() = ivArrayDotsPager.map { shadowOf(it.drawable).createdFromResId }

    private fun GalleryActivity.touch(action: Int, time: Long, vararg xs: Float) {
        val props = Array(xs.size) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = Array(xs.size) { MotionEvent.PointerCoords().apply { x = xs[it]; y = 300f } }
        dispatchTouchEvent(MotionEvent.obtain(time, time, action, xs.size, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0))
    }

    private fun GalleryActivity.doubleTap() {
        val t = SystemClock.uptimeMillis()
        touch(MotionEvent.ACTION_DOWN, t, 100f)
        touch(MotionEvent.ACTION_UP, t + 30, 100f)
        touch(MotionEvent.ACTION_DOWN, t + 100, 100f)
        touch(MotionEvent.ACTION_UP, t + 130, 100f)
    }

    /** Two fingers move from [from] to [to] pixels apart. */
    private fun GalleryActivity.pinch(from: Float, to: Float) {
        val t = SystemClock.uptimeMillis()
        val second = MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT)
        touch(MotionEvent.ACTION_DOWN, t, 2000f - from / 2)
        touch(second, t + 10, 2000f - from / 2, 2000f + from / 2)
        var span = from
        for (i in 1..6) {
            span = from + (to - from) * i / 6
            touch(MotionEvent.ACTION_MOVE, t + 10 + i * 10, 2000f - span / 2, 2000f + span / 2)
        }
        touch(second - MotionEvent.ACTION_POINTER_DOWN + MotionEvent.ACTION_POINTER_UP, t + 90, 2000f - span / 2, 2000f + span / 2)
        touch(MotionEvent.ACTION_UP, t + 100, 2000f - span / 2)
    }

    @Test
    fun swipingToTheSecondImageSelectsTheSecondDot() {
        val gallery = open()
        val (on, off) = R.drawable.circle_selected to R.drawable.circle_unselected
        assertEquals(listOf(on, off, off), gallery.dots())
        gallery.viewPager.beginFakeDrag()
        gallery.viewPager.fakeDragBy(-gallery.viewPager.width * 0.6f)
        gallery.viewPager.endFakeDrag()
        idle()
        assertEquals(1, gallery.viewPager.currentItem)
        assertEquals(listOf(off, on, off), gallery.dots())
    }

    @Test
    fun doubleTapTogglesZoomAndDropsPinchZoom() {
        val gallery = open()
        gallery.doubleTap()
        assertEquals(2f, gallery.viewPager.scaleX)
        gallery.pinch(300f, 600f)
        assert(gallery.viewPager.scaleX > 2.5f)
        gallery.doubleTap()
        assertEquals(1f, gallery.viewPager.scaleX)
        assertEquals(1f, gallery.viewPager.scaleY)
    }

    @Test
    fun pinchZoomStaysBetweenOneAndTen() {
        val gallery = open()
        gallery.pinch(300f, 3000f)
        gallery.pinch(300f, 3000f)
        assertEquals(10f, gallery.viewPager.scaleX)
        for (i in 1..3) gallery.pinch(3000f, 300f)
        assertEquals(1f, gallery.viewPager.scaleX)
    }

    @Test
    fun tappingAThumbnailMovesThePager() {
        val gallery = open(compose = true)
        val clickable = ArrayList<SemanticsNode>()
        fun walk(n: SemanticsNode) {
            if (SemanticsActions.OnClick in n.config) clickable.add(n)
            n.children.forEach(::walk)
        }
        walk((gallery.composeView!!.getChildAt(0) as RootForTest).semanticsOwner.unmergedRootSemanticsNode)
        assertEquals(3, clickable.size)
        clickable[2].config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        assertEquals(2, gallery.viewPager.currentItem)
        assertEquals(2, gallery.selectedPage)
    }
}
