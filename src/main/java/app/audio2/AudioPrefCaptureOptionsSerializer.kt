/*
 * Stores and loads CaptureOptions as a protobuf DataStore file, turning bytes that fail to parse
 * into the error DataStore expects.
 */
package app.audio2

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import audio.options.CaptureOptions
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream

/** Reads and writes [CaptureOptions] as protobuf for its DataStore file. */
class AudioPrefCaptureOptionsSerializer : Serializer<CaptureOptions> {
    /**
     * Used by DataStore when no file exists yet.
     */
    override val defaultValue: CaptureOptions = CaptureOptions.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): CaptureOptions = try {
        CaptureOptions.parseFrom(input)
    } catch (e: InvalidProtocolBufferException) {
        // Wrapping the parse failure as CorruptionException lets DataStore handle it as a corrupt
        // file.
        throw CorruptionException("Cannot read proto.", e)
    }

    override suspend fun writeTo(t: CaptureOptions, output: OutputStream) = t.writeTo(output)
}
