/*
 * Holds direct references to the audio settings sheet's views so callers avoid repeated lookups.
 * Both inflate overloads build the layout and pass its root to bind, which finds each child by id
 * once and stores it in a final field. getRoot returns that root view, which a fragment can hand
 * back from onCreateView.
 */
package eu.eltator.playbackmic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import eu.eltator.playbackmic.R;

/** View binding of res/layout/bottom_sheet_audio_settings.xml, written as the view-binding generator would. */
public final class BottomSheetAudioSettingsBinding implements ViewBinding {
    /**
     * Kept private so callers reach the root through getRoot, as the ViewBinding interface
     * expects.
     */
    private final LinearLayout rootView;
    /**
     * Each field is the child with the matching id, or null if bind found no such view, since
     * findViewById returns null and nothing here checks it.
     */
    public final LinearLayout bluetoothBox;
    public final ImageButton bluetoothInfo;
    public final SwitchMaterial bluetoothMicSwitch;
    public final ImageButton bufferSizeInfo;
    public final ImageButton callModeInfo;
    public final SwitchMaterial callModeSwitch;
    public final LinearLayout deviceSampleRateBox;
    public final ImageButton deviceSampleRateInfo;
    public final SwitchMaterial deviceSampleRateSwitch;
    public final MaterialAutoCompleteTextView inputDeviceDropdown;
    public final MaterialAutoCompleteTextView micModeDropdown;
    public final SwitchMaterial nativeBufferSwitch;
    public final LinearLayout speakerBox;
    public final ImageButton speakerInfo;
    public final SwitchMaterial speakerSwitch;
    public final ImageButton stereoInfo;
    public final SwitchMaterial stereoSwitch;
    public final TextView twSamsungDevices;

    /**
     * Private so instances come only from bind, which supplies every view.
     */
    private BottomSheetAudioSettingsBinding(LinearLayout rootView,
            LinearLayout bluetoothBox,
            ImageButton bluetoothInfo,
            SwitchMaterial bluetoothMicSwitch,
            ImageButton bufferSizeInfo,
            ImageButton callModeInfo,
            SwitchMaterial callModeSwitch,
            LinearLayout deviceSampleRateBox,
            ImageButton deviceSampleRateInfo,
            SwitchMaterial deviceSampleRateSwitch,
            MaterialAutoCompleteTextView inputDeviceDropdown,
            MaterialAutoCompleteTextView micModeDropdown,
            SwitchMaterial nativeBufferSwitch,
            LinearLayout speakerBox,
            ImageButton speakerInfo,
            SwitchMaterial speakerSwitch,
            ImageButton stereoInfo,
            SwitchMaterial stereoSwitch,
            TextView twSamsungDevices) {
        this.rootView = rootView;
        this.bluetoothBox = bluetoothBox;
        this.bluetoothInfo = bluetoothInfo;
        this.bluetoothMicSwitch = bluetoothMicSwitch;
        this.bufferSizeInfo = bufferSizeInfo;
        this.callModeInfo = callModeInfo;
        this.callModeSwitch = callModeSwitch;
        this.deviceSampleRateBox = deviceSampleRateBox;
        this.deviceSampleRateInfo = deviceSampleRateInfo;
        this.deviceSampleRateSwitch = deviceSampleRateSwitch;
        this.inputDeviceDropdown = inputDeviceDropdown;
        this.micModeDropdown = micModeDropdown;
        this.nativeBufferSwitch = nativeBufferSwitch;
        this.speakerBox = speakerBox;
        this.speakerInfo = speakerInfo;
        this.speakerSwitch = speakerSwitch;
        this.stereoInfo = stereoInfo;
        this.stereoSwitch = stereoSwitch;
        this.twSamsungDevices = twSamsungDevices;
    }

    /**
     * Narrows the return type to LinearLayout, matching the cast in bind.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the layout params declared on the XML root are not applied to
     * the root view.
     */
    public static BottomSheetAudioSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing attachToParent true with a null parent throws a NullPointerException at addView.
     */
    public static BottomSheetAudioSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false and adds the view afterwards, so the inflater returns
        // the layout's own root rather than the parent, which bind needs.
        View root = inflater.inflate(R.layout.bottom_sheet_audio_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view already inflated from this layout; a root that is not a LinearLayout
     * throws ClassCastException.
     */
    public static BottomSheetAudioSettingsBinding bind(View rootView) {
        // findViewById infers each view's type from the constructor parameter, so a wrong id still
        // compiles; a mismatched view type fails only at runtime with ClassCastException.
        return new BottomSheetAudioSettingsBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.bluetoothBox),
                rootView.findViewById(R.id.bluetoothInfo),
                rootView.findViewById(R.id.bluetoothMicSwitch),
                rootView.findViewById(R.id.bufferSizeInfo),
                rootView.findViewById(R.id.callModeInfo),
                rootView.findViewById(R.id.callModeSwitch),
                rootView.findViewById(R.id.deviceSampleRateBox),
                rootView.findViewById(R.id.deviceSampleRateInfo),
                rootView.findViewById(R.id.deviceSampleRateSwitch),
                rootView.findViewById(R.id.inputDeviceDropdown),
                rootView.findViewById(R.id.micModeDropdown),
                rootView.findViewById(R.id.nativeBufferSwitch),
                rootView.findViewById(R.id.speakerBox),
                rootView.findViewById(R.id.speakerInfo),
                rootView.findViewById(R.id.speakerSwitch),
                rootView.findViewById(R.id.stereoInfo),
                rootView.findViewById(R.id.stereoSwitch),
                rootView.findViewById(R.id.twSamsungDevices));
    }
}
