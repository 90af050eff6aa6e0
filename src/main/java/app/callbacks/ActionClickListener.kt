/*
 * Routes a click to one of several actions, chosen by the integer given at construction, and casts
 * the stored target to the type that action needs. A wrong target type for an opcode throws
 * ClassCastException at click time. Most opcodes hand the click to a static handler of a library
 * view or adapter. The rest act directly: finishing the gallery, reloading the home screen,
 * navigating, clearing a text field or toggling password masking. Any opcode without its own
 * branch, including 9, falls through to the gallery image handler.
 */
package app.callbacks

import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import com.obvomex.baselibrary.custompages.AMSPageDetailView
import com.obvomex.baselibrary.custompost.AMSProductListAdapter
import com.obvomex.baselibrary.floatingIcon.AMSFloatingView
import com.obvomex.baselibrary.galleyView.AMSProductGalleryValue
import com.obvomex.baselibrary.galleyView.AMSProductGalleryView
import com.obvomex.baselibrary.mergeapp.AMSMergeAppView
import com.obvomex.baselibrary.mergeapp.AMSMergeAppsAdapter
import fragments.EmptyFragment
import app.chat.HomeFragment
import app.util.AppLogger
import www.my1stopsolution.co.uk.MainActivity
import www.my1stopsolution.co.uk.databinding.FragmentEmptyBinding
import www.my1stopsolution.co.uk.ui.activities.GalleryActivity

/**
 * Click listener shared by several views; [opcode] selects the action performed on [target].
 */
class ActionClickListener(val target: Any, val opcode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (opcode) {
            // Opcode 0 closes the gallery activity, letting any shared-element return transition
            // run first.
            0 -> ActivityCompat.finishAfterTransition(target as GalleryActivity)
            1 -> {
                val fragment = target as EmptyFragment
                val context = fragment.requireContext()
                // Without a network connection the tap does nothing, so the empty screen stays as
                // it is.
                if (AppLogger.isNetworkAvailable(context)) {
                    AppLogger.log("onclick - tap anywhere")
                    try {
                        // The fragment may already be detached when the click arrives; touching
                        // its activity or binding then would fail, so nothing runs.
                        if (fragment.isAdded) {
                            if (fragment.activity is MainActivity) {
                                (fragment.activity as MainActivity).group.visibility = View.VISIBLE
                            }
                            (fragment.binding as FragmentEmptyBinding).swipeRefresh.isRefreshing = true
                            // The refresh spinner is turned on before the home fragment is loaded,
                            // so the user sees the reload has started.
                            fragment.loadFragment(HomeFragment())
                        }
                    } catch (e: Exception) {
                        // Any exception thrown while showing the group, setting the spinner or
                        // loading the fragment is printed, and the click ends there.
                        e.printStackTrace()
                    }
                }
            }
            // Opcode 2 finds the NavController that owns the clicked view and follows the stored
            // NavDirections.
            2 -> Navigation.findNavController(view).navigate(target as NavDirections)
            3 -> AMSPageDetailView.handleClick(target as AMSPageDetailView, view)
            4 -> AMSProductListAdapter.handleItemClick(target as AMSProductListAdapter.CustomViewHolder, view)
            // Opcode 5 expects the target to be a no-argument function, which the floating icon
            // handler receives.
            5 -> AMSFloatingView.handleIconClick(target as () -> Unit, view)
            6 -> AMSMergeAppView.handleClick(target as AMSMergeAppView, view)
            7 -> AMSMergeAppsAdapter.handleItemClick(target as AMSMergeAppsAdapter.CustomViewHolder, view)
            8 -> {
                val c = target as com.google.android.material.textfield.TextInputLayout
                // Skipped entirely when the layout has no EditText.
                if (c.editText != null) {
                    c.editText?.text?.clear()
                    // Refreshing the end icon after clearing lets its drawable state follow the
                    // now-empty text.
                    c.refreshEndIconDrawableState()
                }
            }
            10 -> {
                val s = target as com.google.android.material.textfield.TextInputLayout
                if (s.editText != null) {
                    // The caret position is saved because the field's text is re-laid out when the
                    // transformation changes; selectionEnd is -1 when there is no cursor, which
                    // the check below skips.
                    val min = s.editText!!.selectionEnd
                    // Masked text becomes plain and any other state becomes masked, so each tap
                    // flips visibility.
                    if (s.editText != null && s.editText!!.transformationMethod is PasswordTransformationMethod) {
                        s.editText!!.transformationMethod = null
                    } else {
                        s.editText!!.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (min >= 0) {
                        s.editText!!.setSelection(min)
                    }
                    // Updates the end icon's drawable state so it matches the new masked or plain
                    // state.
                    s.refreshEndIconDrawableState()
                }
            }
            else -> AMSProductGalleryView.handleImageClick(target as AMSProductGalleryValue, view)
        }
    }
}
