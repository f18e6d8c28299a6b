/*
 * Fills an inherited container with at most two question-and-answer rows from a search result and
 * shows a "more" link when the result says more exist. setData clears the container first, then
 * stops if there is no adapter or no info. Each row view comes from the adapter, reusing a cached
 * view at the same index, and gets a click listener that updates the stats params and sends click
 * reports. The ids of the shown items, joined with commas, are handed to the Q&A search screen
 * that the "more" link opens.
 */
package com.tencent.reading.search.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.R;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.model.pojo.search.QaSearchInfo;
import com.tencent.reading.model.pojo.search.QaSearchItem;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.ReadingReporter;
import com.tencent.reading.search.model.SearchStatsParams;
import com.tencent.reading.system.settings.SystemSettings;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Properties;

/**
 * 问答模块展示
 */
public class SearchQaContentView extends SearchVideoContentView {
    public SearchQaContentView(Context context) {
        super(context);
    }

    public SearchQaContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(final QaSearchInfo info, final SearchStatsParams statsParams,
                        final int position, String sourceTag) {
        mSourceTag = sourceTag;
        // Clearing runs before the null check, so a call with null info or no adapter still leaves
        // the container empty instead of showing stale rows.
        if (mContainer.getChildCount() > 0) {
            mContainer.removeAllViews();
        }
        if (mAdapter == null || info == null) {
            return;
        }
        // The box-show report fires once per call that has info and an adapter, even when the Q&A
        // list turns out to be empty.
        ReadingReporter.reportQaBoxShow(mContext);
        if (!TextUtils.isEmpty(info.getQueryKey())) {
            mQueryView.setText(info.getQueryKey().trim());
        }
        mQaTitleView.setText(getResources().getString(R.string.view_search_media_video_item_right_qa));
        // Base size is the font14 dimension scaled by the user's font scale, e.g. 42px * 1.2 =
        // 50.4px; it is applied in pixels so no further scaling happens.
        float fontSizeCurrentlyUsed = getContext().getResources().getDimensionPixelSize(R.dimen.font14)
                * SystemSettings.getInstance().getFontScale();
        mQueryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizeCurrentlyUsed);
        mQaTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizeCurrentlyUsed);
        final List<QaSearchItem> qalist = info.getQalist();
        mSecHasMore = info.getSecHasMore();
        // Each id is appended with a leading comma, which is stripped after the loop.
        String boxids = "";
        if (qalist != null && qalist.size() > 0) {
            View view;
            // The adapter receives the whole list, but only the first one or two positions are
            // rendered here.
            int count = qalist.size() > 2 ? 2 : qalist.size();
            mAdapter.addDataList(qalist);
            for (int i = 0; i < count; i++) {
                final QaSearchItem qaItem = qalist.get(i);
                if (qaItem != null) {
                    // A null item adds no id and no time, yet still gets a row view and a click
                    // listener that falls back to empty strings.
                    boxids = boxids + "," + qaItem.getId();
                    try {
                        // The timestamp is in seconds and is multiplied by 1000 for milliseconds;
                        // a non-numeric value leaves the display time unset.
                        qaItem.setTimeToDisplay(StringUtils.formatTime(Long.parseLong(qaItem.getTimestamp()) * 1000));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                // The cached view at index i is passed to the adapter for reuse, then removed and
                // replaced so index i holds the returned view: cache [A,B] with a new view C for
                // i=0 becomes [C,B].
                View convertView = i < mViewCache.size() ? mViewCache.get(i) : null;
                view = mAdapter.getView(i, convertView, mContainer);
                mViewCache.remove(convertView);
                mViewCache.add(i, view);
                view.setBackgroundResource(R.drawable.news_search_bottom_stroke_bg_selector);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (statsParams != null) {
                            // The shared statsParams object is mutated on every click; position is
                            // the module position given to setData, the same for every row, not
                            // the row index.
                            statsParams.setPosition(position);
                            statsParams.setDocId(qaItem != null ? qaItem.getDocId() : "");
                        }
                        onQaItemClick(qaItem, statsParams);

                        Properties properties = new PropertiesSafeWrapper();
                        properties.setProperty("button_id", "searchQaBoxCell");
                        properties.setProperty("newsId", qaItem == null ? "" : qaItem.getId());
                        properties.setProperty("alg_version", qaItem == null ? "" : qaItem.getAlg_version());
                        properties.setProperty("seq_no", qaItem == null ? "" : qaItem.getSeq_no());
                        BossReporter.reportButton(mContext, "boss_button_qa_click", properties);
                        ReadingReporter.reportQaItemClick(mContext, qaItem != null ? qaItem.getId() : "");
                        ReadingReporter.reportQaBoxClick(mContext);
                    }
                });
                mContainer.addView(view);
                if (qaItem != null) {
                    ReadingReporter.reportQaItemShow(mContext, qaItem.getId());
                }
            }
            // Drops the leading comma, e.g. ",12,34" becomes "12,34"; with no ids the string stays
            // empty.
            boxids = boxids.length() > 1 ? boxids.substring(1) : boxids;
        }
        // A final copy is kept so the "more" listener can capture the id list.
        final String s = boxids;

        // Only the value 1 shows the "more" link; any other value hides it.
        if (mSecHasMore == 1) {
            mMoreContainer.setVisibility(View.VISIBLE);
            mMoreView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity class is looked up through the feeds service at click time, not
                    // when the view is bound.
                    Class qaSearchActivityClass = AppManifest.getInstance()
                            .queryService(IFeedsService.class).getQaSearchActivityClass();
                    Intent intent = new Intent(mContext, qaSearchActivityClass);
                    intent.putExtra("query", info.getQueryKey());
                    intent.putExtra("queryId", info.getQueryId());
                    intent.putExtra("boxIds", s);
                    intent.putExtra("chilName", info.getQueryKey());
                    intent.putExtra("from", "jump_from_search_result");
                    // The word list is attached only when both the source and its list are
                    // present.
                    if (mWordSource != null && mWordSource.getWordList() != null) {
                        intent.putExtra("wordList", (Serializable) mWordSource.getWordList());
                    }
                    mContext.startActivity(intent);

                    Properties properties = new PropertiesSafeWrapper();
                    properties.setProperty("button_id", "searchQaBoxMore");
                    BossReporter.reportButton(mContext, "boss_button_qa_click", properties);
                    ReadingReporter.reportQaMoreClick(mContext);
                    ReadingReporter.reportQaBoxClick(mContext);
                }
            });
        } else {
            mMoreContainer.setVisibility(View.GONE);
            // The listener is cleared so a reused view does not keep a handler holding the
            // previous query.
            mMoreView.setOnClickListener(null);
        }
    }

    @Override
    public void onReset() {
        super.onReset();
        // After the parent reset, the adapter is told to stop showing media names.
        mAdapter.setShowMediaName(false);
    }
}
