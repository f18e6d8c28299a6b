/*
 * Tracks login and logout notice tasks sent as HTTP commands, pooling task objects and retrying
 * failed replies. One instance is created lazily, and at that point it restores a saved task from
 * preferences. It passes that task to sendTask only if it still matches the account state: a login
 * for the current user, or a logout for a different one. Otherwise it clears the saved task. The
 * HTTP callbacks send each EventNoticeCommand's task to retry on a non-"0" result, and to finish
 * on success, error or cancellation. The tasks list is guarded by lock. currentTask mirrors the
 * saved task and is cleared and saved as null when that task ends.
 */
package com.tencent.reading.managers;

import com.tencent.reading.cache.AccountManager;
import com.tencent.reading.command.EventNoticeCommand;
import com.tencent.reading.command.HttpCallback;
import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.http.HttpEngine.HttpCode;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.reading.model.pojo.trace.Response4TraceNews;
import com.tencent.reading.shareprefrence.ChannelVersionPrefs;
import com.tencent.reading.system.Application;

import java.io.Serializable;
import java.util.ArrayList;

public class EventNoticeManager implements HttpCallback {
    private static EventNoticeManager instance = null;

    /**
     * Holds the task restored from preferences; when it ends, it is set to null and that null is
     * saved too.
     */
    private EventNoticeTask currentTask = null;
    /**
     * In-flight tasks; every access in this class happens inside synchronized(lock).
     */
    private ArrayList<EventNoticeTask> tasks = null;

    private static final byte[] lock = new byte[0];
    /**
     * Synchronized on the class so two concurrent first callers cannot create two instances.
     */
    public synchronized static EventNoticeManager getInstance() {
        if (null == instance) {
            instance = new EventNoticeManager();
        }
        return instance;
    }

    private EventNoticeManager() {
        synchronized (lock) {
            tasks = new ArrayList<EventNoticeTask>();
        }

        EventNoticeTask task = ChannelVersionPrefs.getNoticeTask();
        if (null != task) {
            UserInfo curUserInfo = AccountManager.getInstance().getUserInfo();
            // A saved login notice still applies only if it belongs to the user signed in now.
            if (task.mGroupKey.equals(curUserInfo.getUserCacheKey()) && EventNoticeTask.EVENT_CODE_LOGIN.equals(task.mEvnet)) {
                currentTask = task;
                // The retry count restarts so the restored task gets its full number of retries
                // again.
                currentTask.mRetryTimes = 0;
                sendTask(currentTask, false);
            } else if (!task.mGroupKey.equals(curUserInfo.getUserCacheKey()) && EventNoticeTask.EVENT_CODE_LOGOUT.equals(task.mEvnet)) {
                currentTask = task;
                currentTask.mRetryTimes = 0;
                sendTask(currentTask, false);
            } else {
                // The saved notice no longer matches the account state, so it is removed from
                // preferences.
                ChannelVersionPrefs.saveNoticeTask(null);
            }
        }
    }

    public void notifyLogout() {
        UserInfo userInfo = AccountManager.getInstance().getUserInfo();
        // Outstanding tasks are cancelled only when the current user is available, but the logout
        // notice is built and sent either way.
        if (userInfo.isAvailable()) {
            cancelTasks(userInfo.getUserCacheKey());
        }

        EventNoticeTask task = EventNoticeTask.obtain();
        task.mGroupKey = userInfo.getUserCacheKey();
        task.mUserCookie = userInfo.creatCookieStr();
        task.mEvnet = EventNoticeTask.EVENT_CODE_LOGOUT;
        sendTask(task, false);
    }

    /**
     * Removes, cancels and recycles each task whose group key equals strGroupKey, or every task
     * when strGroupKey is null. The index advances only past kept tasks, because a removal shifts
     * the next element into slot i.
     */
    private void cancelTasks(String strGroupKey) {
        boolean bAll = (null == strGroupKey);
        synchronized (lock) {
            int i = 0;
            while (i < tasks.size()) {
                EventNoticeTask task = tasks.get(i);
                if (!bAll && (null == task || !task.mGroupKey.equals(strGroupKey))) {
                    i++;
                    continue;
                }

                tasks.remove(task);
                if (null != task.mNoticeRequest) {
                    // The request is cancelled and detached from the task before the task goes
                    // back to the pool.
                    task.mNoticeRequest.cancel(true);
                    task.mNoticeRequest.setTask(null);
                }
                task.recycle();
            }
        }
    }

    final void sendTask(EventNoticeTask task, boolean bRetry) {

    }

    @Override
	public void onHttpRecvOK(HttpCommand cmd, Object result) {
		// Only APP_EVENT_NOTICE replies are handled here; a null response or any ret other than
		// "0" counts as failure and is retried.
		if (HttpTag.APP_EVENT_NOTICE.equals(cmd.getTag())) {
			Response4TraceNews resp = (Response4TraceNews) result;
			if (cmd instanceof EventNoticeCommand) {
				EventNoticeTask task = ((EventNoticeCommand) cmd).getTask();
				if (null == resp || !"0".equals(resp.getRet())) {
					retryTask(task);
				} else {
					finishTask(task);
				}
			}
		}
	}

    /**
     * Ends a task: if it is currentTask, the null state is saved; then the task is removed and
     * recycled if it is still tracked. A null task is ignored.
     */
    private void finishTask(EventNoticeTask task) {
        if (null == task) {
            return;
        }

        if (task == currentTask) {
            currentTask = null;
            ChannelVersionPrefs.saveNoticeTask(currentTask);
        }
        synchronized (lock) {
            if (tasks.contains(task)) {
                tasks.remove(task);
                // The request's link to the task is cleared before the task returns to the pool.
                task.mNoticeRequest.setTask(null);
                task.recycle();
            }
        }
    }

    private void retryTask(final EventNoticeTask task) {
        boolean bInTasks = true;
        synchronized (lock) {
            // A task that is no longer tracked, because it was finished or cancelled, is dropped
            // without a retry.
            if (!tasks.contains(task)) {
                bInTasks = false;
            }
        }

        if (!bInTasks) {
            return;
        }

        // mRetryTimes counts the retries already scheduled; at values 0 and 1 another retry is
        // scheduled, and at 2 the task is discarded.
        if (task.mRetryTimes < 2) { // 3 times
            task.mRetryTimes++;
            // The resend runs on the UI thread after 3000 ms, with bRetry set to true.
            Application.getInstance().runOnUIThreadDelay(new Runnable() {
                @Override
                public void run() {
                    sendTask(task, true);
                }
            }, 3000);
        } else {
            // Out of retries: the task is untracked, the saved state is cleared if this was
            // currentTask, and the task is pooled.
            synchronized (lock) {
                tasks.remove(task);
            }
            if (task == currentTask) {
                currentTask = null;
                ChannelVersionPrefs.saveNoticeTask(currentTask);
            }
            task.recycle();
        }
    }

    @Override
    public void onHttpRecvError(HttpCommand cmd, HttpCode response, String e) {
        // Transport errors end the task with no retry, unlike a reply with a bad ret value.
        if (cmd instanceof EventNoticeCommand) {
            finishTask(((EventNoticeCommand) cmd).getTask());
        }
    }

    @Override
    public void onHttpRecvCancelled(HttpCommand cmd) {
        // A cancelled command also ends its task for good.
        if (cmd instanceof EventNoticeCommand) {
            finishTask(((EventNoticeCommand) cmd).getTask());
        }
    }

    /**
     * Serializable notice payload; the private constructor means instances come from obtain() and
     * go back through recycle().
     */
    public static class EventNoticeTask implements Serializable {
        private EventNoticeTask() {
        }

        public static final String EVENT_CODE_LOGIN = "1";
        public static final String EVENT_CODE_LOGOUT = "2";
        public static final String EVENT_CODE_BACKGROUND = "3";
        public static final String EVENT_CODE_FOREGROUND = "4";

        /**
         * Pool of recycled tasks, guarded by mPoolLock and capped at MAX_POLL_SIZE.
         */
        private static ArrayList<EventNoticeTask> mTaskPool = new ArrayList<EventNoticeTask>();
        private static final byte[] mPoolLock = new byte[0];

        String mEvnet;
        String mUserCookie;
        int mRetryTimes;
        /**
         * Key of the account the notice belongs to; cancelTasks and the constructor compare it
         * with a user cache key.
         */
        String mGroupKey;

        EventNoticeCommand mNoticeRequest = null;

        /**
         * Reuses the first pooled task when the pool holds one, otherwise allocates a new one.
         */
        public static EventNoticeTask obtain() {
            EventNoticeTask task = null;
            synchronized (mPoolLock) {
                if (mTaskPool.size() == 0) {
                    task = new EventNoticeTask();
                } else {
                    task = mTaskPool.remove(0);
                }
            }
            return task;
        }

        private static final int MAX_POLL_SIZE = 5;

        /**
         * Resets the task and pools it unless five are already pooled; in that case the task is
         * simply not kept.
         */
        public void recycle() {
            reset();
            synchronized (mPoolLock) {
                if (mTaskPool.size() < MAX_POLL_SIZE) {
                    mTaskPool.add(this);
                }
            }
        }

        private void reset() {
            mUserCookie = null;
            mRetryTimes = 0;
            mGroupKey = null;
        }

        public String getEventCode() {
            return mEvnet;
        }

        public String getUserCookie() {
            return mUserCookie;
        }
    }
}
