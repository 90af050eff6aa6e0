/*
 * Binds fragment_home: a SwipeRefreshLayout root around the txtAppName TextView and the
 * AMSPostListView, built only through inflate or bind.
 */
package www.my1stopsolution.co.uk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.obvomex.baselibrary.custompost.AMSPostListView;
import www.my1stopsolution.co.uk.R;

public final class FragmentHomeBinding implements ViewBinding {
  private final SwipeRefreshLayout rootView;
  public final SwipeRefreshLayout swipeRefresh;
  public final TextView txtAppName;
  public final AMSPostListView postView;

  private FragmentHomeBinding(SwipeRefreshLayout rootView, TextView txtAppName, AMSPostListView postView) {
    this.rootView = rootView;
    // swipeRefresh is the root itself rather than a lookup, so getRoot and swipeRefresh always
    // return one view.
    this.swipeRefresh = rootView;
    this.txtAppName = txtAppName;
    this.postView = postView;
  }

  @Override
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return bind(Bindings.inflate(inflater, R.layout.fragment_home, parent, attachToParent));
  }

  public static FragmentHomeBinding bind(View rootView) {
    // Looks up only txtAppName and postView; the root must itself be a SwipeRefreshLayout, and a
    // missing id throws a NullPointerException naming its resource.
    return new FragmentHomeBinding((SwipeRefreshLayout) rootView,
        Bindings.find(rootView, R.id.txtAppName),
        Bindings.find(rootView, R.id.postView));
  }
}
