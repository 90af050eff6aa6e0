/*
 * Sets up the getting-started screen on BaseFragment, using a SiteViewModel, its view binding and
 * a SiteRepository. The Skip text gets a GettingStartedClickListener of kind 0 once, when the view
 * is created. The Continue button gets one of kind 1 on every resume, and each new listener
 * replaces the previous one. When the host is AuthActivity, that activity's allAps view is hidden
 * while this screen is shown.
 */
package app.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.network.BaseFragment
import base.RepositoryBase
import repository.SiteRepository
import viewmodel.SiteViewModel
import www.my1stopsolution.co.uk.databinding.FragmentGettingStartedBinding
import www.my1stopsolution.co.uk.network.ApiInterface
import www.my1stopsolution.co.uk.ui.activities.AuthActivity

class GettingStartedFragment : BaseFragment<SiteViewModel, FragmentGettingStartedBinding, SiteRepository>() {

    /**
     * The repository wraps the API interface built by remoteDataSource, and its other two
     * arguments are null.
     */
    override fun createRepository(): RepositoryBase {
        val repository =
            remoteDataSource.buildApi(ApiInterface::class.java)
        return SiteRepository(repository, null, null)
    }

    override fun getViewModelClass() = SiteViewModel::class.java

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentGettingStartedBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (getBinding() as FragmentGettingStartedBinding).txtSkip.setOnClickListener(
            GettingStartedClickListener(this, 0)
        )

        // The type check comes before the cast, so a host other than AuthActivity skips this step
        // instead of throwing ClassCastException.
        if (requireActivity() is AuthActivity) {
            (requireActivity() as AuthActivity).allAps.visibility =
                View.GONE
        }
    }

    override fun onResume() {
        super.onResume()

        (getBinding() as FragmentGettingStartedBinding).btnContinue.setOnClickListener(
            GettingStartedClickListener(this, 1)
        )
    }
}
