/*
 * Runs ad network HTTP requests on a shared priority thread pool and sends each one through a
 * single static Apache HttpClient. A caller builds a request and passes it to excute. If too many
 * tasks are already waiting, excute rejects the request through onError; otherwise it wraps the
 * request in a Task. A worker thread runs Task.doWork, which builds a GET or POST from the
 * request, executes it, and hands the response to the request's onResponse. It then releases the
 * connection and drains the body. A failed execution resubmits a new Task through the singleton
 * with one fewer attempt, and when none remain the last exception is reported.
 */
package com.qq.e.mobsdk.lite.api.util.net;

import com.qq.e.mobsdk.lite.api.util.GDTLogger;

import java.util.Map;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public class GDTADNetClient {

    /**
     * NOTE:在excute任务时，队列满则直接返回不排队，可能造成页面上醒目标广告位置一片空白
     */
    private static final int Max_QUEUE_SIZE = 20;

    /**
     * Pool-wide cap on connections for the shared client; DEFAULT_HOST_CONNECTIONS caps the
     * connections to any single route.
     */
    private static final int DEFAULT_MAX_CONNECTIONS = 10;
    private static final int DEFAULT_HOST_CONNECTIONS = 3;
    /**
     * In milliseconds; the static block uses it for the connection-manager wait, the connect
     * timeout and the read timeout.
     */
    private static final int DEFAULT_SOCKET_TIMEOUT = 30 * 1000;//30s
    /**
     * Upper bound on the attempt count accepted by the retrying excute; it also sizes the initial
     * capacity of the task queue.
     */
    private static final int MAXRETRYTIMES = 5;

    /**
     * Waiting tasks with a smaller value run first, so High (1) is taken before Mid (2) and Low
     * (3).
     */
    public static enum Priority {
        High(1), Mid(2), Low(3);
        private int value;

        private Priority(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }
    }

    /*
     * 实现了 GET / POST 发送真实请求，并且包装重试逻辑和返回
     */
    private static class Task implements Comparable<Task>, Runnable {

        Priority priority;
        GDTADNetRequest request;
        /**
         * Attempts left, including the current one; 1 means a failure is reported without
         * resubmitting.
         */
        int retryTimes = 1;

        public Task(Priority priority, GDTADNetRequest request) {
            this(priority, request, 1);
        }

        public Task(Priority priority, GDTADNetRequest request, int reretryTimes) {
            this.priority = priority;
            this.request = request;
            this.retryTimes = reretryTimes;
        }

        /**
         * Response bodies are only readable inside request.onResponse, because the finally blocks
         * abort the request and consume the entity as soon as that call returns.
         */
        private void doWork() {
            HttpClient client = getHttpClient();
            HttpResponse resp = null;
            String originalURL = null;
            switch (this.request.getMethod()) {
                case GET: {
                    HttpGet get = null;
                    String fullURL = null;
                    try {
                        fullURL = request.getUrlWithParas();
                        originalURL = fullURL;
                        get = new HttpGet(fullURL);
                    } catch (Exception e) {
                        // A URL that cannot be built is reported once and never goes through the
                        // retry path.
                        request.onError(e);
                        return;
                    }
                    // Only GET asks for gzip; GDTADNetResponse decompresses the body when the
                    // response declares that encoding.
                    get.addHeader("Accept-Encoding", "gzip");
                    setHeaderAndParas(get);
                    try {
                        // An exception thrown from the callback inside onResponse also reaches
                        // onError below, so it counts as a failed attempt.
                        resp = client.execute(get);
                        request.onResponse(resp);
                    } catch (Exception e) {
                        onError(e);
                    } finally {
                        // Aborting releases the connection held for this request; consuming the
                        // entity afterwards finishes the content stream.
                        get.abort();
                        if (resp != null && resp.getEntity() != null) {
                            try {
                                resp.getEntity().consumeContent();
                            } catch (Exception ex) {
                                GDTLogger.w("GDTNetwork Exception,url:" + originalURL, ex);
                            }
                        }
                    }
                    break;
                }
                case POST: {
                    HttpPost post = null;
                    String fullURL = null;
                    try {
                        fullURL = request.getUrlWithParas();
                        originalURL = fullURL;
                        post = new HttpPost(fullURL);
                    } catch (Exception e) {
                        request.onError(e);
                        return;
                    }
                    setHeaderAndParas(post);
                    try {
                        byte[] postData = request.getPostData();
                        // A null or empty body sends the POST with no entity.
                        if (postData != null && postData.length > 0) {
                            ByteArrayEntity entity = new ByteArrayEntity(postData);
                            post.setEntity(entity);
                        }
                        resp = client.execute(post);
                        request.onResponse(resp);
                    } catch (Exception e) {
                        onError(e);
                    } finally {
                        post.abort();
                        if (resp != null && resp.getEntity() != null) {
                            try {
                                resp.getEntity().consumeContent();
                            } catch (Exception ex) {
                                GDTLogger.w("GDTNetwork Exception,url:" + originalURL, ex);
                            }
                        }
                    }
                    break;
                }
                default:
                    GDTLogger.e(String.format("Unsupported HTTP method %s for url %s", request.getMethod(), request.getUrl()));
            }
        }

        private void onError(Exception e) {
            // Worked example: with excute(req, p, 3), the first failure resubmits with 2 and the
            // second with 1, and the third failure reaches request.onError, so there are three
            // attempts in all. A Task from the two-argument excute makes one attempt. A resubmit
            // can itself be rejected through onError when the queue is full.
            int retry = retryTimes - 1;
            if (retry > 0) {
                GDTADNetClient.getInstance().excute(request, priority, retry);
            } else {
                request.onError(e);
            }
        }

        /**
         * Custom headers are applied first, so the fixed User-Agent set next replaces any custom
         * header with that name.
         */
        private void setHeaderAndParas(HttpRequestBase base) {
            // 自定义 headers
            Map<String, String> customerHeaders = request.getHeaders();
            for (Map.Entry<String, String> entry : customerHeaders.entrySet()) {
                base.setHeader(entry.getKey(), entry.getValue());
            }
            //添加UA-User-Agent
            base.setHeader("User-Agent", "GDTADNetClient-[" + System.getProperty("http.agent") + "]");
            // http params
            HttpParams httpParams = base.getParams();
            if (httpParams == null) {
                httpParams = new BasicHttpParams();
            }
            // A timeout of zero or below is left unset on the request, so the client-level 30
            // second value applies.
            if (request.getConnectionTimeOut() > 0) {
                HttpConnectionParams.setConnectionTimeout(httpParams, request.getConnectionTimeOut());
            }
            if (request.getSocketTimeOut() > 0) {
                HttpConnectionParams.setSoTimeout(httpParams, request.getSocketTimeOut());
            }
            base.setParams(httpParams);
        }

        @Override
        public int compareTo(Task another) {
            // A null argument is ordered after this task.
            if (another == null) {
                return -1;
            }
            return this.priority.value - another.priority.value;
        }

        @Override
        public void run() {
            // Catching Throwable keeps an error from escaping into the pool thread; it is only
            // logged, and the request then gets no callback.
            try {
                doWork();
            } catch (Throwable e) {
                GDTLogger.e("Exception while excute ADNetTask", e);
            }
        }

    }

    /**
     * This is created before the static block below runs, so the constructor must not use
     * DefaultHttpClient.
     */
    private static final GDTADNetClient instance = new GDTADNetClient();
    private static final HttpClient DefaultHttpClient;

    static {
        HttpParams httpParams = new BasicHttpParams();
        ConnManagerParams.setTimeout(httpParams, DEFAULT_SOCKET_TIMEOUT);
        HttpConnectionParams.setConnectionTimeout(httpParams, DEFAULT_SOCKET_TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpParams, DEFAULT_SOCKET_TIMEOUT);
        ConnManagerParams.setMaxConnectionsPerRoute(httpParams, new ConnPerRouteBean(DEFAULT_HOST_CONNECTIONS));
        ConnManagerParams.setMaxTotalConnections(httpParams, DEFAULT_MAX_CONNECTIONS);
        HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(httpParams, HTTP.UTF_8);
        HttpProtocolParams.setUserAgent(httpParams, "GDTADNetClient-[" + System.getProperty("http.agent") + "]");
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        // A thread-safe connection manager lets all the pool's worker threads share this one
        // client at the same time.
        ClientConnectionManager connectionManager = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
        DefaultHttpClient = new DefaultHttpClient(connectionManager, httpParams);
    }

    private ThreadPoolExecutor excutor;

    private GDTADNetClient() {
        // The queue grows as needed, and 15 is only its initial capacity; its priority order
        // applies to tasks waiting for a free worker.
        PriorityBlockingQueue<Runnable> queue = new PriorityBlockingQueue<>(MAXRETRYTIMES * 3);
        // Five core threads and at most ten in total; extra threads end after 180 idle seconds.
        excutor = new ThreadPoolExecutor(5, 1 * 10, 3 * 60, TimeUnit.SECONDS, queue);
    }

    private static HttpClient getHttpClient() {
        return DefaultHttpClient;
    }

    public static final GDTADNetClient getInstance() {
        return instance;
    }

    /**
     * 获得最大请求数量
     */
    private int getMaxQueueSize() {
        return Max_QUEUE_SIZE;
    }

    /**
     * 判断队列是否满
     */
    private boolean isQueueFull() {
        // Counts as full only when more than 20 tasks are already waiting, so a 21st can still be
        // queued; tasks that are running are not counted.
        return excutor.getQueue().size() > getMaxQueueSize();
    }

    /**
     * Excute 方法用于发送请求， 仅限创建请求，也可使用相同的request 进行重试 请求队列满，返回onError
     */
    public void excute(GDTADNetRequest request, Priority priority) {
        // A null request that meets a full queue is dropped without any callback.
        if (isQueueFull()) { // 队列满了
            if (request != null) {
                request.onError(new Exception("GDT AD Network Queue is full,check network state"));
            }
            return;
        }
        excutor.execute(new Task(priority, request));
    }

    /**
     * Excute 方法用于重试请求
     * 请求队列满，返回onError
     */
    public void excute(GDTADNetRequest request, Priority priority, int retry) {
        // Clamps the attempt count to the range 1 to 5; for example, 0 becomes 1 and 9 becomes 5.
        retry = retry < 1 ? 1 : retry;
        retry = retry > MAXRETRYTIMES ? MAXRETRYTIMES : retry;
        if (isQueueFull()) { // 队列满了
            if (request != null) {
                request.onError(new Exception("GDT AD Network Queue is full,check network state"));
            }
            return;
        }
        this.excutor.execute(new Task(priority, request, retry));
    }

    /**
     * Counts waiting tasks only, not those already running.
     */
    protected int getQueueSize() {
        return this.excutor.getQueue().size();
    }

}
