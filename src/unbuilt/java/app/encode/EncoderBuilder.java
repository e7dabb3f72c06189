/*
 * Collects per-class encoders for Firebase's encoder API and builds a DataEncoder that writes
 * objects with them. Object encoders and value encoders sit in two maps keyed by class. String,
 * Boolean and Date value encoders are registered up front, and the fallback starts as one that
 * throws. Formatters from createFormatter read the builder's fields at each encode, so later
 * registrations also reach them.
 */
package app.encode;

import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.config.Configurator;
import com.google.firebase.encoders.config.EncoderConfig;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class EncoderBuilder implements EncoderConfig<EncoderBuilder> {
    /**
     * Throws EncodingException naming the object's canonical class, e.g. "Couldn't find encoder
     * for type java.util.UUID". Anonymous and local classes have no canonical name and show as
     * null.
     */
    private static final ObjectEncoder<Object> unsupportedEncoder = (obj, encoderContext) -> {
        throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
    };
    private static final ValueEncoder<String> stringEncoder = (str, valueContext) -> valueContext.add(str);
    private static final ValueEncoder<Boolean> booleanEncoder = (bool, valueContext) -> valueContext.add(bool);
    private static final DateEncoder dateEncoder = new DateEncoder();
    private final Map<Class<?>, ObjectEncoder<?>> encoders = new HashMap();
    private final Map<Class<?>, ValueEncoder<?>> valueEncoders = new HashMap();
    private ObjectEncoder<Object> fallbackEncoder = unsupportedEncoder;
    private boolean ignoreNullValues = false;

    public EncoderBuilder() {
        registerValueEncoder(String.class, stringEncoder);
        registerValueEncoder(Boolean.class, booleanEncoder);
        registerValueEncoder(Date.class, dateEncoder);
    }

    /**
     * Writes a Date as a UTC timestamp with milliseconds and a literal Z, so new Date(0) becomes
     * 1970-01-01T00:00:00.000Z. The static block sets the zone before any format call.
     */
    private static final class DateEncoder implements ValueEncoder {
        private static final DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

        static {
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        public void encodeDate(Date date, ValueEncoderContext valueContext) throws IOException {
            valueContext.add(formatter.format(date));
        }

        @Override
        public void encode(Object value, Object valueContext) throws IOException {
            encodeDate((Date) value, (ValueEncoderContext) valueContext);
        }
    }

    public DataEncoder createFormatter() {
        return new DataEncoder() {
            @Override
            public void encode(Object obj, Writer writer) throws IOException {
                // Each call gets a new context, so nothing carries over between encodes. The
                // context receives the maps, fallback and null setting as they are at this call.
                WriterEncoderContext context = new WriterEncoderContext(writer, encoders, valueEncoders, fallbackEncoder, ignoreNullValues);
                context.write(obj, false);
                context.finish();
            }

            @Override
            public String encode(Object obj) {
                StringWriter stringWriter = new StringWriter();
                try {
                    encode(obj, stringWriter);
                } catch (IOException ignored) {
                    // writing to a StringWriter does not fail
                }
                return stringWriter.toString();
            }
        };
    }

    /**
     * Lets a Configurator register its encoders on this builder, then returns this for chaining.
     */
    public EncoderBuilder configure(Configurator configurator) {
        configurator.configure(this);
        return this;
    }

    public EncoderBuilder setIgnoreNullValues(boolean ignore) {
        this.ignoreNullValues = ignore;
        return this;
    }

    @Override
    public <T> EncoderBuilder registerEncoder(Class<T> cls, ObjectEncoder<? super T> encoder) {
        // A class lives in only one map: registering it here drops any value encoder for it, and
        // registerValueEncoder does the reverse, so the last registration wins. For example,
        // registerEncoder(Date.class, e) replaces the built-in date encoder.
        this.encoders.put(cls, encoder);
        this.valueEncoders.remove(cls);
        return this;
    }

    public <T> EncoderBuilder registerValueEncoder(Class<T> cls, ValueEncoder<? super T> encoder) {
        this.valueEncoders.put(cls, encoder);
        this.encoders.remove(cls);
        return this;
    }
}
