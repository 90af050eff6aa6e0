/*
 * Typed access to fragment_appearance: a FrameLayout root holding one AMSAppearanceView. Get one
 * from inflate or bind, never the constructor, which is private.
 */
package www.my1stopsolution.co.uk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import com.obvomex.baselibrary.appearance.AMSAppearanceView;
import www.my1stopsolution.co.uk.R;

public final class FragmentAppearanceBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final AMSAppearanceView amsAppearanceView;

  private FragmentAppearanceBinding(FrameLayout rootView, AMSAppearanceView amsAppearanceView) {
    this.rootView = rootView;
    this.amsAppearanceView = amsAppearanceView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentAppearanceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return bind(Bindings.inflate(inflater, R.layout.fragment_appearance, parent, attachToParent));
  }

  public static FragmentAppearanceBinding bind(View rootView) {
    // The root must be a FrameLayout or the cast throws; a missing amsAppearanceView throws from
    // Bindings.find with the id's resource name, and a view of another class fails with
    // ClassCastException.
    return new FragmentAppearanceBinding((FrameLayout) rootView, Bindings.find(rootView, R.id.amsAppearanceView));
  }
}
