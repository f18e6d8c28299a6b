/*
 * Shows one sign-in day as a title plus an icon whose background reflects that day's status. Icon
 * clicks go to the listener only while the latest bind marked the cell as today's. Views and the
 * click handler are set up once in the constructor, while bind runs again on each reuse and
 * refreshes canSign.
 */
package com.tencent.reading.rss.channels.adapters.binder.f;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.activeinfo.welfare.SignInDetail;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.utils.ThrottledClickListener;

public class SignInViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public TextView titleView;
    public final OnDetailClickListener listener;
    /**
     * Set by bind and read at click time, so a recycled cell follows its latest bind.
     */
    public boolean canSign;

    public SignInViewHolder(View itemView, OnDetailClickListener listener) {
        super(itemView);
        findViews();
        // The click handler reads listener only when a click arrives, so assigning it after
        // findViews still takes effect.
        this.listener = listener;
    }

    private void findViews() {

        iconView = itemView.findViewById(R.id.dayIcon);
        titleView = itemView.findViewById(R.id.dayTitle);
        setupClickListener();
    }

    private void setupClickListener() {
        iconView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null && canSign) {
                    listener.onDetailClick(itemView);
                }
            }
        });
    }

    public void bind(SignInDetail signInDetail, boolean canSign, boolean isLast) {
        if (signInDetail == null) {
            // A null detail leaves canSign, title and icon as they were from the previous bind.
            return;
        }
        this.canSign = canSign;
        titleView.setText(signInDetail.mSignTitle);
        // Status 0 picks the last-day, today or upcoming icon, in that priority; status 1 shows
        // finished; any other value keeps the old background.
        if (signInDetail.mSignInStatus == 0) {
            iconView.setBackgroundResource(isLast ? R.drawable.icon_sign_in_last : canSign ? R.drawable.icon_sign_in_today : R.drawable.icon_sign_in_comming);
        } else if (signInDetail.mSignInStatus == 1) {
            iconView.setBackgroundResource(R.drawable.icon_sign_in_finished);
        }
    }


    public interface OnDetailClickListener {
        void onDetailClick(View itemView);
    }
}
