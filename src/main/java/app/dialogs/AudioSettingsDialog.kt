/*
 * Shows audio settings as a fragment whose controls each write one setting to
 * AudioSettingsViewModel. Once the view is started, it reads a single snapshot from
 * audioSettingsFlow and runs one bind function per control. Each bind function sets the control's
 * initial state first and attaches its listener after, so filling in the screen does not call the
 * view model setters. The input-device dropdown relies on shared state: listInputDevices rebuilds
 * audioInputDevices each time it builds the labels, and the click listener turns a dropdown
 * position back into a device through that list. Info buttons open Material alert dialogs that
 * show string resources.
 */
package app.dialogs

import android.media.AudioDeviceInfo
import android.media.AudioDeviceInfo.TYPE_AUX_LINE
import android.media.AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
import android.media.AudioDeviceInfo.TYPE_BLUETOOTH_SCO
import android.media.AudioDeviceInfo.TYPE_BUILTIN_EARPIECE
import android.media.AudioDeviceInfo.TYPE_BUILTIN_MIC
import android.media.AudioDeviceInfo.TYPE_BUILTIN_SPEAKER
import android.media.AudioDeviceInfo.TYPE_BUS
import android.media.AudioDeviceInfo.TYPE_DOCK
import android.media.AudioDeviceInfo.TYPE_FM
import android.media.AudioDeviceInfo.TYPE_FM_TUNER
import android.media.AudioDeviceInfo.TYPE_HDMI
import android.media.AudioDeviceInfo.TYPE_HDMI_ARC
import android.media.AudioDeviceInfo.TYPE_HEARING_AID
import android.media.AudioDeviceInfo.TYPE_IP
import android.media.AudioDeviceInfo.TYPE_LINE_ANALOG
import android.media.AudioDeviceInfo.TYPE_LINE_DIGITAL
import android.media.AudioDeviceInfo.TYPE_REMOTE_SUBMIX
import android.media.AudioDeviceInfo.TYPE_TELEPHONY
import android.media.AudioDeviceInfo.TYPE_TV_TUNER
import android.media.AudioDeviceInfo.TYPE_USB_ACCESSORY
import android.media.AudioDeviceInfo.TYPE_USB_DEVICE
import android.media.AudioDeviceInfo.TYPE_USB_HEADSET
import android.media.AudioDeviceInfo.TYPE_WIRED_HEADPHONES
import android.media.AudioDeviceInfo.TYPE_WIRED_HEADSET
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import eu.eltator.playbackmic.R
import eu.eltator.playbackmic.databinding.BottomSheetAudioSettingsBinding
import eu.eltator.playbackmic.vm.fragments.AudioSettingsViewModel
import eu.eltator.playbackmic.vm.fragments.AudioSettingsViewModel.AudioInputMode
import eu.eltator.playbackmic.vm.fragments.AudioSettingsViewModel.SampleRatePickerState
import device.DeviceHelper
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import java.util.Locale

/**
 * Hilt injects deviceHelper, and the view model comes from viewModels(), so both are ready before
 * onViewCreated uses them.
 */
@AndroidEntryPoint
class AudioSettingsDialog : ViewBindingHiltFragment<BottomSheetAudioSettingsBinding>(
    BottomSheetAudioSettingsBinding::inflate
) {

    /**
     * Read only by bindSamsungDevices, to decide whether the Samsung-specific text is shown.
     */
    @Inject
    lateinit var deviceHelper: DeviceHelper

    private val viewModel: AudioSettingsViewModel by viewModels()

    private var ready = false

    /**
     * Sorted input devices; the dropdown shows them one position later, after the default mic.
     */
    private lateinit var audioInputDevices: List<AudioDeviceInfo>

    /**
     * Holds the modes in the same order as the mic-mode adapter entries, so a clicked position
     * indexes this list directly.
     */
    private lateinit var microphoneMode: List<AudioInputMode>

    // device types listed unless all mics are requested
    private val supportedTypes = buildList {
        add(TYPE_BUILTIN_EARPIECE)
        add(TYPE_BUILTIN_SPEAKER)
        add(TYPE_WIRED_HEADSET)
        add(TYPE_WIRED_HEADPHONES)
        add(TYPE_BLUETOOTH_SCO)
        add(TYPE_BLUETOOTH_A2DP)
        add(TYPE_HDMI)
        add(TYPE_DOCK)
        add(TYPE_USB_ACCESSORY)
        add(TYPE_USB_DEVICE)
        // Each entry added under an SDK check is a type constant the platform added at that API
        // level, so it is only listed on platforms that define it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            add(TYPE_USB_HEADSET)
        add(TYPE_LINE_ANALOG)
        add(TYPE_LINE_DIGITAL)
        add(TYPE_AUX_LINE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            add(TYPE_HEARING_AID)
        add(TYPE_BUILTIN_MIC)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // first() takes one snapshot, so later emissions do not rebind the controls; after this
        // the controls only push changes to the view model.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            val uiState = viewModel.audioSettingsFlow.first()
            // bindDevice must fill audioInputDevices before the dropdown click listener can turn a
            // position into a device.
            bindDevice(uiState.preferredInputDevice)
            bindCallMode(uiState.callMode)
            bindBluetoothMic(uiState.bluetoothMic)
            bindSpeakerOutput(uiState.outputToSpeaker)
            bindMicMode(uiState.audioInput)
            bindStereo(uiState.stereo)
            bindSampleRate(uiState.sampleRateState)
            bindNativeBuffer(uiState.nativeBufferSize)
            bindSamsungDevices()
        }
    }

    @Suppress("KotlinConstantConditions")
    private fun bindSampleRate(sampleRateState: SampleRatePickerState?) {
        // When the view model offers no sample-rate state, the whole box is hidden and no switch
        // listener is attached.
        binding.deviceSampleRateBox.setShown(sampleRateState != null)
        if (sampleRateState != null) {
            setDeviceSampleRateChecked(sampleRateState.shouldUseDeviceSampleRate)
            listenDeviceSampleRate()
            binding.deviceSampleRateInfo.setOnClickListener {
                showMessageDialog(
                    title = R.string.info_dialog_device_sample_rate_title,
                    message = getString(
                        R.string.info_dialog_device_sample_rate_message,
                        sampleRateState.deviceSampleRate,
                        sampleRateState.defaultSampleRate
                    )
                )
            }
        }
    }

    /**
     * Dropdown positions are 0 for the default mic (id null), 1..n for audioInputDevices[position
     * - 1], and n + 1 for "show all mics". For example, with 3 supported devices the entries are
     * 0..4, and 4 rebuilds the list. After that rebuild the list has no trailing entry, so n + 1
     * is out of range.
     */
    private fun setupInputDeviceDropdown() {
        var latestSelection = binding.inputDeviceDropdown.text
        binding.inputDeviceDropdown.apply {
            setOnItemClickListener { _, _, position, _ ->
                val id = when (position) {
                    0 -> null

                    // last entry: "show all mics"
                    audioInputDevices.size + 1 -> {
                        // Clicking "show all mics" has put that entry's label into the field. The
                        // coroutine restores the previous label with filtering off, swaps in the
                        // full list and reopens the popup so the user can pick from it.
                        lifecycleScope.launchWhenStarted {
                            ready = false
                            val adapter = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_list_item_1,
                                listInputDevices(showAll = true)
                            )
                            binding.inputDeviceDropdown.setText(latestSelection, false)
                            binding.inputDeviceDropdown.setAdapter(adapter)
                            binding.inputDeviceDropdown.showDropDown()
                            ready = true
                        }
                        // Returning here skips setPreferredInputDeviceId, so the stored preference
                        // is left unchanged.
                        return@setOnItemClickListener
                    }

                    else -> audioInputDevices.getOrNull(position - 1)?.id
                }
                viewModel.setPreferredInputDeviceId(id)
                // Remembers the label now shown, so a later "show all mics" click can put it back.
                latestSelection = text
            }
        }
    }

    private fun showSelectedDevice(device: AudioDeviceInfo?) {
        // A saved device whose type is not in supportedTypes would be missing from the short list,
        // so the full list is built to show it.
        val showAll = device != null && !device.isSupportedType
        val list = listInputDevices(showAll = showAll)
        val adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_list_item_1,
            list
        )
        // The +1 skips the default-mic entry at index 0. If the device is not found, indexOf gives
        // -1, the index becomes 0, and the default-mic label is shown.
        val selection =
            device?.let { list.getOrNull(audioInputDevices.indexOf(it) + 1) }
        // The text is set before the adapter is attached, so it has no adapter to filter against
        // and the popup is not opened.
        binding.inputDeviceDropdown.setText(selection ?: getString(R.string.default_mic))
        binding.inputDeviceDropdown.setAdapter(adapter)
    }

    private fun listInputDevices(
        showAll: Boolean
    ): List<String > {
        // Besides returning the labels, this replaces audioInputDevices with the same filtered,
        // sorted devices. This keeps dropdown positions and devices aligned. Sorting compares
        // label strings, and labels start with the id, so ids 10 and 2 sort as "10 …" before "2
        // …".
        return viewModel.inputDevices
            .filter { if (showAll) true else it.isSupportedType }
            .sortedBy { it.deviceLabel }
            .also { audioInputDevices = it }
            .map { it.deviceLabel }
            .toMutableList()
            .also { mutableList ->
                mutableList.add(0, getString(R.string.default_mic)) // first is always default
                // Only the short list gets the trailing "show all mics" entry; the full list has
                // nothing more to expand.
                if (!showAll) {
                    mutableList.add(getString(R.string.show_all_mics))
                }
            }
    }


    private val AudioDeviceInfo.isSupportedType: Boolean get() = type in supportedTypes

    // shows the view, or hides it without keeping its space
    private fun View.setShown(shown: Boolean) {
        visibility = if (shown) View.VISIBLE else View.GONE
    }

    /**
     * The position needs no offset, because the mic-mode list has no default or trailing entry.
     */
    private fun setupMicModeListener() {
        binding.micModeDropdown.setOnItemClickListener { _, _, position, _ ->
            viewModel.setAudioInputMode(microphoneMode[position])
        }
    }

    /**
     * The initial text is set before the adapter is attached, as with the input-device dropdown.
     */
    private fun setupMicModeDropdown(initial: AudioInputMode) {
        microphoneMode = viewModel.audioInputModes
        val list = microphoneMode.map { it.localize }
        val adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_list_item_1,
            list
        )
        binding.micModeDropdown.setText(initial.localize)
        binding.micModeDropdown.setAdapter(adapter)
    }

    private fun setBluetoothMicChecked(checked: Boolean) {
        binding.bluetoothMicSwitch.isChecked = checked
        // avoid animation:
        binding.bluetoothMicSwitch.jumpDrawablesToCurrentState()
    }

    private fun listenBluetoothMic() {
        binding.bluetoothMicSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setBluetoothMic(isChecked)
        }
    }

    private fun bindBluetoothMic(initial: Boolean) {
        // The switch is set before listenBluetoothMic attaches its listener, so the initial value
        // is not written back to the view model.
        setBluetoothMicChecked(initial)
        listenBluetoothMic()
        binding.bluetoothInfo.setOnClickListener {
            showInfoDialog(
                R.string.info_dialog_bluetooth_mode_title,
                R.string.info_dialog_bluetooth_mode_message
            )
        }
    }

    // bluetooth and speaker options only apply in call mode
    private fun setCallModeChecked(callMode: Boolean) {
        binding.callModeSwitch.isChecked = callMode
        binding.callModeSwitch.jumpDrawablesToCurrentState()
        binding.bluetoothBox.setShown(callMode)
        binding.speakerBox.setShown(callMode)
    }

    private fun listenCallMode() {
        // Besides saving the value, the listener shows or hides the bluetooth and speaker boxes,
        // so they follow the switch the same way setCallModeChecked set them at bind time.
        binding.callModeSwitch.setOnCheckedChangeListener { _, callMode ->
            viewModel.setCallMode(callMode)
            binding.bluetoothBox.setShown(callMode)
            binding.speakerBox.setShown(callMode)
        }
    }

    private fun bindCallMode(callMode: Boolean) {
        setCallModeChecked(callMode)
        listenCallMode()
        binding.callModeInfo.setOnClickListener {
            showInfoDialog(
                R.string.info_dialog_call_mode_title,
                R.string.info_dialog_call_mode_message
            )
        }
    }

    private fun bindDevice(initial: AudioDeviceInfo?) {
        showSelectedDevice(initial)
        setupInputDeviceDropdown()
    }

    private fun bindMicMode(initial: AudioInputMode) {
        setupMicModeDropdown(initial)
        setupMicModeListener()
    }

    private fun setNativeBufferChecked(checked: Boolean) {
        binding.nativeBufferSwitch.isChecked = checked
        binding.nativeBufferSwitch.jumpDrawablesToCurrentState()
    }

    private fun listenNativeBuffer() {
        binding.nativeBufferSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setShouldUseNativeBufferSize(isChecked)
        }
    }

    private fun bindNativeBuffer(initial: Boolean) {
        setNativeBufferChecked(initial)
        listenNativeBuffer()
        binding.bufferSizeInfo.setOnClickListener {
            showInfoDialog(
                R.string.info_dialog_device_buffer_size_title,
                R.string.info_dialog_device_buffer_size_message
            )
        }
    }

    private fun bindSamsungDevices() {
        // The Samsung note takes no space when deviceHelper does not report a Samsung device.
        binding.twSamsungDevices.setShown(deviceHelper.isSamsungDevice())
    }

    private fun setStereoChecked(stereo: Boolean) {
        binding.stereoSwitch.isChecked = stereo
        binding.stereoSwitch.jumpDrawablesToCurrentState()
    }

    private fun listenStereo() {
        binding.stereoSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setStereo(isChecked)
        }
    }

    private fun bindStereo(initial: Boolean) {
        setStereoChecked(initial)
        listenStereo()
        binding.stereoInfo.setOnClickListener {
            showInfoDialog(
                R.string.info_dialog_stereo_mode_title,
                R.string.info_dialog_stereo_mode_message
            )
        }
    }

    private fun setSpeakerChecked(checked: Boolean) {
        binding.speakerSwitch.isChecked = checked
        binding.speakerSwitch.jumpDrawablesToCurrentState()
    }

    private fun listenSpeaker() {
        binding.speakerSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setOutputToSpeaker(isChecked)
        }
    }

    private fun bindSpeakerOutput(initial: Boolean) {
        setSpeakerChecked(initial)
        listenSpeaker()
        binding.speakerInfo.setOnClickListener {
            showInfoDialog(
                R.string.info_dialog_to_speaker_mode_title,
                R.string.info_dialog_to_speaker_mode_message
            )
        }
    }

    private fun showInfoDialog(
        @StringRes title: Int,
        @StringRes message: Int,
    ) {
        // Resolves the message resource to a string so both info paths can share
        // showMessageDialog, which also accepts formatted text.
        showMessageDialog(title = title, message = getString(message))
    }

    private fun showMessageDialog(
        @StringRes title: Int,
        message: String,
    ) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    /**
     * The when covers every AudioInputMode constant and is used as an expression, so adding a
     * constant fails to compile until it gets a label. DEFAULT reuses the default-mic string.
     */
    private val AudioInputMode.localize: String
        get() = getString(
            when (this) {
                AudioInputMode.DEFAULT -> R.string.default_mic
                AudioInputMode.AUTOMATIC -> R.string.mic_automatic
                AudioInputMode.MIC -> R.string.mic_device_specific
                AudioInputMode.VOICE_COMMUNICATION -> R.string.mic_as_in_call
                AudioInputMode.UNPROCESSED -> R.string.mic_raw
                AudioInputMode.VOICE_PERFORMANCE -> R.string.mic_performance
            }
        )

    private val AudioDeviceInfo.typeLabel: String get() {
        // Known type constants become their constant names; an unknown type falls back to the
        // device's toString().
        val deviceName = when (type) {
            TYPE_AUX_LINE -> "TYPE_AUX_LINE"
            TYPE_BLUETOOTH_A2DP -> "TYPE_BLUETOOTH_A2DP"
            TYPE_BLUETOOTH_SCO -> "TYPE_BLUETOOTH_SCO"
            TYPE_BUILTIN_EARPIECE -> "TYPE_BUILTIN_EARPIECE"
            TYPE_BUILTIN_MIC -> "TYPE_BUILTIN_MIC"
            TYPE_BUILTIN_SPEAKER -> "TYPE_BUILTIN_SPEAKER"
            TYPE_BUS -> "TYPE_BUS"
            TYPE_DOCK -> "TYPE_DOCK"
            TYPE_FM -> "TYPE_FM"
            TYPE_FM_TUNER -> "TYPE_FM_TUNER"
            TYPE_HDMI -> "TYPE_HDMI"
            TYPE_HDMI_ARC -> "TYPE_HDMI_ARC"
            TYPE_HEARING_AID -> "TYPE_HEARING_AID"
            TYPE_IP -> "TYPE_IP"
            TYPE_LINE_ANALOG -> "TYPE_LINE_ANALOG"
            TYPE_LINE_DIGITAL -> "TYPE_LINE_DIGITAL"
            TYPE_REMOTE_SUBMIX -> "TYPE_REMOTE_SUBMIX"
            TYPE_TELEPHONY -> "TYPE_TELEPHONY"
            TYPE_TV_TUNER -> "TYPE_TV_TUNER"
            TYPE_USB_ACCESSORY -> "TYPE_USB_ACCESSORY"
            TYPE_USB_DEVICE -> "TYPE_USB_DEVICE"
            TYPE_USB_HEADSET -> "TYPE_USB_HEADSET"
            TYPE_WIRED_HEADPHONES -> "TYPE_WIRED_HEADPHONES"
            TYPE_WIRED_HEADSET -> "TYPE_WIRED_HEADSET"
            else -> toString()
        }.lowercase(Locale.ROOT).removePrefix("type_")
        return deviceName
    }

    /**
     * The address is read only on P and later and only when it is not blank. A device with id 7
     * and type TYPE_BUILTIN_MIC with no address is labeled "7 builtin_mic"; with an address, the
     * address follows in parentheses.
     */
    private val AudioDeviceInfo.deviceLabel: String get() =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && address.isNotBlank())
            "$id $typeLabel (${address})" else
                "$id $typeLabel"

    /**
     * Called before listenDeviceSampleRate, so setting the initial state does not trigger
     * setShouldUseDeviceSampleRate.
     */
    private fun setDeviceSampleRateChecked(deviceSampleRate: Boolean) {
        binding.deviceSampleRateSwitch.isChecked = deviceSampleRate
        binding.deviceSampleRateSwitch.jumpDrawablesToCurrentState()
    }

    private fun listenDeviceSampleRate() {
        binding.deviceSampleRateSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setShouldUseDeviceSampleRate(isChecked)
        }
    }
}
