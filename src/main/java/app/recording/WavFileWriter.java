/*
 * Writes a 44-byte WAV header when a recording starts, leaving both size fields as placeholders,
 * then appends the caller's PCM bytes unchanged and counts them in dataSize. getFile marks the
 * writer stopped, patches the two size fields from that count, closes the file and deletes results
 * shorter than 1024 bytes. Text tags go out through RandomAccessFile.writeInt, which is
 * big-endian, while numeric fields pass through a little-endian ByteBuffer over the shared byte
 * array.
 */
package app.recording;

import android.media.AudioFormat;
import android.system.ErrnoException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.analytics.Logger;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

public final class WavFileWriter implements AudioFileWriter {
    public static final Companion COMPANION = new Companion(null);
    private final byte[] buffer = new byte[1024];
    /**
     * Little-endian view of buffer for header fields. write reuses the same array for audio
     * chunks, so each header write clears this view first.
     */
    private final ByteBuffer byteBuffer = ByteBuffer.wrap(this.buffer).order(ByteOrder.LITTLE_ENDIAN);
    /**
     * Total bytes in the file, starting at 44 for the header; getFile derives both WAV size fields
     * from it.
     */
    private int dataSize;
    private File file;
    private RandomAccessFile randomAccessFile;
    /**
     * Once getFile sets it, write still consumes incoming bytes but no longer stores them.
     */
    private boolean stopped;

    private static final class WavHeaders {
        public static final WavHeaders INSTANCE = new WavHeaders();
        private static final int RIFF_TAG = INSTANCE.fourcc("RIFF");
        private static final int WAVE_TAG = INSTANCE.fourcc("WAVE");
        private static final int FMT_TAG = INSTANCE.fourcc("fmt ");
        private static final int DATA_TAG = INSTANCE.fourcc("data");

        private WavHeaders() {
        }

        /**
         * Packs the characters into an int with the first one in the highest byte, so writeInt's
         * big-endian output puts them in the file in reading order.
         */
        private int fourcc(String tag) {
            int result = 0;
            int i = 0;
            int length = tag.length();
            while (i < length) {
                result = (result << 8) | tag.charAt(i);
                i++;
            }
            return result;
        }

        public final int getRiffTag() {
            return RIFF_TAG;
        }

        public final int getWaveTag() {
            return WAVE_TAG;
        }

        public final int getFmtTag() {
            return FMT_TAG;
        }

        public final int getDataTag() {
            return DATA_TAG;
        }

        /**
         * WAV format tag: 1 for integer PCM, 3 for IEEE float, and -1 for any other encoding.
         */
        public final int getAudioFormat(int encoding) {
            switch (encoding) {
                case AudioFormat.ENCODING_PCM_16BIT:
                case AudioFormat.ENCODING_PCM_8BIT:
                    return 1;
                case AudioFormat.ENCODING_PCM_FLOAT:
                    return 3;
                default:
                    return -1;
            }
        }

        /**
         * Bytes per sample frame: 16-bit stereo gives 4, 8-bit stereo 2 and float stereo 8. Other
         * encodings give -1.
         */
        public final int getBlockAlign(int encoding, int channelCount) {
            switch (encoding) {
                case AudioFormat.ENCODING_PCM_16BIT:
                    return 2 * channelCount;
                case AudioFormat.ENCODING_PCM_8BIT:
                    return channelCount;
                case AudioFormat.ENCODING_PCM_FLOAT:
                    return 4 * channelCount;
                default:
                    return -1;
            }
        }
    }

    /**
     * Opens the file read-write. On FileNotFoundException it creates the missing parent
     * directories and retries once; a second failure escapes unchecked.
     */
    private void openFile(File file) {
        try {
            Logger logger = Logger.INSTANCE;
            logger.logInt("r_wav", 1);
            this.file = file;
            try {
                this.randomAccessFile = new RandomAccessFile(file, "rw");
            } catch (FileNotFoundException e) {
                File parentFile = file.getParentFile();
                if (parentFile != null) {
                    parentFile.mkdirs();
                }
                this.randomAccessFile = new RandomAccessFile(file, "rw");
            }
        } catch (FileNotFoundException e) {
            throw sneakyThrow(e);
        }
    }

    private void resetStopped() {
        this.stopped = false;
    }

    /**
     * Writes the first 16 header bytes: the RIFF tag, a size placeholder that getFile patches at
     * offset 4, the WAVE tag and the fmt tag.
     */
    private void writeRiffHeader() {
        try {
            RandomAccessFile raf = this.randomAccessFile;
            RandomAccessFile checkedRaf = null;
            if (raf == null) {
                // This call always throws, so a writer used before start fails here instead of
                // writing.
                Intrinsics.throwUninitializedPropertyAccessException("randomAccessFile");
                raf = null;
            }
            raf.writeInt(WavHeaders.INSTANCE.getRiffTag());
            raf = this.randomAccessFile;
            if (raf == null) {
                Intrinsics.throwUninitializedPropertyAccessException("randomAccessFile");
                raf = null;
            }
            raf.writeInt(-1);
            raf = this.randomAccessFile;
            if (raf == null) {
                Intrinsics.throwUninitializedPropertyAccessException("randomAccessFile");
                raf = null;
            }
            raf.writeInt(WavHeaders.INSTANCE.getWaveTag());
            raf = this.randomAccessFile;
            if (raf == null) {
                Intrinsics.throwUninitializedPropertyAccessException("randomAccessFile");
            } else {
                checkedRaf = raf;
            }
            checkedRaf.writeInt(WavHeaders.INSTANCE.getFmtTag());
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Writes the 20-byte fmt chunk body, from the chunk size to bits per sample, in one write. For
     * 16-bit stereo at 44100 Hz: format 1, 2 channels, byte rate 4 × 44100 = 176400, block align 4
     * and 4 × 8 / 2 = 16 bits per sample.
     */
    private void writeFmtChunk(int sampleRate, int channelCount, int encoding) {
        try {
            int fmtSize = 16;
            this.byteBuffer.clear();
            this.byteBuffer.putInt(fmtSize);
            this.byteBuffer.putShort((short) WavHeaders.INSTANCE.getAudioFormat(encoding));
            this.byteBuffer.putShort((short) channelCount);
            this.byteBuffer.putInt(sampleRate);
            int byteRate = WavHeaders.INSTANCE.getBlockAlign(encoding, channelCount) * sampleRate;
            this.byteBuffer.putInt(byteRate);
            int blockAlign = WavHeaders.INSTANCE.getBlockAlign(encoding, channelCount);
            this.byteBuffer.putShort((short) blockAlign);
            int frameBits = WavHeaders.INSTANCE.getBlockAlign(encoding, channelCount) * 8;
            // Bits per sample is the frame size in bits divided by the channel count: float stereo
            // gives 8 × 8 / 2 = 32.
            this.byteBuffer.putShort((short) (frameBits / channelCount));
            RandomAccessFile raf = this.randomAccessFile;
            if (raf == null) {
                Intrinsics.throwUninitializedPropertyAccessException("randomAccessFile");
                raf = null;
            }
            raf.write(this.buffer, 0, this.byteBuffer.position());
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Writes the data tag and a size placeholder that getFile overwrites at offset 40.
     */
    private void writeDataHeader() {
        try {
            RandomAccessFile raf = this.randomAccessFile;
            RandomAccessFile checkedRaf = null;
            if (raf == null) {
                Intrinsics.throwUninitializedPropertyAccessException("randomAccessFile");
                raf = null;
            }
            raf.writeInt(WavHeaders.INSTANCE.getDataTag());
            raf = this.randomAccessFile;
            if (raf == null) {
                Intrinsics.throwUninitializedPropertyAccessException("randomAccessFile");
            } else {
                checkedRaf = raf;
            }
            checkedRaf.writeInt(-1);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * The three parts must go in this order to give the 44-byte layout: 16 bytes from
     * writeRiffHeader, 20 from writeFmtChunk and 8 from writeDataHeader.
     */
    private void writeHeaders(int sampleRate, int channelCount, int encoding) {
        writeRiffHeader();
        writeFmtChunk(sampleRate, channelCount, encoding);
        writeDataHeader();
        this.dataSize = 44;
        Logger.INSTANCE.logInt("r_wav", 2);
    }

    @Override
    public void write(ByteBuffer buffer) throws IOException {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        // Copies the caller's buffer out in chunks of at most 1024 bytes, so a 3000-byte buffer
        // takes passes of 1024, 1024 and 952.
        while (buffer.hasRemaining()) {
            int size = Math.min(buffer.remaining(), this.buffer.length);
            buffer.get(this.buffer, 0, size);

            // After stopping, the chunk is still read from the caller's buffer, so that buffer
            // ends empty, but nothing is written or counted.
            if (!this.stopped) {
                RandomAccessFile raf = this.randomAccessFile;
                if (raf == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("randomAccessFile");
                    raf = null;
                }
                raf.write(this.buffer, 0, size);
                this.dataSize += size;
            }
        }
    }

    @Override
    public File getFile() {
        try {
            File checkedFile;

            Logger logger = Logger.INSTANCE;
            logger.logInt("r_wav", 11);
            // Setting stopped first keeps later write calls from appending after the sizes are
            // patched.
            this.stopped = true;
            File tempFile = null;
            RandomAccessFile raf = this.randomAccessFile;
            if (raf == null) {
                Intrinsics.throwUninitializedPropertyAccessException("randomAccessFile");
                raf = null;
            }
            try {
                Timber.Forest.d("Closing file");
                this.byteBuffer.clear();
                // The RIFF size excludes the 8 bytes of the RIFF tag and this field: 1,000,000 PCM
                // bytes give dataSize 1,000,044 and a value of 1,000,036 here.
                this.byteBuffer.putInt(this.dataSize - 8);
                raf.seek(4);
                raf.write(this.buffer, 0, 4);
                this.byteBuffer.clear();
                // The data size is the PCM byte count alone, 1,000,000 in the same example,
                // written at offset 40.
                this.byteBuffer.putInt(this.dataSize - 44);
                raf.seek(40);
                raf.write(this.buffer, 0, 4);
            } catch (Exception err) {
                // ErrnoException is checked before IOException and logged only as a warning. In
                // both cases the file is still closed and its length checked, while any other
                // exception propagates.
                if (err instanceof ErrnoException) {
                    Timber.Forest.tag("IO err at recording end").w(err);
                    Logger.INSTANCE.logInt("r_wav", 900);
                } else if (err instanceof IOException) {
                    Timber.Forest.tag("IO err at recording end").e(err);
                    Logger.INSTANCE.logInt("r_wav", 800);
                } else {
                    throw sneakyThrow(err);
                }
            }

            raf.close();
            logger.logInt("r_wav", 0);
            File file = this.file;
            if (file == null) {
                Intrinsics.throwUninitializedPropertyAccessException("file");
                checkedFile = null;
            } else {
                checkedFile = file;
            }
            // Files shorter than 1024 bytes, which includes a header-only recording of 44 bytes,
            // are deleted and null is returned.
            if (checkedFile.length() < 1024) {
                checkedFile.delete();
            } else {
                tempFile = checkedFile;
            }
            return tempFile;
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void start(File file, int sampleRate, int channelCount, int encoding) {
        Intrinsics.checkNotNullParameter(file, "file");
        // Clears stopped, opens the file and writes the header with placeholders, in that order,
        // since the header writers need the open file.
        resetStopped();
        openFile(file);
        writeHeaders(sampleRate, channelCount, encoding);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
