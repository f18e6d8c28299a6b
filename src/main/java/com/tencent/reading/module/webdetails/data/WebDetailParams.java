/*
 * Carries the parameters for opening a web detail page: the item, channel, source, URLs, display
 * flags and search stats. Instances are filled through the nested Builder, whose build step also
 * generates a request id and starts a PageTiming before returning the object. A few fields keep
 * public setters so they can be changed after build, and getRawText and getRequestId return an
 * empty string instead of null.
 */
package com.tencent.reading.module.webdetails.data;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.search.model.SearchStatsParams;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.renews.network.http.model.PageTiming;

@SuppressWarnings("all")
public class WebDetailParams {
    private String tagId;
    private int pageCount;
    private String refer;
    private String keyword;
    /**
     * 来源频道的id
     */
    private String channelId;
    private String source;
    private String pageTitle;
    private Item item;
    private Item relatedItem;
    private int type;
    private String referrer;
    private boolean fullScreen;
    private String extra;
    /**
     * Stays -1 until setMode is called; the Builder never sets it.
     */
    private int mode = -1;
    private String url;
    private String schemeUrl;
    private boolean autoPlay, needLoad;
    private SearchStatsParams searchStatsParams;
    private String rawText;
    private String requestId;
    private boolean hasVideo;
    private int position;
    private String shareUrl;
    private String imageUrl;
    private String jumpType;
    private boolean enableShare;

    /**
     * Created and started in Builder.prepare, so it is null for an instance that did not come from
     * build.
     */
    private PageTiming request;
    //region getSet
    public boolean isEnableShare() {
        return enableShare;
    }

    public void setEnableShare(boolean enableShare) {
        this.enableShare = enableShare;
    }


    public String getTagId() {
        return tagId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getChannelId() {
        return channelId;
    }

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public String getReferrer() {
        return referrer;
    }

    public String getSource() {
        return source;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSchemeUrl() {
        return schemeUrl;
    }

    public boolean isNeedLoad() {
        return needLoad;
    }

    public SearchStatsParams getSearchStatsParams() {
        return searchStatsParams;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Returns an empty string rather than null when no raw text was given.
     */
    public String getRawText() {
        return StringFormatUtils.nullToEmpty(rawText);
    }


    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getRefer() {
        return refer;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    //endregion

    private void generateRequestId() {
        if (StringFormatUtils.isEmpty(requestId)) {
            if (item != null)
                requestId = item.getId() + System.currentTimeMillis();
            else if (!StringFormatUtils.isEmpty(channelId)) {
                requestId = channelId + System.currentTimeMillis();
            } else {
                requestId = String.valueOf(System.currentTimeMillis());
            }
        }
    }

    /**
     * Returns an empty string for an instance whose id was never generated.
     */
    public String getRequestId() {
        return StringFormatUtils.nullToEmpty(requestId);
    }

    public int getMode() {
        return mode;
    }

    /**
     * Returns this so the call can be chained.
     */
    public WebDetailParams setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public int getPageCount() {
        return pageCount;
    }


    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }


    public boolean isHasVideo() {
        return hasVideo;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public Item getRelatedItem() {
        return relatedItem;
    }

    public PageTiming getRequest() {
        return request;
    }


    /**
     * Every with* method writes straight into a single WebDetailParams, and build returns that
     * same instance, so with* calls made after build still change the returned object.
     */
    public static final class Builder {

        private WebDetailParams params;

        public Builder() {
            params = new WebDetailParams();
        }

        public Builder withType(int type) {
            params.type = type;
            return this;
        }

        public Builder withChannelId(String channelId) {
            params.channelId = channelId;
            return this;
        }

        public Builder withItem(Item item) {
            params.item = item;
            return this;
        }

        public Builder withRelatedItem(Item item) {
            params.relatedItem = item;
            return this;
        }

        public Builder withReferrer(String referrer) {
            params.referrer = referrer;
            return this;
        }

        public Builder withPageTitle(String pageTitle) {
            params.pageTitle = pageTitle;
            return this;
        }

        public Builder withSource(String source) {
            params.source = source;
            return this;
        }

        public Builder withUrl(String url) {
            params.url = url;
            return this;
        }

        public Builder withSchemeUrl(String schemeUrl) {
            params.schemeUrl = schemeUrl;
            return this;
        }

        public Builder withAutoPlay(boolean autoPlay) {
            params.autoPlay = autoPlay;
            return this;
        }

        public Builder withNeedLoad(boolean needLoad) {
            params.needLoad = needLoad;
            return this;
        }

        /**
         * The parameter shadows the params field, so the field is reached through this.params.
         */
        public Builder withSearchStatsParams(SearchStatsParams params) {
            this.params.searchStatsParams = params;
            return this;
        }

        public Builder withRawText(String rawText) {
            this.params.rawText = rawText;
            return this;
        }

        public Builder withKeyword(String keyword) {
            this.params.keyword = keyword;
            return this;
        }

        public Builder withRefer(String refer) {
            this.params.refer = refer;
            return this;
        }

        public Builder withExtra(String extra) {
            this.params.extra = extra;
            return this;
        }

        public Builder withPosition(int position) {
            this.params.position = position;
            return this;
        }

        public Builder withFullScreen(boolean fullScreen) {
            this.params.fullScreen = fullScreen;
            return this;
        }

        public Builder withPageCount(int pageCount) {
            this.params.pageCount = pageCount;
            return this;
        }

        /**
         * Calling build again keeps the existing request id, because it is generated only while
         * empty, but replaces the PageTiming with a new one.
         */
        public WebDetailParams build() {
            prepare();
            return params;
        }

        private void prepare() {
            // The request id is generated from the item and channel id set so far, so those should
            // be set before build.
            params.generateRequestId();

            params.request = new PageTiming();
            // The PageTiming trace id is the channel id, which is null when withChannelId was
            // never called.
            params.request.traceId = params.getChannelId();
            params.request.markStart();
        }
    }
}
