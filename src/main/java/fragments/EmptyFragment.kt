/*
 * A fragment on the shared BaseFragment scaffolding. It supplies a site repository, the site view
 * model class and its view binding, then wires one click handler once the view exists.
 */
package fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks.ActionClickListener
import app.network.BaseFragment
import base.RepositoryBase
import repository.SiteRepository
import viewmodel.SiteViewModel
import www.my1stopsolution.co.uk.databinding.FragmentEmptyBinding
import www.my1stopsolution.co.uk.network.ApiInterface

/** The empty screen shown when home has nothing to show; a tap anywhere reloads home when online (ActionClickListener kind 1). */
class EmptyFragment : BaseFragment<SiteViewModel, FragmentEmptyBinding, SiteRepository>() {
    /**
     * dao and preferences are passed as null, so this screen's repository keeps nothing offline.
     */
    override fun createRepository(): RepositoryBase =
        SiteRepository(remoteDataSource.buildApi(ApiInterface::class.java), null, null)

    override fun getViewModelClass() = SiteViewModel::class.java

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentEmptyBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is set on txtEmpty alone, so taps register only where that view lies.
        binding.txtEmpty.setOnClickListener(ActionClickListener(this, 1))
    }
}
