/*
 * Renders a throwable's full stack trace, including its causes, into a String by printing it to an
 * in-memory writer.
 */
package com.tencent.thinker.imagelib.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class StackTraces {

	public static String stackTraceToString(Throwable throwable) {
		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter, true);
		throwable.printStackTrace(printWriter);
		return stringWriter.getBuffer().toString();
	}

}
