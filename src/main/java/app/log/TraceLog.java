/*
 * Logs under tags formed from TRuntime. plus the caller's tag. It checks isLoggable first, so a
 * message is formatted only when that level is enabled.
 */
package app.log;

import android.os.Build;
import android.util.Log;

public final class TraceLog {

    /**
     * Log tag max length is 23 chars for sdk version below Build.VERSION_CODES.O
     */
    public static String buildTag(String reqTag) {
        String tag;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            tag = "TRuntime.".concat(reqTag);
            // The prefix is 9 characters, so caller tags longer than 14 are cut; before O,
            // Log.isLoggable rejects tags over 23 characters.
            if (tag.length() > 23) {
                tag = tag.substring(0, 23);
            }
        } else {
            tag = "TRuntime.".concat(reqTag);
        }
        return tag;
    }

    public static void logDebug(Object value, String reqTag, String template) {
        String tag = buildTag(reqTag);
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format(template, value));
        }
    }

    public static void logError(String reqTag, String errorMess, Exception e) {
        String tag = buildTag(reqTag);
        if (Log.isLoggable(tag, Log.ERROR)) {
            Log.e(tag, errorMess, e);
        }
    }
}
