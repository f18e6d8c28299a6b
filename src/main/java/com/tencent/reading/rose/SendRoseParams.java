/*
 * Holds the ids sent with a rose: reply id, receiving uin, comment id, message id and cAttr. The
 * ids start as "0" and cAttr as "". The array constructor copies each value from the last comment
 * in the array, and puts the default back wherever that comment gives an empty value.
 */
package com.tencent.reading.rose;

import com.tencent.reading.model.pojo.rose.RoseComment;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

class SendRoseParams implements Serializable {
    private static final long serialVersionUID = -8003996135970639736L;
    protected String replyid = "0";
    protected String receiveUin = "0";
    protected String commentid = "0";
    protected String msgid = "0";
    protected String cAttr = "";

    /**
     * Leaves every field at its placeholder default.
     */
    protected SendRoseParams() {
    }

    /**
     * Only the last element is read. A null or empty array, or a null last element, leaves all
     * defaults in place.
     */
    protected SendRoseParams(RoseComment[] lastEditComments) {
        if (lastEditComments != null && lastEditComments.length > 0 && lastEditComments[lastEditComments.length - 1] != null) {
            this.replyid = lastEditComments[lastEditComments.length - 1].getReplyId();
            this.replyid = StringUtils2.isEmpty(this.replyid) ? "0" : this.replyid;
            this.receiveUin = lastEditComments[lastEditComments.length - 1].getUin();
            this.receiveUin = StringUtils2.isEmpty(this.receiveUin) ? "0" : this.receiveUin;
            this.commentid = lastEditComments[lastEditComments.length - 1].getCommentID();
            this.commentid = StringUtils2.isEmpty(this.commentid) ? "0" : this.commentid;
            this.cAttr = lastEditComments[lastEditComments.length - 1].getCattr();
            this.cAttr = StringUtils2.isEmpty(this.cAttr) ? "" : this.cAttr;
            // msgid comes from the rose data, so a comment without rose data leaves it at "0".
            if (lastEditComments[lastEditComments.length - 1].getRose_data() != null) {
                this.msgid = lastEditComments[lastEditComments.length - 1].getRose_data().getId();
                this.msgid = StringUtils2.isEmpty(this.msgid) ? "0" : this.msgid;
            }
        }
    }
}
