/*
 * Feeds one sign-in day to each grid cell. The binder hands over the day list with the current and
 * total day counts. Each bound cell is told whether it is today's cell and whether it is the final
 * day, and every cell reports clicks to the listener given at construction.
 */
package com.tencent.reading.rss.channels.adapters.binder.f;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.activeinfo.welfare.SignInDetail;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.utils.ListUtils;

import java.util.List;

public class SignInAdapter extends RecyclerView.Adapter {

    private Context context;
    private SignInViewHolder.OnDetailClickListener listener;
    private List<SignInDetail> details;
    /**
     * A 1-based day number: position p is today when currentDay == p + 1, so currentDay 3 marks
     * position 2.
     */
    private int currentDay;
    private int totalDays;

    public SignInAdapter(Context context, SignInViewHolder.OnDetailClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    private boolean isValidPosition(int position) {
        return !ListUtils.isEmpty(details) && position >= 0 && position < details.size();
    }

    @Override
    public int getItemCount() {
        return ListUtils.isEmpty(details) ? 0 : details.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (! (holder instanceof SignInViewHolder)) {
            return;
        }

        // Positions outside the stored list leave the reused cell's previous content unchanged.
        if (isValidPosition(position)) {
            SignInViewHolder holder1 = (SignInViewHolder) holder;
            SignInDetail detail = details.get(position);
            holder1.bind(detail, this.currentDay == position + 1, position + 1 == totalDays);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.sign_inframe_view, parent, false);
        return new SignInViewHolder(itemView, listener);
    }

    /**
     * Only stores the new values; the caller must call notifyDataSetChanged afterwards, as the
     * binder does, for visible cells to refresh.
     */
    public void setSignData(List<SignInDetail> signDetail, int currentDay, int totalDays) {
        this.details = signDetail;
        this.currentDay = currentDay;
        this.totalDays = totalDays;
    }
}
