package com.tencent.oma.logger;

import java.io.PrintWriter;

/**
 * Writes formatted lines to the log file writer.
 */
class FragmentLifecycleWatcher {

    /** Writes the line and flushes it; a writer that rolls over does so after the line. */
    static void write(PrintWriter writer, String line) {
        if (writer != null && line != null) {
            synchronized (writer) {
                writer.println(line);
                writer.flush();
            }
        }
    }
}
