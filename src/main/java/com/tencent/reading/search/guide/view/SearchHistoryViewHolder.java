/*
 * Fills the search history row and manages folding it to one line. refreshHistory rebuilds a flow
 * layout with one chip per saved keyword, then a one-shot pre-draw listener decides the fold state
 * and reports exposure. Fold state is kept both in fields here and in the Presenter (expanded,
 * shown, limit), and the constructor reads its starting value from the Presenter. setExpanded
 * switches the layout between one line and unlimited lines, then installs a measure listener that
 * inserts a fold button container at a computed child index. The clear button opens a confirm
 * dialog, and confirming it calls reset.
 */
package com.tencent.reading.search.guide.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.kkvideo.widget.FilterFlowLayout;
import com.tencent.reading.report.SearchReporter;
import com.tencent.reading.search.guide.cache.HotSearchCache;
import com.tencent.reading.search.guide.fragment.FragmentHost.Presenter;
import com.tencent.reading.search.model.SearchHistoryData;
import com.tencent.reading.search.util.SearchHistoryManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.view.CustomCommonDialog;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ThrottledClickListener;

import java.util.List;

public class SearchHistoryViewHolder extends RecyclerView.ViewHolder {
    /**
     * Shown on the fold button while expanded is true, which here is the one-line state.
     */
    public static final String expandIcon = AppGlobals.getApplication().getResources().getString(R.string.font_arrow_down);
    public static final String collapseIcon = AppGlobals.getApplication().getResources().getString(R.string.font_arrow_up);
    /**
     * Also used in onMeasureOver as a width threshold, compared against the width of the last
     * line.
     */
    public static final int rowSpacing = AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.T5_1);
    /**
     * Extra top padding added to the fold button's icon.
     */
    private static final int iconPadding = AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.F1);
    public RelativeLayout expandContainer;
    public IconFont foldButton;
    public IconFont clearButton;
    public FilterFlowLayout historyFlowLayout;
    public final Presenter stateCallback;
    public boolean expanded;
    /**
     * Line limit taken from the Presenter on refresh or set by setExpanded, and reapplied when
     * setExpanded is called with an unchanged state.
     */
    private int currentMaxLines;
    public List<SearchHistoryData> historyData;
    /**
     * Lets the exposure report fire once after refreshes until reset sets it back to true.
     */
    public boolean reportPending = true;

    public SearchHistoryViewHolder(View itemView, Presenter itemStateCallback) {
        super(itemView);
        this.stateCallback = itemStateCallback;
        // Read before bindViews so the fold state survives when this holder is recreated.
        expanded = this.stateCallback.isHistoryExpanded();
        bindViews(itemView);
    }

    private void bindViews(View itemView) {
        if (itemView == null) {
            return;
        }
        this.historyFlowLayout = (FilterFlowLayout) itemView.findViewById(R.id.search_history_flow_layout);
        this.clearButton = (IconFont) itemView.findViewById(R.id.search_history_clear_icon);
        setupClearButton();
    }

    private void setupClearButton() {
        final ThrottledClickListener listener = new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (v == null) {
                    return;
                }

                // Reports the tap before opening the dialog, so the report is sent even if the
                // dialog is then cancelled.
                SearchReporter.reportSearchHistoryEmptyBtnClick(v.getContext());
                showClearDialog(v.getContext());
            }
        };

        this.clearButton.setOnClickListener(listener);
    }

    /**
     * Runs once, on the next pre-draw after a refresh, when the layout knows its line count. With
     * more than one line, the first showing (Presenter says not shown) forces the one-line state;
     * later showings reapply the current state. The setHistoryShown(true) after that overrides the
     * false that setExpanded's unchanged-state branch may write.
     */
    private void observePreDraw() {
        this.historyFlowLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so it runs only once per refresh, even though refreshHistory adds
                // a new one each time; returning true lets the draw go ahead.
                historyFlowLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                if (historyFlowLayout.getLines() > 1) {
                    if (!stateCallback.isHistoryShown()) {
                        setExpanded(true);
                    } else {
                        setExpanded(expanded);
                    }
                    stateCallback.setHistoryShown(true);
                }
                if (reportPending) {
                    reportPending = false;
                    com.tencent.reading.search.report.SearchReporter.Companion.reportSearchHistoryExposure(historyData);
                }
                return true;
            }
        });
    }

    private void setMeasureListener() {
        // Installs the listener only once; later calls see a non-null listener and skip.
        if (this.historyFlowLayout != null && this.historyFlowLayout.getMeasureOverListener() == null) {
            this.historyFlowLayout.setOnMeasureOverListener(new FilterFlowLayout.OnMeasureOverListener() {
                @Override
                public void onMeasureOver(int rows, int lastLineWidth, int childCount) {
                    if (historyData == null) {
                        return;
                    }
                    // Skips the button when childCount is exactly one less than the entry count
                    // and rows is at most 1, e.g. 6 entries, childCount 5, rows 1.
                    if (childCount == historyData.size() - 1 && rows <= 1) {
                        //means no fold button needed
                        return;
                    }
                    // Moves the insert index back by one, e.g. 6 entries, childCount 4 and a last
                    // line wider than rowSpacing place the button at index 3.
                    if (lastLineWidth > rowSpacing && childCount != historyData.size()) {
                        //means the last line cannot put a fold button, so put it on last but one line
                        childCount--;
                    }
                    attachFoldButton(childCount);
                }
            });
        }
    }

    /**
     * Creates the button and its container only once, choosing the starting icon from expanded.
     * The click listener is replaced on every call.
     */
    private void ensureFoldButton() {
        if (foldButton == null) {
            foldButton = new IconFont(itemView.getContext());
            foldButton.setIconFont(itemView.getContext().getResources().getString(R.string.font_arrow_down), R.color.b1,
                    itemView.getContext().getResources().getDimensionPixelSize(R.dimen.T4));
            foldButton.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.search_fold_collapse_bg));
            final String icon = expanded ? expandIcon : collapseIcon;
            foldButton.setIconCode(icon, icon);
            foldButton.setVisibility(View.VISIBLE);
            foldButton.setPadding(foldButton.getPaddingLeft(), foldButton.getPaddingTop() + iconPadding,
                    foldButton.getPaddingRight(), foldButton.getPaddingBottom());
            expandContainer = new RelativeLayout(itemView.getContext());
            expandContainer.addView(foldButton);
        }
        this.foldButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Toggles first, so both the icon and the report label come from the new state:
                // "unfold" when the new state is unlimited lines.
                setExpanded(!expanded);
                final String icon = expanded? expandIcon : collapseIcon;
                foldButton.setIconCode(icon, icon);
                SearchReporter.reportSearchHistoryLineClick(v.getContext(), !expanded ? "unfold" : "close");
            }
        });
    }

    /**
     * Rebuilds the chips from the history manager's current list. It stores the Presenter's limit
     * for setExpanded to reapply, but does not set max lines itself. Clearing the layout also
     * drops any fold container that was attached before.
     */
    public void refreshHistory() {
        if (itemView == null || historyFlowLayout == null) {
            return;
        }
        HotSearchCache.getInstance().setViewVisibility(itemView, true);
        currentMaxLines = stateCallback.getLimit();
        historyFlowLayout.clearLayout();
        historyFlowLayout.removeAllViews();
        historyData = SearchHistoryManager.getInstance().historyData.getSearchHistoryData();
        StringBuilder keywords = new StringBuilder();
        for (SearchHistoryData historyData : historyData) {
            if (historyData != null)
                keywords.append(historyData.getSearchKeyword()).append("|");
        }
        // Drops the trailing separator: ["a","b"] gives "a|b|" and then "a|b"; a single empty
        // keyword gives "|", whose length of 1 yields "".
        String historyWords = keywords.length() > 1 ? keywords.toString().substring(0, keywords.length() - 1) : "";

        // i counts null entries too, so each chip's index matches its position in historyData even
        // when entries are skipped.
        for (int i = 0; i < historyData.size(); i++) {
            SearchHistoryData tmp = historyData.get(i);
            if (tmp != null) {
                SearchGuideHistroyItemView itemView = new SearchGuideHistroyItemView(SearchHistoryViewHolder.this.itemView.getContext());
                itemView.setHistroyWord(tmp.getSearchKeyword());
                itemView.setReportInfo(historyWords, i);
                historyFlowLayout.addView(itemView);
            }
        }
        observePreDraw();
    }

    /**
     * Inserts the fold container at childCount when it is positive, otherwise appends it at the
     * end.
     */
    public void attachFoldButton(int childCount) {
        ensureFoldButton();

        // A view can have only one parent, so the container is detached from wherever it sits
        // before being added again.
        if (expandContainer.getParent() instanceof ViewGroup) {
            ((ViewGroup)expandContainer.getParent()).removeView(expandContainer);
        }
        if (childCount > 0) {
            historyFlowLayout.addView(expandContainer, childCount, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        } else {
            historyFlowLayout.addView(expandContainer, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        }
        expandContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Cancel reports false and dismisses. Confirm resets the state, reports true and dismisses.
     * Because the dialog is cancelable, dismissing it with back or an outside tap sends neither
     * report. The dialog's exposure is reported right after show.
     */
    public void showClearDialog(Context context) {
        final CustomCommonDialog dialog = new CustomCommonDialog(context)
                .setTitle("确认删除全部搜索历史？")
                .setMessage("一键清空将会删除全部搜索历史记录");
        dialog.setCancelButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SearchReporter.reportSearchHistoryEmptyClick(v.getContext(), false);
                dialog.dismiss();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        dialog.setConfirmButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
                SearchReporter.reportSearchHistoryEmptyClick(v.getContext(), true);
                dialog.dismiss();
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        dialog.setCancelable(true);
        dialog.show();
        SearchReporter.reportSearchHistoryEmptyDialogView(context);
    }

    /**
     * An unchanged state only reapplies currentMaxLines and clears shown, and only when the
     * Presenter has a line limit. A change maps true to 1 line and false to Integer.MAX_VALUE,
     * then writes both to the Presenter. For example, calling setExpanded(true) from false sets
     * the limit to 1 and stores 1 as the Presenter limit.
     */
    public void setExpanded(boolean expanded) {
        if (historyFlowLayout == null) {
            return;
        }
        if (this.expanded == expanded) {
            if (stateCallback.hasLineLimit()) {
                historyFlowLayout.setMaxLines(currentMaxLines);
                stateCallback.setHistoryShown(false);
            }
            return;
        }
        this.expanded = expanded;
        int maxLines = this.expanded ? 1 : Integer.MAX_VALUE;
        currentMaxLines = maxLines;
        historyFlowLayout.setMaxLines(maxLines);
        stateCallback.setHistoryExpanded(this.expanded);
        stateCallback.setLimit(currentMaxLines);
        setMeasureListener();
    }

    /**
     * Restores unlimited lines and the default Presenter state, then asks the Presenter to clear
     * the history. The chips already in the layout are not removed here.
     */
    public void reset() {
        reportPending = true;
        if (expandContainer != null) {
            expandContainer.setVisibility(View.GONE);
        }
        expanded = false;
        if (historyFlowLayout != null) {
            historyFlowLayout.setMaxLines(Integer.MAX_VALUE);
        }
        stateCallback.setHistoryExpanded(expanded);
        stateCallback.setHistoryShown(false);
        stateCallback.setLimit(Integer.MAX_VALUE);
        stateCallback.clearHistory();
    }
}
