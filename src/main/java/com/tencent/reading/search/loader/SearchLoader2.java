/*
 * Runs a search query over HTTP and turns each response into a flat list of result rows for a
 * SearchResultView. startLoad resets paging and section state and sends the first-page request,
 * and loadMore sends the next page; both finish in onHttpRecvOK or onHttpRecvError, which tell the
 * two pages apart by request tag. buildResults walks the response's sections in order and hands
 * each show type to an add method. updateSectionState remembers whether the previous section was
 * document-style, so the first row of a following section can be marked as a head. The ids and
 * timestamps of document rows feed the next loadMore request, and document and video-list rows are
 * also numbered in idPositions.
 */
package com.tencent.reading.search.loader;

import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.kkcontext.feeds.facade.ChannelData;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsChannelService;
import com.tencent.reading.model.pojo.FocusTagBaike;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.search.ChannelList;
import com.tencent.reading.model.pojo.search.SearchChannel;
import com.tencent.reading.model.pojo.search.SearchResultItemBase;
import com.tencent.reading.model.pojo.search.SearchRssCatListItem;
import com.tencent.reading.model.pojo.search.SearchSingleWord;
import com.tencent.reading.model.pojo.video.VideoItem;
import com.tencent.reading.search.model.CommentInfo;
import com.tencent.reading.search.model.FocusTag;
import com.tencent.reading.search.model.NewResultDataList;
import com.tencent.reading.search.model.SearchRelation;
import com.tencent.reading.search.model.SearchResultNewData;
import com.tencent.reading.search.model.SearchResultNewDataInfo;
import com.tencent.reading.search.model.SearchState;
import com.tencent.reading.search.model.SearchStatsParams;
import com.tencent.reading.search.util.SearchWordUtil;
import com.tencent.reading.search.util.VideoHitsUpdater;
import com.tencent.reading.search.view.SearchColorWordsView;
import com.tencent.reading.search.view.SearchResultView;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询加载后结果处理类
 */
public class SearchLoader2 implements SearchLoader, HttpCallback {
    /**
     * Receives built lists and errors; every call on it is null-checked, so a loader without a
     * view still runs requests.
     */
    protected SearchResultView<SearchResultItemBase> resultView;
    /**
     * Holds the last document's id and timestamp (keyword and hint) for the next-page request,
     * plus the enabled flag set from the section's has-more value; resetState replaces it.
     */
    protected SearchState statsTracker;
    protected HttpRequest3 request;
    /**
     * Page of the last shown response: the first page sets 1, each more-page response increments
     * it, and createMoreRequest asks for page + 1.
     */
    protected int page = 1;
    protected String queryId;
    protected String sid;
    /**
     * Maps item id to its running index among document and video-list rows; for example doc A,
     * video-list item B, doc C give 0, 1, 2.
     */
    protected Map<String, Integer> idPositions = new HashMap();
    protected int itemCount = 0;
    /**
     * True when the section just processed is doc, qa_list, video_list or media_list; it is not
     * reset between pages, so a more page's first section is compared with the previous page's
     * last section.
     */
    protected boolean docSection = false;
    /**
     * True while handling a section whose predecessor was document-style, or the very first
     * section; add methods use it to set head flags.
     */
    protected boolean headPending = false;
    /**
     * Cleared by the first processed section or by inserting the channel row, whichever comes
     * first.
     */
    protected boolean firstSection = true;
    protected String channelId;
    protected boolean hasTags;
    protected boolean showChannel = true;

    /**
     * Private copy of the request parameters, replaced only through setParams.
     */
    private SearchRequest queryParams = new SearchRequest();
    /**
     * Shared row list that buildResults clears and refills for every response.
     */
    private List<SearchResultItemBase> results = new ArrayList<>();

    public SearchLoader2(SearchRequest request, String channelId) {
        this.setParams(request);
        this.channelId = channelId;
        statsTracker = new SearchState();
    }

    public SearchLoader2(String queryParam, String tag, String source, String channelId) {
        this(new SearchRequest(queryParam, tag, source), channelId);
    }

    @Override
    public void setResultView(SearchResultView resultView) {
        this.resultView = resultView;
    }

    @Override
    public void startLoad() {
        // Reset comes first so ids, positions and flags from an earlier query cannot leak into
        // this one.
        resetState();

        // 查询词过长时直接返回空结果
        if (queryParams.getQuery().length() > 1000) {
            if (resultView != null) {
                resultView.showResult(0, null, page, false);
            }
            return;
        }

        // Kept in a field so cancel can flag whichever request is in flight.
        request = createFirstRequest();
        TaskExecutor.execute(request, this);
    }

    private void resetState() {
        page = 1;
        statsTracker = new SearchState();
        hasTags = false;
        queryId = null;
        if (idPositions != null) {
            idPositions.clear();
        }
        if (results != null) {
            results.clear();
        }
        docSection = false;
        headPending = false;
        firstSection = true;
        itemCount = 0;
    }

    @Override
    public void loadMore() {
        // No reset here: the request depends on page, statsTracker, queryId and sid left by the
        // previous response.
        request = createMoreRequest();
        TaskExecutor.execute(request, this);
    }

    @Override
    public void cancel() {
        // Only sets a flag; both receive callbacks check it and drop the response.
        if (request != null) {
            request.setCancelled(true);
        }
    }

    @Override
    public Object getData() {
        return getQueryParams();
    }

    public SearchRequest getQueryParams() {
        return queryParams;
    }

    protected HttpRequest3 createFirstRequest() {
        return NewsRequestBuilder.getInstance().buildSearch(queryParams, channelId);
    }

    protected HttpRequest3 createMoreRequest() {
        // Sends page + 1 together with the last document's id and timestamp, the query id and sid
        // from the latest response, and the channel id.
        return NewsRequestBuilder.getInstance().buildSearchMore(queryParams, "0", "2", page + 1, statsTracker.getKeyword(), statsTracker.getHint(), getQueryId(), sid, channelId);
    }

    /**
     * The tags returned here route responses in the receive callbacks, so an override must match
     * the tag of the request it builds.
     */
    protected HttpTag getFirstPageTag() {
        return HttpTag.NEWS_SEARCH_RESULT_FROM_NET;
    }

    protected HttpTag getMorePageTag() {
        return HttpTag.NEWS_SEARCH_RESULT_MORE_LIST;
    }

    public String getQueryWord() {
        return queryParams.getQuery();
    }

    public SearchRequest getSearchParams() {
        return queryParams;
    }

    /**
     * A null argument or a failing copy() falls back to an empty SearchRequest, so queryParams is
     * never null afterwards.
     */
    public void setParams(SearchRequest queryParams) {
        if (queryParams != null) {
            try {
                this.queryParams = queryParams.copy();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                this.queryParams = new SearchRequest();
            }
        } else {
            this.queryParams = new SearchRequest();
        }
    }

    public String getQueryId() {
        return StringFormatUtils.nullToEmpty(queryId);
    }

    /**
     * Returns 0 for an empty or unknown key, the same value as the first counted row.
     */
    public int getPosition(String key) {
        return !TextUtils.isEmpty(key) && idPositions != null && idPositions.containsKey(key) ? idPositions.get(key) : 0;
    }

    /**
     * The returned list is the shared results field, as the default postProcess returns it
     * unchanged, so the next response clears a list the view may still hold.
     */
    private List<SearchResultItemBase> buildResults(SearchResultNewData resultData) {
        if (resultData == null) {
            return Collections.emptyList();
        }

        if (results == null) {
            results = new ArrayList<>();
        } else {
            results.clear();
        }

        String wd = queryParams.getQuery();
        // Overwritten by every response, so loadMore always sends the latest query id and sid.
        queryId = resultData.getQueryId();
        sid = resultData.getSid();

        List<SearchSingleWord> colorWordList = resultData.getWordList();
        if (resultView instanceof SearchColorWordsView) {
            ((SearchColorWordsView) resultView).setMoreColorWords(colorWordList);
        }

        // The channel row is added at most once per load, because it clears firstSection; it is
        // also controlled by showChannel.
        ChannelData channelData = AppManifest.getInstance().queryService(IFeedsChannelService.class).getChannelData(wd);
        if (channelData != null && showChannel && firstSection) {
            SearchChannel channel = new SearchChannel(
                    channelData.channelName, channelData.serverId, channelData.words, channelData.iconUrl);
            results.add(channel);
            firstSection = false;
        }
        SearchResultNewDataInfo info = resultData.getInfo();
        if (info == null) {
            return postProcess(results);
        }
        // A secType of "1" suppresses document rows, and a has-more value of "1" enables
        // statsTracker, whose flag is passed to showResult.
        String secType = info.getSecType();
        String secFooter = info.getSecHasMore();
        statsTracker.setEnabled("1".equals(secFooter));
        List<CommentInfo> subIdComments = info.getSubIdComments();
        if (CollectionUtils.isEmpty(info.getData())) {
            return postProcess(results);
        }
        // Sections are handled in response order; null entries are skipped, and any other type,
        // qa_list among them, still updates the section state but adds no rows.
        for (NewResultDataList dataList : info.getData()) {
            if (dataList == null) {
                continue;
            }
            String type = dataList.getShowType();
            // Must run before the add call, since the add methods read this section's headPending
            // and docSection.
            updateSectionState(type);
            if (type.equals("doc")) {
                addDocItem(secType, subIdComments, dataList.getArticle(), wd);
            } else if (type.equals("sugg")) {
                addSuggestions(dataList.getSugg());
            } else if (type.equals("tags")) {
                addFocusTags(dataList.getTags());
            } else if (type.equals("video")) {
                addVideo(dataList.getVideo(), wd);
            } else if (type.equals("media")) {
                addMediaChannel(dataList.getChannellist(), wd);
            } else if (type.equals("baike")) {
                addBaike(dataList.getBaike());
            } else if (type.equals("video_list")) {
                addVideoList(dataList.getVideo(), wd);
            } else if (type.equals("media_list")) {
                addMediaList(dataList.getChannellist(), wd);
            }
        }
        return postProcess(results);
    }

    protected void resetRssHead(SearchResultItemBase base) {
        // Rows of type 1 are cast to Item and get an rss head value of "0".
        if (base != null && base.getSearchResultItemType() == 1) {
            ((Item) base).setRssHead("0");
        }
    }

    private void addDocItem(String secType, List<CommentInfo> subIdComments, Item articleItem, String wd) {
        // Empty or "1" secType, or a missing article, adds nothing and leaves the position counter
        // unchanged.
        if (TextUtils.isEmpty(secType) || articleItem == null || "1".equals(secType)) {
            return;
        }

        // The first comment entry whose id matches case-insensitively supplies the note count.
        if (subIdComments != null) {
            for (CommentInfo cinfo : subIdComments) {
                if (cinfo == null || cinfo.getId() == null) {
                    continue;
                }
                if (cinfo.getId().equalsIgnoreCase(articleItem.getId())) {
                    articleItem.setNotecount(String.valueOf(cinfo.getNoteCount()));
                    break;
                }
            }
        }

        // Each document overwrites these, so after the loop they hold the last document's id and
        // timestamp.
        statsTracker.setKeyword(articleItem.getId());
        statsTracker.setHint(articleItem.getTimestamp());

        // Reached when a document section follows a non-document section (sugg then doc gives
        // headPending false and docSection true), so the document's rss head is reset.
        if (!headPending && docSection) {
            resetRssHead(articleItem);
        }

        articleItem.search_word = wd;
        results.add(articleItem);

        // A repeated id keeps the later index, but itemCount still advances for both rows.
        idPositions.put(articleItem.getId(), itemCount);
        itemCount++;
    }

    private void addSuggestions(List<String> sugg) {
        if (CollectionUtils.isEmpty(sugg)) {
            return;
        }
        // One relation row holds the whole suggestion list and always carries a footer.
        SearchRelation item = new SearchRelation();
        item.setSugg(sugg);
        if (headPending) {
            item.setHead(true);
        }
        item.setFooter(true);
        results.add(item);
    }

    private void addFocusTags(List<FocusTag> tags) {
        if (CollectionUtils.isEmpty(tags)) {
            return;
        }

        // Tags without a name are dropped; the first kept tag may become the head, and the last
        // kept tag gets the footer divider.
        FocusTag lastTag = null;
        boolean isFirst = true;
        for (FocusTag tag : tags) {
            if (tag == null || StringFormatUtils.isEmpty(tag.getTagName())) {
                continue;
            }
            hasTags = true;
            if (isFirst && headPending) {
                tag.setIsHead(true);
                isFirst = false;
            }
            results.add(tag);
            lastTag = tag;
        }

        if (lastTag != null) {
            lastTag.setShowFooterDivider(true);
        }
    }

    private void addVideo(VideoItem videoItem, String wd) {
        // A single video block becomes one row tagged with the query id and keyword and always
        // marked as bottom.
        if (videoItem != null) {
            videoItem.setQueryId(queryId);
            videoItem.setVideoKeyword(wd);

            SearchWordUtil.setSearchWord(videoItem.getVideolist(), wd);
            VideoHitsUpdater.applyVideoHits(videoItem.getVideolist(), videoItem.getVideoHits());

            if (headPending) {
                videoItem.setIsHead(true);
            }
            videoItem.setBottom(true);

            results.add(videoItem);
        }
    }

    private void addMediaChannel(ChannelList channelList, String wd) {
        if (channelList == null) {
            return;
        }

        // A channel list without media adds nothing.
        if (!CollectionUtils.isEmpty(channelList.getMedia())) {
            channelList.setMediaKeyword(wd);

            if (headPending) {
                channelList.setIsHead(true);
            }
            channelList.setBottom(true);

            results.add(channelList);
        }
    }

    private void addBaike(List<FocusTagBaike> baike) {
        if (CollectionUtils.isEmpty(baike)) {
            return;
        }
        // Every non-null baike entry gets the head flag when headPending is set, not only the
        // first; the last one gets the footer.
        FocusTagBaike lastTag = null;
        for (FocusTagBaike tag : baike) {
            if (tag == null) {
                continue;
            }
            if (headPending) {
                tag.setIsHead(true);
            }
            results.add(tag);
            lastTag = tag;
        }
        if (lastTag != null) {
            lastTag.setFooter(true);
        }
    }

    private void addVideoList(VideoItem videoItem, String wd) {
        if (videoItem == null) {
            return;
        }

        // The search word and hits are applied before the emptiness check.
        SearchWordUtil.setSearchWord(videoItem.getVideolist(), wd);
        VideoHitsUpdater.applyVideoHits(videoItem.getVideolist(), videoItem.getVideoHits());

        if (CollectionUtils.isEmpty(videoItem.getVideolist())) {
            return;
        }
        for (int i = 0; i < videoItem.getVideolist().size(); i++) {
            Item item = videoItem.getVideolist().get(i);
            if (item == null) {
                continue;
            }
            // Only the first item can have its rss head reset, under the same rule as a document
            // row.
            if (i == 0 && !headPending && docSection) {
                resetRssHead(item);
            }
            // Every listed video is added as its own row with show type "1" and counted in
            // idPositions.
            item.setShowType("1");
            results.add(item);

            idPositions.put(item.getId(), itemCount);
            itemCount++;
        }
    }

    private void addMediaList(ChannelList channelList, String wd) {
        if (channelList == null) {
            return;
        }

        if (CollectionUtils.isEmpty(channelList.getMedia())) {
            return;
        }
        // Media rows get no head flags and are not counted in idPositions.
        for (int i = 0; i < channelList.getMedia().size(); i++) {
            RssCatListItem item = channelList.getMedia().get(i);
            if (item == null) {
                continue;
            }

            SearchRssCatListItem rssItem = new SearchRssCatListItem();
            rssItem.setRssCatListItem(item);
            rssItem.setBottomLineVisible(true);
            results.add(rssItem);
        }
    }

    private void updateSectionState(String type) {
        // Trace for doc, sugg, doc: the first doc is forced to headPending true, sugg gets true
        // because doc came before, and the second doc gets false.
        headPending = docSection;

        docSection = type.equals("doc")
            || type.equals("qa_list")
            || type.equals("video_list")
            || type.equals("media_list");

        if (firstSection) {
            headPending = true;
            firstSection = false;
        }
    }

    @Override
    public void onHttpRecvOK(HttpRequest3 netReq, Object httpData) {
        if (netReq.isCancelled()) {
            return;
        }

        // The first page forces page to 1; an unparsable ret is passed on as Integer.MIN_VALUE.
        if (getFirstPageTag().equals(netReq.getTag())) {
            page = 1;
            SearchResultNewData resultData = (SearchResultNewData) httpData;
            // A null body shows nothing, but buildResults still runs when there is no view.
            if (resultData != null) {
                int ret = StringFormatUtils.parseIntOrKeep(resultData.getRet(), Integer.MIN_VALUE);
                List<SearchResultItemBase> results = buildResults(resultData);
                if (resultView != null) {
                    resultView.showResult(ret, results, page, statsTracker.isEnabled());
                }
            }
        } else if (getMorePageTag().equals(netReq.getTag())) {
            // Incremented before the null checks, so a more-page response without data still
            // advances the page.
            page++;
            SearchResultNewData resultData = (SearchResultNewData) httpData;
            if ((resultData != null) && (resultView != null)) {
                List<SearchResultItemBase> results = buildResults(resultData);
                int ret = StringFormatUtils.parseIntOrKeep(resultData.getRet(), Integer.MIN_VALUE);
                resultView.showResult(ret, results, page, statsTracker.isEnabled());
            }
        }
    }

    @Override
    public void onHttpRecvError(HttpRequest3 netReq, HttpCode returnCode, String errMsg) {
        if (netReq.isCancelled()) {
            return;
        }

        // Errors go to the first-page or the more-page handler depending on the request tag; a
        // cancelled request reports nothing.
        if (getFirstPageTag().equals(netReq.getTag())) {
            if (resultView != null) {
                resultView.showResultError(returnCode, errMsg);
            }
        } else if (getMorePageTag().equals(netReq.getTag())) {
            if (resultView != null) {
                resultView.showMoreResultError(returnCode, errMsg);
            }
        }
    }

    @Override
    public void onHttpRecvCancelled(HttpRequest3 netReq) {
    }

    @Override
    public int getType() {
        return 0;
    }


    /**
     * Returns this for chaining; it only affects responses that arrive after it is set.
     */
    public SearchLoader2 setShowChannel(boolean showChannel) {
        this.showChannel = showChannel;
        return this;
    }

    /**
     * Built from the latest response's query id and sid, with null values replaced by empty
     * strings.
     */
    public SearchStatsParams buildStatsParams() {
        SearchStatsParams params = new SearchStatsParams();
        params.setQueryId(StringFormatUtils.nullToEmpty(queryId));
        params.setQuery(getQueryWord());
        params.setSid(StringFormatUtils.nullToEmpty(sid));
        return params;
    }

    /**
     * 子类可重写以处理结果列表
     */
    protected List<SearchResultItemBase> postProcess(List<SearchResultItemBase> results) {
        // Receives the shared list after every section has been added; the default returns it as
        // is.
        return results;
    }
}
