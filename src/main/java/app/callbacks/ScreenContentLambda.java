/*
 * Composable body lambdas that all follow one pattern: check whether Compose may skip, wrap the
 * work in trace events when tracing is on, then render. Kinds 0 to 4 treat the owner as
 * EmptyActivity and call one of its content functions with changed flags of 0. Any other kind
 * treats the owner as PostTagsComposeFragment and passes its paged tags to the binding's tag list
 * view. The owner's runtime type must match the kind, or the cast throws the first time the lambda
 * is composed.
 */
package app.callbacks;

import app.chat.PostTagsComposeFragment;

import kotlin.Unit;

import viewmodel.SiteViewModel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.paging.compose.LazyPagingItems;
import androidx.paging.compose.LazyPagingItemsKt;

import kotlin.jvm.functions.Function2;

import www.my1stopsolution.co.uk.databinding.FragmentPostTagsComposeBinding;
import www.my1stopsolution.co.uk.ui.activities.EmptyActivity;

// Composable content lambdas: kinds 0-4 render EmptyActivity content,
// the default kind builds the paged tag list of PostTagsComposeFragment.
public final class ScreenContentLambda implements Function2 {
    public final Object owner;
    public final int kind;

    public ScreenContentLambda(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Object owner = this.owner;
        // Kinds 1 and 3 both render MainContent and differ only in the trace key and label they
        // report. Any kind outside 0 to 4 takes this default branch.
        switch (this.kind) {
            default -> {
                    Composer composer = (Composer) composerArg;
                    // Compose passes the changed flags boxed, so they are unboxed through Number
                    // before their bits are tested.
                    int changed = ((Number) changedArg).intValue();
                    // Skips only when the low two bits equal 2 and the composer allows skipping.
                    // For example, changed 6 gives 6 & 3 = 2, so a skipping composer jumps to the
                    // group end, while changed 5 gives 1 and always renders.
                    if ((changed & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // Both the start and the end event are guarded by isTraceInProgress, so
                        // when no trace is running neither call is made.
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(82863867, changed, -1, "www.my1stopsolution.co.uk.ui.fragments.PostTagsComposeFragment.createTagListView.<anonymous> (PostTagsComposeFragment.kt:285)");
                        }
                        PostTagsComposeFragment fragment = (PostTagsComposeFragment) owner;
                        // The items are collected from the view model's tagsPagingFlow inside this
                        // composition. getViewModel must return a SiteViewModel or the cast
                        // throws.
                        LazyPagingItems items = LazyPagingItemsKt.collectAsLazyPagingItems(((SiteViewModel) fragment.getViewModel()).tagsPagingFlow, null, composer, 0, 1);
                        ((FragmentPostTagsComposeBinding) fragment.getBinding()).custAllTagsView.createTagPagingListView(items, fragment.tagListener);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    }
                    // Unit is returned on both the skip path and the render path.
                    return Unit.INSTANCE;
                }
            case 0 -> {
                    Composer composer = (Composer) composerArg;
                    int changed = ((Number) changedArg).intValue();
                    if ((changed & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-713373529, changed, -1, "www.my1stopsolution.co.uk.ui.activities.EmptyActivity.CreateView.startDownload.<anonymous>.<anonymous> (EmptyActivity.kt:161)");
                        }
                        EmptyActivity activity = (EmptyActivity) owner;
                        // Passes 0 as the changed flags, while ComposeContentLambda forwards its
                        // captured flags with bit 0 set.
                        activity.DownloadContent(composer, 0);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 1 -> {
                    Composer composer = (Composer) composerArg;
                    int changed = ((Number) changedArg).intValue();
                    if ((changed & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(992871745, changed, -1, "www.my1stopsolution.co.uk.ui.activities.EmptyActivity.onCreate.<anonymous>.<anonymous> (EmptyActivity.kt:75)");
                        }
                        EmptyActivity activity = (EmptyActivity) owner;
                        // MainContent here gets the same call as in kind 3; only the trace key and
                        // label above differ.
                        activity.MainContent(composer, 0);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 2 -> {
                    Composer composer = (Composer) composerArg;
                    int changed = ((Number) changedArg).intValue();
                    if ((changed & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-1210957485, changed, -1, "www.my1stopsolution.co.uk.ui.activities.EmptyActivity.onCreate.<anonymous>.<anonymous> (EmptyActivity.kt:80)");
                        }
                        EmptyActivity activity = (EmptyActivity) owner;
                        // AlternateContent is reached only through kind 2 in this class.
                        activity.AlternateContent(composer, 0);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 3 -> {
                    Composer composer = (Composer) composerArg;
                    int changed = ((Number) changedArg).intValue();
                    if ((changed & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(301891890, changed, -1, "www.my1stopsolution.co.uk.ui.activities.EmptyActivity.onCreate.<anonymous> (EmptyActivity.kt:89)");
                        }
                        EmptyActivity activity = (EmptyActivity) owner;
                        // This is the same MainContent call as kind 1, reported under a different
                        // trace key and label.
                        activity.MainContent(composer, 0);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 4 -> {
                    Composer composer = (Composer) composerArg;
                    int changed = ((Number) changedArg).intValue();
                    if ((changed & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-1740263407, changed, -1, "www.my1stopsolution.co.uk.ui.activities.EmptyActivity.onCreate.<anonymous> (EmptyActivity.kt:101)");
                        }
                        EmptyActivity activity = (EmptyActivity) owner;
                        // SecondaryContent is reached only through kind 4 in this class, again
                        // with changed flags of 0.
                        activity.SecondaryContent(composer, 0);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
