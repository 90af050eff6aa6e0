/*
 * Wraps the fragment_profile layout: a title bar, a progress bar, a user details text, a login
 * form with email, password, button and message, and an actions container. inflate inflates the
 * layout and passes it to bind. bind resolves every id under the LinearLayout root, so the profile
 * fragment can switch between the login form and the signed-in details and actions through these
 * fields.
 */
package www.my1stopsolution.co.uk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;
import www.my1stopsolution.co.uk.R;

public final class FragmentProfileBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final AMSTitleBar titleBar;
  public final ProgressBar progressBar;
  public final TextView userDetails;
  /**
   * loginForm is the container for loginEmail, loginPassword, loginButton and loginMessage. Its
   * visibility can hide the whole form at once.
   */
  public final LinearLayout loginForm;
  public final EditText loginEmail;
  public final EditText loginPassword;
  public final Button loginButton;
  public final TextView loginMessage;
  /**
   * A second LinearLayout container, distinct from loginForm, for the signed-in user's actions.
   */
  public final LinearLayout actions;

  private FragmentProfileBinding(LinearLayout rootView, AMSTitleBar titleBar, ProgressBar progressBar, TextView userDetails, LinearLayout loginForm, EditText loginEmail, EditText loginPassword, Button loginButton, TextView loginMessage, LinearLayout actions) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.progressBar = progressBar;
    this.userDetails = userDetails;
    this.loginForm = loginForm;
    this.loginEmail = loginEmail;
    this.loginPassword = loginPassword;
    this.loginButton = loginButton;
    this.loginMessage = loginMessage;
    this.actions = actions;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return bind(Bindings.inflate(inflater, R.layout.fragment_profile, parent, attachToParent));
  }

  public static FragmentProfileBinding bind(View rootView) {
    // Several parameters share a type: two EditTexts, three LinearLayouts counting the root, and
    // two TextViews. Swapping two lookups of the same type would still compile but would bind the
    // wrong view, so each id must stay in its constructor slot.
    return new FragmentProfileBinding((LinearLayout) rootView,
        Bindings.find(rootView, R.id.titleBar),
        Bindings.find(rootView, R.id.progressBar),
        Bindings.find(rootView, R.id.userDetails),
        Bindings.find(rootView, R.id.loginForm),
        Bindings.find(rootView, R.id.loginEmail),
        Bindings.find(rootView, R.id.loginPassword),
        Bindings.find(rootView, R.id.loginButton),
        Bindings.find(rootView, R.id.loginMessage),
        Bindings.find(rootView, R.id.actions));
  }
}
