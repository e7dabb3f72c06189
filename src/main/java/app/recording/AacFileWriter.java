/*
 * Runs an AAC recording through three calls. start stores the rate and channel count, opens the
 * target file, then resets, configures and starts the lazily built encoder. write copies PCM into
 * free codec input buffers and drains encoded output after every attempt. getFile marks the
 * recording stopped and either deletes a short file or drains once more, so that the file is
 * closed and the codec reset. The stopped flag links these steps, and Logger codes under r_acc
 * trace progress through each of them.
 */
package app.recording;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.system.ErrnoException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

import app.analytics.Logger;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Encodes PCM into AAC and stores each encoded frame behind a 7-byte ADTS header, so the file is a
 * bare ADTS stream. start resets the shared codec, so one instance can record several files in
 * turn.
 */
public final class AacFileWriter implements AudioFileWriter {
    public static final Companion COMPANION = new Companion(null);
    /**
     * Staging array: each chunk moves from the caller's ByteBuffer into this array and from here
     * into the codec input buffer.
     */
    private final byte[] buffer = new byte[16384];
    /**
     * Holds the encoder that AacEncoderFactory creates on the first getCodec call; later
     * recordings reuse it, since startCodec resets it rather than recreating it.
     */
    private final Lazy codec = LazyKt.lazy(AacEncoderFactory.INSTANCE);
    /**
     * Set by start and read by createFormat and by every ADTS header, so each frame's header
     * matches the configured channel count.
     */
    private int channelCount;
    private File file;
    private RandomAccessFile randomAccessFile;
    private int sampleRate;
    /**
     * Cleared by start and set by getFile; write reads it to flag end of stream, and drainCodec
     * reads it to close the file after the next written frame.
     */
    private boolean stopped;

    /**
     * Fills the first 7 bytes of packet; packetLen counts header plus payload as a 13-bit field
     * split across bytes 3 to 5. Example at 44100 Hz stereo with a 300-byte frame: index 4 gives
     * byte 2 = (1 << 6) + (4 << 2) = 80, byte 3 = (2 << 6) + (300 >> 11) = 128, byte 4 = (300 &
     * 0x7F8) >> 3 = 37 and byte 5 = (4 << 5) + 31 = 159.
     */
    private void writeAdtsHeader(byte[] packet, int packetLen, int sampleRate, int channelCount) {
        int sampleRateIndex = getSampleRateIndex(sampleRate);
        // ADTS stores the audio object type minus one, so AAC LC, object type 2, goes into the top
        // two bits of byte 2 as 1.
        byte profile = 2;  // aac - 2

        // sync word
        packet[0] = (byte) 0xFF;
        // sync word, MPEG-2, layer 00, no CRC
        packet[1] = (byte) 0b11111001;
        // profile, sample rate index, channel configuration (high bit)
        packet[2] = (byte) (((profile - 1) << 6) + (sampleRateIndex << 2) + (channelCount >> 2));
        // channel configuration (low bits), packet length (high bits)
        packet[3] = (byte) (((channelCount & 0b00000011) << 6) + (packetLen >> 11));
        // packet length (middle bits)
        packet[4] = (byte) ((packetLen & 0b00000000011111111000) >> 3);
        // packet length (low bits), buffer fullness (high bits)
        packet[5] = (byte) (((packetLen & 0b00000000000000000111) << 5) + 0b11111);
        // buffer fullness (low bits), one raw data block
        packet[6] = (byte) 0b11111100;

    }

    /**
     * Maps a rate in Hz to its ADTS sampling frequency index, from 96000 at 0 down to 7350 at 12.
     * For example, 48000 gives 3, and any other rate, such as 44000, gives 15.
     */
    private int getSampleRateIndex(int sampleRate) {
        int sampleRateIndex;
        switch (sampleRate) {
            case 7350:
                sampleRateIndex = 12;
                break;
            case 8000:
                sampleRateIndex = 11;
                break;
            case 11025:
                sampleRateIndex = 10;
                break;
            case 12000:
                sampleRateIndex = 9;
                break;
            case 16000:
                sampleRateIndex = 8;
                break;
            case 22050:
                sampleRateIndex = 7;
                break;
            case 24000:
                sampleRateIndex = 6;
                break;
            case 32000:
                sampleRateIndex = 5;
                break;
            case 44100:
                sampleRateIndex = 4;
                break;
            case 48000:
                sampleRateIndex = 3;
                break;
            case 64000:
                sampleRateIndex = 2;
                break;
            case 88200:
                sampleRateIndex = 1;
                break;
            case 96000:
                sampleRateIndex = 0;
                break;
            default:
                sampleRateIndex = 15;
                break;
        }
        return sampleRateIndex;
    }

    private MediaCodec getCodec() {
        return (MediaCodec) this.codec.getValue();
    }

    /**
     * The format is built first because it reads the stored rate and channel count. reset returns
     * the shared codec to its unconfigured state, so configure works whether the codec is new or
     * was used by an earlier recording.
     */
    private void startCodec() {
        MediaFormat format = createFormat();
        getCodec().reset();
        getCodec().configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        getCodec().start();
    }

    /**
     * Requests AAC LC at 64000 bits per second, with the rate and channel count stored by
     * setConfig, which must run first.
     */
    private MediaFormat createFormat() {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_SAMPLE_RATE, this.sampleRate);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
        format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, this.channelCount);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0);
        return format;
    }

    /**
     * Opens the file read-write. On FileNotFoundException it creates the missing parent
     * directories and tries once more; a second failure escapes unchecked through sneakyThrow.
     */
    private void openFile(File file) {
        try {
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
            Timber.Forest.d("New file created " + file);
            Logger logger = Logger.INSTANCE;
            logger.logInt("r_acc", 1);
        } catch (FileNotFoundException e) {
            throw sneakyThrow(e);
        }
    }

    private void resetStopped() {
        this.stopped = false;
    }

    private void setConfig(int sampleRate, int channelCount) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
    }

    /**
     * Drains the encoded output of the codec and appends it to the file as ADTS frames.
     */
    private void drainCodec() {
        // Writes one ADTS frame per plain data buffer until the codec has nothing to hand back.
        // When stopped, it ends on the first frame written or on the empty dequeue, and either way
        // closes the file and resets the codec.
        try {
            boolean isLast;
            while (true) {
                Logger logger = Logger.INSTANCE;
                logger.logInt("r_acc", 10);
                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                // isLast is decided before the dequeue, and a new BufferInfo carries no flags yet,
                // so the value follows the stopped flag set by getFile.
                if (bufferInfo.flags == MediaCodec.BUFFER_FLAG_END_OF_STREAM || this.stopped) {
                    isLast = true;
                } else {
                    isLast = false;
                }

                // Get completed encoded buffer
                int index = getCodec().dequeueOutputBuffer(bufferInfo, 0L);
                logger.logInt("r_acc", 11);
                // Negative results cover both "no buffer ready within the zero timeout" and
                // informational codes such as an output format change; each of them ends the loop.
                if (index < 0) {
                    break;
                }

                int selectedSize = bufferInfo.size;
                int flags = bufferInfo.flags;
                // Buffers with any flag set, such as codec config data or end of stream, are
                // released without being written, so the file holds only audio frames.
                if (flags != 0) {
                    Timber.Forest.d("Continue because of flag: " + flags);
                    getCodec().releaseOutputBuffer(index, false);
                } else {
                    logger.logInt("r_acc", 12);
                    int selectedSizeWithHeader = selectedSize + 7;
                    ByteBuffer encodedData = getCodec().getOutputBuffer(index);
                    Intrinsics.checkNotNull(encodedData);
                    encodedData.position(bufferInfo.offset);
                    encodedData.limit(bufferInfo.offset + selectedSize);
                    byte[] outData = new byte[selectedSizeWithHeader];
                    writeAdtsHeader(outData, selectedSizeWithHeader, this.sampleRate,
                            channelCount);
                    encodedData.get(outData, 7, selectedSize);
                    encodedData.position(bufferInfo.offset);
                    logger.logInt("r_acc", 13);

                    try {
                        RandomAccessFile randomAccessFile = this.randomAccessFile;
                        Intrinsics.checkNotNull(randomAccessFile);
                        randomAccessFile.write(outData, 0, selectedSizeWithHeader);
                    } catch (Exception err) {
                        // Only ErrnoException ends the recording quietly, and any other failure
                        // propagates. After this return the codec is reset, so start is needed
                        // before writing again.
                        if (!(err instanceof ErrnoException)) {
                            throw sneakyThrow(err);
                        }
                        Timber.Forest.tag("Could no longer write to recording file").e(err);
                        Logger.INSTANCE.logInt("r_acc", -11);
                        encodedData.clear();
                        getCodec().releaseOutputBuffer(index, false);
                        Logger.INSTANCE.logInt("r_acc", -12);
                        RandomAccessFile raf = this.randomAccessFile;
                        if (raf != null) {
                            raf.close();
                        }
                        getCodec().reset();
                        Logger.INSTANCE.logInt("r_acc", -13);
                        return;
                    }

                    // The output buffer goes back to the codec only after its bytes are copied and
                    // written; without the release the encoder would run out of output buffers.
                    encodedData.clear();
                    getCodec().releaseOutputBuffer(index, false);
                    Logger.INSTANCE.logInt("r_acc", 14);

                    // Once stopped, the first frame written closes the file and resets the codec,
                    // which ends the drain.
                    if (isLast) {
                        if (this.randomAccessFile != null) {
                            this.randomAccessFile.close();
                        }
                        getCodec().reset();
                        Logger.INSTANCE.logInt("r_acc", -2);
                        return;
                    } else {
                        Logger.INSTANCE.logInt("r_acc", -3);
                    }
                }
            }
            // Reached when the dequeue came back empty. If the recording is stopped, the file is
            // closed and the codec reset even though no closing frame was written.
            if (isLast) {
                if (this.randomAccessFile != null) {
                    this.randomAccessFile.close();
                }
                getCodec().reset();
                Logger.INSTANCE.logInt("r_acc", 0);
            }
            Logger.INSTANCE.logInt("r_acc", -1);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void write(ByteBuffer buffer) {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        Logger logger = Logger.INSTANCE;
        logger.logInt("r_acc", 1);
        // Each pass tries one input buffer and then drains, which frees codec space for the next
        // pass. When no input buffer is free, the pass only drains and the loop retries with the
        // same remaining bytes.
        while (buffer.hasRemaining()) {
            logger.logInt("r_acc", 2);
            int indexInput = getCodec().dequeueInputBuffer(0L);
            if (indexInput >= 0) {
                ByteBuffer inputBuffer = getCodec().getInputBuffer(indexInput);
                int capacity = inputBuffer != null ? inputBuffer.capacity() : 0;
                // Each chunk is the smaller of the bytes left and the input buffer capacity; a
                // null input buffer gives capacity 0, so nothing is consumed on that pass.
                int limit = Math.min(buffer.remaining(), capacity);

                if (inputBuffer != null) {
                    inputBuffer.clear();
                }
                buffer.get(this.buffer, 0, limit);
                if (inputBuffer != null) {
                    inputBuffer.put(this.buffer, 0, limit);
                }
                // End of stream is flagged only on the chunk that empties the caller's buffer
                // while stopped is already set.
                boolean itsTheEnd = !buffer.hasRemaining() && this.stopped;
                getCodec().queueInputBuffer(indexInput, 0, limit, 0L,
                        itsTheEnd ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
            }
            Logger.INSTANCE.logInt("r_acc", 3);
            drainCodec();
        }
    }

    @Override
    public File getFile() {
        // Only the first call after start does work: it sets stopped, then either discards the
        // file or drains the codec, whose isLast path closes the file. Later calls return the
        // stored file as it stands.
        Logger.INSTANCE.logInt("r_acc", 4);

        if (this.stopped) {
            Timber.Forest.d("END_REC " + this.file);
            return this.file;
        }
        this.stopped = true;
        File tempFile = this.file;
        if (tempFile == null) {
            return null;
        }
        // Files under 1024 bytes are closed and deleted, and null is returned without draining the
        // codec.
        if (tempFile.length() < 1024) {
            Timber.Forest.d("END_REC deleted " + this.file);
            try {
                this.randomAccessFile.close();
            } catch (IOException e) {
                throw sneakyThrow(e);
            }
            getCodec().reset();
            tempFile.delete();
            tempFile = null;
        } else {
            Timber.Forest.d("END_REC finish writing " + this.file);
            // With stopped set, drainCodec writes at most one more frame before closing the file
            // and resetting the codec.
            drainCodec();
        }
        return tempFile;
    }

    @Override
    public void start(File file, int sampleRate, int channelCount, int encoding) {
        Intrinsics.checkNotNullParameter(file, "file");
        // Stopped is cleared and the format stored before the file is opened and the codec
        // configured from those stored values.
        resetStopped();
        setConfig(sampleRate, channelCount);
        openFile(file);
        startCodec();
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
