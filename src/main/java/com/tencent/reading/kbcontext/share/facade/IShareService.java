/*
 * Declares a share service. Lookups keyed by an int share id return button names, icon font text
 * and color, and from-strings, and getLastShareId supplies such an id. It also starts QQ, QZone
 * and WeChat flows with ShareData from a Context or Activity, and stores and reads back ShareData
 * and a SimpleNewsDetail through paired write and read calls.
 */
package com.tencent.reading.kbcontext.share.facade;

import android.app.Activity;
import android.content.Context;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.share.ShareResultListener;
import com.tencent.reading.utils.app.ActivityStack;
import com.tencent.thinker.framework.base.share.ShareData;

@SuppressWarnings("unused")
@Service
public interface IShareService {

    boolean isQQShare(int lastShareId);

    boolean isWxShare(int lastShareId);

    String getShareBtnName(int lastShareId);

    String getIconFontStr(int lastShareId);

    /**
     * Returns the color as an int, unlike the String lookups that share the same id parameter.
     */
    int getIconFontColor(int lastShareId);

    String getExplicitShareElement(int lastShareId);

    String getExpressionShareFromStr(int lastShareId);

    String getShareFromStr(int lastShareId);

    /**
     * Pairs with setFavorToWXBtnShowStatus as the getter and setter of one boolean.
     */
    boolean getFavorToWXBtnShowStatus();

    void setFavorToWXBtnShowStatus(boolean isNeedShow);

    int getLastShareId();

    void startWXLoginPage(Activity activity, int requestCode);

    /**
     * Builds a ShareResultListener around the IWXAPI instance passed in.
     */
    ShareResultListener createWxEntryShare(IWXAPI api);

    boolean isSharePage(ActivityStack.StackItem stackItem);

    void shareToQZone(Context mActivity, ShareData shareData);

    void shareToQQ(Context mActivity, ShareData shareData);

    /**
     * Takes the same Context and ShareData as shareToQQ plus an extra path string.
     */
    void shareToQQWithAttachments(Context mActivity, ShareData shareData, String currentAppPath);

    void bossDetailShareDotsClick(Item item);

    void startQzoneFrontShare(Context activity, String qzoneAppId, ShareData shareData, SimpleNewsDetail fullNewsDetail);

    /**
     * Pairs with readShareData, and writeShareNewsDetail pairs with readShareNewsDetail in the
     * same way.
     */
    void writeShareData(ShareData data);

    ShareData readShareData();

    SimpleNewsDetail readShareNewsDetail();

    void writeShareNewsDetail(SimpleNewsDetail mDetailNews);
}
