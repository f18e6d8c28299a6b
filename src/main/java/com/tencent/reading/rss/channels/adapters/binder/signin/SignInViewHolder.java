/*
 * Holds one sign-in day cell: an icon and a title. bind sets the title, picks the icon background
 * from the detail's status and the cell's position, and records whether the cell is the current
 * day. Debounced taps on the icon are forwarded to the listener only while that flag is set.
 */
package com.tencent.reading.rss.channels.adapters.binder.signin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.activeinfo.welfare.SignInDetail;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.utils.DebouncedClickListener;

public class SignInViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public TextView textView;

    /**
     * Set on each bind, so a recycled holder always reflects the day it was last bound to. A
     * holder that has never been bound stays false and ignores taps.
     */
    private boolean clickable;

    private final OnSignInClickListener listener;

    public SignInViewHolder(View itemView, OnSignInClickListener listener) {
        super(itemView);
        // findViews also attaches the click listener before the listener field is assigned. This
        // works because the click callback reads the field only when a tap happens.
        findViews();

        this.listener = listener;
    }

    private void findViews() {
        iconView = itemView.findViewById(MainBaseResources.Id2.welfare_sign_in_iv);
        textView = itemView.findViewById(MainBaseResources.Id2.welfare_sign_in_tv);

        setListeners();
    }

    private void setListeners() {
        iconView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (listener != null && clickable) {
                    // Passes the whole item view, not the icon, so the receiver can look up the
                    // cell's adapter position.
                    listener.onSignInClick(itemView);
                }
            }
        });
    }

    public void bind(SignInDetail detail, boolean isCurrent, boolean isLast) {
        if (detail == null) {
            // A null detail leaves the text, background and clickable flag as they were from any
            // earlier bind.
            return;
        }

        clickable = isCurrent;

        textView.setText(detail.mSignTitle);

        // Status 0 means not yet signed. The last day gets the special drawable even when it is
        // also the current day, the current day gets the normal unsigned drawable, and any other
        // day gets the cannot-sign drawable.
        if (detail.mSignInStatus == 0) {
            int status;
            if (isLast) {
                status = MainBaseResources.DrawableRes.welfare_un_sign_in_special_status;
            } else if (isCurrent) {
                status = MainBaseResources.DrawableRes.welfare_un_sign_in_normal_status;
            } else {
                status = MainBaseResources.DrawableRes.welfare_can_not_sign_in_normal_status;
            }
            iconView.setBackgroundResource(status);
        } else if (detail.mSignInStatus == 1) {
            iconView.setBackgroundResource(MainBaseResources.DrawableRes.welfare_sign_in_normal_status);
        }
    }

    public interface OnSignInClickListener {
        void onSignInClick(View view);
    }
}
