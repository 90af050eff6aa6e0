/*
 * Shows the site's categories one tree level at a time; back climbs one level, and a category
 * without children opens its posts. Answers to loadCategories are stored as rows and also handed
 * to DispatchLambda kind 8. Offline, the stored rows are sent to that same kind as a successful
 * answer. organizeCategories sorts every category into categoriesByLevel by how many known
 * ancestors it has, using categoryMap. childrenOf then reads one level from there. The opened list
 * and the upOneLevel back callback track the path from the top level to the level on screen.
 */
package app.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import app.callbacks.DispatchLambda
import app.callbacks.ObserverAdapter
import app.callbacks.SortComparator
import app.network.BaseFragment
import base.RepositoryBase
import com.obvomex.baselibrary.utils.CommonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import repository.SiteRepository
import viewmodel.SiteViewModel
import www.my1stopsolution.co.uk.databinding.FragmentPostCategoryComposeBinding
import www.my1stopsolution.co.uk.entity.CategoryEntity
import www.my1stopsolution.co.uk.network.Resource
import www.my1stopsolution.co.uk.network.response.Categories

/**
 * The site's categories as a tree: the top level first (sorted by name); a tap opens a category's
 * sub-categories, or the posts of a category without any. Offline, the stored categories are shown.
 */
class PostCategoryFragment : BaseFragment<SiteViewModel, FragmentPostCategoryComposeBinding, SiteRepository>() {
    /** Every category of the last answer, by id. */
    var categoryMap = HashMap<Int, Categories>()

    /** The categories shown now (one level of the tree). */
    var categoryList = ArrayList<Categories>()
    /**
     * The roots of the tree, shown first and again when back leaves the last opened category.
     */
    var topLevelCategories = ArrayList<Categories>()

    /** The categories by their depth in the tree (0: no known parent), then by id. */
    var categoriesByLevel = HashMap<Int, HashMap<Int, Categories>>()

    /** The categories opened from the top level down to the one shown. */
    private val opened = ArrayList<Categories>()

    /**
     * Starts disabled, so back leaves the screen until a category is opened.
     */
    private val upOneLevel = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            // Example: with opened [A, B], back leaves [A] and shows A's children at level 1; one
            // more back empties the list, shows the top level and disables the callback.
            opened.removeAt(opened.lastIndex)
            isEnabled = opened.isNotEmpty()
            showCategories(if (opened.isEmpty()) topLevelCategories else childrenOf(opened.last(), opened.size))
        }
    }

    override fun createRepository(): RepositoryBase = siteRepository(this)

    override fun getViewModelClass() = SiteViewModel::class.java

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentPostCategoryComposeBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.searchCategories.setOnClickListener { navigateTo(SearchFragment.newInstance(SearchFragment.CATEGORY)) }
        binding.custAllPagesView.listener = { index -> categoryList.getOrNull(index)?.let { open(it) } }
        binding.custAllPagesView.refreshListener = { onRefreshButtonClick() }
        // Registered with the view's lifecycle, so the callback goes away with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, upOneLevel)
        // This observer only stores successful answers; the one below hands every answer to
        // DispatchLambda kind 8.
        viewModel.categoriesResult.observe(viewLifecycleOwner) { if (it is Resource.Success) store(it.value) }
        viewModel.categoriesResult.observe(viewLifecycleOwner, ObserverAdapter(DispatchLambda(this, 8), 7))
        onRefreshButtonClick()
    }

    /** Up one level only while this tab shows: a hidden tab leaves back to the screen over it. */
    override fun onHiddenChanged(hidden: Boolean) {
        // Shown again, back is re-enabled only while a category is open.
        upOneLevel.isEnabled = !hidden && opened.isNotEmpty()
    }

    /** Places a category at [level] of the tree. */
    fun addCategory(category: Categories, level: Int) {
        // category.id must not be null; a second category with the same id at a level replaces the
        // first.
        categoriesByLevel.getOrPut(level) { HashMap() }[category.id!!] = category
    }

    /** Moves every category to its depth: the number of its ancestors that are known. */
    fun organizeCategories() {
        // Every placed category is collected before the map is rebuilt, so each one is sorted into
        // a level exactly once.
        val all = categoriesByLevel.values.flatMap { it.values }
        categoriesByLevel = HashMap()
        for (category in all) {
            var level = 0
            // Depth is worked out from categoryMap, so it has to hold the current answer first; a
            // parent missing from it ends the count.
            var parent = category.parent?.let { categoryMap[it] }
            // A cycle of parents stops once every category was counted.
            while (parent != null && level < categoryMap.size) {
                // Example: A has no parent, B's parent is A, C's parent is B, so A lands at 0, B
                // at 1 and C at 2.
                level++
                parent = parent.parent?.let { categoryMap[it] }
            }
            addCategory(category, level)
        }
        // Levels have changed, so the opened path is dropped and back leaves the screen again.
        opened.clear()
        upOneLevel.isEnabled = false
    }

    fun showCategories(list: ArrayList<Categories>) {
        // Replaced together with the names drawn, so a tap index always points into the list on
        // screen.
        categoryList = list
        binding.custAllPagesView.showCategories(list.map { it.name.orEmpty() })
    }

    /** Online the categories are asked for again; offline the stored ones are shown, if any. */
    override fun onRefreshButtonClick() {
        // Online, only the request is made; its answer arrives through the observers.
        if (CommonUtils.checkForInternet(requireContext())) return viewModel.loadCategories()
        viewLifecycleOwner.lifecycleScope.launch {
            val stored = withContext(Dispatchers.IO) { dao.getAllCategories() }
            if (stored.isEmpty()) {
                // With no stored rows, the view's no-time-out state is shown instead of an empty
                // tree.
                binding.custAllPagesView.showNoTimeOut()
            } else {
                // Uses the same DispatchLambda kind as the observer for live answers, so stored
                // rows are handled like a server answer.
                DispatchLambda(this@PostCategoryFragment, 8).invoke(Resource.Success(stored.map { Categories(it.id, it.name, it.parent) }))
            }
        }
    }

    private fun open(category: Categories) {
        // The children sit one level below the open path: a tap at the top level, with opened
        // empty, looks at level 1.
        val children = childrenOf(category, opened.size + 1)
        // Without children, the posts are opened filtered by this id and the open path stays as it
        // is.
        if (children.isEmpty()) return navigateTo(ViewFragment.filtered(category = category.id.toString()))
        opened.add(category)
        upOneLevel.isEnabled = true
        showCategories(children)
    }

    /**
     * Only categories at the given level whose parent is this id count, sorted with
     * SortComparator(4).
     */
    private fun childrenOf(category: Categories, level: Int) = ArrayList(
        categoriesByLevel[level]?.values.orEmpty().filter { it.parent == category.id }.sortedWith(SortComparator(4))
    )

    private fun store(list: List<Categories>) {
        // Categories without an id are left out of the stored rows.
        val rows = list.mapNotNull { c -> c.id?.let { CategoryEntity(it, c.name, c.parent) } }
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { dao.insertCategories(rows) }
    }
}
