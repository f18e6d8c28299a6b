/*
 * Holds int codes for share targets.
 */
package com.tencent.reading.kkcontext.share.facade;

public interface IShareService {

    /**
     * ----------------------------------- 分享的URL类型 begin -----------------------------------
     */
    int OP_SHARE_TO_SINA = 0;
    int OP_SHARE_TO_QZONE = 1;
    int OP_SHARE_TO_WEIXIN = 3;
    int OP_SHARE_TO_FRIENDS = 4;
    int OP_SHARE_TO_MOBLEQQ = 5;
    int OP_SHARE_LONG_PICTURE = 9;
    /**
     * The codes are not contiguous: no constant here takes 2, 6 or 7, and 8 is declared after 9,
     * so code keyed by these values must not assume a dense 0..n range.
     */
    int OP_SHARE_TO_WORK_WEIXIN = 8;
    /**
     * ----------------------------------- 分享的URL类型 end -----------------------------------
     */

}
