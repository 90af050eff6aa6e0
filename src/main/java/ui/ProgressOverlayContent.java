/*
 * Java implementation of a composable lambda that captures the activity, text and callback and
 * renders ProgressOverlay with them.
 */
package ui;

import androidx.compose.runtime.Composer;

import app.callbacks.EmptyActivityAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import www.my1stopsolution.co.uk.MainActivity;

// The composable content of MainActivity's progress overlay (ProgressOverlay).
public final class ProgressOverlayContent implements Function2<Composer, Integer, Unit> {
    public final MainActivity activity;
    public final String text;
    public final EmptyActivityAction onDone;

    public ProgressOverlayContent(MainActivity activity, String text, EmptyActivityAction onDone) {
        this.activity = activity;
        this.text = text;
        this.onDone = onDone;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        // When the low two bits of changed equal 2 and the composer is skipping, the previous
        // output is reused instead of calling ProgressOverlay again.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ProgressOverlayKt.ProgressOverlay(activity, text, onDone, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
