package com.tencent.mtt.base.task;

import com.tencent.common.http.MttRequestBase;
import com.tencent.common.http.MttResponse;
import com.tencent.common.http.Requester;
import com.tencent.common.http.RequesterFactory;
import com.tencent.common.task.TaskManager;

/**
 * One HTTP request run as a task: the caller fills {@link #mMttRequest} (made for the given url),
 * then {@link #execute()} hands the task to the {@link TaskManager}, and the callback hears of the
 * response or of the failure. The response's stream is left open for the callback to read.
 */
public class FragmentUtils extends Task {
    /** The request could not be sent or no answer came (an I/O error). */
    public static final int REASON_IO = 1;
    /** Anything else went wrong while sending. */
    public static final int REASON_OTHER = 2;

    public interface TaskCallback {
        void onTaskFailed(MttRequestBase request, int reason);

        void onTaskSuccess(MttRequestBase request, MttResponse response);
    }

    public final MttRequestBase mMttRequest;
    private final TaskCallback mCallback;

    public FragmentUtils(String url, TaskCallback callback) {
        mMttRequest = RequesterFactory.getMttRequestBase();
        mMttRequest.setUrl(url);
        mCallback = callback;
    }

    public void execute() {
        TaskManager.getInstance().addTask(this);
    }

    @Override
    public void doRun() {
        Requester requester = RequesterFactory.getRequester(0);
        MttResponse response;
        try {
            response = requester.execute(mMttRequest);
        } catch (java.io.IOException e) {
            requester.close();
            fail(REASON_IO);
            return;
        } catch (Exception e) {
            requester.close();
            fail(REASON_OTHER);
            return;
        }
        setStatus(STATUS_COMPLETED);
        if (mCallback != null) {
            mCallback.onTaskSuccess(mMttRequest, response);
        }
    }

    private void fail(int reason) {
        setStatus(STATUS_FAILED);
        if (mCallback != null) {
            mCallback.onTaskFailed(mMttRequest, reason);
        }
    }
}
