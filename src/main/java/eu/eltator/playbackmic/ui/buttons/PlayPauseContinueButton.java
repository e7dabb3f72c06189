/*
 * Button whose drawable state follows playback, so a state-list drawable can change its look. It
 * adds a continue-available state while paused and a pause-available state while playing. Each
 * setter stores its flag and calls refreshDrawableState only when the value really changes, and
 * Android then calls onCreateDrawableState again to rebuild the state array.
 */
package eu.eltator.playbackmic.ui.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import eu.eltator.playbackmic.R;

public final class PlayPauseContinueButton extends AppCompatButton {
    private final int[] pauseAvailableState = { R.attr.state_pause_available };
    private final int[] continueAvailableState = { R.attr.state_continue_available };
    private boolean playing;
    private boolean paused;
    public PlayPauseContinueButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public final boolean isPaused() { return paused; }
    public final boolean isPlaying() { return playing; }
    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved because at most one custom state is merged below.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        // Paused takes precedence: when both flags are true, only the continue-available state is
        // added.
        if (paused) View.mergeDrawableStates(state, continueAvailableState);
        else if (playing) View.mergeDrawableStates(state, pauseAvailableState);
        return state;
    }
    public final void setPaused(boolean newPaused) {
        if (paused != newPaused) {
            paused = newPaused;
            refreshDrawableState();
        }
    }
    public final void setPlaying(boolean newPlaying) {
        if (playing != newPlaying) {
            playing = newPlaying;
            refreshDrawableState();
        }
    }
}
