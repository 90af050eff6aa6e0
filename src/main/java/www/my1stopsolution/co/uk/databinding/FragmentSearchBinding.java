package www.my1stopsolution.co.uk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import www.my1stopsolution.co.uk.R;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView searchTitle;

  @NonNull
  public final EditText searchField;

  @NonNull
  public final Button searchButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recentList;

  @NonNull
  public final TextView searchMessage;

  @NonNull
  public final LinearLayout results;

  private FragmentSearchBinding(@NonNull LinearLayout rootView, @NonNull TextView searchTitle, @NonNull EditText searchField, @NonNull Button searchButton, @NonNull ProgressBar progressBar, @NonNull RecyclerView recentList, @NonNull TextView searchMessage, @NonNull LinearLayout results) {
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
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.searchTitle;
      TextView searchTitle = rootView.findViewById(id);
      if (searchTitle == null) {
        break missingId;
      }

      id = R.id.searchField;
      EditText searchField = rootView.findViewById(id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.searchButton;
      Button searchButton = rootView.findViewById(id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recentList;
      RecyclerView recentList = rootView.findViewById(id);
      if (recentList == null) {
        break missingId;
      }

      id = R.id.searchMessage;
      TextView searchMessage = rootView.findViewById(id);
      if (searchMessage == null) {
        break missingId;
      }

      id = R.id.results;
      LinearLayout results = rootView.findViewById(id);
      if (results == null) {
        break missingId;
      }

      return new FragmentSearchBinding((LinearLayout) rootView, searchTitle, searchField, searchButton, progressBar, recentList, searchMessage, results);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
