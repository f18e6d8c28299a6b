/*
 * Keeps one process-wide record of which film/TV item is playing and in which category. Callers
 * set it with update, wipe it with clear and compare against it with isPlaying.
 * reportWatchProgress sends the current item's progress to the server and announces it on the
 * EventBus. The fields are public and unsynchronized, so readers see whatever the last update or
 * clear wrote.
 */
package com.tencent.reading.video.immersive.flimtv;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.video.immersive.model.FilmTvPosition;
import com.tencent.renews.network.http.request.FormRequest;
import com.tencent.thinker.bizmodule.viola.event.ViolaBridgeEvent;
import com.tencent.thinker.framework.base.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Descrip:影视视频播放状态
 */
public class FilmTvPlayState {

    private static final FilmTvPlayState instance = new FilmTvPlayState();

    public String categoryId;
    public Item currentItem;

    public static FilmTvPlayState getInstance() {
        return instance;
    }

    private FilmTvPlayState() {

    }

    /**
     * After clear, isPlaying returns false for every call, because an empty argument is rejected
     * and any other id differs from the stored empty string.
     */
    public void clear() {
        categoryId = "";
        currentItem = null;
    }

    public void update(String categoryId, Item item) {
        this.categoryId = categoryId;
        currentItem = item;
    }

    public boolean isPlaying(String categoryId, Item item) {
        // Example: after update("c1", a), isPlaying("c1", a) is true, while isPlaying("c2", a) and
        // isPlaying("", a) are false; items are compared with Item.equals.
        if (TextUtils.isEmpty(categoryId) || item == null) {
            return false;
        }
        return TextUtils.equals(categoryId, this.categoryId) &&
                item.equals(currentItem);
    }


    /**
     * 上报播放进度
     */
    public void reportWatchProgress() {
        if (currentItem != null) {
            String cateId = currentItem.movieCategoryId;
            // The item's own movieCategoryId wins; the category stored by update is used only when
            // that is empty or null.
            if (TextUtils.isEmpty(cateId)) {
                cateId = categoryId;
            }
            String url = ApiConfig.apiHost + "KBfProxyCgi";
            FormRequest request = new FormRequest();
            request.gzip = true;
            request.needAuth = true;
            request.sort = "POST";
            request.setUrl(url);
            request.addUrlParams("module", "KBF.LongVideoRecordSvr.LongVideoRecordObj");
            request.addUrlParams("method", "ReportWatchProcess");

            FilmTvPosition position = new FilmTvPosition();
            position.deviceId = DeviceIdentities.getInterceptedImei();
            position.articleId = currentItem.getId();
            position.articleType = "38";
            position.movieCategoryId = cateId;
            request.addUrlParams("req", JSON.toJSONString(position));
            ThreadPoolHelper.submitHttpRequest(request, null);

            // The event is posted only after the HTTP request is queued; if a put throws
            // JSONException, the event is skipped silently while the request has already been
            // submitted.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id", currentItem.getId());
                jsonObject.put("type", "38");
                jsonObject.put("cateId", cateId);

                ViolaBridgeEvent.JsonEvent violaEvent = new ViolaBridgeEvent.JsonEvent();
                violaEvent.params = jsonObject;
                EventBus.getInstance().post(violaEvent);
            } catch (JSONException e) {
            }
        }
    }

}
