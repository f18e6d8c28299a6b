/*
 * Sets the visibility of a holder's count view and dot view from its enabled, disabled, count and
 * hideCount fields. Visibility 8 is View.GONE and 0 is View.VISIBLE.
 */
package com.tencent.reading.utils;

import android.widget.TextView;

class RedDotRefreshRunnable implements Runnable {
    final RedDotHolder holder;

    RedDotRefreshRunnable(RedDotHolder holder) {
        this.holder = holder;
    }

    @Override // java.lang.Runnable
    public void run() {
        // With no main view, nothing changes, including the dot view.
        if (this.holder.view != null) {
            // A holder that is not enabled or that is disabled hides both views.
            if (!this.holder.enabled || this.holder.disabled) {
                this.holder.view.setVisibility(8);
                if (this.holder.dotView != null) {
                    this.holder.dotView.setVisibility(8);
                    return;
                }
                return;
            }
            if (this.holder.view instanceof TextView) {
                // A TextView with count 5 and hideCount false shows formatCount(5) and hides the
                // dot. Count 0, or a hidden count, shows the dot when one exists and hides the
                // text.
                if (this.holder.count > 0 && !this.holder.hideCount) {
                    ((TextView) this.holder.view).setText(this.holder.formatCount(this.holder.count));
                    this.holder.view.setVisibility(0);
                    if (this.holder.dotView != null) {
                        this.holder.dotView.setVisibility(8);
                        return;
                    }
                    return;
                }
                if (this.holder.dotView != null) {
                    this.holder.view.setVisibility(8);
                    this.holder.dotView.setVisibility(0);
                    return;
                } else {
                    this.holder.view.setVisibility(8);
                    return;
                }
            }
            // A view that is not a TextView cannot show a count, so it is simply made visible and
            // the dot is hidden.
            this.holder.view.setVisibility(0);
            if (this.holder.dotView != null) {
                this.holder.dotView.setVisibility(8);
            }
        }
    }
}
