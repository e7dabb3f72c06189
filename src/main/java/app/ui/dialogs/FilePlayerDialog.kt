/*
 * A dialog that plays the audio file named in its arguments with ExoPlayer, showing a play button,
 * a seek bar and a time label. onCreateDialog checks the file, then prepares and starts the
 * player, sets up listeners, and starts a loop that refreshes the bar and label while the view
 * model reports active. onDismiss clears that flag and releases the player. Until play is pressed,
 * reaching the end of playback closes the dialog. An IOException while preparing, or an IO-caused
 * player error, opens a corrupted-file dialog and dismisses this one.
 */
package app.ui.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.analytics.Analytics.INSTANCE as Analytics
import app.analytics.Logger.INSTANCE as Logger
import app.encoding.EncoderType
import logging.AppLogger
import notifications.InAppNotifications
import util.TextUtils
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import dagger.hilt.android.AndroidEntryPoint
import eu.eltator.playbackmic.R
import eu.eltator.playbackmic.databinding.DialogBinding
import eu.eltator.playbackmic.databinding.PlayerBinding
import eu.eltator.playbackmic.vm.dialogs.FilePlayerDFViewModel
import java.io.File
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

@AndroidEntryPoint
class FilePlayerDialog : HiltBaseFragment() {
    companion object {
        /**
         * The keys must match the ones onCreateDialog reads back.
         */
        fun newInstance(fileToPlay: File, showTitle: Boolean): FilePlayerDialog =
            FilePlayerDialog().apply {
                arguments = bundleOf(
                    "file_to_play" to fileToPlay.absolutePath,
                    "show_title" to showTitle
                )
            }
    }
    @Inject
    lateinit var inAppNotifications: InAppNotifications

    private val playerViewModel by viewModels<FilePlayerDFViewModel>()
    private val playerBinding: PlayerBinding by lazy {
        PlayerBinding.inflate(layoutInflater)
    }
    private val dialogBinding: DialogBinding by lazy {
        DialogBinding.inflate(layoutInflater)
    }
    private val player by lazy {
        ExoPlayer.Builder(requireContext()).build()
    }

    private var autoDismissDialogOnPlaybackCompletion = true // until play is pressed, the dialog closes when playback completes

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // If the title flag is missing, the title is shown. If the path is missing, this throws.
        val showTitle = arguments?.getBoolean("show_title") ?: true
        val fileToPlay = File(
            arguments?.getString("file_to_play") ?: throw IllegalStateException("File missing")
        )

        // A missing file still builds and returns a dialog, since onCreateDialog must return one,
        // but nothing is prepared or played for it.
        val fileFound = checkFileToPlay(fileToPlay)
        if (!fileFound) {
            dismiss()
        }
        val builder = AlertDialog.Builder(requireContext())
            .setView(playerBinding.root)

        if (showTitle) {
            setupDialogTitle(builder, fileToPlay.name)
        }
        val dialog = builder.create()
        if (!fileFound) return dialog

        try {
            preparePlayer(fileToPlay)
            setupListeners(fileToPlay)
            // An extension with no encoder type gives no estimate; the bar takes the player's duration
            // once its tracks are known.
            val duration = EncoderType.fromExtension(fileToPlay.extension)?.estimateDuration(fileToPlay.length()) ?: 0L
            // If the estimate is 0 here, updateSeekBar leaves the bar's max at 0, since no
            // duration passes its range check.
            updateSeekBar(duration)
            startProgressUpdates()
        } catch (e: IOException) {
            AppLogger.warn("could not play file").log(e)
            showCorruptedFileDialog(fileToPlay)
            dismiss()
        }
        return dialog
    }

    private fun checkFileToPlay(file: File): Boolean {
        // Each mp_state call site logs its own value, tracing how far the dialog got.
        Logger.logInt("mp_state", 1)
        return if (file.isFile) {
            val typeOfEncoder = EncoderType.fromExtension(file.extension)
            // This is null when the extension has no encoder type, and it is logged that way.
            val estimatedDuration = typeOfEncoder?.formatDuration(file.length())
            Analytics.logEvent("player_play") {
                it.putLong("player_file_size", file.length())
                it.putString("player_file_duration", estimatedDuration)
            }
            Logger.logInt("mp_state", 2)
            true
        } else {
            inAppNotifications.show(R.string.file_missing)
            Analytics.logEvent("player_error", null)
            Logger.logInt("mp_state", -1)
            false
        }
    }

    private fun preparePlayer(file: File) {
        // This sets the flag the progress loop polls, so the flag must be set before
        // startProgressUpdates runs.
        playerViewModel.setActive(true)
        Logger.logInt("mp_state", 11)
        val mediaItem = MediaItem.fromUri(Uri.fromFile(file))
        player.setMediaItem(mediaItem)
        Logger.logInt("mp_state", 12)
        player.prepare()
        Logger.logInt("mp_state", 13)
        player.play()
        Logger.logInt("mp_state", 14)
    }

    private fun setupListeners(fileToPlay: File) {
        playerBinding.apply {
            playButton.setOnClickListener { onPlayClicked(it) }

            player.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    if (playbackState == Player.STATE_ENDED) {
                        Logger.logInt("mp_state", 31)
                        if (autoDismissDialogOnPlaybackCompletion) {
                            // Allowing state loss avoids an exception if the end is reached after
                            // the host has saved its state.
                            dismissAllowingStateLoss() // done with the dialog
                        } else {
                            playButton.setPlaying(false) // back to pause
                            // Leaves the bar at its full length after playback ends.
                            seekBar.progress = player.duration.toInt()
                        }
                    }
                }

                // ExoPlayer reports a file it cannot read here, not by throwing from prepare().
                override fun onPlayerError(error: PlaybackException) {
                    // Errors without an IOException cause are ignored here.
                    if (error.cause is IOException) {
                        AppLogger.warn("could not play file").log(error)
                        showCorruptedFileDialog(fileToPlay)
                        dismiss()
                    }
                }

                override fun onTracksChanged(tracks: Tracks) {
                    super.onTracksChanged(tracks)
                    // Once tracks are known, the player's duration replaces the estimate as the
                    // bar's max.
                    seekBar.max = player.duration.toInt()
                }
            })

            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Only user drags seek. The progress the loop sets in code does not seek back.
                    if (fromUser) {
                        player.seekTo(progress.toLong())
                    }
                }

                override fun onStartTrackingTouch(bar: SeekBar?) = Unit
                override fun onStopTrackingTouch(bar: SeekBar?) = Unit
            })
        }
    }

    private fun onPlayClicked(view: View) {
        Logger.logInt("mp_state", 30)
        requireActivity().runOnUiThread {
            togglePlayback()
        }
    }

    private fun togglePlayback() {
        // If the button shows playing, playback pauses. If the button shows paused but the player
        // is playing, playback restarts from 0. Otherwise playback starts.
        when {
            playerBinding.playButton.isPlaying -> {
                player.pause()
            }

            player.isPlaying -> {
                player.seekTo(0)
            }

            else -> {
                player.play()
            }
        }

        // The button always flips, including in the restart case, where it switches to playing.
        playerBinding.playButton.setPlaying(!playerBinding.playButton.isPlaying)
        playerBinding.seekBar.progress = player.currentPosition.toInt()
        // After any press, finishing playback no longer closes the dialog.
        autoDismissDialogOnPlaybackCompletion = false
    }

    private fun updateSeekBar(estimatedDuration: Long) {
        var estimatedDuration = estimatedDuration
        val duration = player.duration
        // The player's duration replaces the estimate only if it lies strictly within half and
        // double the estimate. With an estimate of 10000, only values from 5001 to 19999 are
        // accepted.
        if (estimatedDuration / 2 < duration && duration < estimatedDuration * 2) {
            estimatedDuration = duration
        }
        playerBinding.seekBar.max = estimatedDuration.toInt()
        playerBinding.playButton.setPlaying(player.isPlaying)
    }

    private fun setupDialogTitle(builder: AlertDialog.Builder, title: String) {
        dialogBinding.titleText.text = title
        builder.setCustomTitle(dialogBinding.root)
    }

    private fun startProgressUpdates() {
        lifecycleScope.launchWhenStarted {
            // The loop ends once onDismiss clears the active flag. launchWhenStarted suspends it
            // while the fragment is below STARTED.
            while (playerViewModel.isActive()) {
                try {
                    val position = player.currentPosition.toInt()
                    val duration = player.duration.toInt()

                    playerBinding.seekBar.progress = position
                    // Each tick resets max to the player's current duration, overriding the
                    // estimate.
                    playerBinding.seekBar.max = duration
                    playerBinding.timeText.text = "${formatTime(position)} / ${formatTime(duration)}"

                    // The remainder mod 250 is at most 249, and it is raised to at least 100. This
                    // keeps each wait between 100 and 249 ms.
                    delay(System.currentTimeMillis().mod(250L).coerceAtLeast(100L))
                } catch (e: CancellationException) {
                    throw e // fragment closed
                } catch (e: IllegalStateException) {
                    AppLogger.warn("Cannot update timer").log(e)
                }
            }
        }
    }

    private fun showCorruptedFileDialog(file: File) {
        CorruptedFileDialog.Companion.newInstance(file).show(parentFragmentManager, "corrupted_file")
    }

    private fun formatTime(ms: Int): String = TextUtils.formatTime(ms)

    override fun onDismiss(dialog: DialogInterface) {
        // The active flag is cleared before the player is released, so the loop stops polling a
        // released player.
        Logger.logInt("mp_state", 0)
        playerViewModel.setActive(false)
        player.release()
        Analytics.logEvent("player_stop", null)
        super.onDismiss(dialog)
    }

}
