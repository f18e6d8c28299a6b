/*
 * Serves other processes over an Android Messenger. getBinder exposes it, and MessageHandler
 * routes each incoming Message by its what code. Code 0 stores the sender's replyTo Messenger in
 * ProcessMessengerRegistry under its process name, code 1 parses a request and passes it to the
 * TunnelDispatcher, and code 2 applies a test command to TunnelTestConfig.Store. When a request
 * wants a reply, a MessengerResponseHandler sends the outcome back as a what 1 Message through the
 * same registry. That reply is addressed by the process name that code 0 registers.
 */
package com.tencent.reading.tunnel.multiprocess.messenger;

import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.tencent.reading.tunnel.api.TunnelClient;
import com.tencent.reading.tunnel.api.TunnelDispatcher;
import com.tencent.reading.tunnel.api.TunnelEnvironment;
import com.tencent.reading.tunnel.test.TunnelTestCallback;
import com.tencent.reading.tunnel.test.TunnelTestConfig;
import com.tencent.reading.tunnel.core.exception.EmptyProcessNameException;
import com.tencent.reading.tunnel.core.exception.SpeakerUnInitializeException;
import com.tencent.reading.tunnel.core.model.pojo.NormalResponseDataHolder;
import com.tencent.reading.tunnel.core.model.pojo.RegisterData;
import com.tencent.reading.tunnel.core.model.pojo.RequestData;
import com.tencent.reading.tunnel.core.model.pojo.TestCommandData;
import com.tencent.reading.tunnel.core.response.handler.request.IResponseHandler;
import com.tencent.reading.tunnel.multiprocess.parser.RegisterParser;
import com.tencent.reading.tunnel.multiprocess.parser.RequestParser;
import com.tencent.reading.tunnel.multiprocess.parser.TestCommandParser;
import com.tencent.reading.tunnel.multiprocess.registry.ProcessMessengerRegistry;

/**
 * Tunnel messenger 控制器
 */
public class TunnelMessengerController {


    /**
     * Handler's no-argument constructor binds to the Looper of the thread that creates this
     * controller. That thread must therefore have a Looper, and every incoming message is handled
     * on it.
     */
    private Messenger messenger = new Messenger(new MessageHandler());

    private RequestParser requestParser = new RequestParser();
    private RegisterParser registerParser = new RegisterParser();
    private TestCommandParser testCommandParser = new TestCommandParser();

    private TunnelDispatcher dispatcher;

    public TunnelMessengerController(TunnelDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * 获取Binder供客户端注册使用
     *
     * @return IBinder
     */
    public IBinder getBinder() {
        return messenger.getBinder();
    }

    /**
     * 接收来自于各个进程的请求Handler
     */
    private class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Any what value other than 0, 1 or 2 is ignored.
            switch (msg.what) {
                case 0:
                    handleTwoWayCommunication(msg);
                    break;
                case 1:
                    handleRequest(msg);
                    break;
                case 2:
                    handleTestCommand(msg);
                default:
                    break;
            }
        }
    }


    /**
     * 处理测试命令
     *
     * @param msg 测试命令消息
     */
    private void handleTestCommand(Message msg) {
        try {
            // A null parse result leaves the test settings untouched.
            TestCommandData data = testCommandParser.parse(msg);
            if (data != null) {
                int ver = TunnelTestConfig.Store.getVersion();
                long now = System.currentTimeMillis();
                // Only a strictly newer version replaces the stored settings. An equal or older
                // one just re-checks the stored state below.
                if (data.version > ver) {
                    // Only the exact string "1" enables testing; any other value, null included,
                    // disables it.
                    TunnelTestConfig.Store.setEnabled("1".equals(data.enable) ? true : false);
                    TunnelTestConfig.Store.setVersion(data.version);
                    TunnelTestConfig.Store.setParams(data.params);
                    // Turns the duration into an absolute deadline: a duration of 60000 received
                    // at now = 1000 stores 61000.
                    TunnelTestConfig.Store.setEndTime(data.duration + now);  //记录末尾时间
                    TunnelTestConfig.Store.setCommand(data.command);
                }
                long test_end_time = TunnelTestConfig.Store.getEndTime();
                TunnelEnvironment.getInstance().logDebug("RealWebSocketController",
                        "handleTestCommand \n" +
                                "now: " + now + "\n" +
                                "Ver " + data.version + "\n" +
                                "Oldver: " + ver + "\n" +
                                "test_end_time " + test_end_time, null);
                // The decision is made from the stored values, not from the message. Once the
                // stored deadline has passed, any later command unregisters the test callback,
                // even one carrying an older version.
                if (!TunnelTestConfig.Store.isEnabled() || now >= test_end_time) {
                    TunnelClient.getInstance().unregisterCallback("tunnel_test");
                } else {
                    TunnelClient.getInstance().registerCallback("tunnel_test", new TunnelTestCallback());
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            TunnelEnvironment.getInstance().logDebug("RealWebSocketController", "retry connect fail", e);
        }
    }

    /**
     * 双向通信，通知服务端建立messenger，便于TunnelServiceSpeaker分发数据
     *
     * @param msg Api调用的传参
     */
    private void handleTwoWayCommunication(Message msg) {
        try {
            // Without replyTo there is no Messenger to keep, so nothing is registered.
            if (msg.replyTo != null) {
                Messenger service = msg.replyTo;
                // If parse throws EmptyProcessNameException, the failure is logged and nothing is
                // registered.
                RegisterData registerData = registerParser.parse(msg);
                //保存各进程发来的 Messenger
                ProcessMessengerRegistry.getInstance().register(registerData.mProcessName, service);
                TunnelEnvironment.getInstance().logInfo("RealWebSocketController", "two way communication: " + "success : " + registerData.mProcessName, null);
            } else {
                TunnelEnvironment.getInstance().logInfo("RealWebSocketController", "two way communication: " + "failed no messenger", null);
            }
        } catch (EmptyProcessNameException e) {
            e.printStackTrace();
            TunnelEnvironment.getInstance().logInfo("RealWebSocketController", "two way communication: " + "failed", e);
        }
    }

    /**
     * 处理Client的请求数据
     *
     * @param msg Api调用的传参
     */
    private void handleRequest(Message msg) {

        try {
            RequestData data = requestParser.parse(msg);

            // Messages with no parsed data or no request are dropped, and no reply is sent.
            if (data != null && data.request != null) {
                String processName = data.mProcessName;
                MessengerResponseHandler responseHandler = null;
                // When no reply is wanted, the dispatcher receives a null handler.
                if (data.needResponse) {
                    responseHandler = new MessengerResponseHandler(data, processName);
                }
                dispatcher.dispatch(data.request, responseHandler, data.options);
            }
        } catch (EmptyProcessNameException e) {
            e.printStackTrace();
        }
    }


    /**
     * 相应处理回调
     */
    public class MessengerResponseHandler implements IResponseHandler {

        /**
         * Only requestId is read from this, to tag each reply sent back.
         */
        private RequestData requestDataHolder;
        private String mProcessName;

        public MessengerResponseHandler(RequestData data, String mProcessName) {
            this.requestDataHolder = data;
            this.mProcessName = mProcessName;
        }

        @Override
        public void onNewResult(byte[] data) {
            try {
                int requestId = requestDataHolder.requestId;
                // The third argument is 0 here and 1 in onFailure, so both outcomes travel in the
                // same holder type under the "response" key.
                NormalResponseDataHolder holder
                        = new NormalResponseDataHolder(requestId, data, 0);

                Bundle bundle = new Bundle();
                bundle.putParcelable("response", holder);
                Message msg = new Message();
                msg.what = 1;   //同步请求信息
                msg.setData(bundle);

                // Goes to the Messenger registered for this process name; a
                // SpeakerUnInitializeException is logged.
                ProcessMessengerRegistry.getInstance().send(mProcessName, msg);
            } catch (SpeakerUnInitializeException e) {
                e.printStackTrace();
                TunnelEnvironment.getInstance().logInfo("RealWebSocketController", "TunnelServiceSpeaker Not Initialized", e);
            } catch (RemoteException e) {
            }
        }

        @Override
        public void onProgressUpdate(float progress, int current, int total) {
            //nothing to do
        }

        @Override
        public void onFailure(Throwable e) {
            // Only the request id and a status of 1 are sent; the throwable itself never reaches
            // the other process.
            try {
                int requestId = requestDataHolder.requestId;
                NormalResponseDataHolder holder
                        = new NormalResponseDataHolder(requestId, null, 1);

                Bundle bundle = new Bundle();
                bundle.putParcelable("response", holder);
                Message msg = new Message();
                msg.what = 1;   //同步请求信息
                msg.setData(bundle);

                ProcessMessengerRegistry.getInstance().send(mProcessName, msg);
            } catch (SpeakerUnInitializeException e1) {
                e1.printStackTrace();
                TunnelEnvironment.getInstance().logInfo("RealWebSocketController", "TunnelServiceSpeaker Not Initialized", e1);
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }
        }

        @Override
        public boolean isHandleResultInMainThread() {
            return true;
        }

        @Override
        public void onCancellation() {
            //nothing to do
        }
    }
}
