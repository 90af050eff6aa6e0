package www.my1stopsolution.co.uk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;
import com.obvomex.baselibrary.webview.AMSWebView;
import www.my1stopsolution.co.uk.R;

public final class FragmentWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AMSTitleBar titleBarWeb;

  @NonNull
  public final AMSWebView webViewCus;

  private FragmentWebBinding(@NonNull LinearLayout rootView, @NonNull AMSTitleBar titleBarWeb, @NonNull AMSWebView webViewCus) {
    this.rootView = rootView;
    this.titleBarWeb = titleBarWeb;
    this.webViewCus = webViewCus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleBarWeb;
      AMSTitleBar titleBarWeb = rootView.findViewById(id);
      if (titleBarWeb == null) {
        break missingId;
      }

      id = R.id.webViewCus;
      AMSWebView webViewCus = rootView.findViewById(id);
      if (webViewCus == null) {
        break missingId;
      }

      return new FragmentWebBinding((LinearLayout) rootView, titleBarWeb, webViewCus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
