/*
 * Models a general ad report event and turns it into JSON with fastjson after the user section is
 * filled in. Builder gathers the user, item, operation and optional download sections through
 * chained setters, then build2 hands those same objects to a new GeneralEvent. Only a
 * download-related setter creates the download section, so other events carry a null
 * download_info. Strategy and extra data grow as &-joined tokens, skipping any token already
 * contained in the text.
 */
package com.tencent.reading.module.rad.report.events;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.module.rad.model.DownloadInfo;
import com.tencent.reading.module.rad.report.BaseEvent;
import com.tencent.reading.module.rad.report.model.DownloadStatusInfo;
import com.tencent.reading.module.rad.report.model.ItemInfo;
import com.tencent.reading.module.rad.report.model.OperationInfo;
import com.tencent.reading.module.rad.report.model.User;

/**
 * 常规事件
 */
public class GeneralEvent extends BaseEvent {

    private static String TAG = "rad_log";

    private static final long serialVersionUID = -2565832557642978280L;

    /**
     * 常规事件对应服务器reportType
     */
    public int reportType;

    /**
     * Null unless the builder set at least one download field.
     */
    public DownloadStatusInfo download_info;

    public OperationInfo operation_info;

    /**
     * Holds the strategy and extra data text built by the builder's append methods.
     */
    public ItemInfo item_info;

    /**
     * buildUser runs before serialization, so the filled-in user data is part of the JSON text.
     */
    @Override
    public String build() {
        buildUser();
        String result = JSON.toJSONString(this);

        return result;
    }

    /**
     * The built event shares the builder's section objects, so calling setters after build2 also
     * changes that event.
     */
    public static class Builder {
        protected User user;
        protected OperationInfo operationInfo;
        protected ItemInfo itemInfo;
        protected DownloadStatusInfo downloadInfo;
        protected int reportType;
        protected int isRepeated;

        /**
         * The user, item and operation sections always exist; the download section stays null
         * until a download setter needs it.
         */
        public Builder() {
            super();
            user = new User();
            itemInfo = new ItemInfo();
            operationInfo = new OperationInfo();
        }

        private void prepare() {

        }

        /**
         * Creates the download section once; later calls keep the existing object and its values.
         */
        private void ensureDownloadInfo() {
            if (downloadInfo == null) {
                downloadInfo = new DownloadStatusInfo();
            }
        }

        /**
         * Adds VTOP=1 to the strategy only when the flag is true; false leaves the strategy as it
         * is.
         */
        private void appendVtopFlag(boolean flag) {
            if (flag) {
                this.appendStrategy("VTOP=1");
            }
        }

        /**
         * Adds VFOLD=1 under the same rule as the VTOP flag.
         */
        private void appendVfoldFlag(boolean flag) {
            if (flag) {
                this.appendStrategy("VFOLD=1");
            }
        }

        /**
         * Null or empty values are ignored. Example: starting from "A=1", appending "B=2" gives
         * "A=1&B=2", then "&C=3" gives "A=1&B=2&C=3", and appending "A=1" again changes nothing.
         * The duplicate test is a substring match, so "A=1" is also skipped when the text already
         * holds "AA=12".
         */
        public Builder appendStrategy(String v) {
            if (!TextUtils.isEmpty(v)) {
                if (TextUtils.isEmpty(itemInfo.strategy)) {
                    itemInfo.strategy = v;
                } else if (!itemInfo.strategy.contains(v)) {
                    String prefix = (v.charAt(0) == '&') ? "" : "&";
                    itemInfo.strategy = itemInfo.strategy + prefix + v;
                }
            }
            return this;
        }

        public Builder setPvid(String v) {
            itemInfo.pvid = v;
            return this;
        }

        public Builder setNewsId(String v) {
            itemInfo.newsid = v;
            return this;
        }

        public Builder setContextNewsId(String v) {
            itemInfo.context_newsid = v;
            return this;
        }

        public Builder setSourcePvid(String v) {
            itemInfo.source_pvid = v;
            return this;
        }

        public Builder setListIndex(int v) {
            itemInfo.list_index = v;
            return this;
        }

        public Builder setResourceId(String v) {
            itemInfo.resource_id = v;
            return this;
        }

        public Builder setAdStr(String v) {
            itemInfo.ad_str = v;
            return this;
        }

        public Builder setAdFlag(int v) {
            itemInfo.ad_flag = v;
            return this;
        }

        public Builder setItemStatus(int v) {
            itemInfo.status = v;
            return this;
        }

        public Builder setSceneId(int v) {
            itemInfo.scene_id = v;
            return this;
        }

        public Builder setCallerVia(String v) {
            itemInfo.caller_via = v;
            return this;
        }

        public Builder setChannelId(String v) {
            itemInfo.channel_id = v;
            return this;
        }

        public Builder setDocSource(int v) {
            itemInfo.doc_source = v;
            return this;
        }

        public Builder setArticleType(String v) {
            itemInfo.article_type = v;
            return this;
        }

        public Builder setPicShowType(String v) {
            itemInfo.pic_show_type = v;
            return this;
        }

        public Builder setQueryStr(String v) {
            itemInfo.query_str = v;
            return this;
        }

        public Builder setPushId(String v) {
            itemInfo.push_id = v;
            return this;
        }

        /**
         * Uses the same joining and duplicate rules as appendStrategy, applied to the extra data
         * text.
         */
        public Builder appendExtraData(String v) {

            if (!TextUtils.isEmpty(v)) {
                if (TextUtils.isEmpty(itemInfo.extra_data)) {
                    itemInfo.extra_data = v;
                } else if (!itemInfo.extra_data.contains(v)) {
                    String prefix = (v.charAt(0) == '&') ? "" : "&";
                    itemInfo.extra_data = itemInfo.extra_data + prefix + v;
                }
            }
            return this;
        }

        public Builder setNewsDetail(int v) {
            itemInfo.is_news_detail = v;
            return this;
        }

        public Builder setTargetType(int v) {
            itemInfo.target_type = v;
            return this;
        }

        public Builder setUserAgent(String v) {
            user.client_info.ua = v;
            return this;
        }

        public Builder setBeginTime(long v) {
            operationInfo.begin_time = v;
            return this;
        }

        /**
         * Stores whole seconds since the epoch, not milliseconds.
         */
        public Builder setBeginTimeNow() {
            operationInfo.begin_time = System.currentTimeMillis() / 1000;
            return this;
        }

        public Builder setEndTime(long v) {
            operationInfo.end_time = v;
            return this;
        }

        public Builder setTimeLong(long v) {
            operationInfo.time_long = v;
            return this;
        }

        public Builder setAction(int v) {
            operationInfo.action = v;
            return this;
        }

        /**
         * A null area sets both positions to null rather than leaving them as they were.
         */
        public Builder setStateFlags(ClickArea area) {
            return this.setRelativePosition(area != null ? area.relativePosition : null)
                    .setAbsolutePosition(area != null ? area.absolutePosition : null);
        }

        public Builder setResult(int v) {
            operationInfo.result = v;
            return this;
        }

        public Builder setRelativePosition(String v) {
            operationInfo.relative_position = v;
            return this;
        }

        public Builder setAbsolutePosition(String v) {
            operationInfo.absolute_position = v;
            return this;
        }

        public Builder setOperationStatus(int v) {
            operationInfo.status = v;
            return this;
        }

        /**
         * A null item leaves the builder unchanged. Otherwise five item fields are overwritten,
         * and the video jump and folding flags from RadAdHelper are added to the strategy.
         */
        public Builder setItem(Item it) {
            if (it == null)
                return this;

            this.setPvid(it.pvid)
                    .setNewsId(it.getId())
                    .setPicShowType(it.getPicShowType())
                    .setArticleType(it.getArticletype())
                    .setAdStr(it.getAdNewsCommon());

            this.appendVtopFlag(RadAdHelper.shouldJumpVideo(it));
            this.appendVfoldFlag(RadAdHelper.isVideoFolding(it));

            return this;
        }

        /**
         * The download section is created before the null check, so a null argument still yields
         * an empty download_info. down_way is 1 only when control params exist with
         * localDownStrategy 1; otherwise it is 0.
         */
        public Builder setDownloadInfo(DownloadInfo it) {
            ensureDownloadInfo();
            if (it == null)
                return this;

            downloadInfo.download_url = it.getDownloadUrl();
            downloadInfo.app_info.apkid = it.apkId;
            downloadInfo.app_info.appid = it.appId;
            downloadInfo.app_info.channelid = it.appChannelId;
            downloadInfo.app_info.package_name = it.packageName;
            downloadInfo.down_way = (it.controlParams != null && it.controlParams.localDownStrategy == 1) ? 1 : 0;

            // Local info overwrites item fields set earlier, for example by setItem, even with
            // null values. Only extra data and strategy are appended, and both skip empty values.
            if (it.localInfo != null) {
                this.setChannelId(it.localInfo.channelId)
                        .setNewsId(it.localInfo.newsid)
                        .setContextNewsId(it.localInfo.contextNewsid)
                        .setPvid(it.localInfo.pvid)
                        .setSourcePvid(it.localInfo.sourcePvid)
                        .setListIndex(it.localInfo.listIndex)
                        .setPicShowType(it.localInfo.pic_show_type)
                        .setArticleType(it.localInfo.article_type)
                        .setAdStr(it.localInfo.ad_str)
                        .setNewsDetail(it.localInfo.isNewsDetail)
                        .appendExtraData(it.localInfo.extraData)
                        .setCallerVia(it.localInfo.via);

                // The local flags use 1 for on; any other value adds nothing.
                appendVtopFlag(it.localInfo.videoJumpFlag == 1);
                appendVfoldFlag(it.localInfo.videoFolding == 1);

                itemInfo.resource_id = it.localInfo.resource_id;

                appendStrategy(it.localInfo.strategy);

                // Both positions are copied directly, replacing any values set through
                // setStateFlags.
                operationInfo.absolute_position = it.localInfo.absolutePosition;
                operationInfo.relative_position = it.localInfo.relativePosition;
            }
            return this;
        }

        /**
         * prepare does nothing, and the sections are passed by reference rather than copied.
         */
        public GeneralEvent build2() {
            GeneralEvent gevent = new GeneralEvent();
            prepare();
            gevent.user = this.user;
            gevent.item_info = this.itemInfo;
            gevent.operation_info = this.operationInfo;
            gevent.download_info = this.downloadInfo;
            gevent.reportType = this.reportType;
            gevent.isRepeated = this.isRepeated;
            return gevent;
        }

        /**
         * Each download setter creates the download section first, so calling any one of them
         * makes download_info non-null.
         */
        public Builder setAppId(String v) {
            ensureDownloadInfo();
            downloadInfo.app_info.appid = v;
            return this;
        }

        public Builder setAppChannelId(String v) {
            ensureDownloadInfo();
            downloadInfo.app_info.channelid = v;
            return this;
        }

        public Builder setDownStrategy(int v) {
            ensureDownloadInfo();
            downloadInfo.down_strategy = v;
            return this;
        }

        public Builder setDownType(int v) {
            ensureDownloadInfo();
            downloadInfo.down_type = v;
            return this;
        }

        public Builder setFileSize(long v) {
            ensureDownloadInfo();
            downloadInfo.file_size = v;
            return this;
        }

        public Builder setDownloadResult(int v) {
            ensureDownloadInfo();
            downloadInfo.result = v;
            return this;
        }

        public Builder setInstallResult(int v) {
            ensureDownloadInfo();
            downloadInfo.install_result = v;
            return this;
        }

        public Builder setIsMd5Diff(int v) {
            ensureDownloadInfo();
            downloadInfo.is_md5_diff = v;
            return this;
        }

        public Builder setIsForeground(int v) {
            ensureDownloadInfo();
            downloadInfo.is_foreground = v;
            return this;
        }

        /**
         * Kept on the builder and copied into the event by build2.
         */
        public Builder setReportType(int v) {
            reportType = v;
            return this;
        }
    }
}
