/*
 * Shows one past search word as a tappable chip. Its layout is inflated into this view. A tap on a
 * non-empty word posts a keyword change event on the event bus and then reports the history click.
 * The event carries source code 9, the tag "search_history", and the joined word list and index
 * stored by setReportInfo. Callers should set the word and the report info before the chip can be
 * tapped, or the event carries null and 0.
 */
package com.tencent.reading.search.guide.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.search.event.KeyWordChangeEvent;
import com.tencent.reading.search.report.SearchReporter;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.thinker.framework.base.event.EventBus;

/**
 * 搜索历史条目
 */
public class SearchGuideHistroyItemView extends RelativeLayout {

    private View menuView;
    public TextView wordView;
    protected String histroyWords;
    protected int position;

    public SearchGuideHistroyItemView(Context context) {
        this(context, null);
    }

    public SearchGuideHistroyItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchGuideHistroyItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Wraps both dimensions so the chip is only as wide as its word.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);

        // With this view passed as the root, inflate attaches the layout and returns this view
        // itself, so the click listener below covers the whole chip.
        menuView = inflate(getContext(), R.layout.search_guide_history_item_layout, this);
        wordView = (TextView) menuView.findViewById(R.id.key_word);

        menuView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Reads the displayed text rather than a stored field, so a chip whose word was
                // never set sends no event and no report.
                if (!TextUtils.isEmpty(wordView.getText())) {
                    EventBus.getInstance().post(new KeyWordChangeEvent(SearchGuideHistroyItemView.class,
                            wordView.getText().toString(), 9, "search_history",histroyWords,position));
                    SearchReporter.Companion.reportSearchHistoryClick(wordView.getText().toString(),0);
                }
            }
        });
    }

    /**
     * 设置内容信息
     */
    public void setHistroyWord(String histroyWord) {
        // Null or empty words are ignored and any earlier text is kept.
        if (wordView != null && !TextUtils.isEmpty(histroyWord)) {
            wordView.setText(histroyWord);
        }
    }

    /**
     * These values are used only in the click event: the full keyword list joined with "|" and
     * this chip's index in that list.
     */
    public void setReportInfo(String histroyWords, int position) {
        this.histroyWords = histroyWords;
        this.position = position;
    }
}
