/*
 * Shows feedback labels as selectable rows in a RecyclerView. A row is marked selected when its
 * label is in a separate list of selected labels. updateData copies the labels into the adapter's
 * own list but keeps the selected list by reference, so a caller that edits that list changes what
 * later binds show. Tapping a row flips the selected state of the row, its name and its right icon
 * together. It then passes the label and the new state to the single public listener.
 */
package com.tencent.reading.rss.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.feeds.R;
import com.tencent.reading.model.pojo.rss.LableListItem;
import com.tencent.reading.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:标签列表适配器
 */

public class LabelAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<LableListItem> labels;
    private List<LableListItem> selectedLabels;
    public OnLabelSelectListener itemClickListener;
    /**
     * Zero or a negative value keeps the row background that the layout already has.
     */
    private int itemBackgroundResId;

    public LabelAdapter(Context context, int itemBackgroundResId) {
        this.context = context;
        this.itemBackgroundResId = itemBackgroundResId;
    }

    @Override
    public int getItemCount() {
        // Stays 0 until updateData has received a non-null list.
        return labels != null ? labels.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id follows the slot in the list, not the label in it.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LabelViewHolder) {
            final LabelViewHolder viewHolder = (LabelViewHolder) holder;
            final LableListItem item = labels.get(position);
            viewHolder.nameView.setText(item.name);
            // Selection is found with contains on the shared selected list, so it depends on how
            // LableListItem defines equality.
            viewHolder.setSelectedState(selectedLabels.contains(item));
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // v is the row's itemView, so once setSelectedState flips it, v.isSelected()
                    // below reads the new state: a row that was unselected reports true to the
                    // listener.
                    viewHolder.setSelectedState(!v.isSelected());
                    if (itemClickListener != null) {
                        itemClickListener.onItemSelected(v, item, v.isSelected());
                    }
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rcm_tag_feedback_label_list, parent, false);
        LabelViewHolder viewHolder = new LabelViewHolder(view);
        // The background is set on the inflated view itself, which is also the view wrapped by the
        // holder returned below, so the returned holder shows it.
        if (itemBackgroundResId > 0) {
            viewHolder.itemView.setBackgroundResource(itemBackgroundResId);
        }
        return new LabelViewHolder(view);
    }

    private static class LabelViewHolder extends RecyclerView.ViewHolder {
        private final View rightIcon;
        TextView nameView;

        public LabelViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.label_name_view);
            rightIcon = itemView.findViewById(androidx.core.R.id.right_icon);
        }

        public void setSelectedState(boolean isSelected) {
            nameView.setSelected(isSelected);
            itemView.setSelected(isSelected);
            // All three views take the same state so that their selector drawables change
            // together.
            rightIcon.setSelected(isSelected);
        }
    }

    public interface OnLabelSelectListener {
        void onItemSelected(View view, LableListItem label, boolean isSelected);
    }

    public void updateData(List<LableListItem> items, List<LableListItem> selectedItems) {
        // A null list leaves both the labels and the selected list unchanged.
        if (items == null) {
            return;
        }
        // The list is kept by reference, not copied, so additions and removals made elsewhere show
        // on the next bind.
        this.selectedLabels = selectedItems;
        // A null or empty old list is replaced by a new ArrayList, and a filled one is cleared and
        // refilled, so the caller's list object is never held as the label list.
        if (this.labels != null && !this.labels.isEmpty()) {
            this.labels.clear();
        } else {
            this.labels = new ArrayList<>();
        }
        this.labels.addAll(items);
        notifyDataSetChanged();
    }
}
