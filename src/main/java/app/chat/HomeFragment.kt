/*
 * Runs the home screen. onViewCreated reads the stored settings into a shared reference and passes
 * it, a checked flag and a LoadCallback to GalleryRowBuilder kind 2, along with whether settings
 * were found. loadContent starts the post load, and its results arrive through the observer in
 * showPosts. posts keeps the last successful list, so a post tap can find its full view by id, and
 * a later failure leaves that list on screen.
 */
package app.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks.BackPressHandler
import app.callbacks.GalleryRowBuilder
import app.callbacks.MultiCallbackListener
import app.network.BaseFragment
import base.RepositoryBase
import com.obvomex.baselibrary.custompost.AMSPostValue
import fragments.EmptyFragment
import fragments.LoadCallback
import kotlin.jvm.internal.Ref
import repository.SiteRepository
import viewmodel.SiteViewModel
import www.my1stopsolution.co.uk.R
import www.my1stopsolution.co.uk.databinding.FragmentHomeBinding
import www.my1stopsolution.co.uk.network.APIData
import www.my1stopsolution.co.uk.network.ApiInterface
import www.my1stopsolution.co.uk.network.Resource
import www.my1stopsolution.co.uk.network.response.Post
import www.my1stopsolution.co.uk.network.response.PostsResponse
import www.my1stopsolution.co.uk.network.response.settingsResponse.SettingsResponse

/**
 * The site's home: its name and latest posts (a post opens in a full view). Swiping down reloads
 * through the loading screen when online; without settings or posts the empty screen shows.
 * Back closes the app.
 */
class HomeFragment : BaseFragment<SiteViewModel, FragmentHomeBinding, SiteRepository>() {
    /**
     * Registered once in onCreate with the fragment as owner, and enabled only while the home is
     * visible.
     */
    private val backHandler = BackPressHandler(this, 3)

    /** The stored settings once present, and whether MainThreadTask has checked for them. */
    private val settings = Ref.ObjectRef<SettingsResponse?>()
    private val settingsChecked = Ref.BooleanRef()
    /**
     * The last successful posts. A failure keeps them on screen instead of showing the empty
     * screen.
     */
    private var posts: List<Post> = emptyList()

    override fun createRepository(): RepositoryBase =
        SiteRepository(remoteDataSource.buildApi(ApiInterface::class.java), null, null)

    override fun getViewModelClass() = SiteViewModel::class.java

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentHomeBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(this, backHandler)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A hidden home (another bottom menu screen shows) leaves back to that screen.
        backHandler.isEnabled = !hidden
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A view recreated while hidden must not take back presses.
        backHandler.isEnabled = !isHidden
        binding.swipeRefresh.setOnRefreshListener(MultiCallbackListener(this, 5))
        // Looks the tapped id up among the last loaded posts. An unknown id does nothing.
        binding.postView.postClickListener = { id -> posts.firstOrNull { it.id == id }?.let { navigateTo(it.fullView()) } }
        viewModel.postsResult.observe(viewLifecycleOwner) { showPosts(it) }
        // Read before showAppName so the stored app name shows as soon as it exists.
        settings.element = APIData.getInstance().getSettingsData(requireContext())
        showAppName()
        GalleryRowBuilder(this, LoadCallback(this), settings, settingsChecked, 2).invoke(settings.element != null)
    }

    private fun showAppName() {
        binding.txtAppName.text = settings.element?.app_name ?: getString(R.string.app_name)
    }

    /** The settings are there: the latest posts load. */
    fun loadContent() {
        // This can be called after the view is gone, and showAppName and the post observer both
        // need the view.
        if (view == null) return
        showAppName()
        viewModel.loadPosts()
    }

    /** Nothing to show: the empty screen, whose tap loads home again. */
    fun showEmpty() {
        // isAdded skips calls that arrive after the fragment has left its activity.
        if (isAdded) navigateTo(EmptyFragment())
    }

    /** Shows the loading screen, which loads the settings again and then opens a new home. */
    fun postEvent(splash: SplashFragment) = navigateTo(splash)

    private fun showPosts(result: Resource<PostsResponse>) {
        // The refresh spinner stops on every result, whether it came from a swipe or from the
        // first load.
        binding.swipeRefresh.isRefreshing = false
        when (result) {
            is Resource.Success -> {
                posts = result.value.data
                binding.postView.setPosts(posts.map { AMSPostValue(it.id, it.title.orEmpty(), it.excerpt.orEmpty()) })
            }
            is Resource.Failure -> if (posts.isEmpty()) showEmpty()
            else -> Unit
        }
    }
}
