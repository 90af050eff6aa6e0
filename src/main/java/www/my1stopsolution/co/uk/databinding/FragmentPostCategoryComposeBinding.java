package www.my1stopsolution.co.uk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.obvomex.baselibrary.custompages.AMSCustomCategoryListView;
import www.my1stopsolution.co.uk.R;

public final class FragmentPostCategoryComposeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView searchCategories;

  @NonNull
  public final AMSCustomCategoryListView custAllPagesView;

  private FragmentPostCategoryComposeBinding(@NonNull LinearLayout rootView, @NonNull TextView searchCategories, @NonNull AMSCustomCategoryListView custAllPagesView) {
    this.rootView = rootView;
    this.searchCategories = searchCategories;
    this.custAllPagesView = custAllPagesView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostCategoryComposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostCategoryComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_post_category_compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostCategoryComposeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.searchCategories;
      TextView searchCategories = rootView.findViewById(id);
      if (searchCategories == null) {
        break missingId;
      }

      id = R.id.custAllPagesView;
      AMSCustomCategoryListView custAllPagesView = rootView.findViewById(id);
      if (custAllPagesView == null) {
        break missingId;
      }

      return new FragmentPostCategoryComposeBinding((LinearLayout) rootView, searchCategories, custAllPagesView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
