package audio.options;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;

public final class RecordingFormat extends GeneratedMessageLite<RecordingFormat, RecordingFormat.Builder> implements MessageLiteOrBuilder {
    public enum Codec implements Internal.EnumLite {
        ACC(0),
        WAV(1),
        UNRECOGNIZED(-1);

        private static final Internal.EnumLiteMap<Codec> valueMap;
        private final int number;

        static {
            valueMap = new Internal.EnumLiteMap<Codec>() {
                @Override
                public Codec findValueByNumber(int number) {
                    return Codec.forNumber(number);
                }
            };
        }

        public static Codec forNumber(int number) {
            switch (number) {
                case 0: return ACC;
                case 1: return WAV;
                default: return null;
            }
        }

        @Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }
            return this.number;
        }

        private Codec(int number) {
            this.number = number;
        }
    }

    private long sampleRate;
    private boolean stereo;
    private boolean compressed;
    private int encoding;
    private static final RecordingFormat defaultInstance = new RecordingFormat();
    private static volatile Parser<RecordingFormat> parser;

    public static final class Builder extends GeneratedMessageLite.Builder<RecordingFormat, RecordingFormat.Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(RecordingFormat.defaultInstance);
        }

        public Builder setSampleRate(long value) {
            copyOnWrite();
            ((RecordingFormat) this.instance).setSampleRate(value);
            return this;
        }

        public Builder setStereo(boolean value) {
            copyOnWrite();
            ((RecordingFormat) this.instance).setStereo(value);
            return this;
        }

        public Builder setCompressed(boolean value) {
            copyOnWrite();
            ((RecordingFormat) this.instance).setCompressed(value);
            return this;
        }

        public Builder setEncoding(Codec value) {
            copyOnWrite();
            ((RecordingFormat) this.instance).setEncoding(value);
            return this;
        }
    }

    private RecordingFormat() {
    }

    public static RecordingFormat getDefaultInstance() {
        return defaultInstance;
    }

    public static Builder newBuilder() {
        return (Builder) defaultInstance.createBuilder();
    }

    public static RecordingFormat parseFrom(InputStream stream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(defaultInstance, stream);
    }

    private void setSampleRate(long value) {
        this.sampleRate = value;
    }

    private void setStereo(boolean value) {
        this.stereo = value;
    }

    private void setCompressed(boolean value) {
        this.compressed = value;
    }

    private void setEncoding(Codec value) {
        this.encoding = value.getNumber();
    }

    public long getSampleRate() {
        return this.sampleRate;
    }

    public boolean getStereo() {
        return this.stereo;
    }

    public boolean getCompressed() {
        return this.compressed;
    }

    public Codec getEncoding() {
        Codec result = Codec.forNumber(this.encoding);
        return result == null ? Codec.UNRECOGNIZED : result;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new RecordingFormat();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(defaultInstance, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0002\u0002\u0007\u0003\u0007\u0004\u000c", new Object[]{"sampleRate", "stereo", "compressed", "encoding"});
            case GET_DEFAULT_INSTANCE:
                return defaultInstance;
            case GET_PARSER:
                Parser<RecordingFormat> tempParser = parser;
                if (tempParser == null) {
                    synchronized (RecordingFormat.class) {
                        tempParser = parser;
                        if (tempParser == null) {
                            tempParser = new DefaultInstanceBasedParser<>(defaultInstance);
                            parser = tempParser;
                        }
                    }
                }
                return tempParser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(RecordingFormat.class, defaultInstance);
    }
}
