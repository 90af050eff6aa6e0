/*
 * Wraps the fragment_post_category_compose layout: a searchCategories text view and a
 * custAllPagesView category list under a LinearLayout root. inflate inflates the layout and passes
 * it to bind. bind resolves both children by id, so the fragment can take search input from one
 * view and show matching categories in the other.
 */
package www.my1stopsolution.co.uk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.obvomex.baselibrary.custompages.AMSCustomCategoryListView;
import www.my1stopsolution.co.uk.R;

public final class FragmentPostCategoryComposeBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView searchCategories;
  public final AMSCustomCategoryListView custAllPagesView;

  private FragmentPostCategoryComposeBinding(LinearLayout rootView, TextView searchCategories, AMSCustomCategoryListView custAllPagesView) {
    this.rootView = rootView;
    this.searchCategories = searchCategories;
    this.custAllPagesView = custAllPagesView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentPostCategoryComposeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return bind(Bindings.inflate(inflater, R.layout.fragment_post_category_compose, parent, attachToParent));
  }

  public static FragmentPostCategoryComposeBinding bind(View rootView) {
    // The arguments must follow the constructor's parameter order; each id is paired with the
    // field of the same name.
    return new FragmentPostCategoryComposeBinding((LinearLayout) rootView,
        Bindings.find(rootView, R.id.searchCategories),
        Bindings.find(rootView, R.id.custAllPagesView));
  }
}
