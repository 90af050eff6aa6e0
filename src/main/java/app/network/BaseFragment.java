/*
 * The base of the app's screens. onCreateView inflates the binding and creates the view model,
 * built from createRepository through RepositoryViewModelFactory. onViewCreated posts a
 * DeferredActionRunnable of kind -1 and registers a default-network callback. That callback hands
 * availability changes to DispatchLambda kind -1 on the main thread, and onDestroyView unregisters
 * it. onNetworkAvailable rebuilds a shown screen by detaching and reattaching it. Subclasses that
 * override onViewCreated must call super, or neither step happens.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.obvomex.baselibrary.titlebar.AMSTitleBar;

import app.callbacks.DeferredActionRunnable;
import app.callbacks.DispatchLambda;
import base.RepositoryBase;
import kotlin.Lazy;
import kotlin.LazyKt;
import viewmodel.SharedViewModel;
import www.my1stopsolution.co.uk.network.APIData;
import www.my1stopsolution.co.uk.network.response.settingsResponse.SettingsResponse;
import www.my1stopsolution.co.uk.ui.activities.HomeActivity;

/**
 * The base of the app's screens: it inflates the screen's binding, builds its repository and its
 * view model (through RepositoryViewModelFactory), watches the network and handles title-bar clicks.
 * Written in Java so that Kotlin can use both `binding` and `getBinding()`.
 *
 * @param <VM> the screen's view model
 * @param <B> the screen's view binding
 * @param <R> the screen's repository
 */
public abstract class BaseFragment<VM extends ViewModel, B extends ViewBinding, R> extends Fragment {
    /** Set (by a DeferredActionRunnable posted once the view exists) when the screen is shown. */
    public boolean viewShown;
    /** Whether the screen reloads when the network comes back. */
    public boolean networkMonitorEnabled = true;
    /** Whether a failed load is retried when the user is offline. */
    public boolean autoRefresh = true;
    /**
     * The shared Retrofit client, which siteRepository uses to build the API.
     */
    public final RetrofitClient remoteDataSource = RetrofitClient.INSTANCE;
    /**
     * Created on first use and scoped to the activity, so every screen of one activity shares the
     * same instance.
     */
    public final Lazy<SharedViewModel> sharedViewModel =
            LazyKt.lazy(() -> new ViewModelProvider(requireActivity()).get(SharedViewModel.class));

    private B binding;
    private VM viewModel;
    private ConnectivityManager.NetworkCallback networkCallback;

    public abstract RepositoryBase createRepository();

    public abstract Class<VM> getViewModelClass();

    public abstract ViewBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    public B getBinding() {
        return binding;
    }

    public VM getViewModel() {
        // Created on the first call. getViewModel can be reached before onCreateView, but not
        // before the fragment is attached, because createRepository needs a context.
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this, new RepositoryViewModelFactory(createRepository()))
                    .get(getViewModelClass());
        }
        return viewModel;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = (B) createBinding(inflater, container);
        // Forces the view model into existence before the view is returned, so subclasses can use
        // it from onViewCreated onwards.
        getViewModel();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posted to the view, so it runs after the view is laid out, not during onViewCreated.
        view.post(new DeferredActionRunnable(this, -1));
        watchNetwork();
    }

    @Override
    public void onDestroyView() {
        // Reset here so that onNetworkAvailable ignores this screen until a new view has been
        // shown.
        viewShown = false;
        ConnectivityManager manager = connectivityManager();
        // networkCallback is null when no manager was found, so there is nothing to unregister.
        if (networkCallback != null && manager != null) {
            manager.unregisterNetworkCallback(networkCallback);
        }
        networkCallback = null;
        super.onDestroyView();
    }

    /** Each change of the network is handed to DispatchLambda's network-monitor branch. */
    private void watchNetwork() {
        ConnectivityManager manager = connectivityManager();
        if (manager == null) {
            return;
        }
        // ConnectivityManager calls the callback on a background thread, so each change is posted
        // to the main thread.
        Handler main = new Handler(Looper.getMainLooper());
        DispatchLambda monitor = new DispatchLambda(this, -1);
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                main.post(() -> monitor.invoke(true));
            }

            @Override
            public void onLost(@NonNull Network network) {
                main.post(() -> monitor.invoke(false));
            }
        };
        // Tracks only the default network. onAvailable can also fire right after registration when
        // a network is already up.
        manager.registerDefaultNetworkCallback(networkCallback);
    }

    private ConnectivityManager connectivityManager() {
        Context context = getContext();
        return context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** Reloads a shown screen by rebuilding its view. */
    public void onNetworkAvailable() {
        if (viewShown && isAdded()) {
            // Detaching and then reattaching destroys the view and creates it again, which reruns
            // onViewCreated and its loads. Committing now, and allowing state loss, lets this run
            // even after the state has been saved.
            getParentFragmentManager().beginTransaction().detach(this).commitNowAllowingStateLoss();
            getParentFragmentManager().beginTransaction().attach(this).commitNowAllowingStateLoss();
        }
    }

    /** Retries the screen's load; screens with a load of their own override it. */
    public void onRefreshButtonClick() {
        // Unless overridden, a retry rebuilds the view in the same way a reconnect does.
        onNetworkAvailable();
    }

    /** Back goes back; the menu button opens HomeActivity's menu. */
    public void handleLeftButtonClick(AMSTitleBar.LeftButtonType type, Fragment fragment) {
        if (type == AMSTitleBar.LeftButtonType.BACK) {
            fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        } else if (type == AMSTitleBar.LeftButtonType.MENU && fragment.requireActivity() instanceof HomeActivity) {
            ((HomeActivity) fragment.requireActivity()).showMenuScreen();
        }
    }

    /** The site's default language, else English. */
    public String getDefaultLanguageName() {
        SettingsResponse settings = getSettingsResponse();
        String name = settings == null ? null : settings.getDefault_language();
        // A null or empty language name gives "English".
        return name == null || name.isEmpty() ? "English" : name;
    }

    @Nullable
    public SettingsResponse getSettingsResponse() {
        return APIData.getInstance().getSettingsData(requireContext());
    }

    /** Opens a screen in HomeActivity, or in place of this one elsewhere. */
    public void navigateTo(Fragment fragment) {
        if (requireActivity() instanceof HomeActivity) {
            ((HomeActivity) requireActivity()).loadFragment(fragment);
        } else {
            // Replaces the content of the view's parent container and adds the change to the back
            // stack, so back returns to this screen.
            getParentFragmentManager().beginTransaction().replace(((View) requireView().getParent()).getId(), fragment)
                    .addToBackStack(null).commit();
        }
    }

    /**
     * Another name for navigateTo.
     */
    public void loadFragment(Fragment fragment) {
        navigateTo(fragment);
    }

    /** A 401: the stored login is dropped. */
    public void handleUnauthorized(Fragment fragment) {
        // Removes the three login keys, then shows the expiry toast. It does not navigate
        // anywhere.
        fragment.requireContext().getSharedPreferences(APIData.PREFERENCES, Context.MODE_PRIVATE).edit()
                .remove("isLoggedIn").remove("login_data").remove("user_profile_data").apply();
        Toast.makeText(fragment.requireContext(), "Your session has expired. Please log in again.", Toast.LENGTH_SHORT).show();
    }

    /** Shows a result; on success the OK button goes back. */
    public void showAlertDialog(@Nullable String title, String message, @Nullable String primaryButton, boolean success) {
        new android.app.AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(primaryButton == null ? "OK" : primaryButton, (dialog, which) -> {
                    // isAdded is checked because the dialog can be answered after the fragment has
                    // left its activity.
                    if (success && isAdded()) {
                        requireActivity().getOnBackPressedDispatcher().onBackPressed();
                    }
                })
                .show();
    }
}
