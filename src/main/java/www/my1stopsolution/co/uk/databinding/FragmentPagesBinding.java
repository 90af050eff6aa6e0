/*
 * Binds fragment_pages: the AMSCustomPageView custPagesView and the txtNoPages TextView under a
 * LinearLayout root, both kept in final fields after one lookup each.
 */
package www.my1stopsolution.co.uk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.obvomex.baselibrary.custompages.AMSCustomPageView;
import www.my1stopsolution.co.uk.R;

public final class FragmentPagesBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final AMSCustomPageView custPagesView;
  public final TextView txtNoPages;

  private FragmentPagesBinding(LinearLayout rootView, AMSCustomPageView custPagesView, TextView txtNoPages) {
    this.rootView = rootView;
    this.custPagesView = custPagesView;
    this.txtNoPages = txtNoPages;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentPagesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return bind(Bindings.inflate(inflater, R.layout.fragment_pages, parent, attachToParent));
  }

  public static FragmentPagesBinding bind(View rootView) {
    // Finds run in the constructor's order; both views are required, so a layout without
    // txtNoPages fails here with that id's resource name.
    return new FragmentPagesBinding((LinearLayout) rootView,
        Bindings.find(rootView, R.id.custPagesView),
        Bindings.find(rootView, R.id.txtNoPages));
  }
}
