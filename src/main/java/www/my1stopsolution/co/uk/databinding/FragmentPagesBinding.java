package www.my1stopsolution.co.uk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.obvomex.baselibrary.custompages.AMSCustomPageView;
import www.my1stopsolution.co.uk.R;

public final class FragmentPagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AMSCustomPageView custPagesView;

  @NonNull
  public final TextView txtNoPages;

  private FragmentPagesBinding(@NonNull LinearLayout rootView, @NonNull AMSCustomPageView custPagesView, @NonNull TextView txtNoPages) {
    this.rootView = rootView;
    this.custPagesView = custPagesView;
    this.txtNoPages = txtNoPages;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPagesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.custPagesView;
      AMSCustomPageView custPagesView = rootView.findViewById(id);
      if (custPagesView == null) {
        break missingId;
      }

      id = R.id.txtNoPages;
      TextView txtNoPages = rootView.findViewById(id);
      if (txtNoPages == null) {
        break missingId;
      }

      return new FragmentPagesBinding((LinearLayout) rootView, custPagesView, txtNoPages);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
