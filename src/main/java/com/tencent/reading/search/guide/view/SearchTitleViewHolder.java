/*
 * Holds a section header row whose title, subtitle and optional divider are looked up once at
 * construction. bindTitle sets both texts, and setDividerVisible toggles the divider between
 * visible and gone.
 */
package com.tencent.reading.search.guide.view;

import android.view.View;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.support.v7.widget.RecyclerView;

public class SearchTitleViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView subtitleView;
    public View dividerView;

    public SearchTitleViewHolder(View view) {
        super(view);
        findViews();
    }

    private void findViews() {
        dividerView = itemView.findViewById(R.id.seperator);
        titleView = (TextView) itemView.findViewById(R.id.hot_title);
        subtitleView = (TextView) itemView.findViewById(R.id.hot_subtitle);
    }

    public void bindTitle(String title, String subtitle) {
        // Both texts are replaced on every bind, so a recycled row keeps no leftover text.
        titleView.setText(title);
        subtitleView.setText(subtitle);
    }

    public void setDividerVisible(boolean visible) {
        // A layout without the divider makes this call do nothing instead of failing.
        if (dividerView == null) {
            return;
        }
        dividerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
