/*
 * Wraps the fragment_post_tags_compose layout, where one LinearLayout root holds three views: a
 * searchTags text view, a tagsCompose ComposeView for Compose content, and a custAllTagsView tag
 * list. inflate inflates the layout and passes it to bind. bind resolves each child by id, so the
 * fragment can host Compose content and the tag list side by side.
 */
package www.my1stopsolution.co.uk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import com.obvomex.baselibrary.customtags.AMSTagListView;
import www.my1stopsolution.co.uk.R;

public final class FragmentPostTagsComposeBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView searchTags;
  public final ComposeView tagsCompose;
  public final AMSTagListView custAllTagsView;

  private FragmentPostTagsComposeBinding(LinearLayout rootView, TextView searchTags, ComposeView tagsCompose, AMSTagListView custAllTagsView) {
    this.rootView = rootView;
    this.searchTags = searchTags;
    this.tagsCompose = tagsCompose;
    this.custAllTagsView = custAllTagsView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentPostTagsComposeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return bind(Bindings.inflate(inflater, R.layout.fragment_post_tags_compose, parent, attachToParent));
  }

  public static FragmentPostTagsComposeBinding bind(View rootView) {
    // Each lookup goes to the constructor slot of the same name. Keep this order if a view is
    // added to the layout and the binding.
    return new FragmentPostTagsComposeBinding((LinearLayout) rootView,
        Bindings.find(rootView, R.id.searchTags),
        Bindings.find(rootView, R.id.tagsCompose),
        Bindings.find(rootView, R.id.custAllTagsView));
  }
}
