/*
 * Empty observer type with no callbacks; DownloadManager2.addObserver accepts instances of it.
 */
package com.tencent.hybrid.download;

public interface DownloadObserver {

}
