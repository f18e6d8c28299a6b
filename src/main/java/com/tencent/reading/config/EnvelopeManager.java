/*
 * Acts as the app-wide singleton for welfare and red-envelope state. It starts reward checks over
 * HTTP and receives their results as the HttpResponseListener. It turns those results, along with
 * search-icon config updates, into EnvelopeEvent posts on the shared EventBus. The only state kept
 * is the last RmpSourceSearch passed to updateRmpSearchIconConfig, which getRmpSearchIconConfig
 * returns and postRmpSearchIconShown checks before posting a refresh. Welfare links are recognised
 * by substring match against a prefix list read from the current remote config, and are opened by
 * routing an Item carrying the URL to the custom web detail page.
 */
package com.tencent.reading.config;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.api.ApiRequestFactory;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.mainfacade.IEnvelopeManagerService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.envelope.EnvelopeReward;
import com.tencent.reading.rmp.IRmpService;
import com.tencent.reading.rmp.pojo.RmpSourceSearch;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.utils.CollectionUtil;
import com.tencent.renews.network.http.base.HttpDataRequest;
import com.tencent.renews.network.http.base.HttpResponseListener;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EnvelopeManager implements IEnvelopeManagerService, HttpResponseListener {
    /**
     * Holds the last config passed to updateRmpSearchIconConfig. It is null until the first call
     * and again after a null update, and it is read and written without any synchronisation.
     */
    private RmpSourceSearch rmpSearchConfig;

    /**
     * Private so that SingletonHolder is the only place an instance is created.
     */
    private EnvelopeManager() {
    }

    /**
     * The JVM creates the holder's instance on first access to SingletonHolder, and class
     * initialisation makes that creation happen once even under concurrent calls.
     */
    public static EnvelopeManager getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public void fetchRewardInfoFromNet() {
        // Runs asynchronously, and a success arrives in onHttpRecvOK tagged GET_CHECK_REWARD.
        // Errors and cancellations reach the empty callbacks below, so nothing is posted for them.
        TaskExecutor.execute(ApiRequestFactory.getInstance().createCheckRewardRequest(), this);
    }

    @Override
    public void fetchTreasureBoxInfoFromNet() {
        // Also reports back through onHttpRecvOK, under the GET_CHECK_TREASURE_BOX tag.
        TaskExecutor.execute(ApiRequestFactory.getInstance().createCheckTreasureBoxRequest(), this);
    }

    @Override
    public RmpSourceSearch getRmpSearchIconConfig() {
        return this.rmpSearchConfig;
    }

    @Override
    public void goToWelfareActivity(Context context, String url, int h5Type) {
        // Delegates with the source "from_mine"; an empty or null URL makes openWelfareWebPage
        // return without navigating.
        openWelfareWebPage(context, url, h5Type, "from_mine");
    }

    @Override
    public boolean isWelfareLink(String url) {
        // Re-reads the prefix list from remote config on every call, so a config update applies at
        // once. A prefix such as "welfare" matches a URL containing it anywhere, not only at its
        // start.
        return containsWelfareUrl(url, getWelfareUrlPrefixList());
    }

    @Override
    public void onHttpRecvCancelled(HttpDataRequest request) {
    }

    @Override
    public void onHttpRecvError(HttpDataRequest request, HttpCode httpCode, String message) {
    }

    @Override
    public void onHttpRecvOK(HttpDataRequest request, Object obj) {
        // Both the tag and the payload type are checked, so other tags or payload types are
        // ignored. hasReward chooses between typeHasReward and typeNoReward.
        if (HttpTag.GET_CHECK_REWARD.equals(request.getTag()) && obj != null && (obj instanceof EnvelopeReward)) {
            EnvelopeReward envelopeReward = (EnvelopeReward) obj;
            EnvelopeEvent envelopeEvent = new EnvelopeEvent();
            envelopeEvent.mEventType = envelopeReward.hasReward ? envelopeEvent.typeHasReward : envelopeEvent.typeNoReward;
            EventBus.getInstance().post(envelopeEvent);
        }
        if (HttpTag.GET_CHECK_TREASURE_BOX.equals(request.getTag()) && obj != null && (obj instanceof EnvelopeReward)) {
            EnvelopeReward envelopeReward2 = (EnvelopeReward) obj;
        }
    }

    @Override
    public void updateRmpSearchIconConfig(RmpSourceSearch rmpSourceSearch) {
        // The config is stored before the event is posted, so subscribers calling
        // getRmpSearchIconConfig see the new value. A null config posts typeHide, and any other
        // config posts typeShow.
        this.rmpSearchConfig = rmpSourceSearch;
        EnvelopeEvent envelopeEvent = new EnvelopeEvent();
        envelopeEvent.mEventType = rmpSourceSearch == null ? envelopeEvent.typeHide : envelopeEvent.typeShow;
        EventBus.getInstance().post(envelopeEvent);
    }

    /**
     * Initialization-on-demand holder: instance is built when this class is first touched, which
     * happens in getInstance.
     */
    private static final class SingletonHolder {
        private static final EnvelopeManager instance = new EnvelopeManager();
    }

    public List<String> getWelfareUrlPrefixList() {
        RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfigV2();
        // Returns a new empty list when the remote config or its envelope section is missing;
        // otherwise it returns the config's own list.
        return (remoteConfig == null || remoteConfig.getEnvelope() == null) ? new ArrayList<>() : remoteConfig.getEnvelope().welfareUrlPrefixList;
    }

    public void requestLatestIconDataFromRmp2() {
        // Looks the RMP service up through AppManifest on each call and asks it for fresh icon
        // data.
        AppManifest.getInstance().queryService(IRmpService.class).requestLatestIconDataFromRmp();
    }

    public void openWelfareActivity(Context context, String url) {
        // Uses h5Type 0 and the "from_mine" source via goToWelfareActivity.
        goToWelfareActivity(context, url, 0);
    }

    public void openWelfareWebPage(Context context, String url, int h5Type, String from) {
        // An empty or null URL is a no-op, so no page is opened.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Item item = new Item();
        item.setUrl(url);
        // The Item travels as a Parcelable under the key "com.tencent.reading.detail", with h5Type
        // under "welfare_h5_type".
        Router.build(context, "/detail/web/item/custom").withParcelable("com.tencent.reading.detail", (Parcelable) item).withInt("welfare_h5_type", h5Type).navigate();
    }

    public void postWelfareEvent(boolean show) {
        EnvelopeEvent envelopeEvent = new EnvelopeEvent();
        // Posts typeShow or typeHide from the argument alone, regardless of whether a search
        // config is stored.
        envelopeEvent.mEventType = show ? envelopeEvent.typeShow : envelopeEvent.typeHide;
        EventBus.getInstance().post(envelopeEvent);
    }

    public boolean containsWelfareUrl(String url, List<String> list) {
        // An empty list or URL means no match, which also keeps the loop below from running on a
        // null URL.
        if (CollectionUtil.isEmpty(list) || TextUtils.isEmpty(url)) {
            return false;
        }
        Iterator<String> it = list.iterator();
        while (it.hasNext()) {
            String prefix = it.next();
            // Blank prefixes are skipped because contains("") is true for every string and would
            // match all URLs.
            if (!TextUtils.isEmpty(prefix) && url.contains(prefix)) {
                return true;
            }
        }
        return false;
    }

    public void postRmpSearchIconShown() {
        EnvelopeEvent envelopeEvent = new EnvelopeEvent();
        // Posts typeSearchIconRefresh only while a search config is stored; otherwise nothing is
        // sent.
        if (this.rmpSearchConfig != null) {
            envelopeEvent.mEventType = envelopeEvent.typeSearchIconRefresh;
            EventBus.getInstance().post(envelopeEvent);
        }
    }
}
