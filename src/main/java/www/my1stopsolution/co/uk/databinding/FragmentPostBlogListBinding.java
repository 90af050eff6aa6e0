package www.my1stopsolution.co.uk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.obvomex.baselibrary.custompost.AMSPostListView;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;
import www.my1stopsolution.co.uk.R;

public final class FragmentPostBlogListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AMSTitleBar titleBarPosts;

  @NonNull
  public final AMSPostListView postView;

  private FragmentPostBlogListBinding(@NonNull LinearLayout rootView, @NonNull AMSTitleBar titleBarPosts, @NonNull AMSPostListView postView) {
    this.rootView = rootView;
    this.titleBarPosts = titleBarPosts;
    this.postView = postView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostBlogListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostBlogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_post_blog_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostBlogListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleBarPosts;
      AMSTitleBar titleBarPosts = rootView.findViewById(id);
      if (titleBarPosts == null) {
        break missingId;
      }

      id = R.id.postView;
      AMSPostListView postView = rootView.findViewById(id);
      if (postView == null) {
        break missingId;
      }

      return new FragmentPostBlogListBinding((LinearLayout) rootView, titleBarPosts, postView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
