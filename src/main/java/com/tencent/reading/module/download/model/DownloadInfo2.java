package com.tencent.reading.module.download.model;

/**
 * The download manager's report on one Downloadable, as its views keep it beside the task.
 */
public class DownloadInfo2<T extends Downloadable> {
}
