/*
 * Binds fragment_empty, whose root is a SwipeRefreshLayout holding the txtEmpty TextView; inflate
 * and bind are the only ways to get one.
 */
package www.my1stopsolution.co.uk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import www.my1stopsolution.co.uk.R;

public final class FragmentEmptyBinding implements ViewBinding {
  private final SwipeRefreshLayout rootView;
  public final SwipeRefreshLayout swipeRefresh;
  public final TextView txtEmpty;

  private FragmentEmptyBinding(SwipeRefreshLayout rootView, TextView txtEmpty) {
    this.rootView = rootView;
    // swipeRefresh is the root itself, so refresh state set through either field acts on the one
    // view.
    this.swipeRefresh = rootView;
    this.txtEmpty = txtEmpty;
  }

  @Override
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  public static FragmentEmptyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return bind(Bindings.inflate(inflater, R.layout.fragment_empty, parent, attachToParent));
  }

  public static FragmentEmptyBinding bind(View rootView) {
    // Only txtEmpty is looked up; the root's cast to SwipeRefreshLayout is what makes swipeRefresh
    // valid, and any other root type throws here.
    return new FragmentEmptyBinding((SwipeRefreshLayout) rootView, Bindings.find(rootView, R.id.txtEmpty));
  }
}
