/*
 * Shows a block of HTML passed in the "DataUrl" argument in one of two web views, using the second
 * one when the markup contains "iframe". onViewCreated reads the argument, removes 20px
 * border-radius rules, appends a click script, sets up the chosen web view and loads the HTML
 * against a fixed base URL. The web view client shows the progress bar while a page loads and
 * sends each navigation through openGallery, which opens GalleryActivity when the target is one of
 * the content's image sources. The chrome client swaps in a full-screen video container and
 * restores the scroll position when it closes. loadData reloads the same HTML and needs
 * onViewCreated to have run first.
 */
package app.chat

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.Intent
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import app.callbacks.BackPressHandler
import app.util.AppLogger
import app.network.BaseFragment
import repository.SiteRepository
import java.net.URL
import viewmodel.SiteViewModel
import www.my1stopsolution.co.uk.databinding.FragmentFullViewBinding
import www.my1stopsolution.co.uk.network.ApiInterface
import www.my1stopsolution.co.uk.ui.activities.GalleryActivity
import www.my1stopsolution.co.uk.ui.activities.HomeActivity

class FullViewFragment : BaseFragment<SiteViewModel, FragmentFullViewBinding, SiteRepository>() {

    /**
     * Holds HTML markup rather than a URL; stays null when the argument is missing.
     */
    var dataUrl: String? = null
    /**
     * Assigned only in onViewCreated, either to videoView or to videoView2.
     */
    lateinit var videoView: WebView

    override fun createBinding(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): FragmentFullViewBinding {
        return FragmentFullViewBinding.inflate(layoutInflater, viewGroup, false)
    }

    override fun createRepository(): SiteRepository {
        val apiInterface =
            remoteDataSource.buildApi(ApiInterface::class.java)
        return SiteRepository(apiInterface, null, null)
    }

    override fun getViewModelClass() = SiteViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so the callback is removed when the
        // fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            BackPressHandler(this, 4)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The host must be HomeActivity; any other activity makes the cast throw
        // ClassCastException.
        val rawHost = requireActivity()
        (rawHost as HomeActivity).onFullViewOpened()

        // Defaults to the first web view; iframe content replaces it below.
        videoView = binding.videoView

        arguments?.let {
            try {
                // Without the key dataUrl stays null and an empty page is loaded.
                if (it.containsKey("DataUrl"))
                    dataUrl = it.getString("DataUrl")


            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        dataUrl?.let {
            // Only exact 20px rules in these two spellings are removed; for example
            // "border-radius: 20px; color:red" becomes " color:red", while "border-radius: 8px;"
            // is left as it is.
            dataUrl = dataUrl!!.replace("border-radius: 20px;", "")
            dataUrl = dataUrl!!.replace("border-radius:20px;", "")
            // A tapped image outside a link is followed to its source too (shouldOverrideUrlLoading opens the gallery).
            dataUrl += "<script>document.addEventListener('click',function(e){var i=e.target;if(i.tagName=='IMG'&&!i.closest('a'))location.href=i.src})</script>"
            AppLogger.log(dataUrl)
        }
        // A plain substring test, so the word "iframe" anywhere in the text also selects the
        // second web view.
        if (dataUrl.orEmpty().contains("iframe")) {

            videoView = binding.videoView2
        }

        binding.imageCross.setContent {

            ImageFrame(binding = binding, parent = this)
        }




        videoView.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                android.R.color.transparent
            )
        )
        // JavaScript must be on for the appended click script to run.
        videoView.settings.javaScriptEnabled = true
        videoView.settings.loadWithOverviewMode = true
        videoView.settings.useWideViewPort = true
        videoView.settings.domStorageEnabled = true
        videoView.isNestedScrollingEnabled = true
        videoView.isHorizontalScrollBarEnabled = true
        videoView.isVerticalScrollBarEnabled = true
        videoView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                binding.progressBar.visibility = View.GONE


            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                binding.progressBar.visibility = View.VISIBLE
                super.onPageStarted(view, url, favicon)
            }

            // Returning true cancels the navigation when openGallery starts the gallery; false
            // lets the web view follow an ordinary link itself.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                openGallery(request.url.toString())
        }
        // Scroll position kept while a video is shown full screen
        var pos = 0
        videoView.webChromeClient = object : WebChromeClient() {
            @SuppressLint("InflateParams")

            override fun onShowCustomView(
                view: View?,
                callback: CustomViewCallback?
            ) {
                // Saved before the content is hidden so that onHideCustomView can scroll back to
                // the same place.
                pos = binding.nestedScroll.scrollY
                binding.constWebView.visibility = View.GONE
                binding.constWebView2.visibility = View.GONE

                binding.constVideo.visibility = View.VISIBLE
                // The view is added from the view's message queue rather than inside this
                // callback.
                view?.post {
                    binding.frameVideo.addView(view)
                    SystemBarColor.hide(requireActivity())
                }


            }

            override fun onHideCustomView() {

                binding.frameVideo.removeAllViews()
                binding.constVideo.visibility = View.GONE
                // Restores the same web view visibility that the initial setup chose.
                if (dataUrl.orEmpty().contains("iframe")) {
                    binding.constWebView.visibility = View.GONE
                    binding.constWebView2.visibility = View.VISIBLE
                } else {
                    binding.constWebView.visibility = View.VISIBLE
                    binding.constWebView2.visibility = View.GONE
                }
                binding.nestedScroll.scrollTo(0, pos)
                SystemBarColor.show(requireActivity())
            }
        }


        if (dataUrl.orEmpty().contains("iframe")) {
            binding.constWebView.visibility = View.GONE
            binding.constWebView2.visibility = View.VISIBLE
            // For iframe content the nested scroll stays hidden, and onHideCustomView never shows
            // it again.
            binding.nestedScroll.visibility = View.GONE
        } else {
            binding.constWebView2.visibility = View.GONE
            binding.constWebView.visibility = View.VISIBLE
            binding.nestedScroll.visibility = View.VISIBLE
        }
        // Relative sources in the HTML resolve against this base, and openGallery resolves them
        // the same way so that the URLs match.
        videoView.loadDataWithBaseURL("https://www.google.com", dataUrl ?: "", "text/html", "UTF-8", null)


    }


    /** A tapped image, or link to one, of the content's images opens them all in the gallery, at that one. */
    fun openGallery(url: String): Boolean {
        // Sources as the web view gives them, resolved against the page's base.
        val images = Regex("""<img[^>]+src=["']([^"']+)""").findAll(dataUrl.orEmpty())
            .map { it.groupValues[1].let { src -> runCatching { URL(URL("https://www.google.com"), src).toString() }.getOrDefault(src) } }.toList()
        // Exact string match, so a duplicate image gives its first position; for example, sources
        // "a.png" and "/b.jpg" resolve to base + "/a.png" and base + "/b.jpg", and tapping the
        // second gives index 1.
        val index = images.indexOf(url)
        // Any URL that isn't one of the content's images falls through as an ordinary navigation.
        if (index < 0) return false
        startActivity(
            Intent(requireContext(), GalleryActivity::class.java)
                .putStringArrayListExtra(GalleryActivity.EXTRA_IMAGES, ArrayList(images))
                .putExtra(GalleryActivity.EXTRA_SELECTED, index)
        )
        return true
    }

    /** Loads [fragment]'s content into its web view again (ActionFunction0 kind 2, once the settings were loaded again). */
    fun loadData(fragment: FullViewFragment) {
        // Does nothing once the fragment has no view, because videoView is only set after the view
        // exists.
        if (fragment.view == null) return
        fragment.videoView.loadDataWithBaseURL("https://www.google.com", fragment.dataUrl ?: "", "text/html", "UTF-8", null)
    }

}
