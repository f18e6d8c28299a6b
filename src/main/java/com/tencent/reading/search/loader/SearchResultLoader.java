/*
 * Sends a search request and turns the server's sectioned reply into one flat list of display
 * items for a SearchResultView. load clears paging state and sends the first page, while loadMore
 * sends the next page using the cursor and ids saved from the previous reply. Both replies return
 * through onHttpRecvOK, which tells them apart by request tag, runs buildResults and hands the
 * list to the view. buildResults walks the sections by showType and updates head and group flags
 * so that items opening a new visual group get a head style. It also records each doc and video
 * item's running index in itemPositions.
 */
package com.tencent.reading.search.loader;

import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.kbcontext.feeds.facade.ChannelData;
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
import com.tencent.reading.search.model.SearchKeywordInfo;
import com.tencent.reading.search.model.SearchRelation;
import com.tencent.reading.search.model.SearchResultNewData;
import com.tencent.reading.search.model.SearchResultNewDataInfo;
import com.tencent.reading.search.model.SearchStatsParams;
import com.tencent.reading.search.util.SearchWordUtils;
import com.tencent.reading.search.util.VideoHitsUpdater;
import com.tencent.reading.search.view.ColorWordSearchView;
import com.tencent.reading.search.view.SearchResultView;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SearchResultLoader implements SearchLoader, HttpRecvListener {

    /**
     * Taken from each reply and sent back with follow-up requests and stats; null after reset, and
     * getQueryId turns null into "".
     */
    protected String queryId;
    /**
     * Page number of the last reply received, 1-based; set to 1 by reset and by a first-page
     * reply, and raised by one per follow-up reply.
     */
    protected int pageIndex = 1;
    /**
     * Session id from the last reply, sent with follow-up requests and stats.
     */
    protected String sid;
    protected String searchWord;
    protected boolean hasFocusTags;
    /**
     * Item id to running index over doc and video items since the last reset; itemCount is the
     * next index, and a repeated id keeps its later index.
     */
    protected Map<String, Integer> itemPositions = new HashMap<>();
    protected int itemCount = 0;
    /**
     * True when the previous section was doc, qa_list, video_list or media_list.
     */
    protected boolean inDocGroup = false;
    /**
     * Whether the section being built follows another doc-group section, or is the first section.
     */
    protected boolean isHeadSection = false;
    /**
     * True until the first section or the channel card has been added; forces the first section to
     * count as a head.
     */
    protected boolean isFirstSection = true;
    protected SearchResultView<SearchResultItemBase> resultView;
    protected boolean enabled = true;
    /**
     * keyword and source hold the last doc's id and timestamp as the paging cursor, and selected
     * holds whether the reply said more results exist.
     */
    protected SearchKeywordInfo pageState;
    protected SignedRequest currentRequest;
    public SearchRequest searchParams = new SearchRequest();
    /**
     * The same list object is cleared and refilled by each build and is what the view receives.
     */
    private List<SearchResultItemBase> resultList = new ArrayList<>();

    public SearchResultLoader(String query, String documentId, String sid, String searchWord) {
        this(new SearchRequest(query, documentId, sid), searchWord);
    }

    public SearchResultLoader(SearchRequest params, String searchWord) {
        setParams(params);
        this.searchWord = searchWord;
        pageState = new SearchKeywordInfo();
    }

    /**
     * Stores params.copy() rather than the caller's object; a null argument or a failed copy falls
     * back to a fresh SearchRequest.
     */
    public void setParams(SearchRequest params) {
        SearchRequest copyParams = null;
        if (params != null) {
            try {
                copyParams = params.copy();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                copyParams = new SearchRequest();
            }
        } else {
            copyParams = new SearchRequest();
        }
        searchParams = copyParams;
    }

    @Override
    public void setView(SearchResultView view) {
        resultView = view;
    }

    @Override
    public int getLoaderType() {
        return 0;
    }

    /**
     * Returns 0 for an empty or unknown id, which cannot be told apart from an item actually at
     * index 0.
     */
    public int getItemPosition(String id) {
        if (TextUtils.isEmpty(id) || itemPositions == null || !itemPositions.containsKey(id)) {
            return 0;
        }
        return itemPositions.get(id);
    }

    protected HttpTag getNetTag() {
        return HttpTag.NEWS_SEARCH_RESULT_FROM_NET;
    }

    public SearchResultLoader setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /**
     * Null queryId and sid become empty strings, so stats never carry null for them.
     */
    public SearchStatsParams buildStatsParams() {
        SearchStatsParams statsParams = new SearchStatsParams();
        statsParams.setQueryId(StringUtils2.nullToEmpty(queryId));
        statsParams.setQuery(getQuery());
        statsParams.setSid(StringUtils2.nullToEmpty(sid));
        return statsParams;
    }

    protected SignedRequest createRequest() {
        return NewsApiRequests.buildSearch(searchParams, searchWord);
    }

    @Override
    public Object getParams() {
        return searchParams;
    }

    public String getQuery() {
        return searchParams.getQuery();
    }

    /**
     * Hook for subclasses to filter or reorder the built list; every return from buildResults goes
     * through it.
     */
    protected List<SearchResultItemBase> postProcess(List<SearchResultItemBase> list) {
        return list;
    }

    @Override
    public void load() {
        // Reset runs before the length check, so even a rejected query clears the previous
        // results' state.
        reset();
        // A query longer than 1000 characters is never sent; the view instead gets ret 0, a null
        // list and page 1.
        if (searchParams.getQuery().length() > 1000) {
            if (resultView != null) {
                resultView.showResult(0, null, pageIndex, false);
            }
        } else {
            currentRequest = createRequest();
            // The reply arrives in onHttpRecvOK or onHttpRecvError with this loader as listener.
            ThreadPoolHelper.submitHttpRequest(currentRequest, this);
        }
    }

    /**
     * Only type 1 items are treated as Item and get setRssHead("0"); other types are left
     * unchanged.
     */
    protected void markHead(SearchResultItemBase base) {
        if (base == null) {
            return;
        }
        if (base.getSearchResultItemType() == 1) {
            ((Item) base).setRssHead("0");
        }
    }

    private List<SearchResultItemBase> buildResults(SearchResultNewData data) {
        if (data == null) {
            return Collections.emptyList();
        }

        // itemPositions and itemCount are not cleared here, so positions keep counting across
        // follow-up pages.
        List<SearchResultItemBase> resultList = this.resultList;
        if (resultList == null) {
            this.resultList = new ArrayList<SearchResultItemBase>();
        } else {
            resultList.clear();
        }
        String query = searchParams.getQuery();
        // queryId and sid are overwritten from every reply, including follow-up pages.
        queryId = data.getQueryId();
        sid = data.getSid();
        List<SearchSingleWord> colorWords = data.getWordList();
        if (resultView instanceof ColorWordSearchView) {
            ((ColorWordSearchView) resultView).setMoreColorWords(colorWords);
        }
        //新闻频道列表命中搜索条件添加到接口返回资讯之前
        ChannelData channelData = AppManifest.getInstance().queryService(IFeedsChannelService.class).getChannelData(query);
        // The channel card is added only while enabled and before any section, and it uses up
        // isFirstSection, so the first server section is then not forced to be a head.
        if (channelData != null && enabled && isFirstSection) {
            SearchChannel searchChannel = new SearchChannel(channelData.channelName, channelData.serverId, channelData.words, channelData.iconUrl);
            this.resultList.add(searchChannel);
            isFirstSection = false;
        }
        SearchResultNewDataInfo dataInfo = data.getInfo();
        if (dataInfo == null) {
            // With no info block, the result holds at most the channel card.
            return postProcess(this.resultList); // 为空时，至少有频道列表什么的
        }

        String searchType = dataInfo.getSecType();
        String secHasMore = dataInfo.getSecHasMore();
        // Only the exact string "1" counts as more results; anything else, including null, means
        // none.
        pageState.selected = "1".equals(secHasMore);
        // 评论信息
        List<CommentInfo> commentInfos = dataInfo.getSubIdComments();
        List<NewResultDataList> dataList = dataInfo.getData();
        if (!ListUtils.isEmpty(dataList)) {
            for (NewResultDataList dataListItem : dataList) {
                if (dataListItem == null) {
                    continue;
                }
                String showType = dataListItem.getShowType();
                // Flags are updated for every section, including showTypes with no branch below
                // (such as qa_list), so those still affect head marking of the next section.
                updateSectionFlags(showType);
                if (showType.equals("doc")) {
                    Item item = dataListItem.getArticle();
                    addDocItem(searchType, commentInfos, item, query);
                } else if (showType.equals("sugg")) {
                    List<String> sugg = dataListItem.getSugg();
                    addSuggestions(sugg);
                } else if (showType.equals("tags")) {
                    List<FocusTag> tags = dataListItem.getTags();
                    addFocusTags(tags);
                } else if (showType.equals("video")) {
                    VideoItem videoItem = dataListItem.getVideo();
                    addVideo(videoItem, query);
                } else if (showType.equals("media")) {
                    ChannelList mediaChannel = dataListItem.getChannellist();
                    addChannelList(mediaChannel, query);
                } else if (showType.equals("baike")) {
                    List<FocusTagBaike> focusTagBaikeList = dataListItem.getBaike();
                    addBaikeTags(focusTagBaikeList);
                } else if (showType.equals("video_list")) {
                    VideoItem videoItem = dataListItem.getVideo();
                    addVideoList(videoItem, query);
                } else if (showType.equals("media_list")) {
                    ChannelList mediaList = dataListItem.getChannellist();
                    addMediaList(mediaList, query);
                }
            }
        }
        return postProcess(this.resultList);
    }

    //媒体
    private void addChannelList(ChannelList channelList, String query) {
        // Empty media lists add nothing and leave no trace in the list.
        if (channelList == null || ListUtils.isEmpty(channelList.getMedia())) {
            return;
        }
        channelList.setMediaKeyword(query);
        //设置head样式
        if (isHeadSection) {
            channelList.setIsHead(true);
        }
        channelList.setBottom(true);
        resultList.add(channelList);
    }

    //视频
    private void addVideo(VideoItem videoItem, String query) {
        if (videoItem == null) {
            return;
        }
        // Single video cards are not recorded in itemPositions and do not advance itemCount.
        videoItem.setQueryId(queryId);
        videoItem.setVideoKeyword(query);
        SearchWordUtils.setSearchWord(videoItem.getVideolist(), query);
        VideoHitsUpdater.applyVideoHits(videoItem.getVideolist(), videoItem.getVideoHits());
        if (isHeadSection) {
            videoItem.setIsHead(true);
        }
        videoItem.setBottom(true);
        resultList.add(videoItem);
    }

    /**
     * Example on a first page of tags, doc, doc, video_list: tags is forced to head by
     * isFirstSection; the first doc sees isHeadSection false with inDocGroup true, so markHead
     * runs; the second doc and the video_list both see isHeadSection true, so neither is marked.
     * Non-doc sections get a head style when the section before them was in the doc group.
     */
    private void updateSectionFlags(String newSection) {
        isHeadSection = inDocGroup;
        if (newSection.equals("doc") || newSection.equals("qa_list")
                || newSection.equals("video_list")
                || newSection.equals("media_list")) {
            inDocGroup = true;
        } else {
            inDocGroup = false;
        }
        if (isFirstSection) {
            isHeadSection = true;
            isFirstSection = false;
        }
    }

    //文章
    private void addDocItem(String searchType, List<CommentInfo> commentInfos, Item item, String query) {
        // Docs are dropped when the section type is empty or "1", and the paging cursor is then
        // not moved.
        if (TextUtils.isEmpty(searchType) || item == null || "1".equals(searchType)) {
            return;
        }
        // The first comment entry whose id matches the item's id, ignoring case, sets its note
        // count; later matches are ignored.
        if (commentInfos != null) {
            Iterator<CommentInfo> iterator = commentInfos.iterator();
            while (iterator.hasNext()) {
                CommentInfo info = iterator.next();
                if (info != null && info.getId() != null && info.getId().equalsIgnoreCase(item.getId())) {
                    item.setNotecount(String.valueOf(info.getNoteCount()));
                    break;
                }
            }
        }
        // Overwritten by every doc added, so after the loop it holds the last doc, which the next
        // loadMore continues from.
        pageState.keyword = item.getId();
        pageState.source = item.getTimestamp();
        if (!isHeadSection && inDocGroup) {
            markHead(item);
        }
        item.search_word = query;
        resultList.add(item);
        itemPositions.put(item.getId(), itemCount);
        itemCount++;
    }

    //相关搜索
    private void addSuggestions(List<String> sugg) {
        // A non-empty suggestion list always becomes one relation item with a footer.
        if (ListUtils.isEmpty(sugg)) {
            return;
        }
        SearchRelation relationAndOtherMultiSearch = new SearchRelation();
        relationAndOtherMultiSearch.setSugg(sugg);
        if (isHeadSection) {
            relationAndOtherMultiSearch.setHead(true);
        }
        relationAndOtherMultiSearch.setFooter(true);
        resultList.add(relationAndOtherMultiSearch);

    }

    // 媒体list
    private void addMediaList(ChannelList channelList, String query) {
        if (channelList == null || ListUtils.isEmpty(channelList.getMedia())) {
            return;
        }
        // Each non-null media entry is cast to RssCatListItem and wrapped; none of these are
        // recorded in itemPositions.
        for (int i = 0; i < channelList.getMedia().size(); i++) {
            if (channelList.getMedia().get(i) != null) {
                RssCatListItem rssCatListItem = (RssCatListItem) channelList.getMedia().get(i);
                SearchRssCatListItem searchRssCatListItem = new SearchRssCatListItem();
                searchRssCatListItem.setRssCatListItem(rssCatListItem);
                searchRssCatListItem.setBottomLineVisible(true);
                resultList.add(searchRssCatListItem);
            }
        }
    }

    // video list
    private void addVideoList(VideoItem videoList, String query) {
        // Search word and hit counts are applied before the empty check, so an empty video list is
        // still processed but adds nothing.
        if (videoList != null) {
            SearchWordUtils.setSearchWord(videoList.getVideolist(), query);
            VideoHitsUpdater.applyVideoHits(videoList.getVideolist(), videoList.getVideoHits());
            if (ListUtils.isEmpty(videoList.getVideolist())) {
                return;
            }
            for (int i = 0; i < videoList.getVideolist().size(); i++) {
                Item videoItem = videoList.getVideolist().get(i);
                if (videoItem != null) {
                    // Only the first video of the list can get the head mark, under the same rule
                    // addDocItem uses.
                    if (i == 0 && !isHeadSection && inDocGroup) {
                        markHead(videoItem);
                    }
                    videoItem.setShowType("1");
                    resultList.add(videoItem);
                    itemPositions.put(videoItem.getId(), itemCount);
                    itemCount++;
                }
            }
        }
    }

    // 焦点词
    private void addFocusTags(List<FocusTag> tags) {
        // Tags with an empty name are skipped entirely; only the first kept tag can be a head, and
        // only the last kept one gets the divider.
        if (ListUtils.isEmpty(tags)) {
            return;
        }
        boolean first = true;
        FocusTag lastTag = null;
        for (FocusTag tag : tags) {
            if (tag != null && !StringUtils2.isEmpty(tag.getTagName())) { // 焦点词显示时，列表标题不能为空
                // Set as soon as one named tag is kept; only reset clears it.
                hasFocusTags = true;
                if (first && isHeadSection) {
                    tag.setIsHead(true);
                    first = false;
                }
                resultList.add(tag);
                lastTag = tag;
            }
        }
        if (lastTag != null) {
            lastTag.setShowFooterDivider(true); // 最后一条焦点后加分割线
        }
    }

    //百科
    private void addBaikeTags(List<FocusTagBaike> baikeList) {
        // Unlike focus tags, every baike entry gets the head style when the section is a head,
        // while only the last gets the footer.
        if (!ListUtils.isEmpty(baikeList)) {
            FocusTagBaike lastTag = null;
            for (FocusTagBaike baike : baikeList) {
                if (baike != null) {
                    if (isHeadSection) {
                        baike.setIsHead(true);
                    }
                    resultList.add(baike);
                    lastTag = baike;
                }
            }
            if (lastTag != null) {
                lastTag.setFooter(true);
            }
        }
    }

    /**
     * sid is not cleared here.
     */
    private void reset() {
        pageIndex = 1;
        pageState = new SearchKeywordInfo();
        hasFocusTags = false;
        queryId = null;
        if (itemPositions != null) {
            itemPositions.clear();
        }
        if (resultList != null) {
            resultList.clear();
        }
        inDocGroup = false;
        isHeadSection = false;
        isFirstSection = true;
        itemCount = 0;
    }

    @Override
    public void onHttpRecvCancelled(SignedRequest request) {
    }

    @Override
    public void onHttpRecvError(SignedRequest request, HttpCode errCode, String errMsg) {
        // cancel only sets this flag, so a reply that still arrives is dropped here instead of
        // reaching the view.
        if (request.cancelled) {
            return;
        }
        // Replies whose tag matches neither getNetTag nor getMoreTag are ignored.
        if (getNetTag().equals(request.tag)) {
            if (resultView != null) {
                resultView.showResultError(errCode, errMsg);
            }
        } else if (getMoreTag().equals(request.tag)) {
            if (resultView != null) {
                resultView.showMoreResultError(errCode, errMsg);
            }
        }
    }

    @Override
    public void onHttpRecvOK(SignedRequest request, Object data) {
        if (request.cancelled) {
            return;
        }
        if (getNetTag().equals(request.tag)) {
            // The first page always resets the page counter, even after earlier follow-up pages.
            pageIndex = 1;
            SearchResultNewData newData = (SearchResultNewData) data;
            if (newData != null) {
                // An unparseable or missing ret becomes Integer.MIN_VALUE before it reaches the
                // view.
                int ret = StringUtils2.parseIntOrDefault(newData.getRet(), Integer.MIN_VALUE);
                // A null reply on the first page leaves the view without any callback.
                List<SearchResultItemBase> searchResults = buildResults(newData);
                if (resultView != null) {
                    resultView.showResult(ret, searchResults, pageIndex, pageState.selected);
                }
            }
        } else if (getMoreTag().equals(request.tag)) {
            // The counter rises before the null check, so a follow-up reply with no data still
            // counts as a received page.
            pageIndex++;
            SearchResultNewData newData = (SearchResultNewData) data;
            // Unlike the first page, follow-up results are not built at all when no view is
            // attached, so the cursor is not advanced.
            if (newData != null && resultView != null) {
                List<SearchResultItemBase> moreResults = buildResults(newData);
                resultView.showResult(StringUtils2.parseIntOrDefault(newData.getRet(), Integer.MIN_VALUE), moreResults, pageIndex, pageState.selected);
            }

        }
    }

    protected HttpTag getMoreTag() {
        return HttpTag.NEWS_SEARCH_RESULT_MORE_LIST;
    }

    protected SignedRequest createMoreRequest() {
        // Uses the saved cursor from pageState and the ids from the last reply, so it is
        // meaningful only after a reply has been built.
        return NewsApiRequests.buildSearchMore(searchParams, "0",
                "2", pageIndex + 1, pageState.keyword, pageState.source, getQueryId(), sid, searchWord);
    }

    public String getQueryId() {
        return StringUtils2.nullToEmpty(queryId);
    }

    @Override
    public void loadMore() {
        // Does not reset state, and replaces currentRequest, so cancel afterward affects only this
        // newest request.
        currentRequest = createMoreRequest();
        ThreadPoolHelper.submitHttpRequest(currentRequest, this);
    }

    @Override
    public void cancel() {
        // Nothing is stopped on the network side; the flag only makes both reply callbacks return
        // early.
        if (currentRequest != null) {
            currentRequest.cancelled = true;
        }
    }
}
