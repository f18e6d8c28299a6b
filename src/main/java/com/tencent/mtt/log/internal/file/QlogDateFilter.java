/*
 * Accepts ".qlog" names that pass the request's prefix, size and state checks and fall within the
 * given start and end dates, as judged by LogFileManager.
 */
package com.tencent.mtt.log.internal.file;

import android.text.TextUtils;

import com.tencent.mtt.log.internal.command.UploadRequest;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Date;

final class QlogDateFilter implements FilenameFilter {

    final UploadRequest request;
    final Date startDate;
    final Date endDate;

    QlogDateFilter(UploadRequest request, Date startDate,
                   Date endDate) {
        this.request = request;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public boolean accept(File dir, String fileName) {
        // Checks run in order and the first failure rejects the name, so null, empty and
        // non-".qlog" names are rejected before any LogFileManager check runs.
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }

        if (!fileName.endsWith(".qlog")) {
            return false;
        }
        if (!LogFileManager.matchesPrefix(fileName, request)) {
            return false;
        }
        if (!LogFileManager.matchesSizeLimit(fileName, request)) {
            return false;
        }
        if (!LogFileManager.matchesState(fileName, request)) {
            return false;
        }
        if (!LogFileManager.matchesDateRange(fileName, startDate, endDate)) {
            return false;
        }
        return true;
    }
}
