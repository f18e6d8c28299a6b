/*
 * Keeps a device identifier (the muid) in MuidStorage up to date by fetching it from the server,
 * and returns the stored value to callers. The single instance is built lazily through
 * InstanceHolder. In the main process its constructor subscribes to LoginEvent on RxBus and starts
 * a fetch if the last successful one is more than a day old. Every fetch goes through requestMuid,
 * whose parser turns the JSON body into MuidModel. Only a legal model changes storage: it writes
 * the muid when that value differs and stamps the time. In other processes the instance only reads
 * and resets storage.
 */
package com.tencent.reading.muid;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.api.NetworkConfig;
import com.tencent.thinker.framework.base.account.event.LoginEvent;
import com.tencent.reading.system.Application;
import com.tencent.reading.utils.StringUtils;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.model.ResponseParser;
import com.tencent.renews.network.http.task.TaskExecutor;
import com.tencent.renews.network.utils.NetworkLog;
import com.tencent.thinker.framework.base.event.RxBus;

import java.io.Serializable;

import rx.functions.Action1;

public class MuidManager {

    private final String tag = "MuidManager";

    /**
     * The constructor is private so the only instance comes from InstanceHolder. Listener
     * registration and the expiry check run once per process, and only in the main process, so
     * other processes start no fetches from this class.
     */
    private MuidManager() {
        if (Application.getInstance().isMainProcess()) {
            registerLoginListener();
            refreshMuidIfExpired();
        }
    }

    /**
     * 获得Muid
     * @return 返回Muid
     */
    public String getMuid() {
        return MuidStorage.getMuid();
    }

    /**
     * 重置Muid
     */
    public void resetMuid() {
        MuidStorage.reset();
    }

    private void requestMuid() {
        HttpRequest request = NetworkConfig.getInstance().createRequest();
        request.setParser(new MuidModelParser());
        // Retry is off, so a failed fetch is only logged. The next attempt comes from a later
        // login event, or from the expiry check when a new main process builds the instance.
        request.setAllowRetry(false);
        TaskExecutor.execute(request, new HttpCallback() {
            @Override
            public void onHttpRecvOK(final HttpRequest httpRequest, final Object data) {
                if (data instanceof MuidModel) {
                    MuidModel model = (MuidModel) data;
                    if (model.isLegal()) {

                        // The muid is written only when it differs from the stored one. The
                        // timestamp below is saved on every legal response, so an unchanged muid
                        // still restarts the one-day expiry window.
                        if (!MuidStorage.getMuid().equals(model.muid)) {
                            NetworkLog.info(tag, "onHttpOk. Muid changed from [" + MuidStorage.getMuid() + "] to [" + model.muid + "]");
                            MuidStorage.saveMuid(model.muid);
                        }
                        MuidStorage.saveTimestamp(System.currentTimeMillis());
                    } else {
                        // An illegal model (non-zero ret or empty muid) leaves both muid and
                        // timestamp untouched, so the old muid stays in use and the expiry window
                        // is not restarted.
                        NetworkLog.error(tag, "Data illegal. data = " + model);
                    }
                } else {
                    NetworkLog.error(tag, "Data illegal. data = " + data);
                }
            }

            @Override
            public void onHttpRecvCancelled(final HttpRequest httpRequest) {

            }

            @Override
            public void onHttpRecvError(final HttpRequest httpRequest, final HttpCode errCode, final String errMsg) {
                NetworkLog.error(tag, "Update Muid Failed. error = "+ errMsg + " current Muid = " + MuidStorage.getMuid());
            }
        });
    }

    private void registerLoginListener() {
        Action1 action = new Action1() {
            @Override
            public void call(Object obj) {
                onLoginStateChanged((LoginEvent) obj);
            }

            public void onLoginStateChanged(LoginEvent loginEvent) {
                // Only event types 1 and 3 start a fetch; every other type is ignored.
                switch (loginEvent.mEventType) {
                    case 1:
                        requestMuid();
                        break;

                    case 3:
                        requestMuid();
                        break;
                    default:
                        break;
                }
            }
        };
        // The class filter means only LoginEvent instances reach the action, which is what the
        // cast in call relies on.
        RxBus.getInstance().toObservable(LoginEvent.class).subscribe(action);
    }

    private void refreshMuidIfExpired() {
        // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day. A timestamp saved 25 hours ago gives a
        // difference of 90,000,000, which is greater, so a fetch starts. One saved exactly 24
        // hours ago is not greater, so no fetch starts.
        if (System.currentTimeMillis() - MuidStorage.getTimestamp() > (24 * 60 * 60 * 1000)) {
            requestMuid();
        }
    }

    public static MuidManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * INSTANCE is created when getInstance first touches this class, and JVM class initialization
     * runs that creation once, even across threads.
     */
    private static class InstanceHolder {
        public static final MuidManager INSTANCE = new MuidManager();
    }

    private static class MuidModel implements Serializable {

        private static final long serialVersionUID = -7781552270524390898L;
        public int ret;
        public String msg;
        public String muid;
        public String report;

        /**
         * A response counts as legal only when ret is 0 and muid is non-empty; msg and report are
         * used only in toString for logging.
         */
        boolean isLegal() {
            return ret == 0 && !StringUtils.isEmpty(muid);
        }

        @Override
        public String toString() {
            return "MuidModel{" +
                    "ret=" + ret +
                    ", msg='" + msg + '\'' +
                    ", muid='" + muid + '\'' +
                    ", report='" + report + '\'' +
                    '}';
        }
    }

    private class MuidModelParser implements ResponseParser<MuidModel> {
        @Override
        public MuidModel parseResponse(String response) throws Exception {
            // fastjson fills the public fields whose names match the JSON keys; a body it cannot
            // parse throws from here.
            MuidModel muidModel = JSON.parseObject(response, MuidModel.class);
            return muidModel;
        }
    }

}
