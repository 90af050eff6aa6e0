/*
 * Binds fragment_language_compose: a FrameLayout root holding one AMSLanguageView, reached only
 * through inflate or bind since the constructor is private.
 */
package www.my1stopsolution.co.uk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import com.obvomex.baselibrary.language.AMSLanguageView;
import www.my1stopsolution.co.uk.R;

public final class FragmentLanguageComposeBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final AMSLanguageView amsLanguageView;

  private FragmentLanguageComposeBinding(FrameLayout rootView, AMSLanguageView amsLanguageView) {
    this.rootView = rootView;
    this.amsLanguageView = amsLanguageView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentLanguageComposeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, since attaching calls addView on it.
    return bind(Bindings.inflate(inflater, R.layout.fragment_language_compose, parent, attachToParent));
  }

  public static FragmentLanguageComposeBinding bind(View rootView) {
    // Casts the root to FrameLayout and finds amsLanguageView; either step failing throws, so a
    // returned binding always has both.
    return new FragmentLanguageComposeBinding((FrameLayout) rootView, Bindings.find(rootView, R.id.amsLanguageView));
  }
}
