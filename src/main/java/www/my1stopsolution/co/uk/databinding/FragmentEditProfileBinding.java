/*
 * Binds fragment_edit_profile: name, email and phone EditText fields, a save Button and a
 * ProgressBar under a LinearLayout root. bind finds each by id once; the fields are final, so a
 * binding always refers to the views of the one layout it was made from.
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

public final class FragmentEditProfileBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final ProgressBar progressBar;
  public final EditText name;
  public final EditText email;
  public final EditText phone;
  public final Button save;

  private FragmentEditProfileBinding(LinearLayout rootView, ProgressBar progressBar, EditText name, EditText email, EditText phone, Button save) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.name = name;
    this.email = email;
    this.phone = phone;
    this.save = save;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentEditProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent true needs a non-null parent.
    return bind(Bindings.inflate(inflater, R.layout.fragment_edit_profile, parent, attachToParent));
  }

  public static FragmentEditProfileBinding bind(View rootView) {
    // One missing id among the five makes bind throw a NullPointerException naming that id's
    // resource, and nothing is constructed.
    return new FragmentEditProfileBinding((LinearLayout) rootView,
        Bindings.find(rootView, R.id.progressBar),
        Bindings.find(rootView, R.id.name),
        Bindings.find(rootView, R.id.email),
        Bindings.find(rootView, R.id.phone),
        Bindings.find(rootView, R.id.save));
  }
}
