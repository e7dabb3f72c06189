package files

import app.recorder.VoiceRecorderImpl
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

/** The recordings as the screens list and delete them; the file being recorded is never deleted. */
class RecordingFileHelper(
    private val voiceRecorder: VoiceRecorderImpl,
    private val filesStateHelper: RecordingFilesStateHelper,
    private val audioFilesManager: AudioFilesManager,
) {
    private val deletions = MutableStateFlow(0)

    fun getFilesFlow(): Flow<List<File>> =
        combine(filesStateHelper.latestFile, deletions) { _, _ -> audioFilesManager.getRecordings() }

    fun delete(file: File) {
        if (voiceRecorder.state.value.recordingFile == file) return
        file.delete()
        filesStateHelper.refresh()
        deletions.value++
    }
}
