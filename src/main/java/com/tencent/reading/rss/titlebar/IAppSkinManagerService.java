/*
 * Declares a service interface that hands callers skin resources: Drawable and Bitmap images,
 * String values, a Lottie animation composition, a boolean check keyed by a cid string, an
 * Observable-returning call keyed by an int version, and one void method that takes a Context.
 */
package com.tencent.reading.rss.titlebar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.tencent.common.manifest.annotation.Service;

import io.reactivex.Observable;

@Service
public interface IAppSkinManagerService {
    Drawable getLifeTabHeaderBg();

    /**
     * The cid string is the only input, and the answer is a plain boolean.
     */
    boolean headerBgHideWhenCollapse(String cid);

    Drawable getKuaibaoTabChannelBarBg();

    /**
     * The signature fixes no format for this and the other String-returning getters, so callers
     * must interpret the returned text themselves.
     */
    String getPlusColor();

    String getRefreshTipFontColor();

    String getRefreshTipColor();

    String getKuaibaoTabChannelBarIndicatorColor();

    String getKuaibaoTabChannelBarTextSelectColor();

    String getKuaibaoTabChannelBarTextUnselectColor();

    Drawable getKuaibaoTabChannelBarLeftShadowDrawable();

    Drawable getKuaibaoTabChannelBarRightShadowDrawable();

    String getLifeTabChannelBarIndicatorColor();

    String getLifeTabChannelBarTextSelectColor();

    String getLifeTabChannelBarTextUnselectColor();

    Drawable getLifeTabChannelBarLeftShadowDrawable();

    String getLifeTabChannelBarBottomDividerColor();

    Drawable getLifeTabChannelBarRightShadowDrawable();

    Drawable getVideoTabChannelBarBg();

    String getVideoTabChannelBarIndicatorColor();

    String getVideoTabChannelBarTextSelectColor();

    String getVideoTabChannelBarTextUnselectColor();

    Drawable getVideoTabChannelBarRightShadowDrawable();

    String getVideoTabChannelBarBottomDividerColor();

    Drawable getVideoTabChannelBarLeftShadowDrawable();

    Bitmap getCommentBitmap();

    Bitmap getShareBitmap();

    String getKuaibaoTabSearchIconColor();

    String getKuaibaoTabSearchFontColor();

    String getKuaibaoTabSearchBgColor();

    String getVideoTabSearchIconColor();

    String getVideoTabSearchFontColor();

    String getVideoTabSearchBgColor();

    Drawable getKBTabHeaderBg();

    String getListDividerFontColor();

    String getListDividerText();

    Drawable getListDividerIconDrawable();

    /**
     * The fully qualified Lottie type keeps Lottie classes out of this file's imports.
     */
    com.airbnb.lottie.LottieComposition getLikeLottie();

    /**
     * The Drawable comes through an RxJava Observable, so callers must subscribe to receive it.
     */
    Observable<Drawable> invalidateVideoTabChannelbarBgIfNeed(int remoteVersion);

    /**
     * This is the only method without a return value.
     */
    void setStatusBarLightMode(Context context, String color);
}
