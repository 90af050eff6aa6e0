/*
 * Binds fragment_change_password: three EditText fields for the old, new and confirmed password, a
 * submit Button and a ProgressBar, under a LinearLayout root. All five are found once in bind and
 * kept in final fields, so the screen reads them without further lookups.
 */
package www.my1stopsolution.co.uk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.viewbinding.ViewBinding;
import www.my1stopsolution.co.uk.R;

public final class FragmentChangePasswordBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final ProgressBar progressBar;
  public final EditText oldPassword;
  public final EditText newPassword;
  public final EditText confirmPassword;
  public final Button submit;

  private FragmentChangePasswordBinding(LinearLayout rootView, ProgressBar progressBar, EditText oldPassword, EditText newPassword, EditText confirmPassword, Button submit) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.oldPassword = oldPassword;
    this.newPassword = newPassword;
    this.confirmPassword = confirmPassword;
    this.submit = submit;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentChangePasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout is fixed; only the parent and whether to attach to it vary.
    return bind(Bindings.inflate(inflater, R.layout.fragment_change_password, parent, attachToParent));
  }

  public static FragmentChangePasswordBinding bind(View rootView) {
    // The root is cast to LinearLayout before any lookup, so a layout with another root type fails
    // with ClassCastException; after that every one of the five ids must be present.
    return new FragmentChangePasswordBinding((LinearLayout) rootView,
        Bindings.find(rootView, R.id.progressBar),
        Bindings.find(rootView, R.id.oldPassword),
        Bindings.find(rootView, R.id.newPassword),
        Bindings.find(rootView, R.id.confirmPassword),
        Bindings.find(rootView, R.id.submit));
  }
}
