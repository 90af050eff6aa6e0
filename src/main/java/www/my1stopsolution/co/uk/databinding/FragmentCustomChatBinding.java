/*
 * Binds fragment_custom_chat: the chat title bar, the AMSChatViewImpl and the imgNoBlog ImageView,
 * under a LinearLayout root, reached only through inflate or bind.
 */
package www.my1stopsolution.co.uk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;
import com.obvomex.chatlibrary.AMSChatViewImpl;
import www.my1stopsolution.co.uk.R;

public final class FragmentCustomChatBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final LinearLayout chatLayout;
  public final AMSTitleBar titleBarChat;
  public final AMSChatViewImpl chatwebview;
  public final ImageView imgNoBlog;

  private FragmentCustomChatBinding(LinearLayout rootView, AMSTitleBar titleBarChat, AMSChatViewImpl chatwebview, ImageView imgNoBlog) {
    this.rootView = rootView;
    // chatLayout is the root view itself, not a separate lookup, so both fields always point at
    // the same LinearLayout.
    this.chatLayout = rootView;
    this.titleBarChat = titleBarChat;
    this.chatwebview = chatwebview;
    this.imgNoBlog = imgNoBlog;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentCustomChatBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return bind(Bindings.inflate(inflater, R.layout.fragment_custom_chat, parent, attachToParent));
  }

  public static FragmentCustomChatBinding bind(View rootView) {
    // Only three ids are looked up; the root supplies chatLayout, so a layout whose root is not a
    // LinearLayout fails at this cast before any find runs.
    return new FragmentCustomChatBinding((LinearLayout) rootView,
        Bindings.find(rootView, R.id.titleBarChat),
        Bindings.find(rootView, R.id.chatwebview),
        Bindings.find(rootView, R.id.imgNoBlog));
  }
}
