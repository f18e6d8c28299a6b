/*
 * Receives one package download through the request callbacks and collects the body in memory. On
 * success it writes the body to a file, compares the file's MD5 with task.md5, and then either
 * unzips the package or records an error. init must be called before the request starts, since
 * every terminal callback uses task, file and callback. Each outcome (success, failure, cancel)
 * ends by passing the same task to callback.onReceiveValue. An instance holds a single buffer, so
 * it serves one download.
 */
package com.tencent.mtt.weapp.pkg;

import android.webkit.ValueCallback;

import com.tencent.mtt.weapp.util.FileUtils3;
import com.tencent.smtt.export.external.interfaces.UrlRequest;
import com.tencent.smtt.export.external.interfaces.UrlResponseInfo;
import com.tencent.smtt.export.external.interfaces.X5netException;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.WritableByteChannel;

public class DownloadCallback extends UrlRequest.Callback {

    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private WritableByteChannel channel = Channels.newChannel(buffer);
    private PkgRequestResult task;
    private File file;
    private ValueCallback<PkgRequestResult> callback;

    public DownloadCallback() {

    }

    public void init(PkgRequestResult task, File file, ValueCallback<PkgRequestResult> callback) {
        this.task = task;
        this.file = file;
        this.callback = callback;
    }


    @Override
    public void onResponseStarted(UrlRequest urlRequest, UrlResponseInfo urlResponseInfo) {
        // Allocates one 32 KiB direct buffer, which onReadCompleted reuses for every later chunk.
        urlRequest.read(ByteBuffer.allocateDirect(32 * 1024));
    }

    @Override
    public void onReadCompleted(UrlRequest urlRequest, UrlResponseInfo urlResponseInfo, ByteBuffer byteBuffer) {
        // Switches the buffer from filling to draining, so the channel writes exactly the bytes
        // just received.
        byteBuffer.flip();
        try {
            channel.write(byteBuffer);
        } catch (IOException e) {

        }
        // Resets position and limit so the next read fills the buffer from the start; the read
        // loop continues until a terminal callback.
        byteBuffer.clear();
        urlRequest.read(byteBuffer);
    }

    @Override
    public void onRedirectReceived(UrlRequest urlRequest, UrlResponseInfo urlResponseInfo, String s) {
        urlRequest.followRedirect();
    }
    @Override
    public void onSucceeded(UrlRequest urlRequest, UrlResponseInfo urlResponseInfo) {
        // download success callback
        String exceptionMsg = null;
        DataOutputStream output = null;
        try {
            // A write error is only remembered here. The MD5 check still runs on whatever reached
            // the file, and the error text is added to the mismatch report.
            output = new DataOutputStream(new FileOutputStream(file));
            buffer.writeTo(output);
            buffer.close();
            output.close();
        } catch (Exception e) {
            exceptionMsg = e.getMessage();
            if (output != null) {
                try {
                    output.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        // The hash is taken from the file on disk, not from the memory buffer, so a partial write
        // also fails the check.
        String md5 = FileUtils3.getFileMd5(file);
        if (!task.md5.equals(md5)) {
            // md5 mismatch, report details of the failed download
            task.message = "Check pkg md5 error";
            task.message += ";md5:" + md5 + "," + task.md5;
            task.message += ";len:" + file.length();
            task.message += ";info:" + urlResponseInfo.getHttpStatusCode() + "," + urlResponseInfo.getReceivedByteCount();
            if (exceptionMsg != null) {
                task.message += ";e:" + exceptionMsg;
            }
            task.statusCode = -5;
        } else {
            String path = file.getPath();
            PkgRequestHelper.unzipPkg(path, task);
        }
        callback.onReceiveValue(task);
    }

    @Override
    public void onFailed(UrlRequest urlRequest, UrlResponseInfo urlResponseInfo, X5netException e) {
        task.message = "Download task failed, error:" + e.getMessage();
        task.statusCode = -4;
        callback.onReceiveValue(task);
    }

    @Override
    public void onCanceled(UrlRequest urlRequest, UrlResponseInfo urlResponseInfo) {
        task.message = "Download task canceled";
        task.statusCode = -4;
        callback.onReceiveValue(task);
    }
}
