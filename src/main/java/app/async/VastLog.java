/*
 * One shared logger tagged "VastLog" with two helpers that forward a tag, a message and format
 * arguments, at level 1 for debug and level 4 for error.
 */
package app.async;

import app.logging.TaggedLogger;

public abstract class VastLog {
    public static final TaggedLogger logger = new TaggedLogger("VastLog");

    public static void logDebug(String tag, String message, Object... args) {
        logger.log(tag, message, 1, args);
    }

    public static void logError(String tag, String message, Object... args) {
        logger.log(tag, message, 4, args);
    }
}
