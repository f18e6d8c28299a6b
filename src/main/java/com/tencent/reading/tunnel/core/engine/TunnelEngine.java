/*
 * Runs one tunnel connection as a state machine whose actions execute on a dedicated
 * HandlerThread. switchState records the new ConnectionState at once and posts it as a message;
 * StateHandler then connects, registers, drains queued requests, recovers from failure or closes.
 * Connecting picks a route, opens a socket through SocketManager and blocks until the socket's
 * lock is notified, while SocketListener forwards open, message and failure callbacks back into
 * the engine. After the socket opens, a register message is sent, and only its success moves the
 * engine to REGISTERD, when queued requests are dispatched. Failures funnel through handleFailure,
 * which reports, moves to FAIL and so triggers a reconnect limited by the retry controller.
 */
package com.tencent.reading.tunnel.core.engine;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.tencent.reading.tunnel.api.TunnelClient;
import com.tencent.reading.tunnel.api.TunnelEnvironment;
import com.tencent.reading.tunnel.auth.AuthGenerator;
import com.tencent.reading.tunnel.core.report.ReportHelper;
import com.tencent.reading.tunnel.core.request.filter.RequestFilter;
import com.tencent.reading.tunnel.core.connection.ErrorCodeMapper;
import com.tencent.reading.tunnel.core.connection.SocketManager;
import com.tencent.reading.tunnel.core.common.SessionIdGenerator;
import com.tencent.reading.tunnel.core.common.TunnelConfig;
import com.tencent.reading.tunnel.core.common.TunnelTimeouts;
import com.tencent.reading.tunnel.core.common.timer.TimeoutTimer;
import com.tencent.reading.tunnel.core.retry.ConnectScheduler;
import com.tencent.reading.tunnel.core.retry.ConnectionGuard;
import com.tencent.reading.tunnel.core.retry.RetryController;
import com.tencent.reading.tunnel.core.socket.TunnelSocket;
import com.tencent.reading.tunnel.core.exception.ConnectACKException;
import com.tencent.reading.tunnel.core.exception.DecryptException;
import com.tencent.reading.tunnel.core.exception.ExceptionReporter;
import com.tencent.reading.tunnel.core.exception.NoRetryTimesException;
import com.tencent.reading.tunnel.core.exception.NoRouteException;
import com.tencent.reading.tunnel.core.exception.TunnelProtocolException;
import com.tencent.reading.tunnel.core.exception.UnknownMsgException;
import com.tencent.reading.tunnel.core.exception.UnknownStateException;
import com.tencent.reading.tunnel.core.model.FailSocketType;
import com.tencent.reading.tunnel.core.model.TunnelRequest;
import com.tencent.reading.tunnel.core.model.pojo.ConnectionState;
import com.tencent.reading.tunnel.core.model.pojo.Route;
import com.tencent.reading.tunnel.core.model.pojo.StatusCode;
import com.tencent.reading.tunnel.core.model.wrapper.RegisterMessageWrapper;
import com.tencent.reading.tunnel.core.model.wrapper.RequestType;
import com.tencent.reading.tunnel.core.protocol.parser.MessageParser;
import com.tencent.reading.tunnel.core.protocol.model.MessageEntity;
import com.tencent.reading.tunnel.core.protocol.model.MessageFixHeader;
import com.tencent.reading.tunnel.core.protocol.model.MessageReturnCodeFixHeader;
import com.tencent.reading.tunnel.core.protocol.model.ProtocolMessage;
import com.tencent.reading.tunnel.core.protocol.model.proto.CmdConnectBodyProto;
import com.tencent.reading.tunnel.core.response.PendingQueue;
import com.tencent.reading.tunnel.core.response.handler.message.ConnectResponseHandler;
import com.tencent.reading.tunnel.core.response.handler.message.RegisterResponseHandler;
import com.tencent.reading.tunnel.core.response.handler.message.ResponseHandler;
import com.tencent.reading.tunnel.core.response.handler.message.ResponseHandlerRegistry;
import com.tencent.reading.tunnel.core.response.handler.message.DataResponseHandler;
import com.tencent.reading.tunnel.core.response.handler.request.AbstractResponseHandler;
import com.tencent.reading.tunnel.core.route.RouteChecker;
import com.tencent.reading.tunnel.core.route.RouteManager;
import com.tencent.reading.tunnel.core.service.TunnelService;
import com.tencent.reading.tunnel.util.StackTraces;
import com.tencent.reading.tunnel.pipeline.registry.PipelineRegistry;
import com.tencent.reading.tunnel.handler.TunnelHandlerFactory;
import com.tencent.reading.tunnel.handler.TunnelMessageHandler;
import com.tencent.renews.network.http.common.NetStatusReceiver;

import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.ab;
import okhttp3.ac;
import okhttp3.y;

/**
 * Most public entry points synchronize on the engine instance, and the retry and disconnect
 * runnables posted to the state thread take the same lock before changing state.
 */
public class TunnelEngine {

    protected final TunnelConfig config;
    protected TunnelService.ServiceConfig serviceConfig;
    /**
     * Must be non-empty; it names the state thread, selects the pipeline through PipelineRegistry
     * and identifies this engine in TunnelClient calls.
     */
    private String engineTag;


    /**
     * 路由管理
     */
    protected RouteManager routeManager;
    /**
     * 当前连接路由
     */
    protected Route route;

    /**
     * 链接管理
     */
    protected SocketManager socketManager;
    /**
     * socket事件监听
     */
    protected SocketListener socketListener;
    /**
     * 当前连接
     */
    protected TunnelSocket socket;
    /**
     * 待处理请求队列
     */
    protected PendingQueue pendingQueue;
    /**
     * 重试管理
     */
    protected RetryController retryController;
    /**
     * 响应处理
     */
    protected ResponseHandlerRegistry responseRegistry;
    /**
     * 请求过滤
     */
    protected RequestFilter requestFilter;
    /**
     * 状态处理
     */
    protected StateHandler stateHandler;
    /**
     * register监听回调
     */
    protected RegisterCallback registerCallback;
    /**
     * 状态
     */
    protected ConnectionState state = ConnectionState.IDLE;
    /**
     * 错误码映射表
     */
    protected ErrorCodeMapper errorCodeMapper;
    /**
     * 连接前置检查
     */
    protected ConnectionGuard connectionGuard;

    /**
     * The queue, register callback and error mapper are created before the tag check, so an empty
     * tag throws IllegalStateException only after one log line. The other components are built on
     * the state thread, so their construction and the first connect run there after the
     * constructor returns.
     */
    public TunnelEngine(TunnelConfig config, TunnelService.ServiceConfig serviceConfig, String engineTag) {
        errorCodeMapper = new ErrorCodeMapper();
        pendingQueue = new PendingQueue();
        registerCallback = new RegisterCallback();
        TunnelEnvironment.getInstance().log("RealWebSocketController", "create engine: " + engineTag, null, true);

        if (TextUtils.isEmpty(engineTag)) {
            throw new IllegalStateException("engineTag should not be null: " + engineTag);
        }
        this.config = config;
        this.serviceConfig = serviceConfig;
        this.engineTag = engineTag;

        // The handler must exist before initComponents posts to it.
        createStateHandler();
        initComponents();
    }

    /**
     * Queues r on the state thread behind any state messages already posted, so it runs in order
     * with them.
     */
    public void post(Runnable r) {
        if (stateHandler == null)
            throw new IllegalStateException("StateHandler not Initialized");
        stateHandler.post(r);
    }

    private void createStateHandler() {
        // One thread per engine, named after the tag; getLooper waits until the thread's looper is
        // ready and returns null if the thread is no longer alive, which aborts construction.
        HandlerThread stateHandlerThread = new HandlerThread("WebSocket:" + engineTag);
        stateHandlerThread.start();
        Looper looper = stateHandlerThread.getLooper();
        if (looper == null) {
            throw new IllegalStateException("looper get null " + engineTag);
        }
        this.stateHandler = new StateHandler(looper);
    }

    private void initComponents() {
        // Every component exists before connect() posts the CONNECTING message that uses them, and
        // that message is queued behind this runnable on the same thread.
        stateHandler.post(new Runnable() {
            @Override
            public void run() {
                createRouteManager();
                createSocketComponents();
                createRetryController();
                createResponseHandlers();
                connect();
            }
        });
    }

    /**
     * Optional; when set, each connect attempt first asks isAllowed, and a refusal releases this
     * engine through TunnelClient instead of connecting.
     */
    public void setConnectionGuard(ConnectionGuard connectionGuard) {
        this.connectionGuard = connectionGuard;
    }

    public String getEngineTag() {
        return engineTag;
    }

    private void createRouteManager() {
        // The route manager works on the pipeline registered for this tag.
        routeManager = new RouteManager(config, PipelineRegistry.getInstance().getPipeline(engineTag));
    }

    private void createSocketComponents() {
        requestFilter = new RequestFilter(engineTag);
        // The listener holds only a weak reference to the engine.
        socketListener = new SocketListener(this);
        socketManager = new SocketManager(socketListener);
    }

    private void createRetryController() {
        // The scheduler's active-retry callback is moved onto the state thread and run under the
        // engine lock. Without network the scheduler is stopped. Otherwise the retry budget is
        // reset, pending state messages are dropped and state is forced to IDLE, so the following
        // switch to FAIL is never skipped as a same-state transition. handleFailure with no
        // throwable uses 3 as the fail code, and handleFail then reconnects with it.
        retryController = new ConnectScheduler(new ConnectScheduler.ConnectListener() {
            @Override
            public void onRetry() {
                stateHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (TunnelEngine.this) {
                            if (!NetStatusReceiver.isNetworkAvailable()) {
                                retryController.stop();
                            } else {
                                retryController.reset();
                                clearState();
                                handleFailure(FailSocketType.ACTIVE_RETRY, null, (y) null, "ActiveRetry", 3, null, null);

                            }
                        }
                    }
                });
            }
        });
    }


    private void createResponseHandlers() {
        // handleMessage2 picks one of these handlers by message header; handleFailure releases the
        // whole registry.
        responseRegistry = new ResponseHandlerRegistry();
        responseRegistry.register(new RegisterResponseHandler(new TunnelMessageHandler(engineTag)));
        responseRegistry.register(new ConnectResponseHandler(engineTag));
        responseRegistry.register(new DataResponseHandler(engineTag, pendingQueue));
        responseRegistry.register(TunnelHandlerFactory.create(engineTag, this));
    }

    private void releaseResponseHandlers() {
        if (responseRegistry != null) {
            responseRegistry.release();
        }
    }


    /**
     * A first connect: the CONNECTING message carries retry=false, so tryConnect runs the attempt
     * directly instead of scheduling it. Does nothing while already connecting, connected or
     * registered.
     */
    public synchronized void connect() {
        if (canConnect()) {
            switchState(StateData.of(ConnectionState.CONNECTING, false));
        }
    }


    /**
     * Used after a failure: retry=true routes the attempt through retryController, and failCode is
     * passed to RouteChecker and routeManager to decide whether and where to reconnect.
     */
    public synchronized void reconnect(int failCode) {
        if (canConnect()) {
            switchState(StateData.of(ConnectionState.CONNECTING, true, failCode));
        }
    }

    /**
     * True in any state other than CONNECTING, CONNECTED and REGISTERD, for example IDLE, FAIL or
     * CLOSE.
     */
    private boolean canConnect() {
        return state != ConnectionState.CONNECTING && state != ConnectionState.CONNECTED && state != ConnectionState.REGISTERD;
    }

    /**
     * The timeout timer starts before routing, so time spent queued while waiting for a connection
     * counts against the request. Register requests skip the state check, since the engine is not
     * yet REGISTERD while registering. Other requests go out only when registered; otherwise they
     * trigger connect and wait in pendingQueue until drainPendingQueue runs. A null request is
     * ignored without any callback.
     */
    public synchronized void sendRequest(final TunnelRequest request, final SendCallback callback) {
        if (request == null) {
            return;
        }
        TimeoutTimer timeoutTimer = createTimeoutTimer(request, callback);
        timeoutTimer.start();
        if (request.getWrapper().getType() == RequestType.REGISTER_REQUEST) {
            dispatchRequest(request, callback, timeoutTimer);
        } else if (state == ConnectionState.REGISTERD) {
            dispatchRequest(request, callback, timeoutTimer);
        } else {
            connectThenEnqueue(request, callback, timeoutTimer);
        }
    }


    /**
     * On expiry the request is failed in pendingQueue by its id with a SocketTimeoutException. The
     * timer is scheduled here but started by the caller.
     */
    protected TimeoutTimer createTimeoutTimer(final TunnelRequest request, final SendCallback callback) {
        TimeoutTimer timer = new TimeoutTimer(new TimeoutTimer.TimeoutListener() {
            @Override
            public void onTimeout() {
                SocketTimeoutException ex = new SocketTimeoutException("timeout");
                pendingQueue.onError(request.getId(), ex);
            }
        });

        timer.schedule(TunnelTimeouts.REQUEST_TIMEOUT, TimeUnit.MILLISECONDS);
        return timer;
    }

    private void enqueueRequest(final TunnelRequest request, SendCallback callback, final TimeoutTimer timeoutTimer) {
        pendingQueue.enqueue(request, callback, timeoutTimer);
    }

    /**
     * There are three outcomes. An empty request completes at once. A request that requestFilter
     * accepts for the current socket is parked in pendingQueue as a PendingRequest if it needs a
     * reply, or else answered with result 0 and a null body. A refused request goes back into the
     * queue and the connection fails with MSG_QUEUE_BLOCK and code 8, so it can be dispatched
     * again after reconnecting and registering.
     */
    protected void dispatchRequest(final TunnelRequest request, SendCallback callback, TimeoutTimer timeoutTimer) {
        if (request.isEmpty()) {
            complete(callback);
            cancelTimer(timeoutTimer);
        } else if (requestFilter.canSend(request.getWrapper(), socket)) {
            if (request.needReply()) {
                pendingQueue.enqueue(request, new PendingRequest(callback, timeoutTimer, request));
            } else {
                replyEmpty(callback);
                cancelTimer(timeoutTimer);
            }
        } else {
            enqueueRequest(request, callback, timeoutTimer);
            handleFailure(FailSocketType.MSG_QUEUE_BLOCK, null, (y) null, null, 8, null, null);
        }
    }

    /**
     * Result code 0 with no response body.
     */
    protected void replyEmpty(SendCallback callback) {
        if (callback != null) {
            callback.onResult(null, 0);
        }
    }

    protected void complete(SendCallback callback) {
        if (callback != null) {
            callback.onComplete();
        }
    }

    protected void cancelTimer(TimeoutTimer timer) {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * connect() only posts CONNECTING when allowed; the request waits in pendingQueue until
     * drainPendingQueue runs after registration.
     */
    protected void connectThenEnqueue(TunnelRequest request, SendCallback callback, TimeoutTimer timer) {
        connect();
        enqueueRequest(request, callback, timer);
    }

    /**
     * No-op without a socket; a null code defaults to CLOSE_NO_RETRY, and the reason sent is
     * emptyReason().
     */
    protected void closeSocket(StatusCode code, String msg) {
        if (socket != null) {
            if (code == null) {
                code = StatusCode.CLOSE_NO_RETRY;
            }
            socket.close(code.getNativeInt(), emptyReason());
            TunnelEnvironment.getInstance().log("RealWebSocketController", "SocketClose code: " + code.name()
                    + " hashCode: " + socket.id(), null);
        }
    }

    /**
     * Wraps one attempt in a ConnectTask. Retries are handed to retryController, whose isReady
     * check asks RouteChecker whether failCode allows retrying; a first connect runs inline on the
     * calling thread. Inside the task, exhausted retries clear state and close the engine. A
     * missing route or any other exception goes back through handleFailure as CONNECT_FAIL, which
     * switches to FAIL and reconnects again.
     */
    protected void tryConnect(final boolean isRetry, final int failCode) {
        ConnectScheduler.ConnectTask task = new ConnectScheduler.ConnectTask() {
            @Override
            public boolean isReady() {
                return RouteChecker.shouldRetry(failCode);
            }

            @Override
            public void run() {
                try {
                    // A refusing guard ends the attempt by releasing this engine's tag from
                    // TunnelClient; no state change is made here.
                    if (connectionGuard != null && !connectionGuard.isAllowed()) {
                        TunnelClient.getInstance().release(engineTag);
                        return;
                    }

                    TunnelEnvironment.getInstance().log("RealWebSocketController", "Socket tryConnect isRetry:" + isRetry + "  failCode: " + failCode, null);
                    connectInternal(isRetry, failCode);
                } catch (NoRetryTimesException ex) {
                    // clearState drops queued state messages and sets IDLE first, so the CLOSE
                    // switch is never skipped as a repeat and no stale message runs after it.
                    clearState();
                    switchState(StateData.of(ConnectionState.CLOSE));
                    TunnelEnvironment.getInstance().logError("RealWebSocketController", "Socket can not be connected", ex);
                } catch (NoRouteException ex) {
                    handleFailure(FailSocketType.CONNECT_FAIL, ex, (y) null, "Socket can not be connected", 0, null, null);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    handleFailure(FailSocketType.CONNECT_FAIL, ex, (y) null, "Socket can not be connected", 0, null, null);
                }
            }
        };

        if (isRetry) {

            retryController.schedule(task);
        } else {
            task.run();
        }
    }

    /**
     * Runs on the state thread under the engine lock. Scheduled retries are cancelled before CLOSE
     * so none fires afterwards, and handleClose then closes the socket and clears pending
     * requests. onSocketFailure ignores failures once state is CLOSE.
     */
    public void disconnect() {
        post(new Runnable() {
            @Override
            public void run() {
                synchronized (TunnelEngine.this) {
                    retryController.cancel();
                    switchState(StateData.of(ConnectionState.CLOSE));
                }
            }
        });
    }


    /**
     * With a throwable, the fail code comes from errorCodeMapper, together with the response if
     * there is one. Without a throwable, the caller's errorCode is used: the active retry passes
     * null and 3, which gives fail code 3. Reporting runs before the state change, while socket
     * and route still describe the failed attempt. The switch to FAIL carries retry=true, and its
     * handler closes the socket and reconnects with this code.
     */
    protected void handleFailure(FailSocketType failSocketType, Throwable throwable, y response, String errorMsg, int errorCode, okhttp3.internal.h.e extraInfo, ProtocolMessage protocolMessage) {
        int failCode = throwable != null ? errorCodeMapper.map(throwable, response).intValue() : errorCode;
        reportFailure(failSocketType, throwable, errorMsg, extraInfo, protocolMessage);
        releaseResponseHandlers();
        switchState(StateData.of(ConnectionState.FAIL, true, failCode));
        if (!TextUtils.isEmpty(errorMsg)) {
            TunnelEnvironment.getInstance().logError("RealWebSocketController", errorMsg, throwable);
        }
    }

    /**
     * Nothing is reported when there is no socket or it is already closed. Otherwise the
     * tunnel_fail event gets the exception with its stack trace, the environment's extra
     * properties, the failure type, network availability, the error message, host, route address
     * and test flag, values from extraInfo, and header fields of the message being processed.
     */
    private void reportFailure(final FailSocketType failSocketType, final Throwable throwable, final String errorMsg, final okhttp3.internal.h.e extraInfo, final ProtocolMessage protocolMessage) {
        if (socket == null || socket.isClosed()) {
            return;
        }
        Properties properties = ReportHelper.newProperties();
        if (throwable != null) {
            properties.put("exception", throwable.getClass().getSimpleName() + " Message: " + throwable.getMessage() + "\nStackTrack: " + StackTraces.getStackTrace(throwable));
        }
        properties.putAll(TunnelEnvironment.getInstance().getExtraProperties());
        properties.put("ret", failSocketType.getNativeInt());
        properties.put("net_status", NetStatusReceiver.isNetworkAvailable() ? "1" : "0");
        if (!TextUtils.isEmpty(errorMsg)) {
            properties.put("errormsg", errorMsg);
        }

        if (socket != null) {
            properties.put("host", socket.getHost());
        }
        if (route != null) {
            properties.put("connect_ip", route.getHost());
            properties.put("connect_port", route.getPort());
            properties.put("is_test", route.isTestRoute() ? 1 : 0);
        }
        if (extraInfo != null) {
            // cost is the difference of two extraInfo values; these three keys are present only
            // when extraInfo is passed, as handleMessage2 does.
            properties.put("cost", extraInfo.ʼ - extraInfo.ʻ_2);
            properties.put("pkg_len", extraInfo.ʽ);
            properties.put("direct", extraInfo.ʻ);
        }
        // Header getters may throw TunnelProtocolException; it is printed, and the report is still
        // sent with the fields gathered so far.
        try {
            if (protocolMessage != null && protocolMessage.getHeader() != null) {
                MessageFixHeader header = protocolMessage.getHeader();
                properties.put("cmd", header.getCommand());
                properties.put("server_seq", header.getSeq());
                properties.put("protocol", header.getProtocol());
                // Only headers that carry a return code add return_code.
                if (header instanceof MessageReturnCodeFixHeader) {
                    int code = ((MessageReturnCodeFixHeader) header).getReturnCode();
                    properties.put("return_code", code);
                }
            }
        } catch (TunnelProtocolException e) {
            e.printStackTrace();
        }

        ReportHelper.report("tunnel_fail", properties);
    }

    /**
     * A retry with no budget left fails fast with NoRetryTimesException. A first connect always
     * asks routeManager with fail code 4 rather than the given code, while a retry consumes one
     * unit of budget before connecting. NoRouteException is rethrown as is. Any other connect
     * error is rethrown, or turned into NoRetryTimesException when no retry is left, so tryConnect
     * then closes the engine instead of failing again.
     */
    protected void connectInternal(boolean isRetry, int failCode)
            throws NoRetryTimesException, NoRouteException, Exception {
        if (isRetry && !retryController.hasRetry()) {
            throw new NoRetryTimesException(engineTag);
        }
        int trueFailCode = failCode;
        try {
            if (!isRetry) {
                // 非重试连接使用固定的失败码
                trueFailCode = 4;
            }
            if (isRetry && !retryController.hasRetry()) {
                return;
            }
            if (isRetry) {
                retryController.consume();
            }
            connectSocket(trueFailCode);
        } catch (NoRouteException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception ex) {
            ex.printStackTrace();
            if (!retryController.hasRetry()) {
                throw new NoRetryTimesException(ex);
            }
            throw ex;
        }
    }

    /**
     * The chosen route is stored in the route field and given to socketManager before the socket
     * is created. The calling thread then blocks in waitSocketLock, so the attempt does not return
     * until that socket's lock is notified.
     */
    private void connectSocket(int failCode) throws Exception {
        route = routeManager.nextRoute(failCode);
        socketManager.setRoute(route);
        socket = socketManager.createSocket(Integer.valueOf(failCode));
        TunnelEnvironment.getInstance().log("RealWebSocketController", "connect: " + socket.getHost()
                + "\nisTest: " + route.isTestRoute() + "\nhashCode: " + socket.id(), null);
        waitSocketLock();
    }

    /**
     * Waits only if the socket exposes a lock. An interrupt is printed and the attempt returns as
     * if notified. wait() has no timeout, so progress depends on a notify on that lock object.
     */
    private void waitSocketLock() {
        try {
            if (socket.getLock() != null) {
                synchronized (socket.getLock()) {
                    TunnelEnvironment.getInstance().log("RealWebSocketController", "socket lock", null, true);
                    socket.getLock().wait();
                }
            }
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Data from any socket other than the current one is dropped unparsed. Parse errors, a header
     * with no registered handler and errors thrown by the handler all become MSG_PROCESS_ERROR
     * failures; the catch order only chooses the label in the error message. message stays null
     * when parsing failed, so the report then omits header fields. Because a throwable is always
     * passed, the fail code comes from errorCodeMapper.
     */
    public void handleMessage2(ab webSocket, byte[] data, okhttp3.internal.h.e connectionInfo) {
        ProtocolMessage message = null;
        try {
            if (isCurrentSocket(webSocket)) {
                message = MessageParser.parse(data);
                ResponseHandler handler = responseRegistry.getHandler(message.getHeader());
                if (handler == null) {
                    throw new UnknownMsgException("Cannot find IMessageHandler");
                }
                handler.handle(message);
            }
        } catch (ConnectACKException ex) {
            ex.printStackTrace();
            handleFailure(FailSocketType.MSG_PROCESS_ERROR, ex, (y) null, "handle message fail"
                    + "(RegisterFail)", 0, connectionInfo, message);
        } catch (UnknownMsgException ex) {
            ex.printStackTrace();
            handleFailure(FailSocketType.MSG_PROCESS_ERROR, ex, (y) null, "handle message fail"
                    + "(UnkndowMsg)", 0, connectionInfo, message);
        } catch (DecryptException ex) {
            ex.printStackTrace();
            handleFailure(FailSocketType.MSG_PROCESS_ERROR, ex, (y) null, "handle message fail"
                    + "(DecryptFail)", 0, connectionInfo, message);
        } catch (InvalidProtocolBufferException ex) {
            ex.printStackTrace();
            handleFailure(FailSocketType.MSG_PROCESS_ERROR, ex, (y) null, "handle message fail"
                    + "(InvalidePb)", 0, connectionInfo, message);
        } catch (Throwable ex) {
            ex.printStackTrace();
            handleFailure(FailSocketType.MSG_PROCESS_ERROR, ex, (y) null, "handle message fail"
                    + "(UnknownError)", 0, connectionInfo, message);
        }
    }

    /**
     * Delegates to socket.matches, so callbacks for which it returns false are ignored.
     */
    private boolean isCurrentSocket(ab webSocket) {
        return socket.matches(webSocket);
    }

    /**
     * Acts only for the current socket. It moves to CONNECTED, whose handler sends the register
     * message, and tells routeManager and retryController that the attempt succeeded. The register
     * reply, not the open, later moves the engine to REGISTERD.
     */
    public synchronized void onSocketOpen(ab webSocket, y response) {
        if (isCurrentSocket(webSocket)) {
            String requestMsg = socket.getRequest().toString();
            TunnelEnvironment.getInstance().log("RealWebSocketController", "Socket Connect Success \n\nRequest: " + requestMsg, null);
            switchState(StateData.of(ConnectionState.CONNECTED));
            routeManager.onSuccess(route);
            retryController.onConnected();
        }
    }


    /**
     * The log line is written for every failure, including those from other sockets. State
     * handling happens only for the current socket and not after CLOSE, so a failure caused by
     * disconnect's own close does not reconnect. A non-null response marks CONNECT_FAIL, otherwise
     * SOCKET_FAIL. The route is reported as failed to routeManager after the switch to FAIL.
     */
    public synchronized void onSocketFailure(ab webSocket, Throwable t, y response) {
        String requestMsg = socket.getRequest().toString();
        TunnelEnvironment.getInstance().logError("RealWebSocketController", "Socket Failed From Net \n--------------------log start------------------\n" +
                "Tag: " + engineTag + "\nRequest: " + requestMsg + (response != null ? ("\nMessage: Connection Failure" + response.ʻ_4()) : ("\nSocket Transfer Failure\n" + "curSocketHashCode" + socket.id() + "\n" + "failSocketHashCode" + webSocket.hashCode())), t);

        if (isCurrentSocket(webSocket)) {
            if (state == ConnectionState.CLOSE) {
                TunnelEnvironment.getInstance().log("RealWebSocketController", "onSocketFail socket already closed", null, true);
                return;
            }
            handleFailure((response != null) ? FailSocketType.CONNECT_FAIL : FailSocketType
                    .SOCKET_FAIL, t, response, null, 0, null, null);
            routeManager.onFailure(route);
        }
    }

    /**
     * Builds the connect body from auth over the app id, app key and pipeline, the test-route
     * flag, a session id for the pipeline, IDLE_TIMEOUT divided by 1000 (45500 would become 45),
     * and the route's host and port. A port that does not parse as an integer is sent as 0. The
     * body goes out as a MessageEntity with command 1 through TunnelClient, and registerCallback
     * handles the reply or failure.
     */
    protected void sendRegister() {
        int port = 0;
        try {
            port = Integer.valueOf(route.getPort());
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        CmdConnectBodyProto.CmdConnectBody value = CmdConnectBodyProto.CmdConnectBody.newBuilder()
                .setAuth(ByteString.copyFromUtf8(AuthGenerator.getInstance().generate(TunnelEnvironment.getInstance().getAppId(), TunnelEnvironment.getInstance().getAppKey(), PipelineRegistry.getInstance().getPipeline(engineTag))))
                .setIsTest(route.isTestRoute())
                .setSessionId(ByteString.copyFrom(SessionIdGenerator.getInstance().generate(PipelineRegistry.getInstance().getPipeline(engineTag))))
                .setIdleTimeout(TunnelTimeouts.IDLE_TIMEOUT / 1000)
                .setConnectIp(route.getHost())
                .setConnectPort(port)
                .build();
        MessageEntity messageEntity = new MessageEntity((short) 1, value.toByteArray());
        TunnelClient.getInstance().sendMessage(new RegisterMessageWrapper(messageEntity), registerCallback, engineTag);
    }

    /**
     * Runs on entering REGISTERD. Each polled request is dispatched only if its timer still has
     * time left; one with no timer or an expired timer is removed without being dispatched. The
     * loop stops as soon as state leaves REGISTERD, for example when dispatchRequest hits
     * MSG_QUEUE_BLOCK and fails the connection, which leaves the rest queued for the next
     * registration.
     */
    protected void drainPendingQueue() {
        RequestQueue.QueuedRequest queued;
        while ((queued = pendingQueue.poll()) != null) {
            if (queued.timer != null && queued.timer.remaining(System.nanoTime()) > 0) {
                dispatchRequest(queued.request, queued.callback, queued.timer);
            }
            if (state != ConnectionState.REGISTERD) {
                break;
            }
        }
    }

    /**
     * Closes the failed socket with CLOSE_ERROR and stops retries when there is no network. It
     * resets the register timeout counter so the next socket gets all three resends, then calls
     * reconnect, which switches from FAIL to CONNECTING with retry=true and this fail code.
     */
    protected void handleFail(int failCode) {
        closeSocket(StatusCode.CLOSE_ERROR, "fail");
        if (!NetStatusReceiver.isNetworkAvailable()) {
            TunnelEnvironment.getInstance().log("RealWebSocketController", "fail abd no network close socket", null);
            retryController.stop();
        }
        registerCallback.reset();
        reconnect(failCode);
    }

    /**
     * Closes normally, stops retrying and drops every pending request, so nothing waits for a
     * later registration.
     */
    protected void handleClose() {
        closeSocket(StatusCode.CLOSE_NORMAL, "normal_close");
        retryController.stop();
        clearPendingQueue();
    }

    protected void clearPendingQueue() {
        pendingQueue.clear();
    }

    /**
     * Null data or a null state throws. A switch to the current state is logged and ignored, so a
     * second failure while already in FAIL does not queue another recovery. Otherwise state is
     * assigned at once, so canConnect and drainPendingQueue see it immediately, while the action
     * runs later, when StateHandler reaches the posted message.
     */
    private void switchState(StateData data) {
        if (data == null || data.state == null) {
            throw new IllegalStateException("SwitchState Error");
        }
        if (state == data.state) {
            TunnelEnvironment.getInstance().log("StateMachine", "switch_state no need switch: " +
                    data.state.name(), null);
            return;
        }

        state = data.state;
        sendStateMessage(data);
        if (state != null) {
            TunnelEnvironment.getInstance().log("StateMachine", "switch_state: " + state.name(), null);
        }
    }

    /**
     * Drops every queued message and runnable on the state thread and resets to IDLE without
     * posting, so the next switchState to any non-IDLE state takes effect.
     */
    private void clearState() {
        stateHandler.removeCallbacksAndMessages(null);
        state = ConnectionState.IDLE;
        TunnelEnvironment.getInstance().log("RealWebSocketController", "clearState", null);
    }

    protected void sendStateMessage(StateData data) {
        Message msg = Message.obtain();
        msg.obj = data;
        stateHandler.sendMessage(msg);
    }

    private String emptyReason() {
        return "";
    }


    /**
     * Within this class, onResult gets null and 0 for requests that need no reply and onComplete
     * is called for empty ones; other results arrive through pendingQueue.
     */
    public interface SendCallback {
        /**
         * 请求结果返回
         *
         * @param response 请求的返回
         * @param result   结果码
         */
        void onResult(byte[] response, int result);

        /**
         * 请求完成回调
         */
        void onComplete();

        /**
         * 请求异常回调
         *
         * @param t 异常信息
         */
        void onError(Throwable t);
    }

    /**
     * Payload for the state thread. retry and failCode are read only for CONNECTING and FAIL, and
     * they default to false and 0 when not given.
     */
    public static class StateData {
        public ConnectionState state;
        public boolean retry;
        public int failCode;

        private StateData(ConnectionState state) {
            this.state = state;
        }

        public StateData(ConnectionState state, boolean retry) {
            this.state = state;
            this.retry = retry;
        }

        public StateData(ConnectionState state, boolean retry, int failCode) {
            this.state = state;
            this.retry = retry;
            this.failCode = failCode;
        }

        public static StateData of(ConnectionState state) {
            return new StateData(state);
        }

        public static StateData of(ConnectionState state, boolean retry) {
            return new StateData(state, retry);
        }

        public static StateData of(ConnectionState state, boolean retry, int failCode) {
            return new StateData(state, retry, failCode);
        }
    }


    /**
     * Maps each state to its action; IDLE has none. An exception from an action is caught, logged
     * and, in debug builds, reported, so the looper keeps running; the failed action is not
     * retried here.
     */
    private class StateHandler extends Handler {
        public StateHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                StateData data = (StateData) msg.obj;
                if (data == null) {
                    throw new UnknownStateException("Null DataHolder");
                }
                if (data.state == null) {
                    throw new UnknownStateException(data.state);
                }
                switch (data.state) {
                    case IDLE:
                        break;
                    case CONNECTING:
                        tryConnect(data.retry, data.failCode);
                        break;
                    case CONNECTED:
                        sendRegister();
                        break;
                    case REGISTERD:
                        drainPendingQueue();
                        break;
                    case FAIL:
                        handleFail(data.failCode);
                        break;
                    case CLOSE:
                        handleClose();
                        break;
                    default:
                        throw new UnknownStateException(data.state);
                }
            } catch (Exception e) {
                e.printStackTrace();
                TunnelEnvironment.getInstance().logError("StateMachine", "State Machine fail", e);
                if (TunnelEnvironment.getInstance().isDebug()) {
                    ExceptionReporter.report(e);
                }
            }
        }
    }

    /**
     * WebSocket 回调监听，唤醒等待该 socket 的线程并转交给引擎处理
     */
    public static class SocketListener extends ac {

        /**
         * Weak, so the listener does not keep the engine reachable; each callback that forwards to
         * the engine first checks that the reference is still set.
         */
        private WeakReference<TunnelEngine> engineRef;

        public SocketListener(TunnelEngine engine) {
            engineRef = new WeakReference<>(engine);
        }

        /**
         * Wakes every thread waiting on the webSocket object's monitor, holding that monitor as
         * notifyAll requires.
         */
        private void notifyWaiters(ab webSocket, String methodName) {
            if (webSocket == null) {
                return;
            }
            synchronized (webSocket) {
                webSocket.notifyAll();
                TunnelEnvironment.getInstance().log("RealWebSocketController", "NofityTunnelHandler " + methodName, null, true);
            }
        }

        @Override
        public void ʻ(ab webSocket, y response) {
            if (engineRef.get() == null) {
                return;
            }
            try {
                notifyWaiters(webSocket, "onOpen");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            engineRef.get().onSocketOpen(webSocket, response);
        }

        @Override
        public void ʻ(ab webSocket, String text, okhttp3.internal.h.e extraInfo) {
            TunnelEnvironment.getInstance().log("RealWebSocketController", "Socket onMessage String\nEngineTag:" +
                    (engineRef.get() != null ? engineRef.get().engineTag : "unknown") + "\ntext: " + text, null);
            notifyWaiters(webSocket, "onMessage plainText");
            if (engineRef.get() != null) {
                engineRef.get().handleMessage2(webSocket, text.getBytes(Charset.forName("Utf-8")), extraInfo);
            }
        }

        @Override
        public void ʻ(ab webSocket, okio.ByteString bytes, okhttp3.internal.h.e extraInfo) {
            TunnelEnvironment.getInstance().log("RealWebSocketController", "Socket onMessage ByteString\nEngineTag:" +
                    (engineRef.get() != null ? engineRef.get().engineTag : "unknown") + "\ntext: " + bytes, null);
            notifyWaiters(webSocket, "onMessage ByteStr");
            if (engineRef.get() != null) {
                engineRef.get().handleMessage2(webSocket, bytes.toByteArray(), extraInfo);
            }
        }

        @Override
        public void ʻ(ab webSocket, int code, String reason) {
            TunnelEnvironment.getInstance().log("RealWebSocketController", "Socket onClosing \n\nEngineTag:" +
                    (engineRef.get() != null ? engineRef.get().engineTag : "unknown")
                    + "\ncode: " + code + "\nreason" + reason, null);
            notifyWaiters(webSocket, "onClosing");
        }

        @Override
        public void ʼ(ab webSocket, int code, String reason) {
            TunnelEnvironment.getInstance().log("RealWebSocketController", "Socket onClosed \n\nEngineTag:" +
                    (engineRef.get() != null ? engineRef.get().engineTag : "unknown")
                    + "\ncode: " + code + "\nreason" + reason + "socket hashCode: " + webSocket.hashCode(), null);
            notifyWaiters(webSocket, "onClosed");
        }

        @Override
        public void ʻ(ab webSocket, Throwable t, y response) {
            notifyWaiters(webSocket, "onFailure");
            if (engineRef.get() != null) {
                engineRef.get().onSocketFailure(webSocket, t, response);
            }
        }
    }

    /**
     * Groups the caller's callback, its timeout timer and the request so pendingQueue can answer
     * or time out a request that expects a reply.
     */
    public static class PendingRequest {
        public SendCallback callback;
        public TimeoutTimer timeoutTimer;
        public TunnelRequest request;

        public PendingRequest(SendCallback outerCallback, TimeoutTimer timer, TunnelRequest request) {
            this.callback = outerCallback;
            this.timeoutTimer = timer;
            this.request = request;
        }
    }

    /**
     * Handles the register reply. Success resets the timeout count and moves to REGISTERD, which
     * drains queued requests. A SocketTimeoutException resends the register up to
     * MAX_REGISTER_FAIL_COUNT times: timeouts 1, 2 and 3 resend, and the 4th fails the connection
     * as REGISTER_FAIL. Any other error fails at once. handleFail also resets the count, so each
     * new connection starts from zero.
     */
    protected class RegisterCallback extends AbstractResponseHandler {
        private static final int MAX_REGISTER_FAIL_COUNT = 3;
        private AtomicInteger mTimeoutCount = new AtomicInteger(0);

        @Override
        public void onNewResult(byte[] result) {
            reset();
            TunnelEnvironment.getInstance().log("RealWebSocketController", "Register success", null, true);

            switchState(StateData.of(ConnectionState.REGISTERD));
        }

        @Override
        public void onFailure(Throwable t) {
            if (t instanceof SocketTimeoutException) {
                int retryCount = mTimeoutCount.incrementAndGet();
                if (retryCount <= MAX_REGISTER_FAIL_COUNT) {
                    TunnelEnvironment.getInstance().logError("RealWebSocketController",
                            "RegisterNoResponseRetry", t);
                    sendRegister();
                } else {
                    TunnelEnvironment.getInstance().logError("RealWebSocketController",
                            "RegisterNoResponseFail", t);
                    handleFailure(FailSocketType.REGISTER_FAIL, t, null, null, 9, null, null);
                }
            } else {
                TunnelEnvironment.getInstance().logError("RealWebSocketController", "Register Failed", t);
                handleFailure(FailSocketType.REGISTER_FAIL, t, null, null, 9, null, null);
            }

        }

        public void reset() {
            mTimeoutCount.set(0);
        }

        @Override
        public boolean isHandleResultInMainThread() {
            return false;
        }
    }
}
