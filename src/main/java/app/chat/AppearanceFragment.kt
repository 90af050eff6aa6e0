/*
 * Builds the appearance settings screen: it reads the saved theme status from shared preferences,
 * turns it into a color mode, and fills an AMSAppearanceValue with a back button, heading,
 * selected mode and version text. That value, the three selectable modes with their labels, and
 * two TitleBarCallback objects tagged 0 and 1 are then handed to the appearance view. The
 * repository, view-model class and binding overrides supply the pieces the BaseFragment parent
 * works with.
 */
package app.chat

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.network.BaseFragment
import app.network.RetrofitClient
import com.obvomex.baselibrary.appearance.AMSAppearanceValue
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.utils.AMSColorUtils
import viewmodel.SiteViewModel
import www.my1stopsolution.co.uk.R
import www.my1stopsolution.co.uk.databinding.FragmentAppearanceBinding
import www.my1stopsolution.co.uk.network.API
import www.my1stopsolution.co.uk.network.ApiInterface
import repository.SiteRepository

class AppearanceFragment : BaseFragment<SiteViewModel, FragmentAppearanceBinding, SiteRepository>() {

    override fun createRepository() =
        SiteRepository(RetrofitClient.buildApi(ApiInterface::class.java), null, null)

    override fun getViewModelClass() = SiteViewModel::class.java

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentAppearanceBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val appearanceView = binding.amsAppearanceView
        val appearanceValue = AMSAppearanceValue()
        appearanceValue.setTitleBarLeftButton(AMSTitleBar.LeftButtonType.BACK)
        appearanceValue.setTitleHeading("Appearance")
        // The default "0" stands for no saved choice, so a first run lands on light mode.
        val userMode = requireContext().getSharedPreferences(
                "CMS_SHARED_PREFERENCES",
                Context.MODE_PRIVATE)
            ?.getString(API.THEME, "0")

        // Map the stored theme status to a color mode, light when unset or unknown
        val mode = if (userMode.equals("0"))
                // A null status, possible through the safe call, fails this test and matches no
                // branch below, so it also ends as LIGHT.
                AMSColorUtils.ColorMode.LIGHT
            else when (userMode) {
                AMSColorUtils.ColorMode.LIGHT.getStatusString() -> AMSColorUtils.ColorMode.LIGHT
                AMSColorUtils.ColorMode.DARK.getStatusString() -> AMSColorUtils.ColorMode.DARK
                AMSColorUtils.ColorMode.DEFAULT.getStatusString() -> AMSColorUtils.ColorMode.DEFAULT
                else -> AMSColorUtils.ColorMode.LIGHT
            }

        appearanceValue.setSelectedAppearance(mode)
        appearanceValue.setVersion("Version " + API.APP_CODE_VERSION)

        // Modes and labels are paired by position, so reordering one list without the other
        // mislabels the options.
        appearanceView.createAppearanceView(appearanceValue, listOf(
            AMSColorUtils.ColorMode.LIGHT, AMSColorUtils.ColorMode.DEFAULT, AMSColorUtils.ColorMode.DARK),
            listOf<String>(getString(R.string.ms_light_mode), getString(R.string.ms_default_mode),
                getString(R.string.ms_dark_mode)), TitleBarCallback(this, 0),
            TitleBarCallback(this, 1))
    }
}
