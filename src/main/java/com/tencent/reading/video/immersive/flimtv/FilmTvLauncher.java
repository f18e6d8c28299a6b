package com.tencent.reading.video.immersive.flimtv;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.video.immersive.comment.ImmersiveVideoHelper;
import com.tencent.reading.video.immersive.model.ImmersiveVideoListRequest;
import com.tencent.reading.video.immersive.model.ImmersiveVideoResponse;
import com.tencent.thinker.framework.core.video.utils.VideoItemUtils;

import io.reactivex.schedulers.Schedulers;

/**
 * Descrip: 拉取沉浸式视频列表数据
 */
public class FilmTvLauncher {

    /**
     * 从intent中读取参数并发起请求
     */
    public static void openFromIntent(Intent intent) {
        // A missing intent or missing extras ends here quietly, and no request is sent.
        if (intent == null) return;
        Bundle extras = intent.getExtras();
        if (extras == null) return;
        String mChlid = extras.getString("com.tencent_news_detail_chlid");
        Item mItem = extras.getParcelable("com.tencent.reading.detail");
        // "activity_open_from" wins over "scheme_from". With neither present the source is an
        // empty string, never null.
        String mOpenFrom = intent.hasExtra("activity_open_from") ?
                intent.getStringExtra("activity_open_from") :
                intent.hasExtra("scheme_from") ? intent.getStringExtra("scheme_from") : "";
        FilmTvLauncher.requestRelated(mItem, mChlid, mOpenFrom);
    }


    /**
     * A null item sends nothing. chlid and openFrom pass through unchanged, so null values reach
     * the builder as they are.
     */
    public static void requestRelated(Item item, String chlid, String openFrom) {
        if (item == null) return;

        // Asks for a single result (count 1) with type 1 and mode 0. The request is sent on the io
        // scheduler.
        ImmersiveVideoListRequest.newBuilder()
                .setArticleId(item.getId())
                .setVid(VideoItemUtils.getVideoVid(item))
                .setChlid(chlid)
                .setFrom(openFrom)
                .setExtraJson(ImmersiveVideoHelper.buildVideoExtraJson())
                .setSeqNo(item.getSeq_no())
                .setType(1)
                .setAlgVersion(item.getAlg_version())
                .setArticleType(item.getArticletype())
                .setPicShowType(item.getPicShowType())
                .setCount(1)
                .setTag(item.tag)
                .setMode(0)
                .build()
                .sendAsync()
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object obj) {
                        ImmersiveVideoResponse response = (ImmersiveVideoResponse) obj;
                        handleResponse(response);
                    }

                    public void handleResponse(ImmersiveVideoResponse response) {
                        super.onNext(response);
                    }
                });
    }
}
