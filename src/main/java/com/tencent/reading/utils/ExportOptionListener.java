/*
 * Handles a tap in the export list shown after packing and maps the tapped index to one of four
 * share actions on the packed zip. Context, item, url, title and video info are all read through
 * the PackResultObserver back to its VideoDownloadObserver. For index 0 with a zip of 10485760
 * bytes or more, LogFileMapper writes the video info to a text file on an io thread. Then, on the
 * main thread, LogFileConsumer shares that file or LogErrorConsumer shows a toast.
 */
package com.tencent.reading.utils;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.tencent.thinker.framework.apis.debug.DebugHelperService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

class ExportOptionListener implements DialogInterface.OnClickListener {
    final PackResultObserver packObserver;
    final File zipFile;

    ExportOptionListener(PackResultObserver packObserver, File zipFile) {
        this.packObserver = packObserver;
        this.zipFile = zipFile;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This runs first for every tap, including indexes that fall through to default.
        DebugHelperService.PROXY.get().checkIfNeedUploadBlockLogs();
        switch (which) {
            case 0:
                long lenOfPackage = this.zipFile.length();
                // This is the same threshold PackResultObserver uses to relabel the first item, so
                // the label matches what this branch does.
                if (lenOfPackage >= 10485760) {
                    // Packages of 10 MB or more are too large, only the dump info is shared
                    Observable.just(this.packObserver.downloadObserver.videoInfo).subscribeOn(Schedulers.io()).map(new LogFileMapper(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new LogFileConsumer(this), new LogErrorConsumer(this));
                    return;
                } else {
                    VideoShareUtils.shareToWeixin(this.packObserver.downloadObserver.context, this.packObserver.downloadObserver.item, this.zipFile.getAbsolutePath());
                    return;
                }
            case 1:
                VideoShareUtils.shareToQQ(this.packObserver.downloadObserver.context, this.zipFile);
                return;
            case 2:
                // Index 2 opens the address the video was downloaded from with a plain VIEW
                // intent.
                Uri downloadUri = Uri.parse(this.packObserver.downloadObserver.url);
                Intent it = new Intent("android.intent.action.VIEW", downloadUri);
                this.packObserver.downloadObserver.context.startActivity(it);
                return;
            case 3:
                VideoShareUtils.shareVideoLink(this.packObserver.downloadObserver.context, this.packObserver.downloadObserver.item);
                return;
            default:
                return;
        }
    }
}
