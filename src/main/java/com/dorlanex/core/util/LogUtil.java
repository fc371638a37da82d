/*
 * Gates calls to android.util.Log behind a numeric level held in static state: five boolean flags,
 * one per severity, are derived from logLevel by init and checked by every logging method before
 * it forwards to Log. Levels are cumulative, so raising the level enables every lower severity
 * too. The static initializer runs init while logLevel still holds its default 0, so nothing is
 * logged until setLogLevel or setupLogLevel changes the level; both reassign the level and then
 * rerun init.
 */
package com.dorlanex.core.util;

import android.content.Context;
import android.util.Log;

/**
 * Log util
 *
 * Wraps android.util.Log calls behind a configurable log level.
 *
 */
public class LogUtil {
	private static final int NONE = 0;
	private static final int ERRORS_ONLY = 1;
	
	private static final int ERRORS_WARNINGS = 2;
	private static final int ERRORS_WARNINGS_INFO = 3;
	private static final int ERRORS_WARNINGS_INFO_DEBUG = 4;
	private static final int ERRORS_WARNINGS_INFO_DEBUG_VERBOSE = 5;	
	
	private static boolean log_d;

    private static boolean log_e;

    private static boolean log_i;

    private static boolean log_v;

    private static boolean log_w;

    private static int logLevel;

    static {
        init();
    }

    public static void d(String tag, String message) {
        if (log_d) {
            Log.d(tag, message);
        }
    }

    /**
     * Formatting happens only after the flag check, so disabled levels skip String.format; a
     * mismatch between message and s throws from String.format when the level is on.
     */
    public static void d(String tag, String message, Object[] s) {
        if (log_d) {
        	Log.d(tag, String.format(message, s));
        }
    }

    public static void e(String tag, String message) {
        if (log_e) {
            Log.e(tag, message);
        }
    }

    public static void e(String tag, String message, Throwable error) {
        if (log_e) {
            Log.e(tag, message, error);
        }
    }

    public static void e(String tag, Throwable error) {
        if (log_e) {
            Log.e(tag, error.getMessage(), error);
        }
    }

    public static void i(String tag, String message) {
        if (log_i) {
            Log.i(tag, message);
        }
    }

    public static void i(String tag, String message, Object[] s) {
        if (log_i) {
        	Log.i(tag, String.format(message, s));
        }
    }

    private static void init() {
        // Each threshold is a >= test: level 3 turns on e, w and i; level 0 or any negative turns
        // all off, and 5 or above turns all on.
        log_e = logLevel >= ERRORS_ONLY;
        log_w = logLevel >= ERRORS_WARNINGS;
        log_i = logLevel >= ERRORS_WARNINGS_INFO;
        log_d = logLevel >= ERRORS_WARNINGS_INFO_DEBUG;
        log_v = logLevel >= ERRORS_WARNINGS_INFO_DEBUG_VERBOSE;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
        init();
    }

    /**
     * Setup log level from the debug properties
     * @param context
     */
    public static void setupLogLevel(Context context) {
    	logLevel = CommonProperties.getInstance(context).getInt("level", ERRORS_WARNINGS);
		Log.i(CommonProperties.class.getName(), "Log level: " + logLevel);
         
        init();
    }

    public static void v(String tag, String message) {
        if (log_v) {
            Log.v(tag, message);
        }
    }

    public static void v(String tag, String message, Object[] s) {
        if (log_v) {
        	Log.v(tag, String.format(message, s));
        }
    }

    public static void w(String tag, String message) {
        if (log_w) {
            Log.w(tag, message);
        }
    }

    public static void w(String tag, String message, Object[] s) {
        if (log_w) {
        	Log.w(tag, String.format(message, s));
        }
    }
}
