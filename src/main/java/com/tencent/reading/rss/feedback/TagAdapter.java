/*
 * Shows a list of label items as clickable rows in a RecyclerView and marks rows whose item is in
 * a separate selected list. setTags copies the incoming items into the adapter's own list, keeps
 * the selected list by reference and refreshes the view. Each bound row toggles its selected look
 * on click and reports the item and its new state to the OnTagSelectListener given through
 * setOnTagSelectListener.
 */
package com.tencent.reading.rss.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.rss.LableListItem;
import com.tencent.reading.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter extends RecyclerView.Adapter {

    /**
     * The adapter's own copy of the items to show; it stays null until the first non-null setTags
     * call, so getItemCount reports 0 before then.
     */
    private List<LableListItem> tags;
    /**
     * Held by reference from setTags, not copied; binding reads it only for the starting checked
     * state, and clicks never change it.
     */
    private List<LableListItem> selectedTags;
    private OnTagSelectListener selectListener;
    private Context context;
    /**
     * Row background resource id; values of 0 or less mean no background is set.
     */
    private int itemBackgroundRes;

    public TagAdapter(Context context, int itemBackgroundRes) {
        this.context = context;
        this.itemBackgroundRes = itemBackgroundRes;
    }

    public void setTags(List<LableListItem> tags, List<LableListItem> selected) {
        // A null list leaves both the current items and the current selection unchanged.
        if (tags == null) {
            return;
        }
        selectedTags = selected;
        // The old contents are always dropped before the new items are added, so later changes to
        // the caller's list do not reach the adapter.
        if (this.tags == null || this.tags.isEmpty()) {
            this.tags = new ArrayList<>();
        } else {
            this.tags.clear();
        }
        this.tags.addAll(tags);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.view_rcm_tags_feedback_item, parent, false);
        TagViewHolder tagViewHolder = new TagViewHolder(v);
        if (itemBackgroundRes > 0) {
            tagViewHolder.itemView.setBackgroundResource(itemBackgroundRes);
        }
        return new TagViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TagViewHolder) {
            final TagViewHolder viewHolder = (TagViewHolder) holder;
            final LableListItem tag = tags.get(position);
            viewHolder.tagView.setText(tag.name);
            // contains relies on LableListItem's equals, so a row counts as selected by that
            // equality, not by position.
            if (selectedTags.contains(tag)) {
                viewHolder.setChecked(true);
            } else {
                viewHolder.setChecked(false);
            }
            // A new listener is set on each bind, so a recycled row reports the item it is bound
            // to now.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setChecked also sets the selected flag on itemView, which is v here, so the
                    // later isSelected call already returns the new state: clicking a selected row
                    // reports false.
                    if (v.isSelected()) {
                        viewHolder.setChecked(false);
                    } else {
                        viewHolder.setChecked(true);
                    }
                    if (selectListener != null) {
                        selectListener.onTagSelected(v, tag, v.isSelected());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return tags != null ? tags.size() : 0;
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        selectListener = listener;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they belong to a slot rather than an item and move when setTags
        // replaces the list.
        return position;
    }

    private static class TagViewHolder extends RecyclerView.ViewHolder {
        TextView tagView;
        private final View rightIcon;

        public TagViewHolder(View itemView) {
            super(itemView);
            tagView = (TextView) itemView.findViewById(R.id.view_tag);
            rightIcon = itemView.findViewById(R.id.right_icon);
        }

        /**
         * Sets the label, the row and the right icon together, so selected-state drawables on all
         * three switch at the same time.
         */
        public void setChecked(boolean checked) {
            tagView.setSelected(checked);
            itemView.setSelected(checked);
            rightIcon.setSelected(checked);
        }
    }

    public interface OnTagSelectListener {

        /**
         * 标签选择时的回调
         * @param v 被点击的标签视图
         * @param tag 对应标签
         * @param selected 是否选中
         */
        void onTagSelected(View v, LableListItem tag, boolean selected);
    }

}
