/*
 * Plain data holder for one dislike action; refresh starts true, showToast false, and the rest
 * start unset.
 */
package com.tencent.reading.dislike;

/**
 * 用于描述用户不喜欢的行为
 */
public class DislikeResult {
    //是否刷新
    public boolean refresh = true;
    public String reasonCode;
    //选项名称
    public String reason;
    //用于在跳转之后使用的url
    public String url;
    public boolean dismissAfter;
    /**
     * 是否需要显示Toast
     */
    public boolean showToast = false;
}
