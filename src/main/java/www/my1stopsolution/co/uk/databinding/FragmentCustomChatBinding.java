package www.my1stopsolution.co.uk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;
import com.obvomex.chatlibrary.AMSChatViewImpl;
import www.my1stopsolution.co.uk.R;

public final class FragmentCustomChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout chatLayout;

  @NonNull
  public final AMSTitleBar titleBarChat;

  @NonNull
  public final AMSChatViewImpl chatwebview;

  @NonNull
  public final ImageView imgNoBlog;

  private FragmentCustomChatBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout chatLayout, @NonNull AMSTitleBar titleBarChat, @NonNull AMSChatViewImpl chatwebview, @NonNull ImageView imgNoBlog) {
    this.rootView = rootView;
    this.chatLayout = chatLayout;
    this.titleBarChat = titleBarChat;
    this.chatwebview = chatwebview;
    this.imgNoBlog = imgNoBlog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_custom_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomChatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      LinearLayout chatLayout = (LinearLayout) rootView;

      id = R.id.titleBarChat;
      AMSTitleBar titleBarChat = rootView.findViewById(id);
      if (titleBarChat == null) {
        break missingId;
      }

      id = R.id.chatwebview;
      AMSChatViewImpl chatwebview = rootView.findViewById(id);
      if (chatwebview == null) {
        break missingId;
      }

      id = R.id.imgNoBlog;
      ImageView imgNoBlog = rootView.findViewById(id);
      if (imgNoBlog == null) {
        break missingId;
      }

      return new FragmentCustomChatBinding((LinearLayout) rootView, chatLayout, titleBarChat, chatwebview, imgNoBlog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
