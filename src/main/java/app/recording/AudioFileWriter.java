/*
 * Shared by the AAC and WAV writers: start, then write repeatedly, then getFile to finish.
 */
package app.recording;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public interface AudioFileWriter {
    void start(File file, int sampleRate, int channelCount, int encoding);

    void write(ByteBuffer buffer) throws IOException;

    File getFile();
}
