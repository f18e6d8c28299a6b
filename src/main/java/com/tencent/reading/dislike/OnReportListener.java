/*
 * Package-private callback that hands over the DislikeResult built for a report.
 */
package com.tencent.reading.dislike;

interface OnReportListener {
    void onReport(DislikeResult result);
}
