package www.my1stopsolution.co.uk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.obvomex.baselibrary.floatingIcon.AMSFloatingView;
import www.my1stopsolution.co.uk.R;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ScrollView menuScreen;

  @NonNull
  public final LinearLayout menuItems;

  @NonNull
  public final LinearLayout bottomMenu;

  @NonNull
  public final FrameLayout fullScreenView;

  @NonNull
  public final AMSFloatingView allAps;

  private ActivityHomeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container, @NonNull ScrollView menuScreen, @NonNull LinearLayout menuItems, @NonNull LinearLayout bottomMenu, @NonNull FrameLayout fullScreenView, @NonNull AMSFloatingView allAps) {
    this.rootView = rootView;
    this.container = container;
    this.menuScreen = menuScreen;
    this.menuItems = menuItems;
    this.bottomMenu = bottomMenu;
    this.fullScreenView = fullScreenView;
    this.allAps = allAps;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.menuScreen;
      ScrollView menuScreen = rootView.findViewById(id);
      if (menuScreen == null) {
        break missingId;
      }

      id = R.id.menuItems;
      LinearLayout menuItems = rootView.findViewById(id);
      if (menuItems == null) {
        break missingId;
      }

      id = R.id.bottomMenu;
      LinearLayout bottomMenu = rootView.findViewById(id);
      if (bottomMenu == null) {
        break missingId;
      }

      id = R.id.fullScreenView;
      FrameLayout fullScreenView = rootView.findViewById(id);
      if (fullScreenView == null) {
        break missingId;
      }

      id = R.id.allAps;
      AMSFloatingView allAps = rootView.findViewById(id);
      if (allAps == null) {
        break missingId;
      }

      return new ActivityHomeBinding((FrameLayout) rootView, container, menuScreen, menuItems, bottomMenu, fullScreenView, allAps);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
