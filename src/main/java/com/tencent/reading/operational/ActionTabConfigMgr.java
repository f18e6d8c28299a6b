/*
 * Holds the action-tab config taken from remote config and feeds it into the inherited
 * ResourceLoader flow without any network request of its own. updateConfig stores the config; an
 * invalid one is published and cached at once, a valid one goes through checkVersion on a worker
 * thread. The loader hooks are overridden so that startRequest passes the stored config straight
 * to onHttpRecvOK and setData posts a nav-bar refresh. Separately, startDownloadImage fetches
 * custom tips over HTTP and posts the first valid tip as a sticky event.
 */
package com.tencent.reading.operational;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.lib.skin.util.SingletonHolder;
import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.event.CloudTipsConfigChangeEvent;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.ActionTabConfig;
import com.tencent.reading.module.home.main.Navigate.ActionTabTip;
import com.tencent.reading.module.home.main.Navigate.RefreshNavBarEvent;
import com.tencent.reading.preload.ResourceLoader;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.model.JsonParser;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.framework.base.event.EventBus;

import java.io.Serializable;
import java.util.List;

/**
 * The instance is its own version listener, so a ready version also triggers a nav-bar refresh.
 */
public class ActionTabConfigMgr extends ResourceLoader implements ResourceLoader.VersionListener {
    private static final SingletonHolder<ActionTabConfigMgr> instanceFactory =
            new SingletonHolder<ActionTabConfigMgr>() {
                @Override
                protected ActionTabConfigMgr create() {
                    return new ActionTabConfigMgr();
                }
            };

    /**
     * Public and replaced on each updateConfig; startRequest reads it later on a worker thread.
     */
    public ActionTabConfig actionTabConfig;

    private ActionTabConfigMgr() {
        super("ActionTabConfigMgr");
        tag = "ActionTabConfigMgr";
        listener = this;
    }

    public static ActionTabConfigMgr getInstance() {
        return instanceFactory.get();
    }

    @Override
    protected SignedRequest createRequest() {
        return null;
    }

    @Override
    protected void clearStaleData() {

    }

    /**
     * A null config becomes an empty ActionTabConfig, so the field is never null after this call.
     */
    public void updateConfig(RemoteConfigV2 remoteConfig) {
        actionTabConfig = remoteConfig.getActionTabConfig();
        if (actionTabConfig == null) {
            actionTabConfig = new ActionTabConfig();
        }
        // An invalid config skips the version and download path but is still published and cached.
        if (!actionTabConfig.isValid()) {
            notifyConfigChanged(actionTabConfig);
            saveCache(actionTabConfig);
            return;
        }
        // If checkVersion throws, the cached key is removed and the error logged, so a bad cache
        // entry is not reused next time.
        ThreadPoolHelper.execute(new NamedTask("LuaController.checkVersion") {
            @Override
            public void run() {
                try {
                    checkVersion(actionTabConfig.version);
                } catch (Throwable e) {
                    removeCachedKey();
                    LogUploader.logError("ActionTabConfigMgr", "checkVersion error", e);
                }
            }
        }, 3);
    }

    /**
     * Stores the config through the base class first, then posts the refresh event so handlers see
     * the new data.
     */
    protected void notifyConfigChanged(ActionTabConfig actionTabConfig) {
        super.setData(actionTabConfig);
        EventBus.getInstance().post(new RefreshNavBarEvent(0));
    }

    @Override
    public void onVersionReady(String version) {
        EventBus.getInstance().post(new RefreshNavBarEvent(0));
    }

    protected boolean isConfigValid(ActionTabConfig actionTabConfig) {
        return actionTabConfig.isValid();
    }

    /**
     * With createRequest returning null and the request passed as null, this must accept any
     * request for the result to be used.
     */
    @Override
    protected boolean isCurrentRequest(SignedRequest signedRequest) {
        return true;
    }

    @Override
    protected boolean isValid2(Object data) {
        return isConfigValid((ActionTabConfig) data);
    }

    /**
     * Falls back to the cached config when nothing is loaded yet, and returns null if there is no
     * cache either.
     */
    @Override
    protected String getVersion() {
        if (data == null) {
            data = readCache();
        }
        return data == null ? null : ((ActionTabConfig) data).version;
    }

    /**
     * Assumes data already holds an ActionTabConfig and queues its image with the MD5 used to
     * check it.
     */
    @Override
    protected void prefetchResources() {
        addDownloadItem(((ActionTabConfig) data).imgUrl, ((ActionTabConfig) data).imgMd5);
    }

    @Override
    protected void setData(Object data) {
        ActionTabConfig actionTabConfig = (ActionTabConfig) data;
        notifyConfigChanged(actionTabConfig);
    }

    /**
     * Hands the config from updateConfig to the base class as if it were an HTTP response.
     */
    @Override
    protected void startRequest() {
        onHttpRecvOK(null, actionTabConfig);
    }

    /**
     * Sends an unauthenticated, gzipped GET to apiHost plus "g/customTips", parsed by fastjson
     * into CustomTips off the UI thread.
     */
    public void startDownloadImage() {
        final SignedRequest signedRequest = new SignedRequest();
        signedRequest.mJsonParser = new JsonParser() {
            @Override
            public Object parser(String json) throws Exception {
                return JSON.parseObject(json, CustomTips.class);
            }
        };
        signedRequest.gzip = true;
        signedRequest.sort = "GET";
        signedRequest.setUrl(ApiConfig.apiHost + "g/customTips");
        signedRequest.needAuth = false;
        signedRequest.isDataProcessOnUIThread = false;
        signedRequest.isReportToBeacon = true;
        signedRequest.setReportToBeaconUrl(ApiConfig.apiHost, "g/customTips");

        ThreadPoolHelper.startHttpTask(signedRequest, new HttpRecvListener() {
            @Override
            public void onHttpRecvOK(SignedRequest request, Object data) {
                // Only a valid response posts an event; errors and cancellations are ignored and
                // leave the sticky event unchanged.
                if (data instanceof CustomTips) {
                    CustomTips customTips = (CustomTips) data;
                    if (customTips.isValid()) {
                        EventBus.getInstance().postSticky(new CloudTipsConfigChangeEvent(customTips.tip.get(0)));
                    }
                }
            }

            @Override
            public void onHttpRecvError(SignedRequest request, HttpCode errCode, String errMsg) {

            }

            @Override
            public void onHttpRecvCancelled(SignedRequest request) {

            }
        });
    }

    public static class CustomTips implements Serializable {
        private static final long serialVersionUID = -4786452403359815966L;
        public String ret;
        public List<ActionTabTip> tip;

        /**
         * Valid only when ret is "0", the list is non-empty and its first tip is valid; for
         * example ret "0" with an empty list gives false.
         */
        public boolean isValid() {
            boolean retOk = !TextUtils.isEmpty(ret) && "0".equals(ret);
            boolean hasTips = tip != null && tip.size() > 0;
            return retOk && hasTips && tip.get(0).isValid();
        }
    }
}
