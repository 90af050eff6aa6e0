package www.my1stopsolution.co.uk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import com.obvomex.baselibrary.customtags.AMSTagListView;
import www.my1stopsolution.co.uk.R;

public final class FragmentPostTagsComposeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView searchTags;

  @NonNull
  public final ComposeView tagsCompose;

  @NonNull
  public final AMSTagListView custAllTagsView;

  private FragmentPostTagsComposeBinding(@NonNull LinearLayout rootView, @NonNull TextView searchTags, @NonNull ComposeView tagsCompose, @NonNull AMSTagListView custAllTagsView) {
    this.rootView = rootView;
    this.searchTags = searchTags;
    this.tagsCompose = tagsCompose;
    this.custAllTagsView = custAllTagsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostTagsComposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostTagsComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_post_tags_compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostTagsComposeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.searchTags;
      TextView searchTags = rootView.findViewById(id);
      if (searchTags == null) {
        break missingId;
      }

      id = R.id.tagsCompose;
      ComposeView tagsCompose = rootView.findViewById(id);
      if (tagsCompose == null) {
        break missingId;
      }

      id = R.id.custAllTagsView;
      AMSTagListView custAllTagsView = rootView.findViewById(id);
      if (custAllTagsView == null) {
        break missingId;
      }

      return new FragmentPostTagsComposeBinding((LinearLayout) rootView, searchTags, tagsCompose, custAllTagsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
