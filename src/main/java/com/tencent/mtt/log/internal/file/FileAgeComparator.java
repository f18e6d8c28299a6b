/*
 * Orders files so that a higher LogFileManager.getFileRank comes first and, within equal rank, a
 * larger getFileTime (newer) comes first.
 */
package com.tencent.mtt.log.internal.file;

import java.io.File;
import java.util.Comparator;

/**
 * rank 较高的文件排在前面；rank 相同时，时间较新的排在前面
 */
final class FileAgeComparator implements Comparator {

    public int compare(Object o1, Object o2) {
        return compareFiles((File) o1, (File) o2);
    }

    public int compareFiles(File l, File r) {
        int leftRank = LogFileManager.getFileRank(l);
        int rightRank = LogFileManager.getFileRank(r);
        // Example: ranks 1 and 1 with times 200 and 100 give -1, so the time-200 file sorts first;
        // ranks 2 and 1 give -1 whatever the times.
        if (leftRank == rightRank) {
            long leftTime = LogFileManager.getFileTime(l);
            long rightTime = LogFileManager.getFileTime(r);
            if (leftTime > rightTime) {
                return -1;
            } else if (leftTime == rightTime) {
                return 0;
            } else {
                return 1;
            }
        } else if (leftRank > rightRank) {
            return -1;
        } else {
            return 1;
        }
    }
}
