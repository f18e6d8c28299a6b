/*
 * Renders a throwable's stack trace as a String by printing it into an in-memory StringWriter.
 */
package com.tencent.thinker.imagelib.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class StackTraces {

    public static String stackTraceToString(Throwable tr) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw, true);
        // A null tr throws NullPointerException here.
        tr.printStackTrace(pw);
        StringBuffer buffer = sw.getBuffer();
        return buffer.toString();
    }
}
