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

public final class FragmentBookmarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AMSPostListView postView;

  @NonNull
  public final AMSTitleBar titleBarBookmarks;

  private FragmentBookmarkBinding(@NonNull LinearLayout rootView, @NonNull AMSPostListView postView, @NonNull AMSTitleBar titleBarBookmarks) {
    this.rootView = rootView;
    this.postView = postView;
    this.titleBarBookmarks = titleBarBookmarks;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookmarkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.postView;
      AMSPostListView postView = rootView.findViewById(id);
      if (postView == null) {
        break missingId;
      }

      id = R.id.titleBarBookmarks;
      AMSTitleBar titleBarBookmarks = rootView.findViewById(id);
      if (titleBarBookmarks == null) {
        break missingId;
      }

      return new FragmentBookmarkBinding((LinearLayout) rootView, postView, titleBarBookmarks);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
