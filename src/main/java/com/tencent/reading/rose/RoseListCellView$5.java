/*
 * Works out a comment's display nickname, publish-time text and shortened address, then posts them
 * in a RoseListCellView$5$1 that sets them on the holder's views.
 */
package com.tencent.reading.rose;

import com.tencent.reading.model.pojo.rose.RoseComment;
import com.tencent.reading.system.Application;
import com.tencent.reading.utils.StringUtils2;

class RoseListCellView$5 implements Runnable {
    final RoseComment cm;
    final RoseCellHolder holder;
    final RoseListCellView this$0;

    RoseListCellView$5(RoseListCellView this$0, RoseCellHolder holder, RoseComment cm) {
        this.this$0 = this$0;
        this.holder = holder;
        this.cm = cm;
    }

    @Override
    public void run() {
        String userNickName = null;
        if (this.holder.nickView != null) {
            // With showIndex set, the nickname gets the cell position as a prefix, e.g. position 3
            // gives "3_" plus the nick.
            if (this.this$0.showIndex) {
                userNickName = this.this$0.position + "_" + this.this$0.getNick2(this.cm);
            } else {
                userNickName = this.this$0.getNick2(this.cm);
            }
        }
        // strTime starts as the nickname, but it is shown only when a time view exists, and then
        // it is always replaced by the publish-time text.
        String strTime = userNickName;
        if (this.holder.timeView != null) {
            strTime = this.this$0.getPubTimeText(this.cm);
        }
        String strUserAddress = null;
        if (this.holder.addressView != null) {
            RoseComment addressComment = this.cm;
            // For dataType "16", the address text comes from the attachment converted to a
            // RoseComment when both rose data and attachment are present; otherwise it comes from
            // the comment itself.
            if (!(!"16".equals(this.this$0.dataType) || this.cm.getRose_data() == null || this.cm.getRose_data().getAttachment() == null)) {
                addressComment = this.cm.getRose_data().getAttachment().convertToRoseComment();
            }
            String address = this.this$0.getContentText(addressComment);
            if (address != null && address.length() > 0) {
                // Length limit for the address: dataType "16" allows 7 when the screen width is at
                // least 720 and 5 otherwise, and any other type allows 10. A null or empty address
                // leaves strUserAddress null, which hides the view.
                strUserAddress = "16".equals(this.this$0.dataType) ? RoseListCellView.screenWidth >= 720 ? StringUtils2.ellipsize(address, 7) : StringUtils2.ellipsize(address, 5) : StringUtils2.ellipsize(address, 10);
            }
        }
        Application.getInstance().post(new RoseListCellView$5$1(this, userNickName, strTime, strUserAddress));
    }
}
