/*
 * Forwards log messages to a native logging module. The level constants rise in steps of ten from
 * DISABLED. The print helpers build the final message text in Java, then pass it to printMessage
 * along with the caller's module, level and line.
 */
package vspi;

import java.util.MissingFormatArgumentException;

public class Log {
    public static final int DISABLED = 0;
    public static final int ERROR = 10;
    public static final int WARNING = 20;
    public static final int SYSTEM = 30;
    public static final int INFO = 40;
    public static final int DEBUG = 50;
    public static final int VERBOSE = 60;

    public static native boolean initLogMod(ITable cfg, int level, int flags);
    public static native boolean deInitLogMod();
    public static native boolean initServer(ITable cfg);
    public static native void deinitServer();
    public static native boolean initClient(int level, long serverId);
    public static native void deinitClient();
    public static native boolean registerLogBackend(String id, ITable cfg);
    public static native boolean unRegisterLogBackend(String id);
    public static native void setLevel(int level);
    public static native String getVersion();
    public static native void printMessage(String module, int level, int line, String tag, String message);

    /**
     * Formats the message with String.format and passes a null tag, so print("net", Log.INFO, 42,
     * "%d items", 3) sends "3 items". If the format names more arguments than were given, the
     * exception is caught, its stack trace is printed and nothing is logged.
     */
    public static void print(String module, int level, int line, String format, Object... args) {
        try {
            printMessage(module, level, line, null, String.format(format, args));
        }
        catch (MissingFormatArgumentException e) {
            e.printStackTrace();
        }
    }

    public static void printTag(String module, int level, int line, String tag, String format, Object... args) {
        try {
            printMessage(module, level, line, tag, String.format(format, args));
        }
        catch (MissingFormatArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing is formatted here, so a percent sign in log passes through unchanged; srcAddr "a1"
     * with log "ok" gives "[seq:a1]ok".
     */
    public static void printSeq(String module, int level, int line, String tag, String srcAddr, String log) {
        try {
            printMessage(module, level, line, tag, "[seq:" + srcAddr + "]" + log);
        }
        catch (MissingFormatArgumentException e) {
            e.printStackTrace();
        }
    }
}
