/*
 * Applies the nickname, time and address strings worked out by RoseListCellView$5, which posts
 * this runnable through Application.post. Each holder view may be null and is then skipped.
 */
package com.tencent.reading.rose;

class RoseListCellView$5$1 implements Runnable {
    final String strUserAddress;
    final String userNickName;
    final RoseListCellView$5 this$1;
    final String strTime;

    RoseListCellView$5$1(RoseListCellView$5 this$1, String userNickName, String strTime, String strUserAddress) {
        this.this$1 = this$1;
        this.userNickName = userNickName;
        this.strTime = strTime;
        this.strUserAddress = strUserAddress;
    }

    @Override
    public void run() {
        if (this.this$1.holder.nickView != null) {
            this.this$1.holder.nickView.setText(this.userNickName);
        }
        if (this.this$1.holder.timeView != null) {
            // A null or empty time hides the time view. A non-null address shows the address view,
            // and a null address hides it.
            if (this.strTime == null || this.strTime.length() <= 0) {
                this.this$1.holder.timeView.setVisibility(8);
            } else {
                this.this$1.holder.timeView.setText(this.strTime);
                this.this$1.holder.timeView.setVisibility(0);
            }
        }
        if (this.this$1.holder.addressView != null) {
            if (this.strUserAddress != null) {
                this.this$1.holder.addressView.setVisibility(0);
                this.this$1.holder.addressView.setText(this.strUserAddress);
                return;
            }
            this.this$1.holder.addressView.setVisibility(8);
        }
    }
}
