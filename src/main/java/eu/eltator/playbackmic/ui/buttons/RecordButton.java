/*
 * Button whose drawable state shows recording status and the chosen outputs (file, speaker), for
 * use with a state-list drawable. Three flags feed onCreateDrawableState, and each setter calls
 * refreshDrawableState only on a real change, so Android rebuilds the state array. Recording and
 * ready exclude each other, while the two output states are added on their own.
 */
package eu.eltator.playbackmic.ui.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import eu.eltator.playbackmic.R;

public final class RecordButton extends AppCompatButton {
    private final int[] readyState = { R.attr.state_ready };
    private final int[] recordingState = { R.attr.state_recording };
    private final int[] toFileState = { R.attr.state_to_file };
    private final int[] toSpeakerState = { R.attr.state_to_speaker };
    private boolean recording;
    private boolean toFile;
    private boolean toSpeaker;
    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public final boolean isRecording() { return recording; }
    public final boolean getToFile() { return toFile; }
    public final boolean getToSpeaker() { return toSpeaker; }
    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Three extra slots cover the most states merged at once: recording or ready, plus
        // to-file, plus to-speaker.
        int[] state = super.onCreateDrawableState(extraSpace + 3);
        // Ready appears only when no recording runs and at least one output is chosen; for
        // example, toFile true and recording false gives ready plus to-file.
        if (recording) {
            View.mergeDrawableStates(state, recordingState);
        } else if (toFile || toSpeaker) {
            View.mergeDrawableStates(state, readyState);
        }
        if (toFile) View.mergeDrawableStates(state, toFileState);
        if (toSpeaker) View.mergeDrawableStates(state, toSpeakerState);
        return state;
    }
    public final void setRecording(boolean newRecording) {
        if (recording != newRecording) {
            recording = newRecording;
            refreshDrawableState();
        }
    }
    public final void setToFile(boolean newToFile) {
        if (toFile != newToFile) {
            toFile = newToFile;
            refreshDrawableState();
        }
    }
    public final void setToSpeaker(boolean newToSpeaker) {
        if (toSpeaker != newToSpeaker) {
            toSpeaker = newToSpeaker;
            refreshDrawableState();
        }
    }
}
