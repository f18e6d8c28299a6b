/*
 * Builds the ids sent with a rose reply from the last comment in a chain; every id defaults to "0"
 * and cAttr defaults to empty.
 */
package com.tencent.reading.rose.data;

import com.tencent.reading.model.pojo.rose.RoseComment;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class SendRoseParams implements Serializable {
    private static final long serialVersionUID = -8003996135970639736L;
    public String replyid = "0";
    public String receiveUin = "0";
    public String commentid = "0";
    public String msgid = "0";
    public String cAttr = "";

    public SendRoseParams() {
    }

    public SendRoseParams(RoseComment[] roseCommentArr) {
        // Only the last array element is read. A null or empty array, or a null last element,
        // keeps all the defaults.
        if (roseCommentArr != null && roseCommentArr.length > 0 && roseCommentArr[roseCommentArr.length - 1] != null) {
            String replyId = roseCommentArr[roseCommentArr.length - 1].getReplyId();
            // str is the "0" fallback for the ids, and it is later reused to hold the msgid value.
            String str = "0";
            this.replyid = StringUtils2.isEmpty(replyId) ? str : replyId;
            String uin = roseCommentArr[roseCommentArr.length - 1].getUin();
            this.receiveUin = StringUtils2.isEmpty(uin) ? str : uin;
            String commentID = roseCommentArr[roseCommentArr.length - 1].getCommentID();
            this.commentid = StringUtils2.isEmpty(commentID) ? str : commentID;
            String cattr = roseCommentArr[roseCommentArr.length - 1].getCattr();
            this.cAttr = StringUtils2.isEmpty(cattr) ? "" : cattr;
            // Without rose data the constructor returns after setting the other three fields, so
            // msgid stays "0".
            if (roseCommentArr[roseCommentArr.length - 1].getRose_data() == null) {
                return;
            }
            String id = roseCommentArr[roseCommentArr.length - 1].getRose_data().getId();
            if (!StringUtils2.isEmpty(id)) {
                str = id;
            }
            this.msgid = str;
        }
    }
}
