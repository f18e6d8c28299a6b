/*
 * Proxies network requests and push registrations from this process to a host process over
 * ProcessTransport, using Bundles keyed by short names with an s.rt request type. Outgoing
 * messages wait in pendingMessages until the work handler's message 1 moves them to
 * activeMessages. A SendTask on the executor then sends them and schedules a message-2 timeout for
 * each. onResponse removes a message by service sequence number, cancels its timeout and runs its
 * callback on a thread chosen from its flags.
 */
package app.elmenia;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public final class SharkProcessProxy {

    /**
     * Guards pendingMessages, activeMessages and registrations; the shown code takes it around
     * each access to them.
     */
    final Object lock = new Object();
    ArrayList<PendingMessage> pendingMessages = new ArrayList();
    /**
     * Messages already handed to a SendTask, keyed by service sequence number, until a response or
     * a timeout removes them.
     */
    Map<Integer, PendingMessage> activeMessages = new HashMap();
    /**
     * Push registrations by command: the template packet used to decode a push and the listener
     * that receives it.
     */
    public Map<Integer, Pair<JceStruct2, PushListener>> registrations = new HashMap();
    private ProxyConfig config;
    public ProxyHost host;
    public int pid;
    Handler handler;
    ExecutorService executor;
    SequenceGenerator idGenerator;
    ProcessTransport transport;

    public SharkProcessProxy(ProxyConfig config, ProxyHost host) {
        this.config = config;
        this.host = host;
        this.pid = android.os.Process.myPid();
        this.handler = new WorkHandler(host.getLooper());
        this.executor = TaskRunner.getExecutor();
        this.idGenerator = new SequenceGenerator();
        this.transport = host.core.transport;
    }

    /**
     * Removes the registration for command cm and returns its listener, or null when there was
     * none. Only when a registration existed is a type-3 request with the command and flags sent
     * to the host, outside the lock on the executor.
     */
    public final PushListener unregister(final int cm, final int f) {
        PushListener listener;
        synchronized (lock) {
            final Pair<JceStruct2, PushListener> registration = registrations.remove(cm);
            if (registration != null) {
                listener = registration.second;
            } else {
                listener = null;
            }
        }
        if(listener!=null){
            executor.submit(new NamedTask("shark-unregpush-fp") {
                @Override
                public final void runTask() {
                    Bundle bundle = new Bundle();
                    bundle.putInt("s.rt", 3);
                    bundle.putInt("s.cm", cm);
                    bundle.putInt("s.f", f);
                    transport.sendRequest(bundle);
                }
            });
        }
        return listener;
    }


    /**
     * Removing the message from activeMessages under the lock lets it complete once. A late
     * response after a timeout, or a timeout after a response, then finds nothing. Messages
     * without a listener are dropped.
     */
    public final void onResponse(final int sn, final int pid, final int cm, final byte[] rpd, final int rc, final int drc) {

        PendingMessage target;
        synchronized (lock) {
            target = activeMessages.remove(sn);
        }
        if(target!=null && target.listener!=null){

            // Cancels this message's pending message-2 timeout, matched by the same object, so it
            // does not fire after the real response.
            handler.removeMessages(2, target);
            NamedTask task = new NamedTask() {
                @Override
                public final void runTask() {
                    // Raw callbacks get the pid and the undecoded bytes; others get rpd decoded
                    // against the stored responsePacket. The timeout and failure paths in this
                    // class pass rpd as null.
                    if (target.listener instanceof RawResponseCallback) {
                        ((RawResponseCallback) target.listener).onRawFinish(pid, cm, rc, drc, rpd);
                        return;
                    }
                    target.listener.onFinish(cm, rc, drc, PacketCodec.decode(rpd, target.responsePacket));
                }
            };
            // The flags choose the thread the callback runs on
            int threadMode = FlagUtils.getThreadMode(target.flags);
            // Thread mode 16 posts to the host and mode 8 uses the dedicated runner. Any other
            // mode uses the urgent runner when priority is at least 96, else the normal one; for
            // example, mode 0 with priority 100 goes to executeUrgent.
            if (threadMode == 16) {
                host.post(task);
                return;
            }
            if (threadMode != 8) {
                if (FlagUtils.getPriority(target.flags) >= 96) {
                    TaskRunner.executeUrgent(task);
                    return;
                } else {
                    TaskRunner.execute(task);
                    return;
                }
            }
            TaskRunner.executeDedicated(task);
        }
    }

    /**
     * Adds a registration only when cm has none yet, so a second register for the same command is
     * ignored and the first listener stays. The type-2 request carrying connId, command and flags
     * is submitted only for a new entry.
     */
    public final void register(final long connId, final int cm, final JceStruct2 requestPacket, final int flags, final PushListener listener) {
        synchronized (lock) {
            if (!registrations.containsKey(cm)) {
                registrations.put(cm, new Pair(requestPacket, listener));
                executor.submit(new NamedTask("shark-regpush-fp") {
                    @Override
                    public final void runTask() {
                        Bundle bundle = new Bundle();
                        bundle.putInt("s.rt", 2);
                        bundle.putLong("s.ci", connId);
                        bundle.putInt("s.cm", cm);
                        bundle.putInt("s.f", flags);
                        transport.sendRequest(bundle);
                    }
                });
            }

        }
    }

    /**
     * One queued or in-flight request. startTime is taken at construction, and SendTask uses it to
     * decide whether the message is already too old to send.
     */
    final class PendingMessage {
        long connId;
        int cmd;
        long startTime;
        long timeout;
        long pushTime;
        long pushHandleId;
        int serviceSn;
        int processSn;
        int flags;
        ResponseCallback listener;
        JceStruct2 requestPacket;
        byte[] rawData;
        JceStruct2 responsePacket;
        /**
         * Set to 0 in the constructor and sent as s.dt.
         */
        int delayType;

        PendingMessage(int serviceSn, int processSn, long pushHandleId, long connId, int cmd, JceStruct2 requestPacket, byte[] rawData, JceStruct2 responsePacket, int flags, ResponseCallback listener, long timeout, long pushTime) {
            this.delayType = 0;
            this.startTime = System.currentTimeMillis();
            this.serviceSn = serviceSn;
            this.processSn = processSn;
            this.pushHandleId = pushHandleId;
            this.cmd = cmd;
            this.connId = connId;
            this.requestPacket = requestPacket;
            this.rawData = rawData;
            this.responsePacket = responsePacket;
            this.flags = flags;
            this.listener = listener;
            this.timeout = timeout;
            this.pushTime = pushTime;
        }
    }

    final class WorkHandler extends NamedHandler {
        public WorkHandler(Looper looper) {
            super(looper, "SharkProcessProxy-WorkHandler");
        }

        // what 1: send the queued messages, what 2: a sent message timed out
        @Override
        public final void onHandleMessage(Message msg) {
            // A thrown exception is caught and discarded here, so it never leaves onHandleMessage.
            try {
                switch (msg.what) {
                    case 1:
                        SendTask task = new SendTask();
                        // Under the lock, the whole pending batch is copied into the task and each
                        // message is put in activeMessages before it is sent; the list is then
                        // cleared. The inner synchronized re-enters the same lock, which Java
                        // allows.
                        synchronized (lock) {
                            ArrayList processList = pendingMessages;
                            synchronized (lock) {
                                task.pending.addAll(processList);
                            }
                            for (final PendingMessage item : pendingMessages) {
                                activeMessages.put(item.serviceSn, item);
                            }
                            pendingMessages.clear();
                        }
                        executor.submit(task);
                        return;
                    case 2:
                        // A timeout completes the message through onResponse with a normalized
                        // error code and null data. If the response already arrived, onResponse
                        // finds nothing and does nothing.
                        PendingMessage timedOut = (PendingMessage) msg.obj;
                        int errorCode = ErrorCodes.normalize(-2050000);
                        onResponse(timedOut.serviceSn, 0, timedOut.cmd, null, errorCode, 0);
                        return;
                    default:
                        return;
                }
            } catch (Exception e) {
            }
        }
    }

    final class SendTask extends NamedTask {
        List<PendingMessage> pending;

        private SendTask() {
            this.pending = new ArrayList();
        }

        @Override
        public final void runTask() {
            // Network state is read once for the whole batch; with no network, each message fails
            // immediately with -1000002.
            boolean networkAvailable = NetworkUtils.isNetworkAvailable();
            for (PendingMessage processData : this.pending) {
                byte[] b;
                Bundle data;
                if(!networkAvailable) {
                    onResponse(processData.serviceSn,0,processData.cmd,null,-1000002,0);
                } else {
                    long timeout;
                    boolean done = true;
                    // A message is still sent only while its age is below its timeout, or below
                    // 605000 ms when the timeout is not positive. For example, with timeout 30000
                    // and age 31000 ms it fails with -1000017 and is never sent.
                    if (Math.abs(System.currentTimeMillis() - processData.startTime) < (processData.timeout > 0 ? processData.timeout : 605000)) {
                        done = false;
                    }
                    if (!done) {
                        // Arm the timeout, then hand the request to the host process
                        timeout = processData.timeout > 0 ? processData.timeout + 5000 : 605000;
                        handler.sendMessageDelayed(Message.obtain(handler, 2, processData), timeout);
                        // rawData, set for raw push replies, is used as is instead of encoding
                        // requestPacket.
                        if (processData.rawData != null) {
                            b = processData.rawData;
                        } else {
                            b = PacketCodec.encode(processData.requestPacket);
                        }
                        data = new Bundle();
                        data.putInt("s.rt", 1);
                        data.putInt("s.pid", pid);
                        data.putInt("s.cm", processData.cmd);
                        data.putLong("s.ci", processData.connId);
                        data.putInt("s.isn", processData.serviceSn);
                        data.putInt("s.psn", processData.processSn);
                        data.putLong("s.phid", processData.pushHandleId);
                        data.putByteArray("s.rqd", b);
                        data.putInt("s.f", processData.flags);
                        data.putLong("s.t", processData.timeout);
                        data.putLong("s.pht", processData.pushTime);
                        data.putLong("s.bt", processData.startTime);
                        data.putInt("s.dt", processData.delayType);
                        transport.sendRequest(data);
                    } else {
                        onResponse(processData.serviceSn, 0, processData.cmd, null, -1000017, 0);
                    }
                }
            }
        }
    }
}
