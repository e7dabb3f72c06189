/*
 * Supplies the one-time initializer for AacFileWriter's encoder: INSTANCE is passed to
 * LazyKt.lazy, whose first getValue calls invoke to create the codec by name. An IOException from
 * creation escapes unchecked.
 */
package app.recording;

import android.media.MediaCodec;

import java.io.IOException;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Creates the software AAC encoder on first use. */
final class AacEncoderFactory extends Lambda<MediaCodec> implements Function0<MediaCodec> {
    public static final AacEncoderFactory INSTANCE = new AacEncoderFactory();

    AacEncoderFactory() {
        // Arity 0, matching Function0: invoke takes no arguments.
        super(0);
    }

    @Override
    public final MediaCodec invoke() {
        try {
            return MediaCodec.createByCodecName("OMX.google.aac.encoder");
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
