/*
 * Converts SessionOptions to and from protobuf bytes for a DataStore, and turns bytes that fail to
 * parse into the store's corruption error.
 */
package app.usage.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import audio.options.SessionOptions
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream

/** Reads and writes [SessionOptions] as protobuf for its DataStore file. */
class UsagePrefSerializer : Serializer<SessionOptions> {
    /**
     * DataStore hands out this instance while the file does not exist yet.
     */
    override val defaultValue: SessionOptions = SessionOptions.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): SessionOptions = try {
        SessionOptions.parseFrom(input)
    } catch (e: InvalidProtocolBufferException) {
        // Wrapping the parse error in CorruptionException lets DataStore's corruption handler, if
        // one is set, replace the data instead of failing every read.
        throw CorruptionException("Cannot read proto.", e)
    }

    override suspend fun writeTo(t: SessionOptions, output: OutputStream) = t.writeTo(output)
}
