/*
 * Binds fragment_full_view, a FrameLayout root with a NestedScrollView, two WebViews each with its
 * own FrameLayout, the constVideo and frameVideo frames, a ProgressBar and a ComposeView. bind
 * looks up all nine by id in the constructor's order and fails on the first missing one, so a
 * binding is either complete or not made.
 */
package www.my1stopsolution.co.uk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import www.my1stopsolution.co.uk.R;

public final class FragmentFullViewBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final NestedScrollView nestedScroll;
  public final FrameLayout constWebView;
  public final WebView videoView;
  public final FrameLayout constWebView2;
  public final WebView videoView2;
  public final FrameLayout constVideo;
  public final FrameLayout frameVideo;
  public final ProgressBar progressBar;
  public final ComposeView imageCross;

  /**
   * Argument order must match the find calls in bind: several parameters share a type, four
   * FrameLayouts and two WebViews, so a swap would still compile but pair fields with the wrong
   * views.
   */
  private FragmentFullViewBinding(FrameLayout rootView, NestedScrollView nestedScroll, FrameLayout constWebView, WebView videoView, FrameLayout constWebView2, WebView videoView2, FrameLayout constVideo, FrameLayout frameVideo, ProgressBar progressBar, ComposeView imageCross) {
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
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentFullViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return bind(Bindings.inflate(inflater, R.layout.fragment_full_view, parent, attachToParent));
  }

  public static FragmentFullViewBinding bind(View rootView) {
    // The root's cast to FrameLayout is evaluated first, so a different root type fails before any
    // find runs.
    return new FragmentFullViewBinding((FrameLayout) rootView,
        Bindings.find(rootView, R.id.nestedScroll),
        Bindings.find(rootView, R.id.constWebView),
        Bindings.find(rootView, R.id.videoView),
        Bindings.find(rootView, R.id.constWebView2),
        Bindings.find(rootView, R.id.videoView2),
        Bindings.find(rootView, R.id.constVideo),
        Bindings.find(rootView, R.id.frameVideo),
        Bindings.find(rootView, R.id.progressBar),
        Bindings.find(rootView, R.id.imageCross));
  }
}
