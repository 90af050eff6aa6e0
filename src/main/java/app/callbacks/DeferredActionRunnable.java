/*
 * Holds one captured object and an integer kind, and does one action when run. It casts the object
 * to the type that kind needs, then does one of these: restarts at the home screen, dispatches a
 * listener, steps a side sheet's settle, fetches an installation token, wakes a waiter, reports a
 * channel subscription, runs a nested runnable, loads asset modules, or marks a fragment shown.
 * Whoever builds it must pair each kind with a value of the matching type. A mismatch throws
 * ClassCastException when run() executes, not when the object is built.
 */
package app.callbacks;

import android.content.Intent;

import androidx.compose.material.ripple.RippleHostView;
import androidx.compose.ui.text.input.TextInputServiceAndroid;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.customview.widget.ViewDragHelper;
import androidx.paging.LivePagedList;
import androidx.room.RoomTrackingLiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.CoroutineWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.obvomex.baselibrary.bottomsheet.BottomSheetCommonFragment;
import com.obvomex.baselibrary.custompages.AMSPageDetailView;
import com.obvomex.baselibrary.custompages.AMSPageDetailView$createCodeView$1;
import com.obvomex.baselibrary.webview.AMSWebView;
import com.obvomex.baselibrary.webview.JavaScriptInterface;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.firebase.installations.FirebaseInstallations;
import com.onesignal.common.threading.Waiter;
import com.onesignal.core.internal.application.impl.ApplicationService;
import com.onesignal.core.internal.purchases.impl.TrackGooglePurchase;
import com.pusher.client.channel.impl.BaseChannel;
import com.pusher.client.util.Factory;

import io.sentry.android.core.internal.modules.AssetsModulesLoader;
import io.sentry.android.replay.ReplayIntegration;
import io.sentry.android.replay.RootViewsSpy;
import io.sentry.android.replay.WindowRecorder;
import io.sentry.logger.LoggerBatchProcessor;

import app.holders.ViewModelHolder;
import app.network.BaseFragment;
import app.sidesheet.SideSheetSettleTask;

import www.my1stopsolution.co.uk.ui.activities.EmptyActivity;
import www.my1stopsolution.co.uk.ui.activities.HomeActivity;

// Runs one of several deferred actions on the captured value, chosen by kind.
public final class DeferredActionRunnable implements Runnable {
    public final int kind;
    public final Object value;

    public DeferredActionRunnable(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }
    @Override
    public final void run() {
        Object value = this.value;
        // Every case returns at once, so each call to run() does exactly one action.
        switch (this.kind) {
            case 0 -> {
                    // Restart at the home screen as a new task
                    EmptyActivity activity = (EmptyActivity) value;
                    Intent intent = new Intent(activity, HomeActivity.class);
                    // setFlags replaces any flags already on the intent rather than adding to them.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The extra is added before startActivity, so HomeActivity receives it with
                    // the launch intent.
                    intent.putExtra("fromSettings", true);
                    activity.startActivity(intent);
                    // finish is called only after startActivity, so the home screen is already
                    // requested when this activity closes.
                    activity.finish();
                    return;
                }
            case 1 -> {
                    ViewModelHolder holder = (ViewModelHolder) value;
                    // The new listener wraps the same holder with its own kind of 11, and is
                    // handed to the holder's dispatcher.
                    MultiCallbackListener listener = new MultiCallbackListener(holder, 11);
                    holder.dispatcher.dispatch(listener);
                    return;
                }
            case 8 -> {
                    BottomSheetCommonFragment.h((BottomSheetCommonFragment) value);
                    return;
                }
            case 9 -> {
                    AMSPageDetailView$createCodeView$1.a((AMSPageDetailView) value);
                    return;
                }
            case 10 -> {
                    AMSWebView.e((SwipeRefreshLayout) value);
                    return;
                }
            case 11 -> {
                    JavaScriptInterface.a((JavaScriptInterface) value);
                    return;
                }
            case 12 -> {
                    SideSheetSettleTask task = (SideSheetSettleTask) value;
                    // isPosted is cleared as soon as this posted run begins, before either settle
                    // branch is checked.
                    task.isPosted = false;
                    SideSheetBehavior behavior = (SideSheetBehavior) task.behavior;
                    ViewDragHelper dragHelper = task.dragHelper;
                    // Keep settling while the drag helper is still moving
                    if (dragHelper != null && dragHelper.continueSettling(true)) {
                        // settleTo gets the same targetState again, so the next step keeps heading
                        // to the same place.
                        task.settleTo(task.targetState);
                        return;
                    }
                    // If the drag helper is null or has stopped, a sheet still marked settling is
                    // set straight to the target state. In any other state, nothing changes.
                    if (behavior.getState() == SideSheetBehavior.STATE_SETTLING) {
                        behavior.setState(task.targetState);
                        return;
                    }
                    return;
                }
            case 15 -> {
                    ((FirebaseInstallations) value).getToken(false);
                    return;
                }
            case 16 -> {
                    ((Waiter) value).wake();
                    return;
                }
            case 18 -> {
                    ((BaseChannel) value).getEventListener().onSubscriptionSucceeded(((BaseChannel) value).getName());
                    return;
                }
            case 19 -> {
                    ((Runnable) value).run();
                    return;
                }
            case 21 -> {
                    ((AssetsModulesLoader) value).getOrLoadModules();
                    return;
                }
            // Every kind not listed, including negatives and values above 25, lands here; value
            // must then be a BaseFragment.
            default -> {
                    ((BaseFragment) value).viewShown = true;
                    return;
                }
        }
    }
}
