/*
 * Sends log messages to Log4Trace at the level each method names. Most methods turn the argument
 * into text with String.valueOf, so a null argument logs as "null". print, info, header and json
 * all go through log at info level, and c writes at verbose level. error, e and logError skip
 * Log4Trace and call android.util.Log.e under Log4Trace.MyTag.
 */
package android.plus;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The app's log. It writes through Log4Trace, so Log4Trace.enabled switches both.
 */
public class Logger {

    public static void log(Object object) {
        Log4Trace.i(String.valueOf(object));
    }

    public static void debug(Object object) {
        Log4Trace.d(String.valueOf(object));
    }

    public static void print(Object object) {
        log(object);
    }

    public static void info(Object object) {
        log(object);
    }

    public static void header(String title) {
        log(title);
    }

    public static void json(String json) {
        log(json);
    }

    public static void d(String msg) {
        Log4Trace.d(msg);
    }

    public static void c(String msg) {
        Log4Trace.v(msg);
    }

    public static void warn(Object object) {
        Log4Trace.w(String.valueOf(object));
    }

    /** Errors are always written. */
    public static void error(Object object) {
        // A Throwable is written as its printed stack trace rather than its toString, so the
        // frames and any causes reach the log.
        Log.e(Log4Trace.MyTag, object instanceof Throwable ? getStackTrace((Throwable) object) : String.valueOf(object));
    }

    public static void e(Object object) {
        error(object);
    }

    public static void logError(Object object) {
        error(object);
    }

    /**
     * Collects printStackTrace output in memory instead of sending it to standard error.
     */
    public static String getStackTrace(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
