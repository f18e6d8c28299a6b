/*
 * Runs one HTTP call built through NetworkFactory and reports its outcome to a RequestListener2.
 * The constructors configure the request and then call onStart, and the with-methods add headers,
 * priority and timeout before the task runs. doWork calls performRequest, which maps exceptions to
 * an error number stored in lastErrorNo. It then records a state and either starts the task again
 * or passes the response to onResponse. onResponse calls onSuccess for a non-null response or
 * onError with lastErrorNo, on the callback executor when one is configured, and then closes the
 * task.
 */
package com.tencent.mtt.network;

import com.tencent.mtt.weapp.util.AppletLog;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class NetworkTask extends Task {

    boolean released = false;
    /**
     * 最大失败重试次数
     */
    int maxRetries = 1;
    /**
     * Incremented in doWork each time isSuccess() holds, and compared with maxRetries to limit
     * both the attempts and the restarts.
     */
    int retriesDone = 0;

    RequestListener2 listener = null;

    boolean handled = false;

    public NetworkTask(String urlString, byte action, RequestListener2 listener) {
        super();

        request = NetworkFactory.createRequest();
        request.setUrl(urlString);
        request.setAction(action);

        this.listener = listener;

        // onStart runs at the end of this constructor, before any subclass constructor body, so
        // the subclass's own fields are not yet initialized when it is called.
        onStart(request);
    }

    public NetworkTask(String urlString, byte[] body, RequestListener2 listener) {
        super();

        request = NetworkFactory.createRequest();
        request.setUrl(urlString);

        // A task built with a body always uses action 1, whatever a caller of the other
        // constructor would choose.
        request.setAction((byte) 1);

        request.setBody(body);

        this.listener = listener;

        onStart(request);
    }

    public void setBody(byte[] data) {
        request.setBody(data);
    }

    /**
     * Returns this so calls can be chained, for example new NetworkTask(url, action,
     * l).withHeader(k, v).withTimeout(5000).
     */
    public NetworkTask withHeader(String key, String value) {
        request.addHeader(key, value);
        return this;
    }

    public NetworkTask withPriority(int priority) {
        request.setPriority(priority);
        return this;
    }

    public NetworkTask withTimeout(int millis) {
        request.setTimeout(millis);
        return this;
    }

    @Override
    public void doWork() {
        AppletLog.logWarn("NetworkTask", "doRun [" + request.getUrl() + "]");
        AppletLog.logWarn("NetworkTask",
                "isRetring: " + isSuccess() + ", retry times: " + retriesDone);

        // State 1 is set before the attempt, and resolveState replaces it with 2 or 3 once a
        // request is actually made.
        setState((byte) 1);

        NetworkResponse res = null;

        // pause() sets paused, after which no request is performed.
        if (!paused && retriesDone <= maxRetries) {
            res = performRequest();
            setResponse(res);
            setState(resolveState(request, res));
        }
        // A paused task drops any response and overwrites lastErrorNo and state, whatever the attempt
        // produced.
        if (paused) {
            setResponse(null);
            lastErrorNo = 100;
            setState((byte) 2);
            res = null;
        }

        // With maxRetries 1, the first run raises retriesDone from 0 to 1 and, if isSuccess()
        // holds, calls start() again. The second run raises it to 2, fails the bound and reaches
        // onResponse unless isFailed() is true.
        if (isSuccess() && ++retriesDone <= maxRetries) {
            start();
        } else if (!isFailed()) {
            onResponse(res);
        }
    }

    void setState(byte state) {
        this.status = state;
    }

    /**
     * Returns 3 when no response came back or its status code is the default -1, and 2 for any
     * other response, whatever its HTTP status.
     */
    byte resolveState(HttpCall r, NetworkResponse res) {
        if (res == null || res.getStatusCode().intValue() == -1) {
            return 3;
        }
        return 2;
    }

    /**
     * <h3>真正执行请求方法</h3> 内部默认捕获异常，主要处理了6种异常
     * 
     * <li>连接异常，抓取到异常信息</li>
     * <li>其他异常，抓取输出</li>
     * 
     * @return 返回请求结果
     */
    protected NetworkResponse performRequest() {
        AppletLog.logWarn("NetworkTask", "performRequest: [" + request.getUrl() + "]");

        NetworkResponse response = null;
        int errorNo = 0;
        Integer statusCode = null;

        // Subclasses of IOException are caught before IOException itself because Java rejects a
        // catch for a subtype placed after its supertype. Each maps to its own number, other
        // IOExceptions map to 2, and OutOfMemoryError maps to 9 so the task reports instead of
        // crashing.
        try {
            if (worker != null) {
                // A worker left over from an earlier attempt is disconnected before a fresh
                // requester replaces it.
                worker.disconnect();
            }

            worker = NetworkFactory.createRequester(0);

            response = worker.execute(request);
        } catch (UnknownHostException e) {
            AppletLog.logWarn("NetworkTask", "UnknownHostException [" + request.getUrl() + "]");
            errorNo = 3;
        } catch (SocketTimeoutException e) {
            AppletLog.logWarn("NetworkTask", "SocketTimeoutException [" + request.getUrl() + "]");
            errorNo = 5;
        } catch (SocketException e) {
            AppletLog.logWarn("NetworkTask", "SocketException [" + request.getUrl() + "]");
            errorNo = 4;
        } catch (FileNotFoundException e) {
            AppletLog.logWarn("NetworkTask", "FileNotFoundException [" + request.getUrl() + "]");
            errorNo = 8;
        } catch (IOException e) {
            AppletLog.logWarn("NetworkTask", "IOException [" + request.getUrl() + "]");
            errorNo = 2;
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            // 此处防止容易出现的OOM异常而崩溃
            AppletLog.logWarn("NetworkTask", "OutOfMemoryError [" + request.getUrl() + "]");
            errorNo = 9;
            e.printStackTrace();
        } catch (Throwable t) {
            // Anything not matched above, including runtime exceptions, is reported as -1, which
            // also makes the finally block close the worker.
            errorNo = -1;
            t.printStackTrace();
        } finally {
            // the worker is only closed when the request failed
            if (errorNo != 0 && worker != null) {
                if (worker != null) {
                    worker.close();
                }
            }
        }

        if (response == null) {
            // A missing response is logged with the default status -1. statusCode is used only for
            // the check and the log below.
            statusCode = NetworkResponse.DEFAULT_STATUS_CODE;
        } else {
            statusCode = response.getStatusCode();
        }
        if (errorNo == 0 && statusCode == null) {
            errorNo = -1;
        }

        // lastErrorNo holds the error number (0 when no exception occurred). deliverError passes this
        // value to the listener.
        lastErrorNo = errorNo;

        AppletLog.logWarn("NetworkTask", "errorNo : " + errorNo);
        AppletLog.logWarn("NetworkTask", "statusCode : " + statusCode);

        return response;
    }

    /**
     * 分发最终请求结果
     *
     * @param response 请求的响应结果
     */
    protected void onResponse(final NetworkResponse response) {
        AppletLog.logWarn("NetworkTask", "onResponse: " + response);

        // A non-null response goes to onSuccess, otherwise onError gets lastErrorNo. The task is
        // closed in both cases.
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                if (response != null) {
                    deliverSuccess(request, response);
                } else {
                    deliverError(request, lastErrorNo);
                }

                closeQuietly();
            }
        };

        // Both branches run the same Runnable and differ only in which thread delivers the result
        // and closes the task.
        if (executorProvider == null || executorProvider.getCallbackExecutor() == null) {
            //如果没有配置，直接在当前线程执行
            task.run();
        } else {
            //使用配置好的线程池执行
            executorProvider.getCallbackExecutor().execute(task);
        }
    }

    @Override
    public void closeQuietly() {
        AppletLog.logWarn("NetworkTask", "closeQuietly [" + request.getUrl() + "]");
        super.closeQuietly();
    }

    /**
     * Marks the task so that a later doWork performs no request. It reports a null response at
     * once, which reaches the listener as onError with the current lastErrorNo.
     */
    @Override
    public void pause() {
        super.pause();
        AppletLog.logWarn("NetworkTask", "cancel [" + request.getUrl() + "]");
        paused = true;
        onResponse(null);
    }

    @Deprecated
    @Override
    public void fireObserverEvent(int event) {
        // Only event 5 is handled: it sets lastErrorNo to -1 and reports a null response, so the
        // listener gets onError(request, -1). Other events are ignored.
        switch (event) {
            case 5:
                lastErrorNo = -1;
                onResponse(null);
                break;
            default:
        }
    }

    protected void deliverSuccess(final HttpCall request, final NetworkResponse response) {
        // When the constructor was given a null listener, both deliver methods do nothing and the
        // result is dropped.
        if (listener != null) {
            listener.onSuccess(request, response);
        }
    }

    protected void deliverError(final HttpCall request, int errorNo) {
        if (listener != null) {
            listener.onError(request, errorNo);
        }
    }

    /**
     * Hands this task to {@link TaskManager2} once.
     */
    public void release() {
        if (released) {
            return;
        }
        released = true;
        TaskManager2.removeTask(this);
    }

    /**
     * 添加具体通用业务的http请求定制项，如：header,token,body,
     * contype,tags....
     * 
     * @param request
     *            http请求
     */
    protected void onStart(HttpCall request) {
 
    }

    /**
     * onError's errorNo is the value held in lastErrorNo. That is an error number from
     * performRequest, -1 from fireObserverEvent, or 100 after a paused doWork.
     */
    public interface RequestListener2 {

        void onSuccess(HttpCall request, NetworkResponse response);

        void onError(HttpCall request, int errorNo);
    }
}
