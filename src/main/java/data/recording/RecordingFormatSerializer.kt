/*
 * Stores RecordingFormat as protobuf bytes in a DataStore file; reading parses the whole stream
 * and writing puts the message straight onto the output.
 */
package data.recording

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import audio.options.RecordingFormat
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream

/** Reads and writes [RecordingFormat] as protobuf for its DataStore file. */
class RecordingFormatSerializer : Serializer<RecordingFormat> {
    /**
     * DataStore uses this empty instance until something has been written.
     */
    override val defaultValue: RecordingFormat = RecordingFormat.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): RecordingFormat = try {
        RecordingFormat.parseFrom(input)
    } catch (e: InvalidProtocolBufferException) {
        // A malformed stream becomes CorruptionException, the error type DataStore treats as
        // corrupt data rather than a plain failure.
        throw CorruptionException("Cannot read proto.", e)
    }

    override suspend fun writeTo(t: RecordingFormat, output: OutputStream) = t.writeTo(output)
}
