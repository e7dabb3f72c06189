/*
 * Locates the recordings folder in the app's internal files directory, names new recording files
 * and lists the existing ones.
 */
package files

import android.content.Context
import app.encoding.EncoderType
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The recordings folder in the app's storage and the files in it. */
class AudioFilesManager(private val context: Context) {
    val recordingsDir: File
        get() = File(context.filesDir, "recordings")

    fun newRecordingFile(encoder: EncoderType): File {
        // The name uses second resolution, so two files with the same encoder made in the same
        // second get the same name.
        val name = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(Date())
        return File(recordingsDir, "rec_$name.${encoder.extension}")
    }

    /**
     * listFiles returns null when the folder is missing, and that case gives an empty list.
     */
    fun getRecordings(): List<File> =
        recordingsDir.listFiles()?.filter { it.isFile }?.sortedByDescending { it.lastModified() } ?: emptyList()
}
