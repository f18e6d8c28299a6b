/*
 * Shows the video block of a search results page: a keyword title, up to two video rows drawn by a
 * feeds channel adapter holder, and an optional "more" entry. initView fetches and configures the
 * adapter holder once. setData then hands it the video list, reuses cached row views through
 * childViews, and wires each row to open the video detail through Router. The ids of the shown
 * rows are collected so the "more" entry can pass them to the video search activity, together with
 * the keyword, the query id and the highlight words set through setMoreColorHelper.
 */
package com.tencent.reading.search.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.config.Constants;
import com.tencent.reading.kbcontext.feeds.facade.IChannelListAdapterHolder;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsChannelService;
import com.tencent.reading.kbcontext.video.facade.IVideoService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.video.VideoItem;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.SearchReporter;
import com.tencent.reading.search.model.SearchStatsParams;
import com.tencent.reading.search.util.SearchWordHighlighter;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.model.ItemConverter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * 精准搜索View - video垂直
 *
 */
public class SearchVideoContentView extends FrameLayout {

    /** 关键词 */
    protected TextView keywordView;
    /**
     * Click target of the "more" entry; setData sets or clears its listener according to hasMore.
     */
    protected RelativeLayout moreLayout;
    /**
     * Adapter holder from IFeedsChannelService that builds each video row; configured in initView.
     */
    protected IChannelListAdapterHolder adapterHolder;
    /** video子项容器 */
    protected LinearLayout videoContainer;
    /** 是否有更多 */
    protected int hasMore;
    protected Context context;
    /**
     * Row views kept from the previous setData, by index, and passed back to the adapter as
     * convert views.
     */
    protected List<View> childViews = new ArrayList<View>();
    /** "查看更多"关键词 */
    protected TextView moreTextView;
    /** 关键词高亮 */
    protected SearchWordHighlighter moreColorHelper;
    protected LinearLayout titleContainer;
    /**
     * Container of the "more" entry; visible only when hasMore is 1.
     */
    protected View moreView;

    /**
     * When non-null, the detail channel id gets the "_news_search" suffix.
     */
    protected String sourceTag;

    private RelativeLayout titleLayout;
    private View dividerView;
    private View bottomDivider;

    public SearchVideoContentView(Context context) {
        this(context, null);
    }

    public SearchVideoContentView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        initView();
    }

    /**
     * Returns hasMore as text, for example "1" when more results exist.
     */
    public String getHasMore() {
        return String.valueOf(hasMore);
    }

    /**
     * Rebinds the block. The container is emptied first. Nothing else happens when the adapter
     * holder or videoItem is null, so the title and the "more" entry keep their earlier state. The
     * keyword and "more" text sizes are the D16 dimension times the user's title scale.
     */
    public void setData(final VideoItem videoItem, final SearchStatsParams statsParams, final int position, String sourceTag) {
        this.sourceTag = sourceTag;
        if (videoContainer.getChildCount() > 0) {
            videoContainer.removeAllViews();
        }
        if (adapterHolder != null && videoItem != null) {
            SearchReporter.reportSearchResultVideoShowUp(context);

            float fontSize = getContext().getResources().getDimensionPixelSize(R.dimen.D16) * FontSizeSetting.getInstance().getTitleTextScale();
            keywordView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
            moreTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);

            // An empty keyword leaves the previous title text in place.
            if (!TextUtils.isEmpty(videoItem.getVideoKeyword())) {
                keywordView.setText(videoItem.getVideoKeyword().trim());
            }
            List<Item> list = videoItem.getVideolist();
            hasMore = videoItem.getSecHasMore();
            String boxIds = "";
            if (list != null && list.size() > 0) {
                // At most two rows are shown, but the adapter gets the whole list so getView can
                // read positions 0 and 1.
                int size = list.size() > 2 ? 2 : list.size();
                adapterHolder.addDataList(list);
                for (int i = 0; i < size; ++i) {
                    final Item item = list.get(i);
                    if (item != null) {
                        // Appends ",docId|id" for each non-null item, e.g. ",d1|n1,d2|n2" for two
                        // rows; the leading comma is removed after the loop.
                        boxIds += ("," + item.getDocId() + "|" + item.getId());
                    }
                    View convertView = null;
                    // Reuses the row view cached at this index, if any, as the adapter's convert
                    // view; the returned view then replaces it in the cache.
                    if (i < childViews.size()) {
                        convertView = childViews.get(i);
                    }
                    View con = adapterHolder.getView(i, convertView, videoContainer);
                    childViews.remove(convertView);
                    childViews.add(i, con);
                    con.setBackgroundResource(R.drawable.search_primary_item_bg);

                    con.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Writes this block's position and the tapped item's doc id into the
                            // shared stats params before opening the detail, so the detail
                            // receives them.
                            if (statsParams != null) {
                                statsParams.setPosition(position);
                                statsParams.setDocId(item != null ? item.getDocId() : "");
                            }
                            openVideoDetail(item, statsParams);
                            Properties prop = new PropertiesSafeWrapper();
                            prop.setProperty("button_id", "searchVideoBoxCell");
                            prop.setProperty("newsId", item == null ? "" : item.getId());
                            prop.setProperty("vid", item == null ? "" : item.getVideo_channel().getVideo().getVid());
                            prop.setProperty("alg_version", item == null ? "" : item.getAlg_version());
                            prop.setProperty("seq_no", item == null ? "" : item.getSeq_no());
                            BossReporter.trackEventWithProperties(context, "boss_button_video_click", prop);
                            SearchReporter.reportSearchResultVideoClick(context);
                            SearchReporter.reportSearchResultVideoArticleClick(context, item != null ? item.getId() : "");
                            EventCollector.getInstance().onViewClicked(v);
                        }
                    });
                    videoContainer.addView(con);
                    if (item != null) {
                        SearchReporter.reportSearchResultVideoArticleShowUp(context, item.getId());
                    }
                }
                // Strips the leading comma; an empty string (no non-null items) stays empty.
                if (boxIds.length() > 1) {
                    boxIds = boxIds.substring(1);
                }
            }
            // Only hasMore 1 shows the entry; any other value hides it and removes its listener so
            // a reused view cannot fire a stale click.
            if (hasMore == 1) {
                moreView.setVisibility(VISIBLE);
                final String ids = boxIds;
                moreLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, AppManifest.getInstance().queryService(IVideoService.class).getKKVideoSearchActivity());
                        intent.putExtra("query", videoItem.getVideoKeyword());
                        intent.putExtra("queryId", videoItem.getQueryId());
                        intent.putExtra("boxIds", ids);
                        intent.putExtra("chilName", videoItem.getVideoKeyword());
                        intent.putExtra("from", "jump_from_search_result");
                        // Highlight words are added only when a highlighter with a word list has
                        // been set.
                        if (moreColorHelper != null && moreColorHelper.singleWords != null) {
                            intent.putExtra("wordList", (Serializable) moreColorHelper.singleWords);
                        }
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("search_stats_params", statsParams);
                        intent.putExtras(bundle);
                        context.startActivity(intent);

                        Properties prop = new PropertiesSafeWrapper();
                        prop.setProperty("button_id", "searchVideoBoxMore");
                        BossReporter.trackEventWithProperties(context, "boss_button_video_click", prop);
                        SearchReporter.reportSearchResultVideoClick(context);
                        SearchReporter.reportSearchResultVideoMoreClick(context);
                        EventCollector.getInstance().onViewClicked(v);
                    }
                });
            } else {
                moreView.setVisibility(GONE);
                moreLayout.setOnClickListener(null);
            }
        }
    }

    /**
     * Stores the highlighter for the "more" intent and also passes it to the adapter holder for
     * the row titles.
     */
    public void setMoreColorHelper(SearchWordHighlighter moreColorHelper) {
        this.moreColorHelper = moreColorHelper;
        if (adapterHolder != null) {
            adapterHolder.setTitleMoreColorHelper(moreColorHelper);
        }
    }


    /**
     * Inflates the layout, binds the views and sets up the adapter holder for search rows: video
     * mode hidden, no dislike button, first divider hidden, no play count, media name shown. The
     * top divider starts hidden until setDividerVisible shows it.
     */
    public void initView() {
        inflate(context, R.layout.search_video_view, this);
        titleLayout = findViewById(R.id.title_container);
        // A null listener still makes the title clickable in Android, so taps on it are consumed
        // and do nothing.
        titleLayout.setOnClickListener(null);
        keywordView = (TextView) findViewById(R.id.title);
        moreTextView = (TextView) findViewById(R.id.search_more_keyword);
        videoContainer = (LinearLayout) findViewById(R.id.content_container);
        titleContainer = (LinearLayout) findViewById(R.id.content_title_container);
        bottomDivider = findViewById(R.id.bottom_divider);
        adapterHolder = AppManifest.getInstance().queryService(IFeedsChannelService.class).getChannelListAdapterHolder(context);
        adapterHolder.initializeDefault();
        adapterHolder.setHideVideoMode(true);
        adapterHolder.setShowDislike(false);
        adapterHolder.setHideFirstDivider(true);
        adapterHolder.setShowVideoPlayCount(false);
        adapterHolder.setShowMediaName(true);

        moreLayout = (RelativeLayout) findViewById(R.id.search_more_layout);

        dividerView = findViewById(R.id.search_video_title_top_divider);
        dividerView.setVisibility(View.GONE);

        moreView = findViewById(R.id.more_text_container);
    }

    /**
     * Builds the detail extras, with the channel id suffixed when sourceTag is set, and routes to
     * the item's page. With a null item the bundle is built but nothing opens.
     */
    protected void openVideoDetail(Item item, SearchStatsParams statsParams) {
        Bundle bundle = new Bundle();
        bundle.putString("com.tencent.reading.detail.id", item == null ? "" : item.getId());
        bundle.putParcelable("com.tencent.reading.detail", item);
        bundle.putString("com.tencent_news_detail_chlid", "new_search_result_fragment" + (sourceTag != null ? "_news_search" : ""));
        bundle.putString("com.tencent.reading.newsdetail", Constants.sPendingTag);
        bundle.putParcelable("search_stats_params", statsParams);
        bundle.putBoolean("web_open_zoom", true);
        bundle.putString("activity_open_from", "news_search");
        if (item != null) {
            Router.route(context, ItemConverter.fromOldItem(item))
                    .withExtras(bundle)
                    .start();
        }
    }

    public void setDividerVisible(boolean visible) {
        dividerView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBottomDividerVisible(boolean visible) {
        bottomDivider.setVisibility(visible ? VISIBLE : GONE);
    }
}
