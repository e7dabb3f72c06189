/*
 * Inflates or wraps the player layout and holds its root, the app's PlayPauseContinueButton, a
 * SeekBar and a time text view. All inflation goes through bind, so the id lookups live in one
 * place.
 */
package eu.eltator.playbackmic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import eu.eltator.playbackmic.R;
import eu.eltator.playbackmic.ui.buttons.PlayPauseContinueButton;

/** View binding of res/layout/player.xml, written as the view-binding generator would. */
public final class PlayerBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final PlayPauseContinueButton playButton;
    public final SeekBar seekBar;
    public final TextView timeText;

    private PlayerBinding(LinearLayout rootView, PlayPauseContinueButton playButton, SeekBar seekBar, TextView timeText) {
        this.rootView = rootView;
        this.playButton = playButton;
        this.seekBar = seekBar;
        this.timeText = timeText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PlayerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached so the layout's own root reaches bind, then adds it to parent if asked.
     * Parent must be non-null in that case.
     */
    public static PlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a LinearLayout or the cast throws. Each child's type comes from the
     * constructor parameter, and a missing id leaves its field null.
     */
    public static PlayerBinding bind(View rootView) {
        return new PlayerBinding((LinearLayout) rootView, rootView.findViewById(R.id.playButton), rootView.findViewById(R.id.seekBar),
                rootView.findViewById(R.id.timeText));
    }
}
