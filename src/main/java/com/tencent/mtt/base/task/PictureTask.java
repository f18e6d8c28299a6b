package com.tencent.mtt.base.task;

import com.tencent.common.http.MttRequestBase;
import com.tencent.common.http.MttResponse;
import com.tencent.common.http.Requester;
import com.tencent.common.http.RequesterFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Fetches one picture (or another small file) by URL. As a {@link FragmentLifecycleWatcher} the task
 * manager runs it on the picture executor; its observer then finds the bytes in {@link #data} and the
 * HTTP answer in {@link #mMttResponse}. An answer other than 2xx, or an I/O error, fails the task.
 */
public class PictureTask extends FragmentLifecycleWatcher {

    public final MttRequestBase mMttRequest;
    /** The caller's name for this fetch. */
    public final String mTaskTag;
    public MttResponse mMttResponse;
    public byte[] data;

    /**
     * @param referer sent as the Referer header when not null
     * @param requestType the request's type, as the HTTP layer counts them
     */
    public PictureTask(String url, CardData observer, boolean isBackground, String referer, byte requestType,
                       String taskTag) {
        mMttRequest = RequesterFactory.getMttRequestBase();
        mMttRequest.setUrl(url);
        mMttRequest.setRequestType(requestType);
        mMttRequest.addHeader("Referer", referer);
        mTaskTag = taskTag;
        setIsBackGroudTask(isBackground);
        addObserver(observer);
    }

    public byte[] getBytes() {
        return data;
    }

    public MttResponse getMttResponse() {
        return mMttResponse;
    }

    @Override
    public void doRun() {
        Requester requester = RequesterFactory.getRequester(0);
        try {
            MttResponse response = requester.execute(mMttRequest);
            mMttResponse = response;
            int code = response.getStatusCode() == null ? -1 : response.getStatusCode();
            if (code < 200 || code >= 300 || response.getInputStream() == null) {
                setStatus(STATUS_FAILED);
                return;
            }
            data = readAll(response.getInputStream());
        } catch (IOException e) {
            setStatus(STATUS_FAILED);
            return;
        } finally {
            requester.close();
        }
        if (mStatus != STATUS_CANCELED) {
            setStatus(STATUS_COMPLETED);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
