/*
 * Wraps the inflated fragment_pages_detail layout so callers reach its views through fields
 * instead of id lookups. inflate passes the inflated tree to bind, which casts the root to
 * LinearLayout and finds the custPagesView page detail view under it. The fragment then uses
 * getRoot as its view and drives the page detail through custPagesView.
 */
package www.my1stopsolution.co.uk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.obvomex.baselibrary.custompages.AMSPageDetailView;
import www.my1stopsolution.co.uk.R;

public final class FragmentPagesDetailBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final AMSPageDetailView custPagesView;

  private FragmentPagesDetailBinding(LinearLayout rootView, AMSPageDetailView custPagesView) {
    this.rootView = rootView;
    this.custPagesView = custPagesView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentPagesDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return bind(Bindings.inflate(inflater, R.layout.fragment_pages_detail, parent, attachToParent));
  }

  public static FragmentPagesDetailBinding bind(View rootView) {
    // The root is cast before the child is looked up, so a root that is not a LinearLayout throws
    // ClassCastException before any search starts.
    return new FragmentPagesDetailBinding((LinearLayout) rootView, Bindings.find(rootView, R.id.custPagesView));
  }
}
