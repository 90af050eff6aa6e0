/*
 * Wraps the fragment_search layout: a title, a search field and button, a progress bar, a
 * recentList RecyclerView, a message text and a results container under a LinearLayout root.
 * inflate inflates the layout and passes it to bind. bind resolves each id, so the search fragment
 * can read the field, show recent searches in the list and report progress, messages and results.
 */
package www.my1stopsolution.co.uk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import www.my1stopsolution.co.uk.R;

public final class FragmentSearchBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView searchTitle;
  public final EditText searchField;
  public final Button searchButton;
  public final ProgressBar progressBar;
  /**
   * recentList is a RecyclerView, so it needs an adapter and a layout manager before it shows
   * rows.
   */
  public final RecyclerView recentList;
  public final TextView searchMessage;
  public final LinearLayout results;

  private FragmentSearchBinding(LinearLayout rootView, TextView searchTitle, EditText searchField, Button searchButton, ProgressBar progressBar, RecyclerView recentList, TextView searchMessage, LinearLayout results) {
    this.rootView = rootView;
    this.searchTitle = searchTitle;
    this.searchField = searchField;
    this.searchButton = searchButton;
    this.progressBar = progressBar;
    this.recentList = recentList;
    this.searchMessage = searchMessage;
    this.results = results;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return bind(Bindings.inflate(inflater, R.layout.fragment_search, parent, attachToParent));
  }

  public static FragmentSearchBinding bind(View rootView) {
    // searchTitle and searchMessage are both TextViews. If their lookups were exchanged, the code
    // would still compile but the title and message would land in each other's view.
    return new FragmentSearchBinding((LinearLayout) rootView,
        Bindings.find(rootView, R.id.searchTitle),
        Bindings.find(rootView, R.id.searchField),
        Bindings.find(rootView, R.id.searchButton),
        Bindings.find(rootView, R.id.progressBar),
        Bindings.find(rootView, R.id.recentList),
        Bindings.find(rootView, R.id.searchMessage),
        Bindings.find(rootView, R.id.results));
  }
}
