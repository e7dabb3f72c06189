/*
 * Writes PCM through WavFileWriter and AacFileWriter into a temporary folder and reads the files
 * back byte by byte. The WAV tests check each header field against values derived from rate,
 * channels and sample format, then the PCM body. The AAC test walks the ADTS frames by their
 * length fields and joins their payloads. A ShadowMediaCodec encoder that copies its input to its
 * output makes each AAC payload equal to the PCM given, so the joined payloads compare directly
 * with the input. getFile() is called after the writes; it returns null when the recording was too
 * short, and the file is then gone.
 */
package app.recording;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.media.AudioFormat;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaCodec;

@RunWith(RobolectricTestRunner.class)
public class FileWritersTest {
    @Rule public TemporaryFolder dir = new TemporaryFolder();

    private static byte[] pcm(int size) {
        byte[] data = new byte[size];
        // Bytes step by 7 modulo 256, so a dropped, repeated or reordered chunk changes the body.
        for (int i = 0; i < size; i++) data[i] = (byte) (i * 7);
        return data;
    }

    @Test
    public void wavHoldsHeaderSizesAndPcm() throws Exception {
        // The sub folder does not exist yet, so the writer has to create it.
        File file = new File(dir.getRoot(), "sub/rec.wav");
        WavFileWriter writer = new WavFileWriter();
        writer.start(file, 44100, 2, AudioFormat.ENCODING_PCM_16BIT);
        byte[] data = pcm(10000);
        // Two writes of 6000 and 4000 bytes from one array; the header must count both.
        writer.write(ByteBuffer.wrap(data, 0, 6000));
        writer.write(ByteBuffer.wrap(data, 6000, 4000));
        assertEquals(file, writer.getFile());

        byte[] bytes = Files.readAllBytes(file.toPath());
        ByteBuffer h = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(bytes, 0, 4, "US-ASCII"));
        // The RIFF size is the file length minus 8: 44 + 10000 − 8 = 10036.
        assertEquals(10036, h.getInt(4));
        assertEquals("WAVEfmt ", new String(bytes, 8, 8, "US-ASCII"));
        assertEquals(16, h.getInt(16));
        assertEquals(1, h.getShort(20));
        assertEquals(2, h.getShort(22));
        assertEquals(44100, h.getInt(24));
        // Byte rate = 44100 × 2 channels × 2 bytes = 176400; block align = 2 × 2 = 4.
        assertEquals(176400, h.getInt(28));
        assertEquals(4, h.getShort(32));
        assertEquals(16, h.getShort(34));
        assertEquals("data", new String(bytes, 36, 4, "US-ASCII"));
        assertEquals(10000, h.getInt(40));
        byte[] body = new byte[10000];
        System.arraycopy(bytes, 44, body, 0, 10000);
        assertArrayEquals(data, body);
    }

    @Test
    public void floatWavHasItsFrameSizes() throws Exception {
        File file = new File(dir.getRoot(), "float.wav");
        WavFileWriter writer = new WavFileWriter();
        writer.start(file, 48000, 2, AudioFormat.ENCODING_PCM_FLOAT);
        writer.write(ByteBuffer.wrap(pcm(2000)));
        ByteBuffer h = ByteBuffer.wrap(Files.readAllBytes(writer.getFile().toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // Format tag 3 is IEEE float; byte rate 48000 × 2 × 4 = 384000, block align 2 × 4 = 8, and
        // 32 bits per sample.
        assertEquals(3, h.getShort(20));
        assertEquals(384000, h.getInt(28));
        assertEquals(8, h.getShort(32));
        assertEquals(32, h.getShort(34));
    }

    @Test
    public void tooShortFilesAreDeleted() throws Exception {
        File wav = new File(dir.getRoot(), "short.wav");
        WavFileWriter writer = new WavFileWriter();
        writer.start(wav, 8000, 1, AudioFormat.ENCODING_PCM_16BIT);
        // At 8000 Hz mono 16-bit, 900 bytes are 450 samples, about 56 ms. The writer drops the
        // file and getFile() returns null.
        writer.write(ByteBuffer.wrap(pcm(900)));
        assertNull(writer.getFile());
        assertFalse(wav.exists());

        ShadowMediaCodec.addEncoder("OMX.google.aac.encoder", new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in)));
        File m4a = new File(dir.getRoot(), "short.m4a");
        AacFileWriter aac = new AacFileWriter();
        aac.start(m4a, 8000, 1, AudioFormat.ENCODING_PCM_16BIT);
        // 500 bytes are 250 samples, about 31 ms, which is too short for the AAC writer as well.
        aac.write(ByteBuffer.wrap(pcm(500)));
        assertNull(aac.getFile());
        assertFalse(m4a.exists());
    }

    @Test
    public void aacFramesCarryAdtsHeaders() throws Exception {
        // the device's AAC encoder stands in as a codec that passes its input through
        ShadowMediaCodec.addEncoder("OMX.google.aac.encoder", new ShadowMediaCodec.CodecConfig(512, 512, (in, out) -> out.put(in)));
        File file = new File(dir.getRoot(), "rec.m4a");
        AacFileWriter writer = new AacFileWriter();
        writer.start(file, 44100, 2, AudioFormat.ENCODING_PCM_16BIT);
        // With 512-byte codec buffers, the 1500 input bytes are split over several frames.
        byte[] data = pcm(1500);
        writer.write(ByteBuffer.wrap(data));
        assertNotNull(writer.getFile());

        byte[] bytes = Files.readAllBytes(file.toPath());
        java.io.ByteArrayOutputStream payload = new java.io.ByteArrayOutputStream();
        int o = 0;
        // Each frame opens with a 7-byte ADTS header; 0xF9 marks MPEG-2 with no CRC, so no
        // checksum follows the header.
        while (o < bytes.length) {
            assertEquals((byte) 0xFF, bytes[o]);
            assertEquals((byte) 0xF9, bytes[o + 1]);
            assertEquals(1, (bytes[o + 2] & 0xFF) >> 6);          // AAC LC
            assertEquals(4, ((bytes[o + 2] & 0xFF) >> 2) & 0xF);  // 44100 Hz
            // The channel configuration spans the last bit of byte 2 and the top two bits of byte
            // 3.
            assertEquals(2, ((bytes[o + 2] & 1) << 2) | ((bytes[o + 3] & 0xFF) >> 6));
            assertEquals((byte) 0xFC, bytes[o + 6]);
            // The 13-bit frame length includes the header, so the payload is length − 7 bytes and
            // the next frame starts at o + length.
            int length = ((bytes[o + 3] & 3) << 11) | ((bytes[o + 4] & 0xFF) << 3) | ((bytes[o + 5] & 0xFF) >> 5);
            payload.write(bytes, o + 7, length - 7);
            o += length;
        }
        // The frames end exactly at the end of the file, and their joined payloads give back the
        // input unchanged.
        assertEquals(bytes.length, o);
        assertArrayEquals(data, payload.toByteArray());
    }
}
