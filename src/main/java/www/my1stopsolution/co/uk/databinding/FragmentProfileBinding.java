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
import androidx.viewbinding.ViewBinding;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;
import www.my1stopsolution.co.uk.R;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AMSTitleBar titleBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout account;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userEmail;

  @NonNull
  public final TextView userPhone;

  @NonNull
  public final TextView editProfile;

  @NonNull
  public final TextView changePassword;

  @NonNull
  public final TextView logout;

  @NonNull
  public final TextView deleteAccount;

  @NonNull
  public final LinearLayout loginForm;

  @NonNull
  public final EditText loginEmail;

  @NonNull
  public final EditText loginPassword;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final TextView loginMessage;

  @NonNull
  public final TextView bookmarks;

  @NonNull
  public final TextView chat;

  @NonNull
  public final TextView settings;

  private FragmentProfileBinding(@NonNull LinearLayout rootView, @NonNull AMSTitleBar titleBar, @NonNull ProgressBar progressBar, @NonNull LinearLayout account, @NonNull TextView userName, @NonNull TextView userEmail, @NonNull TextView userPhone, @NonNull TextView editProfile, @NonNull TextView changePassword, @NonNull TextView logout, @NonNull TextView deleteAccount, @NonNull LinearLayout loginForm, @NonNull EditText loginEmail, @NonNull EditText loginPassword, @NonNull Button loginButton, @NonNull TextView loginMessage, @NonNull TextView bookmarks, @NonNull TextView chat, @NonNull TextView settings) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.progressBar = progressBar;
    this.account = account;
    this.userName = userName;
    this.userEmail = userEmail;
    this.userPhone = userPhone;
    this.editProfile = editProfile;
    this.changePassword = changePassword;
    this.logout = logout;
    this.deleteAccount = deleteAccount;
    this.loginForm = loginForm;
    this.loginEmail = loginEmail;
    this.loginPassword = loginPassword;
    this.loginButton = loginButton;
    this.loginMessage = loginMessage;
    this.bookmarks = bookmarks;
    this.chat = chat;
    this.settings = settings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleBar;
      AMSTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.account;
      LinearLayout account = rootView.findViewById(id);
      if (account == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.userEmail;
      TextView userEmail = rootView.findViewById(id);
      if (userEmail == null) {
        break missingId;
      }

      id = R.id.userPhone;
      TextView userPhone = rootView.findViewById(id);
      if (userPhone == null) {
        break missingId;
      }

      id = R.id.editProfile;
      TextView editProfile = rootView.findViewById(id);
      if (editProfile == null) {
        break missingId;
      }

      id = R.id.changePassword;
      TextView changePassword = rootView.findViewById(id);
      if (changePassword == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = rootView.findViewById(id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.deleteAccount;
      TextView deleteAccount = rootView.findViewById(id);
      if (deleteAccount == null) {
        break missingId;
      }

      id = R.id.loginForm;
      LinearLayout loginForm = rootView.findViewById(id);
      if (loginForm == null) {
        break missingId;
      }

      id = R.id.loginEmail;
      EditText loginEmail = rootView.findViewById(id);
      if (loginEmail == null) {
        break missingId;
      }

      id = R.id.loginPassword;
      EditText loginPassword = rootView.findViewById(id);
      if (loginPassword == null) {
        break missingId;
      }

      id = R.id.loginButton;
      Button loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.loginMessage;
      TextView loginMessage = rootView.findViewById(id);
      if (loginMessage == null) {
        break missingId;
      }

      id = R.id.bookmarks;
      TextView bookmarks = rootView.findViewById(id);
      if (bookmarks == null) {
        break missingId;
      }

      id = R.id.chat;
      TextView chat = rootView.findViewById(id);
      if (chat == null) {
        break missingId;
      }

      id = R.id.settings;
      TextView settings = rootView.findViewById(id);
      if (settings == null) {
        break missingId;
      }

      return new FragmentProfileBinding((LinearLayout) rootView, titleBar, progressBar, account, userName, userEmail, userPhone, editProfile, changePassword, logout, deleteAccount, loginForm, loginEmail, loginPassword, loginButton, loginMessage, bookmarks, chat, settings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
