/*
 * Starts a related immersive-video list request. openFromIntent pulls the channel id, the detail
 * Item and an open-from source out of an Intent and passes them to requestRelated. requestRelated
 * builds an ImmersiveVideoListRequest from the Item's fields, sends it asynchronously and hands
 * each response to a BaseObserver.
 */
package com.tencent.reading.video.immersive.flimtv;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.video.immersive.comment.ImmersiveVideoHelper;
import com.tencent.reading.video.immersive.model.ImmersiveVideoListRequest;
import com.tencent.reading.video.immersive.model.ImmersiveVideoResponse;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;

import io.reactivex.schedulers.Schedulers;

/**
 * Descrip: 拉取沉浸式视频列表数据
 */
public class FilmTvLauncher {

    /**
     * 从intent中读取参数并发起请求
     */
    public static void openFromIntent(Intent intent) {
        // A null Intent, or one without extras, ends here with no request; a missing Item is
        // caught later in requestRelated.
        if (intent == null) return;
        Bundle extras = intent.getExtras();
        if (extras == null) return;
        String mChlid = extras.getString("com.tencent_news_detail_chlid");
        Item mItem = extras.getParcelable("com.tencent.reading.detail");
        // Prefers activity_open_from, falls back to scheme_from, and otherwise uses an empty
        // string; for example, an Intent holding only scheme_from with the value push yields push.
        String mOpenFrom = intent.hasExtra("activity_open_from") ?
                intent.getStringExtra("activity_open_from") :
                intent.hasExtra("scheme_from") ? intent.getStringExtra("scheme_from") : "";
        FilmTvLauncher.requestRelated(mItem, mChlid, mOpenFrom);
    }


    public static void requestRelated(Item item, String chlid, String openFrom) {
        if (item == null) return;

        // Type 1 and mode 0; the request has no count parameter. The request is sent on the io
        // scheduler.
        ImmersiveVideoListRequest.builder()
                .id(item.getId())
                .vid(VideoItemUtils.getVid3(item))
                .chlId(chlid)
                .clickFrom(openFrom)
                .kankanInfo(ImmersiveVideoHelper.buildVideoExtraJson())
                .seqNo(item.getSeq_no())
                .listType(1)
                .algVersion(item.getAlg_version())
                .articleType(item.getArticletype())
                .picShowType(item.getPicShowType())
                .tags(item.tag)
                .immersiveMode(0)
                .build()
                .sendAsync()
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object obj) {
                        // Each emitted object is cast to ImmersiveVideoResponse, so sendAsync is
                        // expected to emit only that type; handleResponse then passes it on to
                        // BaseObserver.onNext.
                        ImmersiveVideoResponse response = (ImmersiveVideoResponse) obj;
                        handleResponse(response);
                    }

                    public void handleResponse(ImmersiveVideoResponse response) {
                        super.onNext(response);
                    }
                });
    }
}
