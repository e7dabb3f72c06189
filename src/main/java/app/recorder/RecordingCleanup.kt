/*
 * Ends a recording session in a fixed order. It first checks the file writer's result and flags
 * the session as too short when no file came out. It then releases the playback track and the
 * capture source, and finally resets the recorder's state. The stop flag is a shared reference, so
 * the code that started capture decides whether stop runs here.
 */
package app.recorder

import android.media.AudioRecord
import android.media.AudioTrack
import android.system.ErrnoException
import app.analytics.Logger.INSTANCE as Logger
import logging.AppLogger
import app.recording.AudioFileWriter
import kotlin.jvm.internal.Ref

internal class RecordingCleanup(
    private val fileWriter: AudioFileWriter?,
    private val recorder: VoiceRecorderImpl,
    private val audioTrack: AudioTrack?,
    private val stopRecord: Ref.BooleanRef,
    private val audioRecord: AudioRecord
) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        cleanUp(cause)
    }

    internal fun cleanUp(cause: Throwable?) {
        fileWriter?.let {
            try {
                // A null file counts as too-short output: saved file state is cleared and the
                // recorder's error reports it. Errno and illegal-state failures from this check
                // are logged, not rethrown, so the release steps below still run.
                if (it.file == null) {
                    Logger.logMessage("recorder file too small -> deleted")
                    recorder.filesStateHelper.clear()
                    recorder.error.value = VoiceRecorder.RecorderError.ERROR_RECORDING_TOO_SHORT
                }
            } catch (e: ErrnoException) {
                AppLogger.recordException(e)
                Logger.logMessage("recorder noSpaceErr: " + e.message)
            } catch (e: IllegalStateException) {
                AppLogger.recordException(e)
                Logger.logMessage("recorder err: " + e.message)
            }
        }
        audioTrack?.release()
        // Stop has to come before release, because AudioRecord rejects stop once it has been
        // released; release runs whatever the flag says.
        if (stopRecord.element) {
            audioRecord.stop()
        }
        audioRecord.release()
        recorder.resetState()
    }
}
