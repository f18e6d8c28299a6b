/*
 * Runs the special-report list screen for one star media channel, named by the chlid intent extra.
 * handleIntent fills defaults and then reads that extra, closing the screen when it is absent.
 * createStarPresenter copies the chlid current at its call into a StarMediaRequest, which feeds a
 * StarMediaModel behind a SpecialPresenter. The list swaps in a star media header and adapter,
 * turns off pull and load-more, and adds the channel's media type to article-click and page-visit
 * reports.
 */
package com.tencent.reading.rss.star.media;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.reading.boss.good.ArticleParams;
import com.tencent.reading.boss.good.event.builder.BossEventBuilder;
import com.tencent.reading.boss.good.event.builder.BossReporter;
import com.tencent.reading.boss.good.params.list.ArticleListParams;
import com.tencent.reading.boss.good.params.list.ChannelListParams;
import com.tencent.reading.mvp.base.ModelBase;
import com.tencent.reading.mvp.base.PresenterBase;
import com.tencent.reading.model.pojo.IdsAndItems;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.rss.special.RssSpecialListActivity;
import com.tencent.reading.rss.special.SpecialAdapter;
import com.tencent.reading.rss.special2.SpecialPresenter;
import com.tencent.reading.rss.special2.listener.SpecialListener;
import com.tencent.reading.rss.special2.view.SpecialHeaderView;
import com.tencent.reading.rss.special2.SpecialView;
import com.tencent.reading.rss.star.media.adapter.StarMediaAdapter;
import com.tencent.reading.rss.star.media.model.StarMediaModel;
import com.tencent.reading.rss.star.media.model.StarMediaRequest;
import com.tencent.reading.subscription.presenter.SubscriptionPresenter;
import com.tencent.reading.ui.view.IphoneTreeView;
import com.tencent.reading.utils.toast.ToastHelper;

import java.util.HashMap;
import java.util.Map;

public class StarMediaActivity extends RssSpecialListActivity {
    @Override
    public SubscriptionPresenter createPresenter() {
        // Both presenter factories return the same presenter type, built around the star media
        // model.
        return createStarPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        listView.setEnablePull(false);
        pullHelper.setup();
        pullHelper.start();
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // Defaults come first so mItem is never null and mChlid is at least empty, even if the
        // extra turns out to be missing and the activity finishes.
        initDefaults();
        readChlidFromIntent();
    }

    @Override
    protected SpecialHeaderView createHeaderView(int index) {
        // The index is ignored; each call builds a fresh header.
        return new StarMediaHeaderView(this);
    }

    @Override
    protected SpecialAdapter createAdapter(
            Context context, IphoneTreeView listView, SpecialReport report, boolean isOrigPaper,
            String source, Item item) {
        return new StarMediaAdapter(context, listView, report, isOrigPaper, source, item);
    }

    @Override
    protected String getChannelName(SpecialReport data) {
        // A missing report or channel info yields an empty name rather than null.
        boolean hasChannelInfo = data != null && data.channelinfo != null;
        return hasChannelInfo ? data.channelinfo.chlname : "";
    }

    @Override
    public PresenterBase<SpecialView, ModelBase> createStarPresenter() {
        StarMediaRequest request = new StarMediaRequest();
        // The chlid is copied at this moment, so a presenter built before readChlidFromIntent ran
        // would request with the earlier value.
        request.chlid = mChlid;
        StarMediaModel model = new StarMediaModel(request);
        return new SpecialPresenter(this, this, model);
    }

    @Override
    protected SpecialListener createListener() {
        // Both callbacks do nothing, matching the disabled pull and load-more.
        return new SpecialListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
            }
        };
    }


    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    protected void reportArticleClick(int groupPos, int childPos) {
        // The base click report is sent first; this method then adds a second list_article event
        // carrying media_type and exp_article.
        super.reportArticleClick(groupPos, childPos);
        Map<String, String> extras = new HashMap<String, String>();
        Item item;
        // If any lookup throws, such as when the report has no channel info, the catch drops this
        // extra event.
        try {
            item = getItem(groupPos, childPos);
            if (item == null) return;
            extras.put("media_type", String.valueOf(dataSource.getReport().channelinfo.media_type));
            extras.put("exp_article", item.getId());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        BossReporter.obtain().setEvent("list_article")
                .setParams(ArticleListParams.common())
                .setArticleParams(ArticleParams.fromItem(item))
                .setExtras(extras)
                .send();
    }

    @Override
    protected void bossPageVisit(boolean visitIn) {
        String pageId = getBossPageId();
        if (TextUtils.isEmpty(pageId)) return;
        BossEventBuilder builder = BossEventBuilder.obtain().setFlag(visitIn);
        // media_type is added only once a report with channel info is loaded, since getMediaType
        // returns an empty string before that.
        if (!TextUtils.isEmpty(getMediaType()))
            builder.addExtra("media_type", getMediaType());
        builder.setEvent("list_media");
        builder.setParams(ChannelListParams.of(mChlid, "", ""));
        buildExtraInfo(builder).send();
    }

    @Override
    public String getBossPageId() {
        return "59";
    }

    /**
     * Walks dataSource, report and channel info, returning an empty string if any of them is null.
     */
    private String getMediaType() {
        if (dataSource == null || dataSource.getReport() == null || dataSource.getReport().channelinfo == null)
            return "";
        return String.valueOf(dataSource.getReport().channelinfo.media_type);
    }

    @Override
    protected void onReportLoaded(SpecialReport report) {

    }

    @Override
    protected void onLoadStart() {

    }

    @Override
    protected String getSourceType() {
        return "";
    }

    private void initDefaults() {
        if (mItem == null)
            mItem = new Item();
        if (TextUtils.isEmpty(mChlid))
            mChlid = "";
    }

    private void readChlidFromIntent() {
        // An empty or missing chlid is turned into an exception so one catch handles it: the stack
        // trace is printed, an error toast shown and the activity finished, leaving mChlid at its
        // default.
        try {
            if (TextUtils.isEmpty(getIntent().getStringExtra("chlid")))
                throw new Exception("Chlid is NULL!");
            mChlid = getIntent().getStringExtra("chlid");
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.getInstance().show("参数有误");
            finish();
        }
    }

    /**
     * Returns null for a missing report, an empty id list, a null group or any index outside the
     * arrays; with three groups, groupPos 3 returns null.
     */
    private Item getItem(int groupPos, int childPos) {
        if (dataSource == null) return null;
        SpecialReport report = dataSource.getReport();
        if (report == null ||  report.getIdlist() == null ||  report.getIdlist().length <= 0) return null;
        IdsAndItems[] idsAndItems = report.getIdlist();
        if (groupPos < 0 || groupPos >= idsAndItems.length)
            return null;
        IdsAndItems dateItems = idsAndItems[groupPos];
        if (dateItems == null) return null;
        Item[] items = dateItems.getNewslist();
        if (childPos < 0 || childPos >= items.length)
            return null;
        return items[childPos];
    }
}
