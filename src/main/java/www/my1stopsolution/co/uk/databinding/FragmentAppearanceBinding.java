// Generated-form view binding for layout/fragment_appearance.xml (written by hand).
package www.my1stopsolution.co.uk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.obvomex.baselibrary.appearance.AMSAppearanceView;
import www.my1stopsolution.co.uk.R;

public final class FragmentAppearanceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AMSAppearanceView amsAppearanceView;

  private FragmentAppearanceBinding(@NonNull FrameLayout rootView, @NonNull AMSAppearanceView amsAppearanceView) {
    this.rootView = rootView;
    this.amsAppearanceView = amsAppearanceView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppearanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppearanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_appearance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppearanceBinding bind(@NonNull View rootView) {
    AMSAppearanceView amsAppearanceView = rootView.findViewById(R.id.amsAppearanceView);
    if (amsAppearanceView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.amsAppearanceView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new FragmentAppearanceBinding((FrameLayout) rootView, amsAppearanceView);
  }
}
