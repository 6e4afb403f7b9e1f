/*
 * Lenient token parsers shared by the extensions. Malformed input always ends as
 * Failure("bad-arguments") rather than a parsing exception, so callers can report it through a
 * message key.
 */
package com.dorvitor.essentialsxfixes.ext;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Small lenient parsers shared by the extension implementations. */
public final class Args {

    /**
     * A number with an optional decimal part, then an optional single unit letter; no sign is
     * accepted, so negative durations never match.
     */
    private static final Pattern DURATION = Pattern.compile("(\\d+(?:\\.\\d+)?)([dst]?)");

    private Args() {
    }

    public static int integer(String token) {
        try {
            return Integer.parseInt(token);
        } catch (NumberFormatException e) {
            throw new Failure("bad-arguments");
        }
    }

    /** Accepts plain numbers (ticks) or a d/s/t-suffixed duration. */
    public static long duration(String token) {
        Matcher matcher = DURATION.matcher(token.toLowerCase(Locale.ROOT));
        if (!matcher.matches()) {
            throw new Failure("bad-arguments");
        }
        double value = Double.parseDouble(matcher.group(1));
        // A day is 24000 ticks and a second 20 ticks. Example: "1.5s" gives 1.5 × 20 = 30 ticks,
        // and "2d" gives 48000.
        double factor = switch (matcher.group(2)) {
            case "d" -> 24000D;
            case "s" -> 20D;
            default -> 1D; // "t" or no suffix
        };
        // Fractions round to the nearest tick: "0.03s" gives 0.6, which becomes 1 tick.
        return Math.round(value * factor);
    }
}
