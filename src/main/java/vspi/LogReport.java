/*
 * Reports logs through native code, configured by a table keyed by the string constants here. init
 * creates an Android Handler on the calling thread and then starts the native side.
 * pushCallerMessage posts a result code to that Handler, so dispatchCallerMessage runs the
 * listener on the thread that called init. The listener is read and written only inside static
 * synchronized methods, so those methods share the class lock. getLogcatContent is separate and
 * returns the device log as text.
 */
package vspi;

import android.os.Handler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class LogReport {
    public static final String CONFIG_LOG_DIR = "log_directory";
    public static final String CONFIG_CACHE_DIR = "cache_directory";

    /* for reporting */
    public static final String DEVICE_ID = "deviceid";
    public static final String PLATFORM = "platform";
    public static final String QQ = "qq";
    public static final String MAIL_ADRESS = "mail_adress";
    public static final String APP_VERSION = "app_version";

    public static final int PLATFORM_IPAD_HTML5 = 0;
    public static final int PLATFORM_PC_FLASH = 1;
    public static final int PLATFORM_ANDROID_PHONE_APP = 2;
    public static final int PLATFORM_IPAD_APP = 3;
    public static final int PLATFORM_IPHONE_APP = 4;
    public static final int PLATFORM_ANDROID_PAD_APP = 5;
    public static final int PLATFORM_PC_QQLIVE = 6;
    public static final int PLATFORM_IPHONE_NEWS = 7;

    public static final int MSG_REPORT_SUCCESS = 1;
    public static final int MSG_REPORT_FAILED = 2;

    public interface IListener {
        public void onReportSuccess();
        public void onReportFailed();
    }

    private static Handler mMsgHandler;
    private static IListener mListener;

    public static boolean init(ITable cfg) {
        // new Handler() binds to the calling thread's Looper, so init must run on a thread that
        // has one. It must also run before any message is pushed, because pushCallerMessage posts
        // through this field.
        mMsgHandler = new Handler();
        return initNative(cfg);
    }

    public native static boolean initNative(ITable cfg);
    public native static void deinit();
    public native static void setUserData(ITable cfg);
    public native static void report();

    public static String getLogcatContent() {
        String content = "";
        Process process = null;
        BufferedReader bufferedReader = null;
        try{
            // The -d flag makes logcat dump its current buffer and exit, so the read loop below
            // ends at end of stream instead of waiting for new lines.
            process = Runtime.getRuntime().exec(new String[] {"logcat", "-d"});
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 4096);
            StringBuilder log=new StringBuilder();
            String line;
            String separator = System.getProperty("line.separator");
            // readLine strips line endings, so each line gets the system line separator appended.
            while ((line = bufferedReader.readLine()) != null) {
                log.append(line);
                log.append(separator);
            }
            content = log.toString();
        } catch (Exception ex){
            ex.printStackTrace();
            // null, rather than an empty string, tells the caller that running the command or
            // reading its output failed.
            content = null;
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (process != null) {
                    process.getOutputStream().close();
                    process.getErrorStream().close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // destroy runs after the streams are closed, including when closing them threw an
            // IOException, so the child process is released.
            if (process != null) {
                process.destroy();
            }
        }
        return content;
    }

    // Called from native code; any message other than success is treated as a failure.
    private static synchronized void dispatchCallerMessage(int message, Var arg1, Var arg2) {
        // Case 1 is the value of MSG_REPORT_SUCCESS. If no listener is registered, the message is
        // dropped, and arg1 and arg2 are never read.
        switch(message) {
            case 1:
                if (mListener != null) {
                    mListener.onReportSuccess();
                }

                return;
            default:
                if (mListener != null) {
                    mListener.onReportFailed();
                    return;
                } else {
                    return;
                }
        }
    }

    private static void pushCallerMessage(final int message, final Var arg1, final Var arg2){
        // Posting, rather than calling directly, moves the listener callback onto the Handler's
        // thread. The final parameters let the Runnable use them later.
        mMsgHandler.post(new Runnable(){
            @Override
            public void run() {
                dispatchCallerMessage(message, arg1, arg2);
            }
        });
    }

    public static synchronized void setListener(IListener l) {
        mListener = l;
    }
}
