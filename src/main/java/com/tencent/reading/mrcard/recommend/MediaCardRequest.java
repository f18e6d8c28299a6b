/*
 * Fetches recommended media cards for one media id and request type, keeps the last good result
 * and shows it in a popup window. load starts the request with this object as listener, and
 * onHttpRecvOK stores the result and tags every card with a "from" value chosen by type. showPopup
 * reads that stored result, so nothing is shown until a good response has arrived. The popup is
 * created lazily and reused until releasePopup discards it.
 */
package com.tencent.reading.mrcard.recommend;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.tencent.reading.command.HttpTag;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.mrcard.net.LoadMediaCardsResult;
import com.tencent.reading.mrcard.view.MediaRecommendPopupWindow;
import com.tencent.reading.subscription.SubscriptionFromSetter;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;

import java.util.List;

/**
 * 推荐关注网络请求，负责请求数据、回调结果
 */
public class MediaCardRequest implements HttpRecvListener {

    private LoadMediaCardsResult result;
    private String mediaId;
    private String type;

    private Context context;
    private MediaRecommendPopupWindow popup;

    public MediaCardRequest(Context context, String mediaId, String type) {
        this.context = context;
        this.mediaId = mediaId;
        this.type = type;
    }

    @Override
    public void onHttpRecvOK(SignedRequest request, Object result) {
        if (request.tag.equals(HttpTag.GET_RECOM_MEDIA_BY_MEDIA)) {
            LoadMediaCardsResult loadMediaCardsResult = (LoadMediaCardsResult) result;
            // Only ret 0 replaces the stored result; any other ret leaves it as requestCards left
            // it, which is null.
            if (loadMediaCardsResult.ret == 0) {
                this.result = loadMediaCardsResult;
                // Types other than "media" and "content" keep the result but set no from value on
                // the cards.
                if ("media".equals(type)) {
                    SubscriptionFromSetter.setFromAll(this.result.getCardList(), "recommendPersonCardMediaPage");
                } else if ("content".equals(type)) {
                    SubscriptionFromSetter.setFromAll(this.result.getCardList(), "recommendPersonCardArticle");
                }
            }
        }
    }

    @Override
    public void onHttpRecvError(SignedRequest request, HttpCode errCode, String msg) {
        if (request.tag.equals(HttpTag.GET_RECOM_MEDIA_BY_MEDIA)) {
            // An error clears the result, so getCardList returns null and showPopup does nothing.
            this.result = null;
        }
    }

    @Override
    public void onHttpRecvCancelled(SignedRequest request) {
    }

    private void requestCards() {
        // Clearing first keeps an older result from being shown while the new request is in
        // flight.
        result = null;
        com.tencent.reading.task.TaskManager.execute(new com.tencent.reading.api.NewsApiRequests().buildRecomMediaByMedia(mediaId, type), this);
    }

    public List<RssCatListItem> getCardList() {
        return result != null ? result.getCardList() : null;
    }

    public void load() {
        requestCards();
    }

    public void showPopup(final View anchor, int gravity, int offset, RssCatListItem item, Item parent) {
        // Fewer than three cards are not shown; a two-card result returns here without a popup.
        if (result == null || result.getCardList().size() < 3) {
            return;
        }
        // A finishing or destroyed activity gets no popup; isDestroyed is only available from API
        // 17, hence the version check before it.
        if (context instanceof Activity
                && (((Activity) context).isFinishing()
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && ((Activity) context).isDestroyed())) {
            return;
        }
        if (popup == null) {
            popup = new MediaRecommendPopupWindow(context);
        }
        popup.show(anchor, gravity, offset, result, item, parent);
    }

    public void dismissPopup() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    public void releasePopup() {
        if (popup != null) {
            popup.dismiss();
            // The field is nulled after release so the next showPopup builds a fresh window.
            popup.release();
            popup = null;
        }
    }
}
