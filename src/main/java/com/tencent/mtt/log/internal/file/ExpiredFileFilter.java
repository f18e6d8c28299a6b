/*
 * Selects entries that should be deleted. These are leftover "log.dat.zip" files, plus ".qlog"
 * files and "UploadFiles" folders whose time, taken from the last underscore-separated segment of
 * the name, lies more than the given number of days in the past.
 */
package com.tencent.mtt.log.internal.file;

import com.tencent.mtt.log.internal.logging.LogFacade;
import com.tencent.mtt.log.util.DateUtils2;

import java.io.File;
import java.io.FileFilter;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

final class ExpiredFileFilter implements FileFilter {

    /**
     * Retention in days; an entry is expired when its time falls before now minus this many days.
     */
    final int days;

    ExpiredFileFilter(int days) {
        this.days = days;
    }

    /**
     * 找到过期的日志文件、日志上传文件夹或残留的 zip 文件
     * 1，qlog日志文件名的最后一段为时间
     * 2，日志上传文件夹以 UploadFiles 开头，名字的最后一段为时间戳
     * 时间无法解析的也视为过期
     */
    @Override
    public boolean accept(File file) {
        String fileName = file.getName();
        Date time = new Date();
        boolean expired = false;

        // Zip leftovers are selected no matter how old they are.
        if (file.isFile() && fileName.endsWith("log.dat.zip")) {
            LogFacade.error("LOGSDK_LogFileManager", "orphan zip file found: " +
                    fileName);
            return true;

        } else if (file.isFile() && fileName.endsWith(".qlog")) {
            /* 日志文件以时间为名 */
            fileName = fileName.replace(".qlog", "");
            String[] parts = fileName.split("_");
            // The time is the last "_" segment, so a name without "_" parses the whole name with
            // ".qlog" removed.
            String timeStr = parts[parts.length - 1];
            try {
                time = DateUtils2.parseCompatibly(timeStr);
                expired = true;

            } catch (Throwable e) {
                LogFacade.error("LOGSDK_LogFileManager", "peekLogsExpired, "
                        + "fileName: " + fileName + ", timeStr: " +
                        timeStr + ", exception: ", e);
                // An unparseable time counts as expired, so a misnamed log file is removed rather
                // than kept forever.
                return true;
            }

        } else if (file.isDirectory() && fileName.startsWith("UploadFiles")) {
            /* 时间以文件夹名的最后一段为准 */
            String[] parts = fileName.split("_");
            String timeStr = parts[parts.length - 1];
            try {
                // Folder suffixes are read as epoch milliseconds, not as formatted dates.
                long endseqNum = Long.parseLong(timeStr);
                time.setTime(endseqNum);
                expired = true;

            } catch (Throwable e) {
                LogFacade.error("LOGSDK_LogFileManager", "peekLogsExpired, "
                        + "fileName: " + fileName + ", timeStr: " +
                        timeStr + ", exception: ", e);
                return true;
            }
        }

        // Any other entry, such as a directory not starting with UploadFiles, is never selected.
        if (!expired) {
            return false;
        }

        /* 计算过期时间 */
        GregorianCalendar gc = new GregorianCalendar();
        // With days = 7 the cutoff is this moment seven days ago; a strictly earlier time is
        // expired, and an equal one is kept.
        gc.add(Calendar.DAY_OF_YEAR, -this.days);

        if (time.before(gc.getTime())) {
            return true;
        }

        return false;
    }
}
