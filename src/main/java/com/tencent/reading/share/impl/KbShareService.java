/*
 * Exposes the app's sharing features through the IShareService facade. Most methods forward
 * straight to static helpers in ShareHelper or ShareManager. The three QQ and Qzone methods build
 * an Intent that carries the ShareData and start a dedicated share activity. Share data and news
 * detail pass through ShareHelper's cache: the write methods store them there and the read methods
 * return what ShareHelper gives back. Because the class keeps no fields of its own, every instance
 * behaves the same.
 */
package com.tencent.reading.share.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.reading.kbcontext.share.facade.IShareService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.share.ShareManager;
import com.tencent.reading.share.ShareResultListener;
import com.tencent.reading.share.activity.QzoneShareActivity;
import com.tencent.reading.share.activity.SinaWeiboShareActivity;
import com.tencent.reading.share.request.ShareHelper;
import com.tencent.reading.ui.MobleQQActivity;
import com.tencent.reading.utils.app.ActivityStack;
import com.tencent.reading.wxapi.auth.WXShareHelper;
import com.tencent.thinker.framework.base.share.ShareData;

public class KbShareService implements IShareService {
    @Override
    public void bossDetailShareDotsClick(Item item) {
        // Only reports the click; no share is started here.
        ShareHelper.reportShareClick(item);
    }

    @Override
    public ShareResultListener createWxEntryShare(IWXAPI wxApi) {
        // A new WXShareHelper is built for each call, bound to the given WeChat API instance, so
        // callers should keep the returned listener rather than call this again.
        return new WXShareHelper(wxApi);
    }

    @Override
    public String getExplicitShareElement(int shareType) {
        return ShareHelper.getShareChannelKey(shareType);
    }

    @Override
    public String getExpressionShareFromStr(int type) {
        return ShareHelper.getAftertextName(type);
    }

    @Override
    public boolean getFavorToWXBtnShowStatus() {
        return ShareManager.getFavorToWXBtnShowStatus();
    }

    @Override
    public int getIconFontColor(int shareType) {
        return ShareHelper.getColorOrDefault(shareType);
    }

    @Override
    public String getIconFontStr(int shareType) {
        return ShareHelper.getStringOrDefault(shareType);
    }

    @Override
    public int getLastShareId() {
        // The id comes from ShareHelper's share type, so its meaning matches the shareType
        // arguments taken by the other methods.
        return ShareHelper.getShareType();
    }

    @Override
    public String getShareBtnName(int shareType) {
        return ShareHelper.getChannelLabel(shareType);
    }

    @Override
    public String getShareFromStr(int shareType) {
        return ShareHelper.getShareChannelName(shareType);
    }

    @Override
    public boolean isQQShare(int id) {
        return ShareHelper.isQqShare(id);
    }

    @Override
    public boolean isSharePage(ActivityStack.StackItem item) {
        // True only when the stack entry is an instance of one of these three share activities;
        // any other entry, including null, gives false.
        return (item instanceof SinaWeiboShareActivity) || (item instanceof QzoneShareActivity) || (item instanceof MobleQQActivity);
    }

    @Override
    public boolean isWxShare(int id) {
        return ShareHelper.isWechatShare(id);
    }

    @Override
    public ShareData readShareData() {
        // Pairs with writeShareData: it returns whatever ShareHelper's cache holds, so the result
        // depends on what was written earlier.
        return ShareHelper.getCachedShareData();
    }

    @Override
    public SimpleNewsDetail readShareNewsDetail() {
        return ShareHelper.getCachedNewsDetail();
    }

    @Override
    public void setFavorToWXBtnShowStatus(boolean isShow) {
        ShareManager.setFavorToWXBtnShowStatus(isShow);
    }

    @Override
    public void shareToQQ(Context context, ShareData shareData) {
        Intent intent = new Intent();
        // CLEAR_TOP finishes any activities stacked above an existing MobleQQActivity instead of
        // piling up a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // NEW_TASK lets this work when the context is not an Activity, such as the application
        // context; without it Android refuses the launch.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, MobleQQActivity.class);
        Bundle bundle = new Bundle();
        // All three launch methods use the same "share_data" key, so the target activities can
        // read the payload the same way.
        bundle.putSerializable("share_data", shareData);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void shareToQQWithAttachments(Context context, ShareData shareData, String attachmentPath) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("share_data", shareData);
        intent.putExtras(bundle);
        // The attachment path rides in its own extra beside the share data; a null path is put in
        // as a null extra.
        intent.putExtra("mobile_qq_doodle_image", attachmentPath);
        intent.setClass(context, MobleQQActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void shareToQZone(Context context, ShareData shareData) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("share_data", shareData);
        intent.putExtras(bundle);
        // Same extras and flags as the QQ launches; only the target activity differs.
        intent.setClass(context, QzoneShareActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void startQzoneFrontShare(Context context, String schemaUri, ShareData itemInfo, SimpleNewsDetail detail) {
        // This front-share path is handled by ShareHelper using the schema URI and news detail,
        // not by launching QzoneShareActivity here.
        ShareHelper.startQzoneShare(context, schemaUri, itemInfo, detail);
    }

    @Override
    public void startWXLoginPage(Activity activity, int shareId) {
        ShareHelper.loginForShare(activity, shareId);
    }

    @Override
    public void writeShareData(ShareData shareData) {
        // Overwrites the data that readShareData returns afterwards.
        ShareHelper.cacheShareData(shareData);
    }

    @Override
    public void writeShareNewsDetail(SimpleNewsDetail detail) {
        ShareHelper.cacheNewsDetail(detail);
    }
}
