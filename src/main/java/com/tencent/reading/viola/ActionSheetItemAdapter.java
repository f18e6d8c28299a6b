/*
 * Backs the action sheet's RecyclerView: each string becomes one row whose TextView shows it, and
 * a tap on that text passes the view and the row position to the registered OnItemClickListener.
 * setDataList copies the caller's strings into a list the adapter owns and redraws every row.
 * Until it receives a non-null list, the adapter reports zero items.
 */
package com.tencent.reading.viola;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ActionSheetItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context mContext;
    private List<String> mDataList;

    private OnItemClickListener mOnItemClickListener;

    public ActionSheetItemAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent's layout params but not attached to it, because
        // the RecyclerView adds the row itself.
        View v = LayoutInflater.from(mContext).inflate(MainBaseResources.Layout2.layout_action_sheet_dialog_item, parent, false);
        return new ActionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof ActionViewHolder) {
            TextView actionTxt = ((ActionViewHolder) viewHolder).mActionTxt;
            // The bound position is captured by the click listener below and passed on to it.
            actionTxt.setText(mDataList.get(position));
            actionTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is looked up at click time, so one registered after binding
                    // still receives taps.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(view, position);
                    }
                }
            });
        }
    }

    public void setDataList(List<String> dataList) {
        // A null list leaves the current rows in place and skips the redraw.
        if (dataList == null) {
            return;
        }
        // In both branches the adapter ends up holding its own list, so passing ["A", "B"] gives
        // two rows no matter what was shown before.
        if (mDataList == null || mDataList.isEmpty()) {
            mDataList = new ArrayList<>();
        } else {
            mDataList.clear();
        }
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * 配置条目
     */
    @Override
    public int getItemCount() {
        // Stays 0 until setDataList has been called with a non-null list.
        return mDataList != null ? mDataList.size() : 0;
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Package-private, so that ActionSheetDialogFragment in the same package can implement it.
     */
    static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private static class ActionViewHolder extends RecyclerView.ViewHolder {

        TextView mActionTxt;

        public ActionViewHolder(View itemView) {
            super(itemView);
            mActionTxt = itemView.findViewById(MainBaseResources.Id2.tv_action);
        }
    }


}
