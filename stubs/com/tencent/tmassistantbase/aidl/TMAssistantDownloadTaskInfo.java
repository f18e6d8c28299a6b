// Stand-in for outside code: the app-store downloader's task state, written from its callers.
package com.tencent.tmassistantbase.aidl;

public class TMAssistantDownloadTaskInfo {
    public String mUrl;
    public String mSavePath;
    public int mState;
    public long mReceiveDataLen;
    public long mTotalDataLen;
    public String mContentType;

    public TMAssistantDownloadTaskInfo(String url, String savePath, int state, long receiveDataLen,
                                       long totalDataLen, String contentType) {
        mUrl = url;
        mSavePath = savePath;
        mState = state;
        mReceiveDataLen = receiveDataLen;
        mTotalDataLen = totalDataLen;
        mContentType = contentType;
    }
}
