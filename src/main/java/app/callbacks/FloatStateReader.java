/*
 * Returns the current value of the captured Compose State, read through Number and turned into a
 * float, so any numeric state type works. Kind 0 and every other kind take the same path.
 */
package app.callbacks;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

// Reads the current float value of a Compose State.
public final class FloatStateReader implements Function0 {
    public final State state;
    public final int kind;

    public FloatStateReader(State state, int kind) {
        this.kind = kind;
        this.state = state;
    }
    @Override
    public final Object invoke() {
        State state = this.state;
        switch (this.kind) {
            default -> {
                    return ((Number) state.getValue()).floatValue();
                }
            case 0 -> {
                    return ((Number) state.getValue()).floatValue();
                }
        }
    }
}
