/*
 * Fetches recommended media cards for one media id and shows them in a popup anchored to a view.
 * refresh starts the HTTP request, and the success callback stores the result and tags each card
 * with a subscription source picked by the type string. show reads that stored result, so it does
 * nothing until a good response has arrived. The popup is created on the first show and then
 * reused, and release tears it down.
 */
package com.tencent.reading.mrcard.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.tencent.reading.api.NewsRequestFactory;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.mrcard.net.LoadMediaCardsResult;
import com.tencent.reading.mrcard.view.DetailMediaRecommendPopup;
import com.tencent.reading.subscription.SubscriptionFromHelper;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;

import java.util.List;

public class MediaCardLoader implements HttpCallback {
    private Context context;
    private DetailMediaRecommendPopup dialog;
    private String mediaId;
    /**
     * Holds the last good response, and is null before the first reply, while a reload is pending
     * and after an error.
     */
    private LoadMediaCardsResult result;
    /**
     * Sets the request type, and "media" or "content" also choose the source label set on the
     * cards.
     */
    private String type;

    public MediaCardLoader(Context context, String mediaId, String type) {
        this.context = context;
        this.mediaId = mediaId;
        this.type = type;
    }

    public void refresh() {
        loadData();
    }

    public void show(View anchor, int xOff, int yOff, RssCatListItem curMedia, Item recomItem) {
        // Only shown when at least three recommended cards were loaded
        if (this.result == null || this.result.getCardList().size() < 3) {
            return;
        }
        // A popup cannot be shown on a finishing or destroyed activity, and isDestroyed only
        // exists from API 17, so older devices check finishing alone.
        if (this.context instanceof Activity) {
            Activity activity = (Activity) this.context;
            if (activity.isFinishing()) {
                return;
            }
            if (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
                return;
            }
        }
        if (this.dialog == null) {
            this.dialog = new DetailMediaRecommendPopup(this.context);
        }
        this.dialog.show(anchor, xOff, yOff, this.result, curMedia, recomItem);
    }

    public void dismiss() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    public List<RssCatListItem> getCardList() {
        if (this.result != null) {
            return this.result.getCardList();
        }
        return null;
    }

    /**
     * Unlike dismiss, this drops the popup, so the next show builds a new one.
     */
    public void release() {
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog.release();
            this.dialog = null;
        }
    }

    private void loadData() {
        // Clearing first keeps show from displaying stale cards while the new request is in
        // flight.
        this.result = null;
        TaskExecutor.execute(NewsRequestFactory.getInstance().buildRecomMediaByMediaRequest(this.mediaId, this.type), this);
    }

    @Override
    public void onHttpRecvOK(HttpRequest3 request, Object data) {
        if (request.getTag().equals(HttpTag.GET_RECOM_MEDIA_BY_MEDIA)) {
            LoadMediaCardsResult result = (LoadMediaCardsResult) data;
            // Only a zero ret replaces the stored result; other codes leave it as it is, which is
            // null after loadData.
            if (result.ret == 0) {
                this.result = result;
                if ("media".equals(this.type)) {
                    SubscriptionFromHelper.setFromForList(this.result.getCardList(), "recommendPersonCardMediaPage");
                } else if ("content".equals(this.type)) {
                    SubscriptionFromHelper.setFromForList(this.result.getCardList(), "recommendPersonCardArticle");
                }
            }
        }
    }

    @Override
    public void onHttpRecvError(HttpRequest3 request, HttpCode errNo, String errStr) {
        if (request.getTag().equals(HttpTag.GET_RECOM_MEDIA_BY_MEDIA)) {
            this.result = null;
        }
    }

    @Override
    public void onHttpRecvCancelled(HttpRequest3 request) {
    }
}
