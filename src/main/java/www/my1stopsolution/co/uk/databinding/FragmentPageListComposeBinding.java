/*
 * Binds fragment_page_list_compose: a LinearLayout root holding the AMSCustomPageListView
 * custAllPagesView.
 */
package www.my1stopsolution.co.uk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.obvomex.baselibrary.custompages.AMSCustomPageListView;
import www.my1stopsolution.co.uk.R;

public final class FragmentPageListComposeBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final AMSCustomPageListView custAllPagesView;

  private FragmentPageListComposeBinding(LinearLayout rootView, AMSCustomPageListView custAllPagesView) {
    this.rootView = rootView;
    this.custAllPagesView = custAllPagesView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentPageListComposeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates unattached first and adds to parent only when asked, through Bindings.inflate.
    return bind(Bindings.inflate(inflater, R.layout.fragment_page_list_compose, parent, attachToParent));
  }

  public static FragmentPageListComposeBinding bind(View rootView) {
    // The root must be a LinearLayout and custAllPagesView must be in it, or bind throws instead
    // of returning.
    return new FragmentPageListComposeBinding((LinearLayout) rootView, Bindings.find(rootView, R.id.custAllPagesView));
  }
}
