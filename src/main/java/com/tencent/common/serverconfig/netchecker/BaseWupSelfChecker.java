package com.tencent.common.serverconfig.netchecker;

import android.content.Context;

import com.tencent.common.threadpool.BrowserExecutorSupplier;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Checks which of the WUP addresses a subclass provides answer the WUP monitor, each on its own
 * task, and hands the ones that did to onCheckComplete once all are done.
 */
public abstract class BaseWupSelfChecker {

    public interface ISelfCheckCallback {
        void onSelfCheckResult(String checkId, List<String> successAddresses);
    }

    protected final String mCheckId;
    protected final Context mContext;
    protected ISelfCheckCallback mCallback;

    public BaseWupSelfChecker(String checkId, Context context) {
        mCheckId = checkId;
        mContext = context;
    }

    public void setCallback(ISelfCheckCallback callback) {
        mCallback = callback;
    }

    /**
     * Runs in the background; with no addresses to check the result is an empty list.
     */
    public void startSelfCheck() {
        BrowserExecutorSupplier.forBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                onCheckComplete(mCheckId, checkAll(provideAddress()));
            }
        });
    }

    private List<String> checkAll(List<String> addresses) {
        List<String> success = new ArrayList<>();
        if (addresses == null || addresses.isEmpty()) {
            return success;
        }
        CountDownLatch latch = new CountDownLatch(addresses.size());
        List<WupNetworkCheckTask> tasks = new ArrayList<>();
        for (String address : addresses) {
            WupNetworkCheckTask task = new WupNetworkCheckTask(address, latch);
            tasks.add(task);
            BrowserExecutorSupplier.forTimeoutTasks().execute(task);
        }
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return success;
        }
        for (int i = 0; i < tasks.size(); i++) {
            if (tasks.get(i).getResult()) {
                success.add(addresses.get(i));
            }
        }
        return success;
    }

    protected abstract void onCheckComplete(String checkId, List<String> successAddresses);

    /** The addresses to check, or null when there is nothing to check. */
    protected abstract ArrayList<String> provideAddress();
}
