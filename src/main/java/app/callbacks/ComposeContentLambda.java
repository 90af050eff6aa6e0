/*
 * Lets Compose re-run one of four EmptyActivity composables, picked by kind, using the composer
 * Compose passes in. Before the captured changedFlags go through updateChangedFlags, their lowest
 * bit is set. The second argument from Compose is not used.
 */
package app.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import www.my1stopsolution.co.uk.ui.activities.EmptyActivity;

// Re-invokes one of EmptyActivity's composables with updated changed flags.
public final class ComposeContentLambda implements Function2 {
    public final EmptyActivity activity;
    public final int changedFlags;
    public final int kind;

    public ComposeContentLambda(EmptyActivity activity, int changedFlags, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.changedFlags = changedFlags;
    }
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        EmptyActivity activity = this.activity;
        int i = this.changedFlags;
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        // Kinds 0, 1 and 2 pick Download, Alternate and Secondary content. Any other value,
        // negatives included, picks MainContent. For example, kind 7 with changedFlags 4 calls
        // MainContent with updateChangedFlags(5).
        switch (kind) {
            case 0:
                activity.DownloadContent(composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                break;
            case 1:
                activity.AlternateContent(composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                break;
            case 2:
                activity.SecondaryContent(composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                break;
            default:
                activity.MainContent(composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
