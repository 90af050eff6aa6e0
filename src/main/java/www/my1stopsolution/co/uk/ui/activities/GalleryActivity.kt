/*
 * Shows the intent's image URLs one per pager page, loaded with Coil, and keeps the selected page
 * in Compose snapshot state. onCreate reads the extras, builds the pager and one dot per image,
 * makes one of the two indicators visible, and registers the page callback before jumping to the
 * start page. Every touch passes through the scale and double-tap detectors before the views get
 * it. The listeners and page callbacks are all built around this activity, so its public fields
 * are the state they share with it.
 */
package www.my1stopsolution.co.uk.ui.activities

import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.callbacks.ActionClickListener
import app.callbacks.GalleryDoubleTapListener
import app.callbacks.GalleryPageChangeCallback
import app.callbacks.GalleryPageSelectAction
import app.callbacks.GalleryScaleListener
import app.callbacks.ItemClickListener
import app.util.AppConfig
import coil.load
import www.my1stopsolution.co.uk.R

/**
 * Full-screen images in a pager, with dots or (sIsUseCompose) a Compose thumbnail row below.
 * Double tap toggles 1x/2x, pinch zooms between 1x and 10x.
 * Extras: EXTRA_IMAGES (image URLs), EXTRA_SELECTED, EXTRA_USE_COMPOSE, EXTRA_SHAPE (thumbnail shape).
 */
class GalleryActivity : ComponentActivity() {
    lateinit var viewPager: ViewPager2
    /**
     * Filled from EXTRA_IMAGES in onCreate and empty when the extra is missing; its size fixes
     * both the page count and the number of dots.
     */
    lateinit var mImageList: List<String>
    /**
     * One dot view per image, at the same index as its page; each dot's click listener gets that
     * index.
     */
    lateinit var ivArrayDotsPager: Array<ImageView>
    var composeView: ComposeView? = null

    /** The page last chosen through GalleryPageSelectAction. */
    @JvmField
    var selectedPage = 0
    var sIsUseCompose = false
    var sSkinnyViewString = ""
    var mSelectedColor = Color(AppConfig.colorModel.textColor)
    var mScaleFactor = 1.0f
    var mDoubleTapped = false

    /**
     * Snapshot state, so Compose code that reads mSelected recomposes when it changes; the plain
     * fields above are not observed this way.
     */
    private val selected = mutableIntStateOf(0)

    /** The selected page; choosing another one (a thumbnail tap) shows it in the pager. */
    var mSelected: Int
        get() = selected.intValue
        set(value) {
            selected.intValue = value
            // The pager action runs only when the pager shows another page, so setting the page it
            // already shows (for instance its own position) only updates the state.
            if (viewPager.currentItem != value) GalleryPageSelectAction(this, value).invoke()
        }

    private lateinit var gestureDetector: GestureDetector
    private lateinit var scaleDetector: ScaleGestureDetector

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery)
        findViewById<View>(R.id.galleryRoot)!!.setBackgroundColor(AppConfig.colorModel.backgroundColor)
        mImageList = intent.getStringArrayListExtra(EXTRA_IMAGES).orEmpty()
        sIsUseCompose = intent.getBooleanExtra(EXTRA_USE_COMPOSE, false)
        sSkinnyViewString = intent.getStringExtra(EXTRA_SHAPE).orEmpty()
        // Clamped to a real page: with 5 images a request for 9 becomes 4, and with no images the
        // range is 0..0, so the page is 0.
        selectedPage = intent.getIntExtra(EXTRA_SELECTED, 0).coerceIn(0, maxOf(mImageList.size - 1, 0))

        viewPager = findViewById(R.id.viewPager)!!
        viewPager.adapter = PageAdapter()
        findViewById<View>(R.id.ivClose)!!.setOnClickListener(ActionClickListener(this, 0))

        val dots = findViewById<LinearLayout>(R.id.llDots)!!
        // Dot i gets an ItemClickListener for index i and is added to the row as it is built.
        ivArrayDotsPager = Array(mImageList.size) { i ->
            ImageView(this).apply {
                setPadding(8, 0, 8, 0)
                setOnClickListener(ItemClickListener(this@GalleryActivity, i, 0))
                dots.addView(this)
            }
        }
        composeView = findViewById(R.id.composeView)
        // Exactly one of the two indicators is visible, chosen by EXTRA_USE_COMPOSE.
        dots.visibility = if (sIsUseCompose) View.GONE else View.VISIBLE
        composeView!!.visibility = if (sIsUseCompose) View.VISIBLE else View.GONE

        val pageChange = GalleryPageChangeCallback(this)
        // Registered before the jump so the callback is already in place for it.
        viewPager.registerOnPageChangeCallback(pageChange)
        viewPager.setCurrentItem(selectedPage, false)
        // The callback is also called directly, because a jump to the page that is already current
        // (0 on a fresh pager) reports no change; with no images there is no page to select.
        if (mImageList.isNotEmpty()) pageChange.onPageSelected(selectedPage)

        gestureDetector = GestureDetector(this, GalleryDoubleTapListener(this))
        scaleDetector = ScaleGestureDetector(this, GalleryScaleListener(this))
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Both detectors see every event and their results are ignored here, so super still hands
        // the same event to the pager and the image.
        scaleDetector.onTouchEvent(ev)
        gestureDetector.onTouchEvent(ev)
        // Two fingers zoom; only one pages.
        viewPager.isUserInputEnabled = ev.pointerCount < 2
        return super.dispatchTouchEvent(ev)
    }

    private inner class PageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = mImageList.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val image = ImageView(parent.context)
            image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            image.scaleType = ImageView.ScaleType.FIT_CENTER
            // The ImageView is the whole item, so a bare ViewHolder is enough.
            return object : RecyclerView.ViewHolder(image) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as ImageView).load(mImageList[position]) {
                placeholder(R.drawable.placeholder)
                error(R.drawable.placeholder)
            }
        }
    }

    companion object {
        /**
         * Intent extra keys; a caller must use these names for onCreate to find its data.
         */
        const val EXTRA_IMAGES = "imageList"
        const val EXTRA_SELECTED = "selectedPage"
        const val EXTRA_USE_COMPOSE = "isUseCompose"
        const val EXTRA_SHAPE = "imageShape"
    }
}
