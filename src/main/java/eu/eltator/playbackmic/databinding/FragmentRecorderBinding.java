/*
 * Inflates or wraps the recorder screen layout and exposes its views as public final fields:
 * buttons, switches, seek bars, text views, a toolbar and the app's record, play and delay views.
 * The inflate overloads inflate the layout detached, optionally attach it to the parent, then call
 * bind. bind resolves every child by id and hands them, with the root, to the private constructor.
 */
package eu.eltator.playbackmic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;

import eu.eltator.playbackmic.R;
import eu.eltator.playbackmic.ui.buttons.PlayPauseContinueButton;
import eu.eltator.playbackmic.ui.buttons.RecordButton;
import eu.eltator.playbackmic.ui.recorder.views.DelaySeekBar;

/** View binding of res/layout/fragment_recorder.xml, written as the view-binding generator would. */
public final class FragmentRecorderBinding implements ViewBinding {
    /**
     * This field is private. Callers reach it through getRoot, which returns it typed as
     * LinearLayout so they need no cast.
     */
    private final LinearLayout rootView;
    public final Button audioSettingsBtn;
    public final LinearLayout bottomSeekBarBox;
    public final Button delaySetterBtn;
    public final TextView delayTw;
    public final DelaySeekBar delayView;
    public final LinearLayout fileBox;
    public final TextView fileNameTw;
    public final SwitchMaterial fileSwitch;
    public final PlayPauseContinueButton playPauseContinueBtn;
    public final RecordButton recordBtn;
    public final TextView recordingDuration;
    public final LinearLayout speakerBox;
    public final SwitchMaterial speakerSwitch;
    public final MaterialToolbar toolbar;
    public final Button trashBtn;
    public final SeekBar volumeSeekBar;

    /**
     * The parameters follow the fields' alphabetical order, and several share a type
     * (LinearLayout, TextView, Button, SwitchMaterial). Swapping two of them still compiles but
     * binds the wrong view.
     */
    private FragmentRecorderBinding(LinearLayout rootView, Button audioSettingsBtn, LinearLayout bottomSeekBarBox, Button delaySetterBtn, TextView delayTw, DelaySeekBar delayView, LinearLayout fileBox, TextView fileNameTw, SwitchMaterial fileSwitch, PlayPauseContinueButton playPauseContinueBtn, RecordButton recordBtn, TextView recordingDuration, LinearLayout speakerBox, SwitchMaterial speakerSwitch, MaterialToolbar toolbar, Button trashBtn, SeekBar volumeSeekBar) {
        this.rootView = rootView;
        this.audioSettingsBtn = audioSettingsBtn;
        this.bottomSeekBarBox = bottomSeekBarBox;
        this.delaySetterBtn = delaySetterBtn;
        this.delayTw = delayTw;
        this.delayView = delayView;
        this.fileBox = fileBox;
        this.fileNameTw = fileNameTw;
        this.fileSwitch = fileSwitch;
        this.playPauseContinueBtn = playPauseContinueBtn;
        this.recordBtn = recordBtn;
        this.recordingDuration = recordingDuration;
        this.speakerBox = speakerBox;
        this.speakerSwitch = speakerSwitch;
        this.toolbar = toolbar;
        this.trashBtn = trashBtn;
        this.volumeSeekBar = volumeSeekBar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_ attributes are not turned into LayoutParams until a
     * container adds the view.
     */
    public static FragmentRecorderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attachToRoot false keeps the returned root as the layout's own root, which
     * bind needs; it is added to parent afterwards. Parent must be non-null when attachToParent is
     * true.
     */
    public static FragmentRecorderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_recorder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each findViewById call takes its type from the constructor parameter in that position. A
     * layout view of a different class therefore throws ClassCastException here, and a missing id
     * yields null. All sixteen child lookups and the root cast happen once, at bind time.
     */
    public static FragmentRecorderBinding bind(View rootView) {
        return new FragmentRecorderBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.audioSettingsBtn),
                rootView.findViewById(R.id.bottomSeekBarBox),
                rootView.findViewById(R.id.delaySetterBtn),
                rootView.findViewById(R.id.delayTw),
                rootView.findViewById(R.id.delayView),
                rootView.findViewById(R.id.fileBox),
                rootView.findViewById(R.id.fileNameTw),
                rootView.findViewById(R.id.fileSwitch),
                rootView.findViewById(R.id.playPauseContinueBtn),
                rootView.findViewById(R.id.recordBtn),
                rootView.findViewById(R.id.recordingDuration),
                rootView.findViewById(R.id.speakerBox),
                rootView.findViewById(R.id.speakerSwitch),
                rootView.findViewById(R.id.toolbar),
                rootView.findViewById(R.id.trashBtn),
                rootView.findViewById(R.id.volumeSeekBar));
    }
}
