/*
 * Serializable flags for whether login is needed before liking or sharing, bound by fastjson in
 * LoginConfigHolder; the defaults require login for both.
 */
package com.tencent.reading.config2.login;

import java.io.Serializable;

public class LoginSwitchInfo implements Serializable {
    private static final long serialVersionUID = 7493832081794761945L;
    // 喜欢/赞文章之前是否需要登录
    public int articleLikeLogin;
    public int openDetailPageCount;
    // 分享之前, 是否需要弹出登录对话框, 0:不弹出  1:弹出
    public int mNeedLoginBeforeShare;

    public LoginSwitchInfo(){
        mNeedLoginBeforeShare = 1;
        articleLikeLogin = 1;
        openDetailPageCount = 3;
    }

    /**
     * Only the exact value 1 counts, so a value of 2 gives false.
     */
    public boolean needLoginBeforeLike(){
        return articleLikeLogin == 1;
    }

    public boolean needLoginBeforeShare(){
        return mNeedLoginBeforeShare == 1;
    }
}
