/*
 * Binds the two title texts and an optional top divider of a hot-topic row. The owner sets both
 * titles together and toggles the divider separately.
 */
package com.tencent.reading.search.guide.view;

import android.view.View;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.support.v7.widget.RecyclerView;

public class HotTopicViewHolder extends RecyclerView.ViewHolder {

    public TextView leftTitle;
    public TextView rightTitle;
    public View topLine;


    public HotTopicViewHolder(View itemView) {
        super(itemView);
        bindViews();
    }

    private void bindViews() {
        topLine = itemView.findViewById(R.id.search_guide_hot_topic_top_line);
        leftTitle = (TextView) itemView.findViewById(R.id.search_guide_hot_topic_left_title);
        rightTitle = (TextView) itemView.findViewById(R.id.search_guide_hot_topic_right_title);
    }

    public void setTitles(String leftTitle, String rightTitle) {
        this.leftTitle.setText(leftTitle);
        this.rightTitle.setText(rightTitle);
    }

    public void setTopLineVisible(boolean visible) {
        // findViewById returns null when the layout lacks the divider, so this check makes the
        // call a no-op instead of a crash.
        if (topLine == null) {
            return;
        }

        if (visible) {
            topLine.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE also frees the line's space.
            topLine.setVisibility(View.GONE);
        }
    }
}
