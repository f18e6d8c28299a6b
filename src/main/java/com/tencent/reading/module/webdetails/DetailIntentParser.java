/*
 * Turns the Intent that opens an article detail page into a DetailRequest. parseIntent first asks
 * GlobalPageManager for a page prepared under the id extra. If one exists, it reuses that page's
 * request and overwrites a few fields; otherwise it builds a new request from the bundle with
 * DetailRequest.Builder. Push fields are then copied in, and a push click is broadcast when the
 * request title is "push". It returns false, after a toast and an error log, when parsing throws
 * or when the result has neither an item nor a source id.
 */
package com.tencent.reading.module.webdetails;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.webdetails.base.AbsPageManager;
import com.tencent.reading.module.webdetails.base.DetailRequest;
import com.tencent.reading.module.webdetails.base.GlobalPageManager;
import com.tencent.reading.push.IPushService;
import com.tencent.reading.search.model.SearchStatsParams;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.view.ToastHelper;

public class DetailIntentParser {

    /**
     * The request DetailHeaderPresenter is built from; null until parseIntent fills it.
     */
    public DetailRequest detailItem;
    /**
     * detailData and hasDetail are set only on the path where a prepared page is found.
     */
    public AbsPageManager detailData;
    public boolean hasDetail;
    public Intent intent;

    private void broadcastPushClick(String seq) {
        IPushService iPushService = AppManifest.getInstance().queryService(IPushService.class);
        iPushService.broadcastClickNotifyId(seq);
    }

    public boolean parseIntent(Intent intent) {
        this.intent = intent;
        String mctime = null;
        Bundle bundle = null;
        if (intent != null) {
            try {
                // A null extras bundle throws on the next line, and the catch below turns that
                // into a false result.
                bundle = intent.getExtras();
                String shareUrl = bundle.getString("com.tencent.reading.newsdetail");
                String shareTitle = bundle.getString("display_name");
                String extra = bundle.getString("return_url");
                int pageIndex = bundle.getInt("is_comment", 0);
                // Any value other than 0 or 1 becomes 0; for example, 2 becomes 0.
                if (pageIndex != 1 && pageIndex != 0) {
                    pageIndex = 0;
                }
                String channelId = intent.getStringExtra("activity_open_from");
                mctime = bundle.getString("com.tencent.reading.detail.id");
                boolean found = true;
                AbsPageManager detailData = GlobalPageManager.getInstance().removePage(mctime);
                if (detailData != null) {
                    this.detailData = detailData;
                    this.detailItem = detailData.pageRequest;
                    this.hasDetail = true;
                } else {
                    found = false;
                }
                // On the prepared-page path, the request keeps all its other fields and only these
                // six are overwritten from the intent.
                if (found) {
                    this.detailItem.shareUrl = shareUrl;
                    this.detailItem.sourceName = shareTitle;
                    this.detailItem.extra = extra;
                    this.detailItem.pageIndex = pageIndex;
                    this.detailItem.local = bundle.getBoolean("is_skip_load_pos");
                    this.detailItem.channelId = bundle.getString("activity_open_from");
                } else {
                    DetailRequest.Builder builder = new DetailRequest.Builder()
                            .setPosition(bundle.getInt("detail_page_type", 0))
                            .setSourceId(mctime)
                            .setChannel(bundle.getString("com.tencent_news_detail_chlid"))
                            .setItem(bundle.getParcelable("com.tencent.reading.detail"))
                            .setSource(bundle.getString("click_from_pos"))
                            .setRefer(bundle.getString("com.tencent_news_list_item"))
                            .setForceRefresh(bundle.getBoolean("is_special"))
                            .setFromCache(bundle.getBoolean("is_related_news"))
                            .setSearchStats((SearchStatsParams) intent.getParcelableExtra("search_stats_params"))
                            .setShareUrl(shareUrl)
                            .setShareTitle(shareTitle)
                            .setExtra(extra)
                            .setPageIndex(pageIndex)
                            .setChannelId(channelId)
                            .setDetailUrl(bundle.getString("jump_from_activity"))
                            .setTitle(bundle.getString("scheme_from"))
                            .setLocal(bundle.getBoolean("is_skip_load_pos"))
                            .setCount(bundle.getInt("article_read_position"));
                    this.detailItem = builder.build();

                }
                // The item is read from the bundle again, so this check works the same on both
                // paths.
                Item item = bundle.getParcelable("com.tencent.reading.detail");
                this.detailItem.autoLoad = intent.getBooleanExtra("waiting_data", false);
                // silent is set only for article type "301". Because show_input_window defaults to
                // "0", a missing extra gives false.
                if (item != null && "301".equals(item.getArticletype())) {
                    this.detailItem.silent = "1".equals(bundle.getString("show_input_window", "0"));
                }
                // On the builder path, title comes from the scheme_from extra; a "push" title
                // forces position to 1 and also triggers the push click broadcast below.
                if (TextUtils.equals(this.detailItem.title, "push")) {
                    this.detailItem.position = 1;
                }
                this.detailItem.subtitle = bundle.getString("push_system");
                this.detailItem.coverUrl = bundle.getString("push_info");
                this.detailItem.shareTitle = bundle.getString("push_seq");
                // -1 when the primary_position extra is missing.
                this.detailItem.setIndex(bundle.getInt("primary_position", -1));
                if (TextUtils.equals(this.detailItem.title, "push")) {
                    broadcastPushClick(bundle.getString("push_seq_num"));
                }
            } catch (Throwable cause) {
                ToastHelper.getInstance().showDefault("数据异常\n加载文章失败");
                LogUploader.logError("NewsDetailActivity", "bundle数据解析异常 mId:" + StringUtils2.nullToEmpty(mctime) + " bundle:" + (bundle == null ? "" : bundle.toString()) + " cause:" + cause);
                return false;
            }
        }
        // Also runs when intent is null. It fails when there is no request, or when the request
        // has neither an item nor a non-empty sourceId.
        if (this.detailItem == null || !(this.detailItem.item != null || !TextUtils.isEmpty(this.detailItem.sourceId))) {
            ToastHelper.getInstance().showDefault("数据异常\n加载文章失败");
            LogUploader.logError("NewsDetailActivity", "从bundle获取的数据异常 mItem和mId都为空");
            return false;
        }
        return true;
    }
}
