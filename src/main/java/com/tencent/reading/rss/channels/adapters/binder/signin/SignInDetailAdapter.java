/*
 * Backs the sign-in day grid with one cell per SignInDetail, using one layout for every cell.
 * setData stores the day list together with the current day and the total day count, both 1-based.
 * Binding compares each cell's 1-based position against them to mark the current and the last day.
 * Clicks reach the listener given at construction through each SignInViewHolder.
 */
package com.tencent.reading.rss.channels.adapters.binder.signin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.activeinfo.welfare.SignInDetail;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.utils.CollectionUtils;

import java.util.List;

public class SignInDetailAdapter extends RecyclerView.Adapter {
    /**
     * Null until setData is called; getItemCount and isValidPosition treat null as empty.
     */
    private List<SignInDetail> signDetails;

    private Context context;
    private SignInViewHolder.OnSignInClickListener listener;

    private int currentDay;
    private int totalDay;

    public SignInDetailAdapter(Context context, SignInViewHolder.OnSignInClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(MainBaseResources.Layout2.view_welfare_sign_in_item, parent, false);

        // Every holder shares the same listener, which receives the tapped cell's item view.
        return new SignInViewHolder(itemView, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SignInViewHolder && isValidPosition(position)) {
            SignInViewHolder signInViewHolder = (SignInViewHolder) holder;
            // Positions are 0-based and days are 1-based. With currentDay 3 and totalDay 7,
            // position 2 is bound as current and position 6 as last.
            signInViewHolder.bind(signDetails.get(position), currentDay == position + 1, (position + 1) == totalDay);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 cells.
        return CollectionUtils.isEmpty(signDetails) ? 0 : signDetails.size();
    }

    /**
     * This does not notify the RecyclerView. The caller must call a notify method afterwards, as
     * WelfareSignInBinder does right after calling this.
     */
    public void setData(List<SignInDetail> details, int currentDay, int totalDay) {
        signDetails = details;
        this.currentDay = currentDay;
        this.totalDay = totalDay;
    }

    private boolean isValidPosition(int pos) {
        // Skips binding when the list is empty or the position falls outside it, for example if
        // the data changes without a notify.
        return !CollectionUtils.isEmpty(signDetails) && pos >= 0 && pos < signDetails.size();
    }
}
