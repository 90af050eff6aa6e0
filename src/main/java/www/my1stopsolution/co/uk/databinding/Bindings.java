/*
 * Helpers that every binding class below calls from inflate and bind, so each class keeps only its
 * own layout and ids.
 */
package www.my1stopsolution.co.uk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** What the generated bindings share: inflating a layout and finding a required view. */
final class Bindings {
  private Bindings() {
  }

  static View inflate(LayoutInflater inflater, int layout, ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view afterwards, so the parent still supplies layout params
    // while the returned view is always the layout root; attaching with a null parent throws at
    // addView.
    View root = inflater.inflate(layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return root;
  }

  static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
