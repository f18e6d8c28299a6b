/*
 * A static facade that sends log and trace calls to one writer, which keeps the newest log text in
 * a one-megabyte memory-mapped file. Lines are formatted and written on the writer's single
 * thread, in the order they were submitted. init must run first: it sets the package name used in
 * file names and opens the file on that thread. Calls made before opening has begun, or after it
 * has failed, are dropped. saveFlushLog marks the buffer so that the next time it fills, its text
 * is copied to one of three backup files instead of trimmed.
 */
package com.tencent.news.dlplugin;

import android.content.Context;
import android.util.Log;

import com.qihoo360.replugin.helper.LogDebug;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class UploadLog {

    /**
     * Only stored by setTraceLock and read back by traceLock.
     */
    private static boolean TRACE_LOCK = false;

    /**
     * Assigned once in the static block to the mapped-buffer writer.
     */
    private static FileLogWriter mFileWriter;
    static  {
        mFileWriter =  new FlushFileLogWriter();
    }


    /**
     * 包名
     */
    public static String pacakgeName = null;


    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    /**
     * The app's external files subdirectory "runtimeLog"; this is null when external storage is
     * unavailable, and getLogPath then returns "".
     */
    public static File getLogFile(Context context) {
        return context.getExternalFilesDir("runtimeLog");
    }

    public static String getLogPath(Context context) {
        File file = getLogFile(context);
        String ret = "";
        if (file != null && file.exists()) {
            ret = file.getAbsolutePath();
        }
        return ret;
    }


    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public static void init(Context context) {
        pacakgeName = context.getPackageName();
        mFileWriter.init(context);
    }


    /**
     * The message is a String.format pattern applied to args later, on the writer thread. The date
     * is taken here, so the timestamp reflects the call rather than the write. The tag gets the
     * "Replugin." prefix.
     */
    public static void log(final int level, String tag, final String message, final Object... args) {
        mFileWriter.log(new Date(), level, "Replugin." + tag, message, args);
    }

    public static void saveFlushLog() {
        if (mFileWriter != null) {
            mFileWriter.saveFlushLog();
        }
    }

    public static void setTraceLock(boolean lock) {
        TRACE_LOCK = lock;
    }


    /**
     * Writes the full stack trace as one multi-line entry; unlike log, this is not filtered by
     * level.
     */
    public static void trace(String tag, Throwable e) {
        mFileWriter.trace(new Date(), Log.WARN, "Replugin." + tag, e);
    }

    public static boolean traceLock() {
        return TRACE_LOCK;
    }


    public static void v(String tag, String msg) {
        log(Log.VERBOSE, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(Log.WARN, tag, msg);
    }


    /**
     * Keeps the log text in the first length bytes of the mapping, with zero bytes after it, and
     * keeps the buffer position equal to length. The zero tail is what findLast uses to find the
     * end of the text after a restart.
     */
    private static class FlushFileLogWriter extends FileLogWriter {
        private RandomAccessFile randfile;
        private int length;
        private MappedByteBuffer mappedByteBuffer;
        private boolean mSaveOnFlush;


        /**
         * Drops roughly the oldest fifth of the text, cutting just after the first newline at or
         * beyond length/5, then shifts the rest to the start and zeroes the freed tail. Example:
         * length 1000 with that newline at 230 gives i = 231; bytes 231..999 move to 0..768, bytes
         * 769..999 become 0, and length becomes 769.
         */
        private void compactBuffer() {
            int limit = length;
            int i = findNextLine(limit/5);

            int j = i;
            for (;j < limit; j++) {
                mappedByteBuffer.put(j-i, mappedByteBuffer.get(j));
            }
            for (int k = i; k >0; k--) {
                mappedByteBuffer.put(j-k, (byte) 0);
            }

            length -= i;
            mappedByteBuffer.position(length);
        }

        /**
         * While fewer than three "flush_backup" files exist, returns a new name numbered count
         * plus one, so with two present it gives flush_backup3.txt. After that, it reuses the
         * least recently modified backup.
         */
        private File findBackupFile() {
            File[] files = folder.listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {
                    return file.getName().startsWith("flush_backup");
                }
            });

            int length = 0;

            if (files == null) {
                length = 0;
            } else {
                length = files.length;
            }
            if (length < 3) {
                int num = length + 1;
                return new File(folder,"flush_backup"+num+".txt");
            }

            File ret = null;
            for (File file : files) {
                if (ret == null || file.lastModified() < ret.lastModified()) {
                    ret = file;
                }
            }
            return ret;
        }

        /**
         * Binary search for the first zero byte, which relies on the text being non-zero bytes
         * followed only by zeros. Example: with 10 bytes of text, begin settles on 9 and end on
         * 10, byte 9 is non-zero, and length becomes 10; an all-zero buffer gives 0.
         */
        private void findLast() {
            int begin = 0;
            int end = mappedByteBuffer.limit();
            int mid = end/2;
            while (mid > begin) {
                if (mappedByteBuffer.get(mid) == (byte) 0 ) {
                    end = mid;
                } else {
                    begin = mid;
                }
                mid = (begin + end)/2;
            }
            length = mappedByteBuffer.get(mid) == (byte) 0 ? mid : mid + 1;

        }

        /**
         * Returns the index just past the first newline at or after begin, scanning only within
         * the text.
         */
        private int findNextLine(int begin) {
            while (begin < length && '\n' != mappedByteBuffer.get(begin)) {
                begin++;
            }
            return begin+1;
        }

        /**
         * Copies the text into a backup file and zeroes the buffer, then resets to empty. If
         * anything fails, the text is zeroed without being copied, so it is lost. The finally
         * block clears the save flag, so each saveFlushLog leads to at most one flush.
         */
        private void flushAllBuffer() {

            RandomAccessFile writer = null;
            try {
                try {
                    File backFile = findBackupFile();
                    writer = new RandomAccessFile(backFile,"rw");
                    // Sizes the backup exactly to the text, which also truncates an older backup
                    // that is being reused.
                    writer.setLength(length);
                    MappedByteBuffer mappedByteBuffer2 = writer.getChannel().map(FileChannel.MapMode.READ_WRITE, 0, length);

                    mappedByteBuffer2.clear();
                    for (int i = 0;i < length; i++) {
                        mappedByteBuffer2.put(i, mappedByteBuffer.get(i));
                        mappedByteBuffer.put(i, (byte) 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    for (int i = 0; i < length; i++) {
                        mappedByteBuffer.put(i, (byte) 0);
                    }
                }

            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                    }
                }
                mSaveOnFlush = false;
                mappedByteBuffer.clear();
                length = 0;
            }

        }

        @Override
        public void backupLog() {
            // Writes nothing yet; it only makes the next overflow in writeToFile flush instead of
            // compact.
            mSaveOnFlush = true;
        }

        @Override
        protected void closeImpl() {

            try {
                if (randfile != null) {
                    randfile.close();
                    randfile = null;
                    mappedByteBuffer = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        @Override
        protected void ensureFileStream(File folder) {
            try {
                File file = new File(folder, pacakgeName+"_runtime_log_flush.txt");
                if (!file.exists()) {
                    //创建新文件
                    File parent = file.getParentFile();
                    if (!parent.mkdirs() && !(parent.exists() && parent.isDirectory()))  {
                        initFail();
                        return;
                    }
                }

                randfile = new RandomAccessFile(file,"rw");

                FileChannel channel = randfile.getChannel();
                mappedByteBuffer = channel.map(FileChannel.MapMode.READ_WRITE,0,1024*1024);
                mappedByteBuffer.position(0);
                findLast();
                mappedByteBuffer.position(length);

            } catch (IOException e) {
                LogDebug.d("Replugin.host.LogWriter","create stream fail", e);
                initFail();
            }
        }

        @Override
        protected void writeToFile(String line) {
            byte[] bytes = line.getBytes();
            // A line longer than the whole buffer is dropped. Sizes are in bytes from the default
            // charset, not in characters.
            if (bytes.length > mappedByteBuffer.limit()) {
                return;
            }
            // Keeps making room until the line fits: one flush empties the buffer, while
            // compaction may need several rounds.
            while (mappedByteBuffer.remaining() < bytes.length) {
                if (mSaveOnFlush) {
                    flushAllBuffer();
                } else {
                    compactBuffer();
                }
            }
            length += bytes.length;
            mappedByteBuffer.put(bytes);
        }
    }


    /**
     * The base writer appends to a daily plugin_log_<package>_<yyyy.MM.dd>.txt through a
     * FileOutputStream. FlushFileLogWriter replaces its storage hooks. The init flag is true from
     * the moment the writer thread starts opening a file until close or a failure.
     */
    private static class FileLogWriter {
        protected File folder;
        public AtomicBoolean init = new AtomicBoolean(false); //初始化


        private FileOutputStream stream;
        /**
         * Runs tasks in submission order, so the open task queued by init runs before any log task
         * submitted after it.
         */
        protected  ExecutorService service = Executors.newSingleThreadExecutor();
        /**
         * SimpleDateFormat is not thread-safe; it is only used inside tasks on the writer thread.
         */
        private SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.CHINA);


        private void close() {
            // The compare-and-set makes closeImpl run once per successful init, and not at all
            // when nothing is open.
            if (init.compareAndSet(true, false)) {
                closeImpl();
            }
        }

        public void backupLog() {
        }

        protected String buildLine(Date date, String tag,String msg, long thread) {
            // Tab-separated fields: the fixed string "2.2.4", the month, day and time to
            // milliseconds, the thread id, the tag, then the message, ending with a newline.
            StringBuilder builder = new StringBuilder();
            builder.append("2.2.4").append("\t");
            String timeStamp = format.format(date);
            builder.append(timeStamp).append("\t");
            builder.append(thread).append("\t");
            builder.append(tag);
            builder.append("\t");

            builder.append(msg);
            builder.append("\n");
            return  builder.toString();
        }

        protected void closeImpl() {
            try {
                stream.close();
            } catch (Exception e) {
            } finally {
                stream = null;
                folder = null;
            }
        }


        protected void ensureFileStream(File folder) {
            try {
                DateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.US);
                String timeStamp = format.format(new Date());
                File file = new File(folder, "plugin_log_" + pacakgeName + "_" + timeStamp + ".txt");
                if (!file.exists()) {
                    //创建新文件
                    File parent = file.getParentFile();
                    if (!parent.mkdirs() && !(parent.exists() && parent.isDirectory()))  {
                        LogDebug.d("Replugin.host.LogWriter","logWriter can not init path "+folder, null);
                        initFail();
                        return;
                    }
                }
                stream = new FileOutputStream(file, true);
            } catch (IOException e) {
               LogDebug.d("Replugin.host.LogWriter","create stream fail", e);
               LogDebug.d("Replugin.host.LogWriter","logWriter can not init path "+folder, null);
               initFail();
            }
        }

        public void init(Context context) {
            // Any previous file is closed on the calling thread, but the new one is opened on the
            // writer thread.
            close();
            folder = getLogFile(context);
            service.submit(new Runnable() {
                @Override
                public void run() {
                    // The flag is set before opening, so log calls accepted from then on queue up
                    // behind the open, and a second queued init does not open again.
                    if (init.compareAndSet(false, true)) {
                        ensureFileStream(folder);
                        folder = folder;
                    }
                }
            });



        }

        protected void initFail() {
            // Clearing the flag drops later log calls and keeps close from calling closeImpl.
            init.set(false);
        }

        public void log(final Date date, final int level, final String tag, final String message, final Object... args) {
            if (init.get()) {
                // Captured on the calling thread, since the task itself runs on the writer thread.
                final long id = Thread.currentThread().getId();
                service.submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Only INFO, WARN and ERROR levels are written; v and d calls reach
                            // the queue but are skipped here.
                            if (level > Log.DEBUG) {
                                // A message with a stray % sign makes format throw, and the catch
                                // below then skips that line.
                                String msg = String.format(message, args);
                                String line = buildLine(date,tag,msg,id);
                                writeToFile(line);
                                LogDebug.d("Replugin.host.LogWriter",line);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

        public void saveFlushLog() {
            service.submit(new Runnable() {
                @Override
                public void run() {
                    backupLog();
                }
            });

        }


        public void trace(final Date date, final int level, final String tag, final Throwable e) {
            if (init.get()) {
                final long id = Thread.currentThread().getId();
                service.submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            StringWriter writer = new StringWriter();
                            PrintWriter printWriter = new PrintWriter(writer);
                            e.printStackTrace(printWriter);
                            String line = buildLine(date,tag,writer.toString(),id);
                            writeToFile(line);
                            LogDebug.d("Replugin.host.LogWriter",line);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                });

            }
        }

        protected void writeToFile(String line) {
            try {
                // Lines are dropped while no stream is open, and write errors are ignored.
                if (stream != null) {
                    stream.write(line.getBytes());
                }
            } catch (IOException e) {
            }

        }
    }






}
