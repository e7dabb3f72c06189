/*
 * Substitutes arguments into a template. Each argument is first turned into a string, with a
 * marker used if its toString throws. The strings then fill successive %s slots, and any leftover
 * arguments are appended in brackets.
 */
package app.collect;

import java.util.logging.Level;
import java.util.logging.Logger;

/** Formats a template by replacing each {@code %s} with the next argument. */
public final class LenientFormatter {
    private static final String TAG = "com.google.common.base.Strings";

    public static String format(String template, Object... args) {
        String stringValue;
        Logger logger;
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg == null) {
                stringValue = "null";
            } else {
                try {
                    stringValue = arg.toString();
                } catch (Exception e) {
                    // ignored but log
                    String objectToString = arg.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(arg));

                    logger = Logger.getLogger(TAG);
                    logger.logp(Level.WARNING, TAG, "lenientToString", "Exception during lenientFormat for ".concat(objectToString), e);

                    stringValue = "<" + objectToString + " threw " + e.getClass().getName() + ">";
                }
            }
            // Writes the string back into the caller's varargs array, so the passed array is
            // modified.
            args[i] = stringValue;
        }

        // Capacity estimate of 16 characters per argument; a 10-character template with 2
        // arguments starts at 42.
        StringBuilder builder = new StringBuilder(template.length() + 16 * args.length);
        int templateStart = 0;
        int argIndex = 0;
        while (argIndex < args.length) {
            // Placeholders left without an argument stay in the text: format("a %s b %s", 1) gives
            // "a 1 b %s".
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(template, templateStart, placeholderStart);

            builder.append(args[argIndex++]);

            templateStart = placeholderStart + 2;
        }
        builder.append(template, templateStart, template.length());

        // Extra arguments are listed at the end: format("x %s", 1, 2, 3) gives "x 1 [2, 3]".
        if (argIndex < args.length) {
            builder.append(" [");
            builder.append(args[argIndex++]);
            while (argIndex < args.length) {
                builder.append(", ");
                builder.append(args[argIndex++]);
            }
            builder.append(']');
        }

        return builder.toString();
    }
}
