/*
 * Writes the requested and the actually obtained recording buffer sizes into a Bundle under two
 * fixed integer keys.
 */
package app.recorder

import android.os.Bundle

internal class BufferSizeEventLogger(
    private val targetSize: Int,
    private val actualSize: Int
) : (Bundle) -> Unit {

    override operator fun invoke(bundle: Bundle) {
        bundle.putInt("recording_target_buffer_size", targetSize)
        bundle.putInt("recording_actual_buffer_size", actualSize)
    }
}
