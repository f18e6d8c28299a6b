/*
 * Shows a "more" row under the hot search list. A tap with the network up tells the listener,
 * switches the row to a loading state and sends a user action report for the search_hot area.
 * Without network it shows a network error toast and leaves the row unchanged. updateState, also
 * reached through setHasMore, ends loading and sets the label, the arrow and whether the row can
 * be tapped, all from one flag.
 */
package com.tencent.reading.search.guide.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.search.guide.fragment.SearchGuidePresenter;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;

public class SearchMoreViewHolder extends RecyclerView.ViewHolder {
    public ProgressBar loadingBar;
    public TextView moreText;
    public IconFont arrowIcon;
    public final OnMoreClickListener listener;

    public interface OnMoreClickListener {
        void onMoreClick(View view);
    }

    public SearchMoreViewHolder(View view, OnMoreClickListener listener) {
        super(view);
        this.listener = listener;
        // The click handler reads listener only when tapped, and it is a final field set just
        // above.
        findViews();
    }

    private void findViews() {
        loadingBar = (ProgressBar) itemView.findViewById(R.id.search_hist_clr_loading);
        moreText = (TextView) itemView.findViewById(R.id.search_hist_clr_text);
        arrowIcon = (IconFont) itemView.findViewById(R.id.search_hist_clr_icon);
        setupClick();
    }

    private void setupClick() {
        View.OnClickListener clickListener = new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The network check comes first, so the listener is never called while offline.
                if (!NetStatusReceiver.isNetworkAvailable()) {
                    ToastHelper.getInstance().showDefault(AppGlobals.getApplication().getString(R.string.network_err));
                } else if (listener != null) {
                    listener.onMoreClick(v);
                    // Called after the listener. It disables the row, and a disabled view does not
                    // fire its click listener, so repeat taps are ignored until updateState(true)
                    // enables it again.
                    showLoading();
                    UserActionReporter.create()
                            .setArea("search_hot")
                            .setRef(ParamsFactory.createParams100201())
                            .setElementInfo(ElementInfoFactory.specialLinkElement("view_more_hot", ""))
                            .send();
                }
            }
        };
        itemView.setOnClickListener(clickListener);
    }

    public void showLoading() {
        itemView.setEnabled(false);
        loadingBar.setVisibility(View.VISIBLE);
        arrowIcon.setVisibility(View.GONE);
        moreText.setText(SearchGuidePresenter.CLEAR_HISTORY_TEXT);
    }

    /**
     * The row is tappable and shows its arrow only when isHotLabel is true; otherwise it shows the
     * history title and stays disabled.
     */
    public void updateState(boolean isHotLabel) {
        loadingBar.setVisibility(View.GONE);
        moreText.setText(isHotLabel ? SearchGuidePresenter.HOT_SEARCH_HINT : SearchGuidePresenter.HISTORY_TITLE);
        arrowIcon.setVisibility(isHotLabel ? View.VISIBLE : View.GONE);
        itemView.setEnabled(isHotLabel);
    }

    /**
     * Same as updateState: true shows the hot hint with an enabled row.
     */
    public void setHasMore(boolean hasMore) {
        updateState(hasMore);
    }
}
