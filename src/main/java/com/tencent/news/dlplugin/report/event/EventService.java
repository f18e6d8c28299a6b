/*
 * Records events and uploads them to a report endpoint. trackCustomEvent builds an Event, then
 * queues an EventTask that stores it and a CommitTask that uploads stored rows. Both run on one
 * single-thread executor in submission order, so the insert finishes before the commit from the
 * same call reads the table. A CommitTask sends up to five batches of the ten oldest rows as one
 * JSON body in a POST. It deletes those rows only when the response's ret is "0"; otherwise they
 * stay for a later commit.
 */
package com.tencent.news.dlplugin.report.event;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.news.dlplugin.report.network.HttpRequest;
import com.tencent.news.dlplugin.report.network.NetStatusReceiver;
import com.tencent.news.dlplugin.report.network.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventService {
    private static final String TAG = "Replugin_Eventc";
    private static volatile MonitorThreadPoolExecutor mExecutor;
    // 一次Event数据最大2KB
     static final int MAX_STRING_LENGTH = 2048;
    // EventService的时间转换格式
     static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Appended to HttpRequest.BASE_WRITE_URL to form the upload address.
     */
    private static final String CGI = "g/reportBossLog";

    /**
     * The server setup call and the Event construction both run on the caller's thread. Only
     * storing and uploading happen on the executor.
     */
    public static void trackCustomEvent(Context context, HashMap<String, String> properties){
        HttpRequest.setServerFromSPIfNeed(context);
        //创建事件
        Event event = new Event(context,properties);
        //创建并添加事件存入数据库的Task
        EventTask eventTask = new EventTask(context,event);
        // Each call queues two tasks: the store first, then the commit.
        addTask(eventTask);
        //创建提交事件到服务器的Task
        commitEvents(context,null);
    }


    private static void commitEvents(Context context, ICallback callback) {
        CommitTask task = new CommitTask(context, callback);
        addTask(task);
    }

    private static void addTask(Runnable task) {
        executor().execute(task);
    }

    private static MonitorThreadPoolExecutor executor() {
        if (mExecutor == null) {
            synchronized (EventService.class) {
                if (mExecutor == null) {
                    // One core thread, a maximum of one, and an unbounded LinkedBlockingQueue give
                    // strictly serial FIFO execution. Submissions are queued and never refused for
                    // lack of space. The zero keep-alive does not stop the core thread, because
                    // core threads do not time out by default.
                    mExecutor = new MonitorThreadPoolExecutor(1,1,0, TimeUnit.SECONDS,new LinkedBlockingQueue<Runnable>());
                }
            }
        }
        return mExecutor;
    }
    static class MonitorThreadPoolExecutor extends ThreadPoolExecutor {
        /**
         * Goes up when a task is submitted and down after it runs, so it counts tasks queued or
         * running. It is only logged.
         */
        AtomicInteger remainTaskCount = new AtomicInteger();

        public MonitorThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
            super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
        }

        @Override
        public void execute(Runnable command) {
            remainTaskCount.incrementAndGet();
            super.execute(command);
            Utils.log(TAG, "Replugin_Eventc EventTask execute remainTaskCount " + remainTaskCount.get());
        }

        @Override
        protected void beforeExecute(Thread t, Runnable r) {
            super.beforeExecute(t, r);
            Utils.log(TAG, "Replugin_Eventc EventTask beforeExecute remainTaskCount " + remainTaskCount.get());
        }

        @Override
        protected void afterExecute(Runnable r, Throwable t) {
            super.afterExecute(r, t);
            remainTaskCount.decrementAndGet();
            Utils.log(TAG, "Replugin_Eventc EventTask afterExecute remainTaskCount " + remainTaskCount.get());
        }
    }

    public interface ICallback {
        void onCommitEventFinished();
    }


    static class CommitTask implements Runnable {

        private Context mContext;
        private ICallback mCallback;
        /**
         * The budget belongs to each task, so one CommitTask sends at most 5 batches of 10, or 50
         * rows. Any older rows beyond that wait for the next commit.
         */
        private int mCommitTimes = 5;
        private static final int MAX_COMMIT_TIMES = 5;
        private static final int SELECT_COUNT = 10;

        public CommitTask(Context context, ICallback callback) {
            mContext = context;
            mCallback = callback;
        }

        @Override
        public void run() {
            try {
                Utils.log(TAG, "commit net: " + NetStatusReceiver.isAvailable(mContext, true));
                if (NetStatusReceiver.isAvailable()) {
                    //最多循环五次，每次提交十条数据，如果数据为空则退出循环
                    while (true && mCommitTimes > 0) {
                        List<EventDB.EventSQLiteOpenHelper.DBItem> result = pollEvents(SELECT_COUNT);
                        // An empty table, or a query that failed and returned an empty list, ends
                        // the loop early.
                        if (result.size() <= 0) {
                            break;
                        }
                        mCommitTimes--;
                        // The rows are deleted only when the server acknowledges them. After a
                        // failed upload, the next pass fetches and resends the same oldest batch,
                        // using up the budget.
                        commitEventsToServer(result);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
                Utils.log(TAG, "Replugin_Eventc CommitTask e:" + e.getMessage());
            } finally {
                // Runs even after an exception. trackCustomEvent passes a null callback, so
                // nothing is notified on that path.
                if (mCallback != null) {
                    mCallback.onCommitEventFinished();
                }
            }
        }

        private List<EventDB.EventSQLiteOpenHelper.DBItem> pollEvents(int limitSelect) {
            return EventDB.getEventsLimited(mContext, limitSelect);
        }

        private void commitEventsToServer(List<EventDB.EventSQLiteOpenHelper.DBItem> result) {
            if (result.size() <= 0) {
                return;
            }
            Utils.log(TAG, "Replugin_Eventc CommitTask commitEventsToServer size:" + result.size());
            List<Integer> ids = new ArrayList<>();
            int size = result.size();
            JSONObject json = new JSONObject();
            JSONArray array = new JSONArray();

            try {
                for (int i = 0; i < size; i++) {
                    EventDB.EventSQLiteOpenHelper.DBItem item = result.get(i);
                    ids.add(item.id);
                    JSONObject object = new JSONObject();
                    object.put(Event.KEY_BOSS_ID, Event.BOSS_ID);
                    // The stored text is parsed back into a JSONArray so that bossMsg holds an
                    // array, not a quoted string. The body looks like
                    // {"bossMsgList":[{"bossId":8396,"bossMsg":[18 values]},…]}.
                    object.put(Event.KEY_BOSS_MSG, new JSONArray(item.event));
                    array.put(object);
                }
                json.put(Event.KEY_BOSS_MSG_LIST, array);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Utils.log(TAG, "Replugin_Eventc CommitTask commitEventsToServer all json:" + json.toString());
            commitEventsToServer(ids, json.toString());
        }

        private void commitEventsToServer(final List<Integer> ids, String json) {
            try {
                HttpRequest req = buildRequest(json);
                req.startRequestSync(mContext, HttpRequest.BASE_WRITE_URL + CGI, new HttpRequest.ICallback() {
                    @Override
                    public void onSuccess(String result) {
                        Utils.log(TAG, "Replugin_Eventc CommitTask onSuccess event ids:" + ids.toString() + " json:" + result);
                        parseResult(ids, result);
                    }

                    @Override
                    public void onFail(int errorCode, String errorInfo) {
                        Utils.log(TAG, "Replugin_Eventc CommitTask onFail event ids:" + ids.toString() + "code:" + errorCode + " msg:" + errorInfo);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                Utils.log(TAG, e.getMessage());
            }
        }

        /**
         * optString turns a numeric 0 into "0", so either form counts as success. A missing ret
         * yields "", so the rows are kept.
         */
        private void parseResult(List<Integer> ids, String json) {
            try {
                JSONObject object = new JSONObject(json);
                String result = object.optString("ret");
                if ("0".equals(result)) {
                    // 成功：从数据库清除
                    EventDB.deleteEvent(mContext, ids);
                } else {
                    Utils.log(TAG, "CommitTask parseResult fail " + json);
                    // 失败：暂时不处理
                }
            } catch (Throwable e) {
                Utils.log(TAG, " CommitTask parseResult e:" + e.getMessage());
                e.printStackTrace();
                // 失败：暂时不处理
            }
        }

        /**
         * 构建数据
         */
        private HttpRequest buildRequest(String json) {

            // The whole batch JSON goes in a single "data" body field. An existing body map is
            // reused so that its other fields are kept.
            HttpRequest req = new HttpRequest("POST");
            Map<String, String> bodyParam;
            if (req.getBodyParams() == null) {
                bodyParam = new HashMap<>();
            }else {
                bodyParam = req.getBodyParams();
            }

            bodyParam.put("data",json);
            req.setBodyParams(bodyParam);
            return req;
        }
    }

    private static class EventTask implements Runnable{
        Context mContext;
        Event mEvent;

        public EventTask(Context context,Event event){
            this.mContext = context;
            this.mEvent = event;
        }

        @Override
        public void run() {
            try {
                commitEventsToDB();
            } catch (Throwable e) {
                e.printStackTrace();
                Utils.log(TAG, "EventTask error:" + e.getMessage());
            }
        }

        private void commitEventsToDB() {
            // Too-long events are logged and dropped, not stored; for example, a 2049-character
            // array is never inserted. The insert's boolean result is ignored.
            String absentJson = mEvent.toJsonArrayStr();
            Utils.log(TAG, " event json length:" + absentJson.length() + " json:" + absentJson);
            if (TextUtils.isEmpty(absentJson) || absentJson.length() > MAX_STRING_LENGTH) {
                Utils.log(TAG, "Replugin_Eventc EventTask event too long!");
                return;
            }
            EventDB.insertEvent(mContext, absentJson);
        }
    }
}
