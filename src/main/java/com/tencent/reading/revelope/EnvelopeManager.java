/*
 * Serves envelope and welfare features as one process-wide instance: it sends reward and
 * treasure-box checks over HTTP, receives their replies as its own listener, and turns results
 * into EnvelopeEvent posts on the EventBus. It also keeps the latest search-icon config, which
 * updateRmpSearchIconConfig writes and getRmpSearchIconConfig and postRefreshTLEvent read, so a
 * refresh event can go out only after a non-null config was stored. Welfare links are matched
 * against prefixes from the remote config and opened through the router.
 */
package com.tencent.reading.revelope;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.envelope.EnvelopeReward;
import com.tencent.reading.revelope.facade.EnvelopeEvent;
import com.tencent.reading.revelope.facade.IEnvelopeManagerService;
import com.tencent.reading.rmp.IRmpService;
import com.tencent.reading.rmp.pojo.RmpSourceSearch;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.StringUtil;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class EnvelopeManager implements IEnvelopeManagerService, HttpRecvListener {

    /**
     * Null until updateRmpSearchIconConfig stores a value; while null, postRefreshTLEvent posts
     * nothing.
     */
    private RmpSourceSearch rmpSearchConfig;

    private EnvelopeManager() {
    }

    /**
     * The holder class, and with it the instance, is initialized on the first call, and the JVM
     * runs that initialization once.
     */
    public static EnvelopeManager getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public void fetchRewardInfoFromNet() {
        // The reply comes back to onHttpRecvOK on this same object, which tells the two checks
        // apart by request tag.
        TaskManager.submitHttpRequest(NewsApiRequests.buildCheckReward(), this);
    }

    @Override
    public void fetchTreasureBoxInfoFromNet() {
        TaskManager.submitHttpRequest(NewsApiRequests.buildCheckTreasureBox(), this);
    }

    @Override
    public RmpSourceSearch getRmpSearchIconConfig() {
        return rmpSearchConfig;
    }

    @Override
    public List<String> getWelfarePrifixUrllist() {
        // Starts as an empty list so that callers get an empty list rather than null when the
        // remote config or its envelope section is absent; otherwise the config's own list is
        // returned.
        List<String> urlPrefixList = new ArrayList<>();
        RemoteConfigV2 configV2 = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        if (null != configV2 && configV2.getEnvelope() != null) {
            urlPrefixList = configV2.getEnvelope().welfareUrlPrefixList;
        }
        return urlPrefixList;
    }

    @Override
    public void goToEnvelopActivity(Context context, String url) {
        goToWelfareActivity(context, url, 0);
    }

    @Override
    public void goToWelfareActivity(Context context, String url, int type) {
        goToWelfareActivity(context, url, type, "");
    }

    @Override
    public void goToWelfareActivity(Context context, String url, int type, String pageId) {
        // A null or empty URL opens nothing.
        if (StringUtil.isEmpty((CharSequence) url)) {
            return;
        }

        Item item = new Item();
        item.setUrl(url);
        // Shorter overloads reach this with an empty page id, and goToEnvelopActivity also fixes
        // the type at 0.
        Router.route(context, "/detail/web/item/custom")
                .putParcelable("com.tencent.reading.detail", item)
                .putInt("welfare_h5_type", type)
                .putString("key_mine_tab_h5_page_id", pageId)
                .start();
    }

    @Override
    public boolean isWelfareLink(String url) {
        return isWelfareLink(url, getWelfarePrifixUrllist());
    }

    @Override
    public boolean isWelfareLink(String url, List<String> urlPrefixList) {
        // With no prefixes or an empty URL, nothing counts as a welfare link.
        if (ListUtils.isEmpty(urlPrefixList) || TextUtils.isEmpty(url)) {
            return false;
        }
        for (String prefix : urlPrefixList) {
            // Matches anywhere in the URL, not only at its start: prefix "/welfare" matches
            // "/a/welfare/x". Empty prefixes are skipped because every string contains the empty
            // string.
            if (!TextUtils.isEmpty(prefix) && url.contains(prefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Cancelled and failed requests post no event.
     */
    @Override
    public void onHttpRecvCancelled(SignedRequest request) {
    }

    @Override
    public void onHttpRecvError(SignedRequest request, HttpCode code, String message) {
    }

    @Override
    public void onHttpRecvOK(SignedRequest request, Object data) {
        if (HttpTag.GET_CHECK_REWARD.equals(request.tag)) {
            if (null != data && data instanceof EnvelopeReward) {
                EnvelopeReward reward = (EnvelopeReward) data;
                EnvelopeEvent rewardEvent = new EnvelopeEvent();
                // The type codes are read from the new event's own fields: hasReward false gives
                // eventNoReward (4), true gives eventHasReward (3).
                rewardEvent.mEventType = !reward.hasReward ? rewardEvent.eventNoReward : rewardEvent.eventHasReward;
                EventBus.getInstance().post(rewardEvent);
            }
        }

        if (HttpTag.GET_CHECK_TREASURE_BOX.equals(request.tag)) {
            if (null != data && data instanceof EnvelopeReward) {
                EnvelopeReward reward = (EnvelopeReward) data;
            }
        }
    }

    @Override
    public void postRefreshTLEvent() {
        EnvelopeEvent envelopeEvent = new EnvelopeEvent();
        // Without a stored config, no event is posted.
        if (rmpSearchConfig != null) {
            envelopeEvent.mEventType = envelopeEvent.eventRefreshTl;
            EventBus.getInstance().post(envelopeEvent);
        }
    }

    @Override
    public void postWelfareSwitchIfNeed(boolean enable) {
        EnvelopeEvent event = new EnvelopeEvent();
        // Posted on every call, whether or not the switch state actually changed.
        event.mEventType = (enable ? event.eventEnabled : event.eventDisabled);
        EventBus.getInstance().post(event);
    }

    @Override
    public void requestLatestIconDataFromRmp() {
        //请求发现/福利 icon 数据
        AppManifest.getInstance().queryService(IRmpService.class).requestLatestIconDataFromRmp();
    }

    @Override
    public void updateRmpSearchIconConfig(RmpSourceSearch config) {
        // The field is set before posting, so it already holds the new value when the event goes
        // out; null posts eventDisabled (2), any other config eventEnabled (1).
        this.rmpSearchConfig = config;
        EnvelopeEvent envelopeEvent = new EnvelopeEvent();
        envelopeEvent.mEventType = config == null ? envelopeEvent.eventDisabled :
                envelopeEvent.eventEnabled;
        EventBus.getInstance().post(envelopeEvent);
    }

    private static final class SingletonHolder {
        public static final EnvelopeManager instance = new EnvelopeManager();
    }
}
