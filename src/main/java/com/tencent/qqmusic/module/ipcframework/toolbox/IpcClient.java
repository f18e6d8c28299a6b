/*
 * Runs a process-wide singleton that binds to an IPCService, turns calls on interface proxies into
 * IPCData requests, and answers incoming requests through a Binder stub. The connect methods start
 * the binding. When the service connects, its binder goes to setTransactor, an IPC_SET_PROXY
 * command sends this client's stub across, and connected is set under connectLock so that threads
 * in awaitConnected go on. Proxy calls wait for that flag, become IPCData built from the method
 * and its annotations, go out through ipcCore.request, and the reply is converted to the return
 * type.
 */
package com.tencent.qqmusic.module.ipcframework.toolbox;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.tencent.qqmusic.module.ipcframework.a.CacheKey;
import com.tencent.qqmusic.module.ipcframework.a.OneWay;
import com.tencent.qqmusic.module.ipcframework.core.IPCData;
import com.tencent.qqmusic.module.ipcframework.core.IPCSocket;
import com.tencent.qqmusic.module.ipcframework.core.RequestHandler;
import com.tencent.qqmusic.module.ipcframework.b.IpcCache;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class IpcClient {

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches the holder, and class
     * initialization ensures it is built once.
     */
    private static class InstanceHolder {
        public static final IpcClient INSTANCE = new IpcClient();
    }

    // /////////////////////////////////////////////////////////////////////////
    // 构造函数
    // 初始化ipcCore对象，注册和初始化相关回调处理器
    // /////////////////////////////////////////////////////////////////////////
    private IpcClient() {
        // 初始化
        ipcCore = new IPCSocket();

        // 设置缓存器
        ipcCore.ipcCache = new IpcCache();

        // 设置传输层
        ipcCore.bridge = new FileBridgeTransactor(new ParcelMarshaller(), proxyRegistry);

        // 注册内部接口
        ipcCore.registerHandler("IPC_SET_PROXY", setProxyHandler);
    }

    // /////////////////////////////////////////////////////////////////////////
    // Fields
    // /////////////////////////////////////////////////////////////////////////
    public final Object connectLock = new Object();
    /**
     * Written under connectLock and volatile, so reads outside the lock see the latest value.
     */
    public  volatile boolean connected = false;
    /**
     * Told after each connection and disconnection; may be null.
     */
    public  ConnectionListener listener;

    /**
     * IPC 调用JavaBean对象和IPC Core连接对象
     */
    public IPCSocket ipcCore;
    /**
     * Binder object sent to the service. Both incoming calls go to ipcCore.response, and the
     * one-way variant drops the result.
     */
    public final ITransactor.TransactorStub transactor = new ITransactor.TransactorStub() {

        @Override
        public IPCData invokeWithResult(IPCData data) throws RemoteException {
            return ipcCore.response(data);
        }

        @Override
        public void invokeOneWay(IPCData data) throws RemoteException {
            ipcCore.response(data);
        }
    };
    /**
     * Instance field initializers, setProxyHandler among them, run before the constructor body, so
     * this is non-null when the constructor passes it to FileBridgeTransactor.
     */
    private FileOperator proxyRegistry = new FileOperator();

    /**
     * Single cached proxy for the most recently requested interface.
     */
    private Object proxy;
    /**
     * When set, binding goes through it instead of Context.bindService.
     */
    private ServiceBinder serviceBinder;

    private  final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            IpcLogger.info("IPC", "[onServiceConnected]name=%s", name.toString());

            // asInterface yields either the local stub or a cross-process proxy for the service
            // binder.
            setTransactor(ITransactor.TransactorStub.asInterface(service));
            // Sends this client's own stub as the argument of IPC_SET_PROXY, so the other side
            // gets a channel back into this process.
            call2("IPC_SET_PROXY").args(transactor).call();

            // notifyAll before the assignment is harmless: waiters cannot resume until this block
            // releases the lock, and they re-check connected in a loop.
            synchronized (connectLock) {
                connectLock.notifyAll();
                connected = true;
            }

            // 激活回调接口
            if(listener != null) {
                listener.onConnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            IpcLogger.info("IPC", "[onServiceDisconnected]name=%s", name.toString());

            disconnect();

            if(listener != null) {
                listener.onDisconnected();
            }
        }
    };

    private  final InvocationHandler invocationHandler = new InvocationHandler() {
        @SuppressWarnings("unchecked")
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // 同步等待服务连接完成
            awaitConnected();

            // 读取缓存的key
            String cacheKey = "";
            // A failed annotation lookup is logged and leaves the empty key, so the call still
            // goes ahead.
            try {
                CacheKey cacheKeyAnnotation = method.getAnnotation(CacheKey.class);
                if (cacheKeyAnnotation != null) {
                    cacheKey = cacheKeyAnnotation.value();
                }
            } catch (Exception e) {
                IpcLogger.error("IPC", "[mInvocationHandler.invoke.CacheKey] %s", e.toString());
            }

            // 创建调用数据
            IPCData data =
                    new IPCData(method.getName(), cacheKey).setData(args);

            // 读取是否异步标识
            try {
                // A OneWay annotation marks the request one-way; a lookup failure is logged and
                // the request goes out without the mark.
                if(method.isAnnotationPresent(OneWay.class)) {
                    data.oneWay();
                }
            } catch (Exception e) {
                IpcLogger.error("IPC", "[mInvocationHandler.invoke.OneWay] %s", e.toString());
            }

            // 远程调用
            IPCData result = ipcCore.request(data);

            // 获取返回值
            Class resultType = method.getReturnType();
            // When the reply is null or the method is void, the DefaultValues value for the return
            // type is returned; otherwise getResult converts the reply and uses that default as
            // its fallback.
            Object defaultVal = DefaultValues.defaultValueOf(resultType);
            return result != null && resultType != void.class ?
                    result.getResult(resultType, defaultVal) : defaultVal;
        }
    };

    private  final RequestHandler setProxyHandler = new RequestHandler() {
        @Override
        public IPCData handle(IPCData i) {
            // Handles IPC_SET_PROXY from the other side: the first argument is the peer's
            // ITransactor, which becomes this side's channel, and the data goes back with its
            // arguments removed.
            ITransactor service = (ITransactor) i.getData()[0];
            setTransactor(service);
            return i.removeData();
        }
    };

    // /////////////////////////////////////////////////////////////////////////
    // Static Method
    // /////////////////////////////////////////////////////////////////////////
    public static IPCData call2(String command) {
        return callWithArg(command, null);
    }

    public static IPCData callWithArg(String command, String argument) {
        // Builds an IPCData through the singleton's ipcCore; the caller completes it, as in
        // call2(...).args(...).call().
        return getInstance().ipcCore.createData(command, argument);
    }

    public static IpcClient getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static <T> T getService(Class<T> clazz) {
        return getInstance().getProxy(clazz);
    }

    // /////////////////////////////////////////////////////////////////////////
    // IPC Client Related Method
    // /////////////////////////////////////////////////////////////////////////
    public IpcClient connect(Context context) {
        return connectTo(context, IPCService.class);
    }

    public IpcClient connectTo(Context context, Class<? extends IPCService> service) {
        // A null context is only logged, and the client is still returned so chained calls
        // continue.
        if (context != null) {
            // 绑定服务
            if (serviceBinder != null) {
                serviceBinder.bindService(service, serviceConnection);
            } else {
                // BIND_AUTO_CREATE starts the service if needed; the outcome arrives later in
                // serviceConnection.
                context.bindService(new Intent(context, service), serviceConnection, Context.BIND_AUTO_CREATE);
            }
        } else {
            IpcLogger.error("IPC", "[connect] Connect fail: context is null");
        }

        return this;
    }

    public IpcClient setListener(ConnectionListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ConnectionListener {
        void onConnected();

        void onDisconnected();
    }

    public IpcClient registerObject(Object object) {
        // Sets the object whose methods answer incoming requests.
        ipcCore.setMethodProvider(object);
        return this;
    }

    public void setTransactor(ITransactor mTransactor2) {
        // The channel is replaced only when the bridge is a PlainTransactor; with any other bridge
        // the call changes nothing.
        if (ipcCore.bridge != null && ipcCore.bridge instanceof PlainTransactor) {
            ((PlainTransactor)ipcCore.bridge).transactor = mTransactor2;
        }
    }

    public IpcClient clearListener() {
        listener = null;
        return this;
    }

    public <T> T getProxy(Class<T> clazz) {
        // Only one proxy is kept: asking for A, then B, then A again creates three proxies,
        // because each switch replaces the cached one.
        if(proxy == null || !clazz.isInstance(proxy)) {
            // Every proxy shares invocationHandler, so calls on any interface take the same
            // request path.
            proxy = Proxy.newProxyInstance(clazz.getClassLoader(), new Class<?>[] {clazz}, invocationHandler);
        }
        return (T) proxy;
    }

    public IpcClient disconnect() {
        ipcCore.releaseCache();
        return this;
    }

    /**
     * Waits until onServiceConnected sets `connected` or the thread is interrupted. Each wake-up re-checks the flag, so
     * spurious or early notifies do not return early.
     */
    public IpcClient awaitConnected() {
        synchronized(connectLock) {
            while(!connected) {
                try{
                    connectLock.wait();
                } catch(InterruptedException ignored) {
                    // Restores the interrupt flag for the caller and returns, even though
                    // connected may still be false.
                    Thread.currentThread().interrupt();
                    return this;
                }
            }
        }
        return this;
    }

    public IpcClient resetProxy() {
        // The next getProxy call builds a fresh proxy.
        proxy = null;
        return this;
    }

    public interface ServiceBinder {
        void bindService(Class<? extends IPCService> service, ServiceConnection connection);
    }
}
