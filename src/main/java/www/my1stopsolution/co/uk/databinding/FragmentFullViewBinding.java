package www.my1stopsolution.co.uk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import www.my1stopsolution.co.uk.R;

public final class FragmentFullViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final FrameLayout constWebView;

  @NonNull
  public final WebView videoView;

  @NonNull
  public final FrameLayout constWebView2;

  @NonNull
  public final WebView videoView2;

  @NonNull
  public final FrameLayout constVideo;

  @NonNull
  public final FrameLayout frameVideo;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ComposeView imageCross;

  private FragmentFullViewBinding(@NonNull FrameLayout rootView, @NonNull NestedScrollView nestedScroll, @NonNull FrameLayout constWebView, @NonNull WebView videoView, @NonNull FrameLayout constWebView2, @NonNull WebView videoView2, @NonNull FrameLayout constVideo, @NonNull FrameLayout frameVideo, @NonNull ProgressBar progressBar, @NonNull ComposeView imageCross) {
    this.rootView = rootView;
    this.nestedScroll = nestedScroll;
    this.constWebView = constWebView;
    this.videoView = videoView;
    this.constWebView2 = constWebView2;
    this.videoView2 = videoView2;
    this.constVideo = constVideo;
    this.frameVideo = frameVideo;
    this.progressBar = progressBar;
    this.imageCross = imageCross;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFullViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFullViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_full_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFullViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.nestedScroll;
      NestedScrollView nestedScroll = rootView.findViewById(id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.constWebView;
      FrameLayout constWebView = rootView.findViewById(id);
      if (constWebView == null) {
        break missingId;
      }

      id = R.id.videoView;
      WebView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.constWebView2;
      FrameLayout constWebView2 = rootView.findViewById(id);
      if (constWebView2 == null) {
        break missingId;
      }

      id = R.id.videoView2;
      WebView videoView2 = rootView.findViewById(id);
      if (videoView2 == null) {
        break missingId;
      }

      id = R.id.constVideo;
      FrameLayout constVideo = rootView.findViewById(id);
      if (constVideo == null) {
        break missingId;
      }

      id = R.id.frameVideo;
      FrameLayout frameVideo = rootView.findViewById(id);
      if (frameVideo == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.imageCross;
      ComposeView imageCross = rootView.findViewById(id);
      if (imageCross == null) {
        break missingId;
      }

      return new FragmentFullViewBinding((FrameLayout) rootView, nestedScroll, constWebView, videoView, constWebView2, videoView2, constVideo, frameVideo, progressBar, imageCross);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
