package files

import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The file of the last finished recording, while it still exists. */
class RecordingFilesStateHelper {
    private val latest = MutableStateFlow<File?>(null)
    val latestFile: StateFlow<File?> = latest

    fun setLatestFile(file: File) {
        latest.value = file
    }

    fun clear() {
        latest.value = null
    }

    fun refresh() {
        if (latest.value?.exists() != true) latest.value = null
    }
}
