// Generated-form view binding for layout/fragment_language_compose.xml (written by hand).
package www.my1stopsolution.co.uk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.obvomex.baselibrary.language.AMSLanguageView;
import www.my1stopsolution.co.uk.R;

public final class FragmentLanguageComposeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AMSLanguageView amsLanguageView;

  private FragmentLanguageComposeBinding(@NonNull FrameLayout rootView, @NonNull AMSLanguageView amsLanguageView) {
    this.rootView = rootView;
    this.amsLanguageView = amsLanguageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLanguageComposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLanguageComposeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_language_compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLanguageComposeBinding bind(@NonNull View rootView) {
    AMSLanguageView amsLanguageView = rootView.findViewById(R.id.amsLanguageView);
    if (amsLanguageView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.amsLanguageView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new FragmentLanguageComposeBinding((FrameLayout) rootView, amsLanguageView);
  }
}
