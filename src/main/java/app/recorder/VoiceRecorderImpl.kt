/*
 * start builds one session: an AudioRecord, an optional AudioTrack and an optional file writer. It
 * then launches a read loop in the caller's scope that feeds each chunk to both outputs and
 * publishes progress through stateFlow. stop, pause, resume and release steer that loop only
 * through the volatile stopRequested and paused flags or by cancelling job. The loop's finally
 * block saves usage time, and after that the completion handler runs RecordingCleanup. start works
 * only from IdleState, and resetState returns there, so a new session is refused until the last
 * one has reset.
 */
package app.recorder

import android.annotation.SuppressLint
import android.app.Activity
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.AudioTrack
import android.media.MediaRecorder
import android.os.Build
import app.analytics.Analytics
import app.audio.RecordingPrefRepo
import app.audio.UsagePrefRepo
import app.encoding.EncoderType
import app.recording.AudioFileWriter
import audio.AudioSettingsManager
import audiosettings.AudioInputMode
import audiosettings.AudioSettings
import audiosettings.BufferSize
import bluetooth.BluetoothScoManager
import device.DeviceHelper
import files.AudioFilesManager
import files.RecordingFilesStateHelper
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

/**
 * Reads the microphone and hands it to the speaker, after the stored delay, and/or to a file
 * writer. Usage time is added to the usage store; past the trial a session ends at its limit.
 */
class VoiceRecorderImpl(
    private val dispatcher: CoroutineDispatcher,
    private val filesManager: AudioFilesManager,
    val settingsManager: AudioSettingsManager,
    val filesStateHelper: RecordingFilesStateHelper,
    private val bluetoothScoManager: BluetoothScoManager,
    val audioManager: AudioManager,
    val prefRepo: RecordingPrefRepo,
    private val usagePrefRepo: UsagePrefRepo,
    private val deviceHelper: DeviceHelper,
) : VoiceRecorder {

    /**
     * Starts idle, and returns to idle only through resetState.
     */
    private val stateFlow = MutableStateFlow<VoiceRecorder.RecorderState>(VoiceRecorder.RecorderState.IdleState.INSTANCE)
    /**
     * Cleared at the start of each session, so it holds the last error or warning of the current
     * one.
     */
    val error = MutableStateFlow<VoiceRecorder.RecorderError?>(null)

    @Volatile private var job: Job? = null
    /**
     * Volatile because stop and pause write these flags on the caller's thread while the loop
     * reads them on the dispatcher.
     */
    @Volatile private var stopRequested = false
    @Volatile private var paused = false
    private var toSpeaker = false
    private var encoder = EncoderType.WAV
    private var recordingFile: File? = null
    private var elapsedMs = 0L
    private var settings: AudioSettings? = null

    override fun getState(): StateFlow<VoiceRecorder.RecorderState> = stateFlow

    override fun getErrors(): StateFlow<VoiceRecorder.RecorderError?> = error

    @SuppressLint("MissingPermission")
    override suspend fun start(currentActivity: Activity, scope: CoroutineScope, recordingBehavior: Boolean): File? {
        // A call made while recording or paused does nothing and returns null.
        if (stateFlow.value !is VoiceRecorder.RecorderState.IdleState) return null
        error.value = null
        val params = prefRepo.getRecordingSettings()
        // past the trial, sessions are cut at one minute
        val limitMs = if (recordingBehavior) EXPIRED_SESSION_LIMIT_MS else Long.MAX_VALUE
        val settings = settingsManager.loadAudioPrefs()
        this.settings = settings
        if (settings.callMode) settingsManager.startCallMode()
        if (settings.stereo) settingsManager.startStereoMode()

        val channels = if (settings.stereo) 2 else 1
        val sampleRate = settingsManager.getSampleRate(settings.shouldUseDeviceSampleRate)
        val inMask = if (settings.stereo) AudioFormat.CHANNEL_IN_STEREO else AudioFormat.CHANNEL_IN_MONO
        val outMask = if (settings.stereo) AudioFormat.CHANNEL_OUT_STEREO else AudioFormat.CHANNEL_OUT_MONO
        // Minimum size in bytes for 16-bit PCM at this rate and channel mask.
        val minSize = AudioRecord.getMinBufferSize(sampleRate, inMask, AudioFormat.ENCODING_PCM_16BIT)
        // For example, a minimum of 3584 bytes gives 7168 with Safe, 3584 with Native, and the
        // stored value with Custom.
        val targetBufferSize = when (val size = settings.bufferSize) {
            BufferSize.Safe -> minSize * 2
            BufferSize.Native -> minSize
            is BufferSize.Custom -> size.size
        }
        // Created before the track and the writer, so each early return below must release it.
        val audioRecord = AudioRecord(source(settings), sampleRate, inMask, AudioFormat.ENCODING_PCM_16BIT, targetBufferSize)
        settings.preferredInputDevice?.let { audioRecord.setPreferredDevice(it) }

        var track: AudioTrack? = null
        if (params.recordToSpeaker) {
            track = try {
                AudioTrack.Builder()
                    .setAudioAttributes(AudioAttributes.Builder()
                        .setUsage(if (settings.callMode) AudioAttributes.USAGE_VOICE_COMMUNICATION else AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build())
                    .setAudioFormat(AudioFormat.Builder().setSampleRate(sampleRate).setChannelMask(outMask)
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT).build())
                    .setBufferSizeInBytes(targetBufferSize)
                    .setTransferMode(AudioTrack.MODE_STREAM)
                    .build().also { it.play() }
            } catch (e: Exception) {
                null
            }
            // Covers both a build or play failure, where track is null, and a track that did not
            // reach the playing state.
            if (track?.playState != AudioTrack.PLAYSTATE_PLAYING) {
                track?.release()
                track = null
                // With no file output there is nothing left to record, so the session fails. With
                // file output, it goes on silently and reports only a warning.
                if (!params.recordToFile) {
                    error.value = VoiceRecorder.RecorderError.ERROR_COULD_NOT_INITIALIZE_TRACK
                    audioRecord.release()
                    // this.settings is already set, so this also ends call and stereo mode started
                    // above.
                    resetState()
                    return null
                }
                error.value = VoiceRecorder.RecorderError.WARNING_COULD_NOT_INITIALIZE_TRACK
            }
        }

        val writer: AudioFileWriter? = when {
            !params.recordToFile -> null
            params.selectedEncoder == EncoderType.WAV -> WavWriterFactory()
            else -> AacWriterFactory()
        }
        // Only sessions that write a file get one, so speaker-only sessions return null, just as
        // failures do. Failures also set error.
        val file = writer?.let { filesManager.newRecordingFile(params.selectedEncoder) }
        try {
            if (writer != null) writer.start(file, sampleRate, channels, AudioFormat.ENCODING_PCM_16BIT)
        } catch (e: IOException) {
            // Any IOException from opening or starting the writer is reported as out of space.
            error.value = VoiceRecorder.RecorderError.ERROR_OUT_OF_SPACE
            track?.release()
            audioRecord.release()
            resetState()
            return null
        }

        val recordStarted = Ref.BooleanRef()
        audioRecord.startRecording()
        recordStarted.element = true
        // The loop rereads element on every chunk, so any change to it takes effect on the next
        // chunk. The same ref is handed to DelayUpdateLauncher.
        val delayRef = Ref.LongRef().apply { element = params.delayMs }
        // Per-session fields are reset before RecordingState is published, so pause and resume see
        // this session's values.
        stopRequested = false
        paused = false
        toSpeaker = params.recordToSpeaker
        encoder = params.selectedEncoder
        recordingFile = file
        elapsedMs = 0L
        stateFlow.value = VoiceRecorder.RecorderState.RecordingState(toSpeaker, encoder, 0L, file)
        Analytics.INSTANCE.logEvent("recording_started", RecordingEventLogger(params, settings, targetBufferSize, sampleRate))
        // Frames are turned into bytes: 2 bytes per sample times the channel count.
        Analytics.INSTANCE.logEvent("recording_buffer", BufferSizeEventLogger(targetBufferSize, audioRecord.bufferSizeInFrames * 2 * channels))

        val frameBytes = 2 * channels
        // The loop runs in the caller's scope, so cancelling that scope also ends the recording.
        val newJob = scope.launch(dispatcher) {
            val delayJob = launch { with(DelayUpdateLauncher(this@VoiceRecorderImpl, delayRef)) { launchDelayUpdates() } }
            val buffer = ByteArray(targetBufferSize)
            var readBytes = 0L
            var delayBytes = 0L
            try {
                // Ends on stop, cancellation, a negative read error code, the time limit, or an
                // IOException from the writer.
                while (!stopRequested && isActive) {
                    val n = audioRecord.read(buffer, 0, buffer.size)
                    if (n < 0) break
                    // No data yet, so it waits briefly instead of spinning.
                    if (n == 0) {
                        delay(5)
                        continue
                    }
                    // While paused, the record is still read so its buffer keeps draining, but the
                    // chunks are dropped and elapsedMs stays frozen.
                    if (paused) continue
                    readBytes += n
                    // For example, 88200 bytes at 44100 Hz mono (2 bytes per frame) gives 1000 ms.
                    elapsedMs = readBytes * 1000 / (frameBytes.toLong() * sampleRate)
                    track?.let { t ->
                        // the track's stream is the input behind delayBytes of silence; a new delay
                        // adds silence or skips input until the two match
                        val wanted = delayRef.element * sampleRate / 1000 * frameBytes
                        // Example at 44100 Hz mono: a 200 ms delay wants 17640 bytes. The first
                        // chunk writes 17640 zero bytes. If the delay then drops to 100 ms (8820
                        // bytes), a 3528-byte chunk is skipped whole, leaving delayBytes at 14112.
                        var skip = 0
                        if (wanted > delayBytes) {
                            t.write(ByteArray((wanted - delayBytes).toInt()), 0, (wanted - delayBytes).toInt())
                        } else if (wanted < delayBytes) {
                            skip = minOf(delayBytes - wanted, n.toLong()).toInt()
                        }
                        // delayBytes never goes below wanted, and it shrinks only by the input
                        // actually skipped.
                        delayBytes = maxOf(wanted, delayBytes - skip)
                        t.write(buffer, skip, n - skip)
                    }
                    // The file always gets the full chunk, whatever the speaker skipped or padded.
                    writer?.write(ByteBuffer.wrap(buffer, 0, n))
                    stateFlow.value = VoiceRecorder.RecorderState.RecordingState(toSpeaker, encoder, elapsedMs, file)
                    // The chunk that crosses the limit is still written before the loop stops. A
                    // limit of 60000 ms is reached after about 60 s of unpaused audio.
                    if (elapsedMs >= limitMs) {
                        error.value = VoiceRecorder.RecorderError.TRIAL_TIME_LIMIT_EXPIRED
                        break
                    }
                }
            } catch (e: IOException) {
                error.value = VoiceRecorder.RecorderError.ERROR_OUT_OF_SPACE
            } finally {
                delayJob.cancel()
                // NonCancellable lets the usage time be saved even when release cancelled the job.
                withContext(NonCancellable) { usagePrefRepo.addUsageTime(elapsedMs) }
                Analytics.INSTANCE.logEvent("recording_finished", RecordingFinishedLogger(settings, this@VoiceRecorderImpl, params, elapsedMs))
            }
        }
        job = newJob
        // The handler is registered after job is set and runs once the finally block is done.
        newJob.invokeOnCompletion(RecordingCleanup(writer, this, track, recordStarted, audioRecord))
        return file
    }

    private fun source(settings: AudioSettings): Int = when (settings.audioInput) {
        AudioInputMode.DEFAULT -> MediaRecorder.AudioSource.DEFAULT
        // AUTOMATIC picks the voice-communication source only in call mode.
        AudioInputMode.AUTOMATIC ->
            if (settings.callMode) MediaRecorder.AudioSource.VOICE_COMMUNICATION else MediaRecorder.AudioSource.MIC
        AudioInputMode.MIC -> MediaRecorder.AudioSource.MIC
        AudioInputMode.VOICE_COMMUNICATION -> MediaRecorder.AudioSource.VOICE_COMMUNICATION
        AudioInputMode.UNPROCESSED -> MediaRecorder.AudioSource.UNPROCESSED
        AudioInputMode.VOICE_PERFORMANCE ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaRecorder.AudioSource.VOICE_PERFORMANCE else MediaRecorder.AudioSource.MIC
    }

    override fun stop() {
        // Returns at once. The loop sees the flag after its current read.
        stopRequested = true
    }

    override suspend fun stop(toSpeaker: Boolean) {
        stopRequested = true
        // Also suspends until the recording job has completed.
        job?.join()
    }

    override fun pause() {
        if (stateFlow.value !is VoiceRecorder.RecorderState.RecordingState) return
        // Only the flag changes, and the loop keeps running and reading.
        paused = true
        stateFlow.value = VoiceRecorder.RecorderState.PausedState(toSpeaker, encoder, elapsedMs, recordingFile)
    }

    override fun resume() {
        if (stateFlow.value !is VoiceRecorder.RecorderState.PausedState) return
        paused = false
        stateFlow.value = VoiceRecorder.RecorderState.RecordingState(toSpeaker, encoder, elapsedMs, recordingFile)
    }

    override fun release() {
        stopRequested = true
        // Cancelling stops the delay(5) wait and the isActive check, and the finally block still
        // runs.
        job?.cancel()
    }

    /** Called by [RecordingCleanup] once the record, track and file are released. */
    fun resetState() {
        // A file that no longer exists on disk is not recorded as the latest one.
        recordingFile?.takeIf { it.exists() }?.let { filesStateHelper.setLatestFile(it) }
        settings?.let {
            if (it.callMode) settingsManager.stopCallMode()
            if (it.stereo) settingsManager.stopStereoMode()
            // Bluetooth SCO is turned off only after a call-mode session.
            if (it.callMode) bluetoothScoManager.setScoEnabled(false)
        }
        settings = null
        recordingFile = null
        paused = false
        job = null
        // Back to idle, so start will accept a new session.
        stateFlow.value = VoiceRecorder.RecorderState.IdleState.INSTANCE
    }

    private companion object {
        const val EXPIRED_SESSION_LIMIT_MS = 60 * 1000L
    }
}
