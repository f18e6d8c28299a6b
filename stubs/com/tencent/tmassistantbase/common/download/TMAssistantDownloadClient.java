// Stand-in for outside code: the app-store downloader's client, written from its callers. It
// downloads each URL over HTTP into the app's download folder on its own thread and tells the
// listeners of progress and state.
package com.tencent.tmassistantbase.common.download;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;

import com.tencent.tmassistantbase.aidl.TMAssistantDownloadTaskInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TMAssistantDownloadClient {
    private final Context mContext;
    private final String mClientKey;
    private final List<ITMAssistantDownloadClientListener> mListeners = new CopyOnWriteArrayList<>();
    private final Map<String, TMAssistantDownloadTaskInfo> mTasks = new HashMap<>();
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(2);

    public TMAssistantDownloadClient(Context context, String clientKey) {
        mContext = context;
        mClientKey = clientKey;
    }

    public void registerDownloadTaskListener(ITMAssistantDownloadClientListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public int startDownloadTask(String url, String contentType, Bundle params) {
        return startDownloadTask(url, contentType, null, params);
    }

    /**
     * Starts (or resumes) the download of {@code url}; 0 when it was started.
     */
    public int startDownloadTask(final String url, String contentType, String fileName, Bundle params) {
        if (url == null || url.length() == 0) {
            return TMAssistantDownloadConst.START_DOWNLOAD_FAILED_PARAMETERS;
        }
        final TMAssistantDownloadTaskInfo info;
        synchronized (mTasks) {
            TMAssistantDownloadTaskInfo existing = mTasks.get(url);
            if (existing != null && (existing.mState == TMAssistantDownloadConst.DOWNLOAD_SDK_TASK_STATE_DOWNLOADING
                    || existing.mState == TMAssistantDownloadConst.DOWNLOAD_SDK_TASK_STATE_SUCCEED)) {
                return TMAssistantDownloadConst.START_DOWNLOAD_SUCCESS;
            }
            String name = fileName != null ? fileName : fileNameOf(url);
            File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (dir == null) {
                dir = new File(mContext.getFilesDir(), "download");
            }
            info = new TMAssistantDownloadTaskInfo(url, new File(dir, name).getAbsolutePath(),
                    TMAssistantDownloadConst.DOWNLOAD_SDK_TASK_STATE_WAITING, 0, 0, contentType);
            mTasks.put(url, info);
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                download(info);
            }
        });
        return TMAssistantDownloadConst.START_DOWNLOAD_SUCCESS;
    }

    private static String fileNameOf(String url) {
        String path = url;
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.length() > 0 ? name : String.valueOf(url.hashCode());
    }

    private boolean isStopped(TMAssistantDownloadTaskInfo info) {
        synchronized (mTasks) {
            return info.mState == TMAssistantDownloadConst.DOWNLOAD_SDK_TASK_STATE_PAUSED
                    || info.mState == TMAssistantDownloadConst.DOWNLOAD_SDK_TASK_STATE_DELETE;
        }
    }

    private void download(TMAssistantDownloadTaskInfo info) {
        File file = new File(info.mSavePath);
        long have = file.exists() ? file.length() : 0;
        setState(info, TMAssistantDownloadConst.DOWNLOAD_SDK_TASK_STATE_DOWNLOADING, 0, null);
        HttpURLConnection connection = null;
        try {
            file.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(info.mUrl).openConnection();
            if (have > 0) {
                connection.setRequestProperty("Range", "bytes=" + have + "-");
            }
            int code = connection.getResponseCode();
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            if (code != HttpURLConnection.HTTP_OK && !append) {
                throw new java.io.IOException("HTTP " + code);
            }
            long received = append ? have : 0;
            long total = connection.getContentLengthLong();
            info.mTotalDataLen = total < 0 ? -1 : total + received;
            try (InputStream in = connection.getInputStream();
                 FileOutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[16 * 1024];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    if (isStopped(info)) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    received += n;
                    info.mReceiveDataLen = received;
                    for (ITMAssistantDownloadClientListener l : mListeners) {
                        l.OnDownloadSDKTaskProgressChanged(this, info.mUrl, received, info.mTotalDataLen);
                    }
                }
            }
            setState(info, TMAssistantDownloadConst.DOWNLOAD_SDK_TASK_STATE_SUCCEED, 0, null);
        } catch (Exception e) {
            if (!isStopped(info)) {
                setState(info, TMAssistantDownloadConst.DOWNLOAD_SDK_TASK_STATE_FAILED, -1, e.toString());
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void setState(TMAssistantDownloadTaskInfo info, int state, int errorCode, String errorMsg) {
        synchronized (mTasks) {
            info.mState = state;
        }
        for (ITMAssistantDownloadClientListener l : mListeners) {
            l.OnDownloadSDKTaskStateChanged(this, info.mUrl, state, errorCode, errorMsg);
        }
    }

    public void pauseDownloadTask(String url) {
        TMAssistantDownloadTaskInfo info;
        synchronized (mTasks) {
            info = mTasks.get(url);
        }
        if (info != null) {
            setState(info, TMAssistantDownloadConst.DOWNLOAD_SDK_TASK_STATE_PAUSED, 0, null);
        }
    }

    public void cancelDownloadTask(String url) {
        TMAssistantDownloadTaskInfo info;
        synchronized (mTasks) {
            info = mTasks.remove(url);
        }
        if (info != null) {
            setState(info, TMAssistantDownloadConst.DOWNLOAD_SDK_TASK_STATE_DELETE, 0, null);
            new File(info.mSavePath).delete();
        }
    }

    public TMAssistantDownloadTaskInfo getDownloadTaskState(String url) {
        synchronized (mTasks) {
            return mTasks.get(url);
        }
    }

    public void close() {
        mExecutor.shutdownNow();
        for (ITMAssistantDownloadClientListener l : mListeners) {
            l.OnDwonloadSDKServiceInvalid(this);
        }
    }
}
