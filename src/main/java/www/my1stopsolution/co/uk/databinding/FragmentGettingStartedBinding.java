/*
 * Binds fragment_getting_started: a btnContinue Button and a txtSkip TextView under a LinearLayout
 * root, both found once in bind.
 */
package www.my1stopsolution.co.uk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import www.my1stopsolution.co.uk.R;

public final class FragmentGettingStartedBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final Button btnContinue;
  public final TextView txtSkip;

  private FragmentGettingStartedBinding(LinearLayout rootView, Button btnContinue, TextView txtSkip) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.txtSkip = txtSkip;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentGettingStartedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Always inflates fragment_getting_started, then binds it; with attachToParent true the view
    // is already in parent when returned.
    return bind(Bindings.inflate(inflater, R.layout.fragment_getting_started, parent, attachToParent));
  }

  public static FragmentGettingStartedBinding bind(View rootView) {
    // A missing id or a view of another class makes bind throw rather than return a partial
    // binding.
    return new FragmentGettingStartedBinding((LinearLayout) rootView,
        Bindings.find(rootView, R.id.btnContinue),
        Bindings.find(rootView, R.id.txtSkip));
  }
}
