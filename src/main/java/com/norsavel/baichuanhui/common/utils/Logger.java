/*
 * Wraps android.util.Log. Each level method checks the constant LOG_FLAG and the mutable LOG_LEVEL
 * threshold, tags the entry with the calling class name, and prefixes the thread and the calling
 * method. w and e also add the caller's line number. The caller is found by stack depth, so the
 * helpers only report correctly when called directly from the five public methods.
 */
package com.norsavel.baichuanhui.common.utils;

import android.util.Log;

public class Logger {

    // true 则为开发版本，否则为发行版本
    private static final boolean LOG_FLAG = true;
    /**
     * A message is emitted when LOG_LEVEL is at or below its level's constant (VERBOSE 2 up to
     * ERROR 6). For example, setDebugMode(Log.WARN) sets 5, so v, d and i become silent.
     */
    private static int LOG_LEVEL = Log.VERBOSE;

    /**
     * 取值为 Log.VERBOSE、Log.DEBUG、Log.INFO、Log.WARN、Log.ERROR，低于该级别的日志不输出
     */
    public static void setDebugMode(int debugMode) {
        LOG_LEVEL = debugMode;
    }

    private static String buildMessage(String msg) {

        StringBuilder sb = new StringBuilder();
        String threadName = Thread.currentThread().getName();
        StackTraceElement[] trace = (new Throwable()).fillInStackTrace().getStackTrace();
        // Index 2 skips this helper (0) and the public level method (1) to reach the code that
        // called the level method.
        String callingClass = trace[2].getClassName();
        String className = trace[2].getFileName();
        String callingMethod = trace[2].getMethodName();
        int callingLine = trace[2].getLineNumber();
        sb.append("Thread:").append(threadName).append("|");
        // Produces text like "Thread:main|onCreate():|hello".
        sb.append(callingMethod).append("()").append(":").append("|");
        sb.append(msg);
        return sb.toString();
    }

    private static String buildErrorMessage(String msg) {

        StringBuilder sb = new StringBuilder();
        String threadName = Thread.currentThread().getName();
        StackTraceElement[] trace = (new Throwable()).fillInStackTrace().getStackTrace();
        String callingClass = trace[2].getClassName();
        String className = trace[2].getFileName();
        String callingMethod = trace[2].getMethodName();
        int callingLine = trace[2].getLineNumber();
        sb.append("Thread:").append(threadName).append("|");
        // Produces text like "Thread:main|onCreate():line:42|hello".
        sb.append(callingMethod).append("()").append(":").append("line:").append(callingLine).append("|");
        sb.append(msg);
        return sb.toString();
    }

    private static String getTag() {
        // Also uses index 2, so the tag is the fully qualified name of the class that called v, d,
        // i, w or e.
        StackTraceElement[] trace = (new Throwable()).fillInStackTrace().getStackTrace();
        return trace[2].getClassName();
    }

    public static void v(String msg) {

        if (LOG_FLAG == true) {
            if (LOG_LEVEL <= Log.VERBOSE) {
                Log.v(getTag(), buildMessage(msg));
            }
        }
    }

    public static void d(String msg) {

        if (LOG_FLAG == true) {
            if (LOG_LEVEL <= Log.DEBUG) {
                Log.d(getTag(), buildMessage(msg));
            }
        }
    }

    public static void i(String msg) {

        if (LOG_FLAG == true) {
            if (LOG_LEVEL <= Log.INFO) {
                Log.i(getTag(), buildMessage(msg));
            }
        }
    }

    public static void w(String msg) {
        if (LOG_FLAG == true) {
            if (LOG_LEVEL <= Log.WARN) {
                Log.w(getTag(), buildErrorMessage(msg));
            }
        }
    }

    public static void e(String msg) {

        if (LOG_FLAG == true) {
            if (LOG_LEVEL <= Log.ERROR) {
                Log.e(getTag(), buildErrorMessage(msg));
            }

        }
    }

}
