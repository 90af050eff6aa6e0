/*
 * Binds fragment_bookmark's views: a LinearLayout root with the post list and the bookmarks title
 * bar. inflate inflates the layout and passes it to bind, which looks up both views by id once.
 */
package www.my1stopsolution.co.uk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.obvomex.baselibrary.custompost.AMSPostListView;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;
import www.my1stopsolution.co.uk.R;

public final class FragmentBookmarkBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final AMSPostListView postView;
  public final AMSTitleBar titleBarBookmarks;

  private FragmentBookmarkBinding(LinearLayout rootView, AMSPostListView postView, AMSTitleBar titleBarBookmarks) {
    this.rootView = rootView;
    this.postView = postView;
    this.titleBarBookmarks = titleBarBookmarks;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentBookmarkBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return bind(Bindings.inflate(inflater, R.layout.fragment_bookmark, parent, attachToParent));
  }

  public static FragmentBookmarkBinding bind(View rootView) {
    // The finds run in constructor order; if either id is missing, bind throws before any binding
    // exists, so a caller never gets a half-filled one.
    return new FragmentBookmarkBinding((LinearLayout) rootView,
        Bindings.find(rootView, R.id.postView),
        Bindings.find(rootView, R.id.titleBarBookmarks));
  }
}
