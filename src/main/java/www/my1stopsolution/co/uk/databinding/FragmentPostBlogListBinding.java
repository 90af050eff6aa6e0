/*
 * Wraps the fragment_post_blog_list layout: a title bar above a post list, both held as fields
 * beside the LinearLayout root. inflate inflates the layout through Bindings and hands the tree to
 * bind. bind resolves titleBarPosts and postView by id under that root, so the fragment can set
 * the title and feed the list directly.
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

public final class FragmentPostBlogListBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final AMSTitleBar titleBarPosts;
  public final AMSPostListView postView;

  private FragmentPostBlogListBinding(LinearLayout rootView, AMSTitleBar titleBarPosts, AMSPostListView postView) {
    this.rootView = rootView;
    this.titleBarPosts = titleBarPosts;
    this.postView = postView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentPostBlogListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return bind(Bindings.inflate(inflater, R.layout.fragment_post_blog_list, parent, attachToParent));
  }

  public static FragmentPostBlogListBinding bind(View rootView) {
    // Java evaluates these arguments left to right, so the root cast runs first and a
    // non-LinearLayout root fails before either child is looked up.
    return new FragmentPostBlogListBinding((LinearLayout) rootView,
        Bindings.find(rootView, R.id.titleBarPosts),
        Bindings.find(rootView, R.id.postView));
  }
}
