/*
 * Drives the load-more row at the foot of the hot list. A debounced tap, when the network is up
 * and a listener exists, tells the listener, switches the row to its loading look and sends an
 * element action report. The owner later calls setCanLoadMore or updateState to hide the progress
 * bar and either re-enable the row or leave it disabled.
 */
package com.tencent.reading.search.guide.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.search.guide.fragment.SearchGuidePresenter;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DebouncedClickListener;
import com.tencent.reading.utils.ui.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;

public class HotLoadMoreViewHolder extends RecyclerView.ViewHolder {

    public TextView loadMoreText;
    public IconFont loadMoreIcon;
    public ProgressBar loadProgress;
    private final LoadMoreListener listener;

    public HotLoadMoreViewHolder(View itemView, LoadMoreListener listener) {
        super(itemView);
        this.listener = listener;
        bindViews();
    }

    private void bindViews() {
        loadProgress = (ProgressBar) itemView.findViewById(R.id.search_guide_hot_load_progress);
        loadMoreText = (TextView) itemView.findViewById(R.id.search_guide_hot_load_more_tv);
        loadMoreIcon = (IconFont) itemView.findViewById(R.id.search_guide_hot_load_more_ic);
        setupClick();
    }

    public void showLoading() {
        // Disabling the row blocks further taps until updateState enables it again.
        itemView.setEnabled(false);
        loadProgress.setVisibility(View.VISIBLE);
        loadMoreIcon.setVisibility(View.GONE);
        loadMoreText.setText(SearchGuidePresenter.HISTORY_TITLE);
    }
    public void updateState(boolean canLoadMore) {
        loadProgress.setVisibility(View.GONE);
        // With canLoadMore true the row shows the icon and HINT_TEXT and stays tappable. With
        // false it shows HOT_WORDS_TITLE, hides the icon and is disabled.
        loadMoreText.setText(canLoadMore ? SearchGuidePresenter.HINT_TEXT : SearchGuidePresenter.HOT_WORDS_TITLE);
        loadMoreIcon.setVisibility(canLoadMore ? View.VISIBLE : View.GONE);
        itemView.setEnabled(canLoadMore);
    }
    private void setupClick() {
        itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Without a network the tap only shows a toast. The listener is not called, and
                // the row keeps its current state.
                if (!NetStatusReceiver.isNetworkAvailable()) {
                    ToastHelper.getInstance().showDislike(AppGlobals.getApplication()
                            .getString(R.string.a6t));
                } else if (listener != null) {
                    listener.onLoadMoreClick(v);
                    // showLoading runs after the listener call, so the row is disabled and shows
                    // the progress bar right after the request is handed off.
                    showLoading();
                    ElementActionReport
                            .create()
                            .setArea("search_hot")
                            .setActionInfo(ElementParamFactory.createActionInfo())
                            .setElementInfo(ElementInfoFactory.specialLinkInfo("view_more_hot", ""))
                            .sendDefault();
                }
            }
        });
    }

    public void setCanLoadMore(boolean canLoadMore) {
        updateState(canLoadMore);
    }

    public interface LoadMoreListener {

        void onLoadMoreClick(View v);
    }
}
