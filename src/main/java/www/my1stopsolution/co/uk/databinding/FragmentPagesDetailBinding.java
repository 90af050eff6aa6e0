package www.my1stopsolution.co.uk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.obvomex.baselibrary.custompages.AMSPageDetailView;
import www.my1stopsolution.co.uk.R;

public final class FragmentPagesDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AMSPageDetailView custPagesView;

  private FragmentPagesDetailBinding(@NonNull LinearLayout rootView, @NonNull AMSPageDetailView custPagesView) {
    this.rootView = rootView;
    this.custPagesView = custPagesView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPagesDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPagesDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pages_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPagesDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.custPagesView;
      AMSPageDetailView custPagesView = rootView.findViewById(id);
      if (custPagesView == null) {
        break missingId;
      }

      return new FragmentPagesDetailBinding((LinearLayout) rootView, custPagesView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
