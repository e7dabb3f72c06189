package audio.options;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;

public final class SessionOptions extends GeneratedMessageLite<SessionOptions, SessionOptions.Builder> implements MessageLiteOrBuilder {
    private boolean keepAlive;
    private boolean preBuffer;
    private long timeout;
    private boolean wakeLock;
    private static final SessionOptions defaultInstance;
    private static volatile Parser<SessionOptions> parser;

    public static final class Builder extends GeneratedMessageLite.Builder<SessionOptions, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(SessionOptions.defaultInstance);
        }

        public Builder setKeepAlive(boolean value) {
            copyOnWrite();
            ((SessionOptions) this.instance).setKeepAlive(value);
            return this;
        }

        public Builder setPreBuffer(boolean value) {
            copyOnWrite();
            ((SessionOptions) this.instance).setPreBuffer(value);
            return this;
        }

        public Builder setTimeout(long value) {
            copyOnWrite();
            ((SessionOptions) this.instance).setTimeout(value);
            return this;
        }

        public Builder setWakeLock(boolean value) {
            copyOnWrite();
            ((SessionOptions) this.instance).setWakeLock(value);
            return this;
        }

        public long getTimeout() {
            return ((SessionOptions) this.instance).getTimeout();
        }
    }

    private SessionOptions() {
    }

    public static SessionOptions getDefaultInstance() {
        return defaultInstance;
    }

    public static SessionOptions parseFrom(InputStream stream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(defaultInstance, stream);
    }

    private void setKeepAlive(boolean value) {
        this.keepAlive = value;
    }

    private void setPreBuffer(boolean value) {
        this.preBuffer = value;
    }

    private void setTimeout(long value) {
        this.timeout = value;
    }

    private void setWakeLock(boolean value) {
        this.wakeLock = value;
    }

    public boolean getKeepAlive() {
        return this.keepAlive;
    }

    public boolean getPreBuffer() {
        return this.preBuffer;
    }

    public long getTimeout() {
        return this.timeout;
    }

    public boolean getWakeLock() {
        return this.wakeLock;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new SessionOptions();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(defaultInstance, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0007\u0002\u0007\u0003\u0002\u0004\u0007", new Object[]{"keepAlive", "preBuffer", "timeout", "wakeLock"});
            case GET_DEFAULT_INSTANCE:
                return defaultInstance;
            case GET_PARSER:
                Parser<SessionOptions> tempParser = parser;
                if (tempParser == null) {
                    synchronized (SessionOptions.class) {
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
        defaultInstance = new SessionOptions();
        GeneratedMessageLite.registerDefaultInstance(SessionOptions.class, defaultInstance);
    }
}
