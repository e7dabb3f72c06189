package audio.options;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;

public final class CaptureOptions extends GeneratedMessageLite<CaptureOptions, CaptureOptions.Builder> implements MessageLiteOrBuilder {
    public enum ProcessingMode implements Internal.EnumLite {
        SAFE(0),
        NATIVE(1),
        CUSTOM(2),
        UNRECOGNIZED(-1);

        private static final Internal.EnumLiteMap<ProcessingMode> valueMap;
        private final int number;

        static {
            valueMap = new Internal.EnumLiteMap<ProcessingMode>() {
                @Override
                public ProcessingMode findValueByNumber(int number) {
                    return ProcessingMode.forNumber(number);
                }
            };
        }

        public static ProcessingMode forNumber(int number) {
            switch (number) {
                case 0: return SAFE;
                case 1: return NATIVE;
                case 2: return CUSTOM;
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

        private ProcessingMode(int number) {
            this.number = number;
        }
    }

    public enum InputSource implements Internal.EnumLite {
        DEFAULT(0),
        AUTOMATIC(1),
        MIC(2),
        VOICE_COMMUNICATION(3),
        UNPROCESSED(4),
        VOICE_PERFORMANCE(5),
        UNRECOGNIZED(-1);

        private static final Internal.EnumLiteMap<InputSource> valueMap;
        private final int number;

        static {
            valueMap = new Internal.EnumLiteMap<InputSource>() {
                @Override
                public InputSource findValueByNumber(int number) {
                    return InputSource.forNumber(number);
                }
            };
        }

        public static InputSource forNumber(int number) {
            switch (number) {
                case 0: return DEFAULT;
                case 1: return AUTOMATIC;
                case 2: return MIC;
                case 3: return VOICE_COMMUNICATION;
                case 4: return UNPROCESSED;
                case 5: return VOICE_PERFORMANCE;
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

        private InputSource(int number) {
            this.number = number;
        }
    }

    private int source;
    private boolean echoCancel;
    private int mode;
    private boolean enabled;
    private boolean lowLatency;
    private int extra;
    private boolean trimSilence;
    private int level;
    private boolean autoGain;
    // Bit 1 marks enabled as set, bit 2 marks trimSilence as set.
    private int presence;
    private static final CaptureOptions defaultInstance;
    private static volatile Parser<CaptureOptions> parser;

    public static final class Builder extends GeneratedMessageLite.Builder<CaptureOptions, CaptureOptions.Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(CaptureOptions.defaultInstance);
        }

        public Builder setSource(InputSource value) {
            copyOnWrite();
            ((CaptureOptions) this.instance).setSource(value);
            return this;
        }

        public Builder setEchoCancel(boolean value) {
            copyOnWrite();
            ((CaptureOptions) this.instance).setEchoCancel(value);
            return this;
        }

        public Builder setMode(ProcessingMode value) {
            copyOnWrite();
            ((CaptureOptions) this.instance).setMode(value);
            return this;
        }

        public Builder setEnabled(boolean value) {
            copyOnWrite();
            ((CaptureOptions) this.instance).setEnabled(value);
            return this;
        }

        public Builder setLowLatency(boolean value) {
            copyOnWrite();
            ((CaptureOptions) this.instance).setLowLatency(value);
            return this;
        }

        public Builder setTrimSilence(boolean value) {
            copyOnWrite();
            ((CaptureOptions) this.instance).setTrimSilence(value);
            return this;
        }

        public Builder setLevel(int value) {
            copyOnWrite();
            ((CaptureOptions) this.instance).setLevel(value);
            return this;
        }

        public Builder setAutoGain(boolean value) {
            copyOnWrite();
            ((CaptureOptions) this.instance).setAutoGain(value);
            return this;
        }

        public Builder clearLevel() {
            copyOnWrite();
            ((CaptureOptions) this.instance).clearLevel();
            return this;
        }
    }

    private CaptureOptions() {
    }

    public static CaptureOptions getDefaultInstance() {
        return defaultInstance;
    }

    public static Builder newBuilder() {
        return (Builder) defaultInstance.createBuilder();
    }

    public static CaptureOptions parseFrom(InputStream stream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(defaultInstance, stream);
    }

    private void setSource(InputSource value) {
        this.source = value.getNumber();
    }

    private void setEchoCancel(boolean value) {
        this.echoCancel = value;
    }

    private void setMode(ProcessingMode value) {
        this.mode = value.getNumber();
    }

    private void setEnabled(boolean value) {
        this.presence |= 1;
        this.enabled = value;
    }

    private void setLowLatency(boolean value) {
        this.lowLatency = value;
    }

    private void setTrimSilence(boolean value) {
        this.presence |= 2;
        this.trimSilence = value;
    }

    private void setLevel(int value) {
        this.level = value;
    }

    private void clearLevel() {
        this.level = 0;
    }

    private void setAutoGain(boolean value) {
        this.autoGain = value;
    }

    public InputSource getSource() {
        InputSource result = InputSource.forNumber(this.source);
        return result == null ? InputSource.UNRECOGNIZED : result;
    }

    public boolean getEchoCancel() {
        return this.echoCancel;
    }

    public ProcessingMode getMode() {
        ProcessingMode result = ProcessingMode.forNumber(this.mode);
        return result == null ? ProcessingMode.UNRECOGNIZED : result;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    public boolean getLowLatency() {
        return this.lowLatency;
    }

    public int getExtra() {
        return this.extra;
    }

    public boolean getTrimSilence() {
        return this.trimSilence;
    }

    public int getLevel() {
        return this.level;
    }

    public boolean getAutoGain() {
        return this.autoGain;
    }

    public boolean hasEnabled() {
        return (this.presence & 1) != 0;
    }

    public boolean hasTrimSilence() {
        return (this.presence & 2) != 0;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new CaptureOptions();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(defaultInstance, "\u0000\u0009\u0000\u0001\u0001\u0009\u0009\u0000\u0000\u0000\u0001\u000c\u0002\u0007\u0003\u000c\u0004\u1007\u0000\u0005\u0007\u0006\u0004\u0007\u1007\u0001\u0008\u0004\u0009\u0007", new Object[]{"presence", "source", "echoCancel", "mode", "enabled", "lowLatency", "extra", "trimSilence", "level", "autoGain"});
            case GET_DEFAULT_INSTANCE:
                return defaultInstance;
            case GET_PARSER:
                Parser<CaptureOptions> tempParser = parser;
                if (tempParser == null) {
                    synchronized (CaptureOptions.class) {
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
        defaultInstance = new CaptureOptions();
        GeneratedMessageLite.registerDefaultInstance(CaptureOptions.class, defaultInstance);
    }
}
