/*
 * Singleton that sends smart-box association requests and fans the replies out to registered
 * listeners. connect must run first: it creates a stream connection and an HTTP connection and
 * registers this object as the PacketListener of both. sendRequest wraps a request in a UniPacket,
 * tries the stream connection and falls back to HTTP. Every reply, or null, arrives at
 * onPacketReceived, which saves session values to preferences, logs the reply on a background
 * thread and passes the response or null to each listener. listenerLock guards the listener list;
 * connectionLock guards only connect.
 */
package com.tencent.mtt.search.network;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.taf.UniPacket;
import com.tencent.common.task.QBTask;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.stat.async.StatReporter;
import com.tencent.mtt.params.PrefsHelper;
import com.tencent.mtt.search.report.SearchStat;
import com.tencent.mtt.search.network.MTT.SmartBox_AssociateData;
import com.tencent.mtt.search.network.MTT.SmartBox_AssociateReq;
import com.tencent.mtt.search.network.MTT.SmartBox_AssociateRsp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchConnectionManager implements PacketListener {
        /**
         * Guards the listener list for add, remove and the whole notification loop.
         */
        private final Object listenerLock = new Object();
        /**
         * May hold duplicates; a listener added twice is called twice per result.
         */
        private final ArrayList<AssociateResultListener> listeners = new ArrayList<AssociateResultListener>();
        /**
         * Created and registered in connect; sendRequest uses it only while it reports being
         * connected.
         */
        public SearchStreamConnection longConnection;
        /**
         * Created in connect; while it is null, sendRequest has no HTTP fallback.
         */
        private HttpSearchConnection httpConnection;
        private Object connectionLock = new Object();

        /**
         * Private, so the only instance comes from SharedInstance.
         */
        private SearchConnectionManager() {
        }

        public static SearchConnectionManager getInstance() {
                return SharedInstance.INSTANCE;
        }

        // Keeps only CJK characters; a run of other characters between them becomes a single space.
        private String separateChineseChars(String src) {
                char[] chars = src.toCharArray();

                StringBuilder sb = new StringBuilder();

                // True once a character below 19968 has been skipped since the last kept
                // character. It is reset after each kept character, so a run of any length adds
                // one space.
                boolean asciiOnly = false;

                // Example: for "ab中c文d", a and b set the flag, so 中 gets a leading space. c sets
                // the flag again, so 文 also gets a space. The trailing d sets the flag but adds
                // nothing, giving " 中 文".
                for (char c : chars) {
                        if (c >= 19968) {
                                if (asciiOnly) {
                                        sb.append(" ");
                                }

                                sb.append(c);
                                asciiOnly = false;
                        } else {
                                asciiOnly = true;
                        }
                }

                return sb.toString();
        }

        private boolean isNetworkAvailable() {
                // A null active network info means no network; a network that is still connecting
                // counts as available.
                ConnectivityManager connectivityManager = (ConnectivityManager) ContextHolder.getAppContext().getSystemService("connectivity");

                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

                return (activeNetInfo != null) && (activeNetInfo.isConnectedOrConnecting());
        }

        /**
         * Null or empty text gives false; otherwise true if at least one character falls in the
         * regex range. The pattern is compiled again on every call.
         */
        private boolean containsChinese(String wordContent) {
                if (TextUtils.isEmpty(wordContent)) {
                        return false;
                }

                Pattern p = Pattern.compile("[一-龥]");

                Matcher m = p.matcher(wordContent);

                return m.find();
        }

        /**
         * Calls listeners on whichever thread delivered the result, while holding listenerLock, so
         * add and remove calls from other threads wait until every listener has run. Null entries
         * are skipped.
         */
        private void notifyListeners(String query, SmartBox_AssociateRsp result) {
                synchronized (this.listenerLock) {
                        Iterator iterator = this.listeners.iterator();

                        while (iterator.hasNext()) {
                                AssociateResultListener listener = (AssociateResultListener) iterator.next();

                                if (listener != null) {
                                        listener.onGetResult(query, result);
                                }
                        }
                }
        }

        /**
         * Safe to call repeatedly. Existing connections are reused, but this object is registered
         * again as listener on both, which restores the HTTP callback that
         * HttpSearchConnection.close clears. A stream connect with delay 0 is scheduled only when
         * the stream connection is not already available.
         */
        public void connect() {
                synchronized (this.connectionLock) {
                        if (this.longConnection == null) {
                                this.longConnection = new SearchStreamConnection();
                        }

                        this.longConnection.searchConnectionListener = this;

                        if (this.httpConnection == null) {
                                this.httpConnection = new HttpSearchConnection();

                        }

                        this.httpConnection.callback = this;

                        if (!this.longConnection.isAvailable()) {
                                this.longConnection.scheduleConnect(0);
                        }
                }
        }

        @Override
        public void onPacketReceived(UniPacket packet) {
                StatManager.getInstance().reportEvent("CV13_6");

                SearchStat.reportSearch("收到回包", "packet已经传到了最后一步了", "", -1);
                if (packet == null) {
                        SearchStat.reportSearch("收到回包", "后台返回的Packet是空的", "", -1);
                        notifyListeners("", null);

                        StatReporter.reportWithParam("Search_ReceiveNullDirectData", null);
                        return;
                } else {
                        Integer result = (Integer) packet.get("");

                        // The result code must be present and equal 0 for the reply to be used.
                        if ((result == null) || (result.intValue() != 0)) {

                                StatReporter.reportWithParam("Search_ReceiveResult0DirectData", null);

                                SearchStat.reportSearch("收到回包", "result为空或不为0", result == null ? "空" : String.valueOf(result), -1);
                        } else {
                                StatReporter.reportWithParam("Search_ReceiveOkDirectData", null);

                                SmartBox_AssociateRsp rsp = null;
                                try {
                                        // Any exception in this block, such as from a null
                                        // vSession, is caught and reported. rsp keeps whatever was
                                        // assigned before the exception, so a response that was
                                        // read is still delivered even if storing the session
                                        // values failed.
                                        rsp = (SmartBox_AssociateRsp) packet.get("rsp");
                                        if (rsp != null) {
                                                byte[] session = rsp.vSession;
                                                // ISO-8859-1 maps each byte to exactly one char, so
                                                // the session bytes can be stored as a string and
                                                // recovered unchanged.
                                                PrefsHelper.getInstance().putString("key_search_smartbox_session", new String(session, "ISO-8859-1"));
                                                PrefsHelper.getInstance().putString("SearchConnectionManager.Search.ExtraInfo", rsp.sExtrainfo);
                                                PrefsHelper.getInstance().putString("SearchConnectionManager.Search.SessionID", rsp.sSessionId);
                                        }
                                } catch (Exception e) {
                                        SearchStat.reportSearch("收到回包", "这里有个莫名其妙的crash", e.getMessage(), -1);
                                }

                                if (rsp != null) {
                                        // Final copies for the background task, which builds the
                                        // log text off the calling thread.
                                        final String query = rsp.sQuery;

                                        final SmartBox_AssociateRsp rspCopy = rsp;

                                        QBTask.callInBackground(new Callable<Object>() {
                                                @Override
                                                public Object call() throws Exception {
                                                        SearchConnectionManager.this.logResponse(query, rspCopy);
                                                        return null;
                                                }
                                        });
                                        SearchStat.reportSearch(query, "拿到数据了，往下层抛", "", 1);

                                        StatManager.getInstance().reportEvent("CV13_7");

                                        // Listeners get the response only when it carries at least
                                        // one data item; an empty or null list is delivered as
                                        // null together with the query.
                                        if ((rsp.vecData != null) && (rsp.vecData.size() > 0)) {
                                                notifyListeners(query, rsp);
                                        } else {
                                                notifyListeners(query, null);
                                        }

                                        return;
                                }
                                SearchStat.reportSearch("收到回包", "rsp是空的", "", -1);
                        }
                }

                // Reached only for a bad result code or a missing response; the event is reported
                // only when the device has a network.
                if (isNetworkAvailable()) {
                        StatManager.getInstance().reportEvent("BPZD04");
                }
                SearchStat.reportSearch("收到回包", "把packet包往下传", "SearchConnectionManager", -1);

                notifyListeners("", null);
        }

        /**
         * Servant, function and class package identify the association call, and
         * HttpSearchConnection decodes replies with the same class package. Without a prior
         * connect both connections are null, so the request ends with only a null notification.
         */
        public void sendRequest(SmartBox_AssociateReq req, String query) {
                UniPacket packet = new UniPacket();

                packet.setEncodeName("UTF-8");
                packet.setServantName("smartboxsearch");
                packet.setFuncName("getAssociateData");
                packet.setClassPackage("com.tencent.mtt.search.network.MTT");

                packet.put("req", req);

                if ((this.longConnection != null) && (this.longConnection.isConnected())) {
                        StatManager.getInstance().reportEvent("CV13_1");

                        SearchStat.reportSearch(query, "长链接可用，尝试长链接发送请求", "", 1);
                        // If the send fails, listeners are first told null and then the packet is
                        // retried over HTTP. The HTTP result later reaches onPacketReceived
                        // through the callback, so listeners can see two notifications for one
                        // request.
                        if (!this.longConnection.sendRequest(packet)) {
                                onPacketReceived(null);
                                if (this.httpConnection != null) {
                                        StatManager.getInstance().reportEvent("CV13_4");

                                        SearchStat.reportSearch(query, "长链接发送数据失败，开始尝试http发送请求", "", 1);
                                        this.httpConnection.sendInBackground(packet);
                                } else {
                                        StatManager.getInstance().reportEvent("CV13_5");

                                        SearchStat.reportSearch(query, "长链接发送数据失败，且http也无法发送请求", "", 1);
                                }
                        } else {
                                StatManager.getInstance().reportEvent("CV13_3");

                                SearchStat.reportSearch(query, "长链接发送数据成功", "", 1);
                        }
                } else {
                        StatManager.getInstance().reportEvent("CV13_2");

                        SearchStat.reportSearch(query, "长链接不可用", "", -1);
                        // Same order as the failed-send path: a null notification now, the HTTP
                        // result later.
                        onPacketReceived(null);
                        if (this.httpConnection != null) {
                                StatManager.getInstance().reportEvent("CV13_4");

                                SearchStat.reportSearch(query, "开始尝试http发送请求", "", 1);
                                this.httpConnection.sendInBackground(packet);
                        } else {
                                StatManager.getInstance().reportEvent("CV13_5");

                                SearchStat.reportSearch(query, "http也无法发送请求", "", 1);
                        }
                }
        }

        /**
         * No duplicate or null check is done; null entries are skipped when notifying.
         */
        public void addListener(AssociateResultListener listener) {
                synchronized (this.listenerLock) {
                        this.listeners.add(listener);
                }
        }

        /**
         * Builds a multi-line dump of the response and reports it with the query. Any exception,
         * such as from a null hint, egg or vExpoLogs, is swallowed, and then nothing is reported.
         */
        public void logResponse(String query, SmartBox_AssociateRsp rsp) {
                try {
                        StringBuilder b = new StringBuilder();
                        b.append("后台回包数据如下：");
                        b.append(System.getProperty("line.separator"));
                        b.append("关键字：");
                        b.append(rsp.sQuery);
                        b.append(System.getProperty("line.separator"));
                        b.append("位置信息：");
                        b.append(rsp.sLocation);
                        b.append(System.getProperty("line.separator"));
                        b.append("hint：");
                        b.append(rsp.hint.sHint);
                        b.append(System.getProperty("line.separator"));
                        b.append("彩蛋id：");
                        b.append(rsp.egg.iId);
                        b.append(System.getProperty("line.separator"));
                        b.append(System.getProperty("line.separator"));
                        b.append("下面为直达数据(数据太多，只展示前3条数据)：");
                        b.append(System.getProperty("line.separator"));
                        if ((rsp.vecData != null) && (rsp.vecData.size() > 0)) {
                                // Stops at index 3 or at the end of the list, so at most four
                                // entries are written; a list of 10 gives entries 0, 1, 2 and 3.
                                for (int i = 0; (i < rsp.vecData.size()) && (i <= 3); i++) {
                                        SmartBox_AssociateData data = (SmartBox_AssociateData) rsp.vecData.get(i);

                                        b.append("第");
                                        b.append(i);
                                        b.append("条直达数据：");
                                        b.append(System.getProperty("line.separator"));
                                        b.append("直达样式为：");
                                        b.append(data.iStyle);
                                        b.append(System.getProperty("line.separator"));
                                        b.append("Docid为：");
                                        b.append(data.sDocId);
                                        b.append(System.getProperty("line.separator"));
                                        b.append("Report数据为：");
                                        b.append(data.sReport);
                                        b.append(System.getProperty("line.separator"));

                                        b.append("Trace为：");
                                        b.append(data.sTrace);
                                        b.append(System.getProperty("line.separator"));

                                        b.append("XGBoostTrace为：");
                                        b.append(data.sXGBoostTrace);
                                        b.append(System.getProperty("line.separator"));

                                        b.append("ExpoLogs为：");
                                        Iterator iterator = data.vExpoLogs.iterator();

                                        while (iterator.hasNext()) {
                                                String expoLog = (String) iterator.next();

                                                b.append(expoLog);
                                                b.append(" ");
                                        }
                                        b.append(System.getProperty("line.separator"));

                                        // The bytes are decoded with the platform default charset.
                                        // Text that contains a matching character is reduced to
                                        // those characters by separateChineseChars.
                                        String bizData = new String(data.vData);

                                        if (containsChinese(bizData)) {
                                                bizData = separateChineseChars(bizData);
                                        }

                                        b.append("直达具体数据为：");
                                        b.append(bizData);
                                        b.append(System.getProperty("line.separator"));
                                        b.append(System.getProperty("line.separator"));
                                }
                        }

                        SearchStat.reportSearch(query, "收到回包", b.toString(), 1);
                } catch (Exception e) {
                }
        }

        /**
         * Closes whichever connections exist but keeps the references, so a later connect reuses
         * the same objects and registers this object again.
         */
        public void close() {
                if (this.longConnection != null) {
                        this.longConnection.close();
                }

                if (this.httpConnection != null) {
                        this.httpConnection.close();
                }
        }

        /**
         * ArrayList.remove drops only the first matching entry, so a listener added twice stays
         * registered once.
         */
        public void removeListener(AssociateResultListener listener) {
                synchronized (this.listenerLock) {
                        this.listeners.remove(listener);
                }
        }

        /**
         * Holder class: the instance is created when getInstance first touches this class, and JVM
         * class initialisation makes that happen once.
         */
        private static class SharedInstance {
                public static SearchConnectionManager INSTANCE = new SearchConnectionManager();
        }
}
