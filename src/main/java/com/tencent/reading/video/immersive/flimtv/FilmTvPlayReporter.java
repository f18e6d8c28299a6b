/*
 * Process-wide holder of the film/TV item now playing and the category it was opened from. Callers
 * store the pair with setCurrent and compare against it with isCurrent. reportPlay then queues a
 * watch-progress POST and posts a ViolaVideoPlayEvent on the EventBus. clear resets the pair.
 */
package com.tencent.reading.video.immersive.flimtv;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.api.ServerUrls;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.system.DeviceIdentityUtil;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.video.immersive.model.FilmTvPosition;
import com.tencent.reading.viola.event.ViolaBridgeEvent;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.renews.network.http.request.HttpRequestImpl;
import com.tencent.thinker.framework.base.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class FilmTvPlayReporter {

    private static final FilmTvPlayReporter instance = new FilmTvPlayReporter();

    public static FilmTvPlayReporter getInstance() {
        return instance;
    }

    private String categoryId;
    private Item item;

    private FilmTvPlayReporter() {
    }

    public void clear() {
        // Reset to an empty string rather than null; isCurrent rejects empty ids anyway, so a
        // cleared reporter never matches.
        categoryId = "";
        item = null;
    }

    public void setCurrent(String categoryId, Item item) {
        this.categoryId = categoryId;
        this.item = item;
    }

    public boolean isCurrent(String categoryId, Item item) {
        // Both arguments must be usable: an empty id or a null item gives false even when the
        // stored pair is equally empty, e.g. isCurrent("", null) after clear() is false.
        return !TextUtils.isEmpty(categoryId) && item != null &&
                TextUtils.equals(categoryId, this.categoryId) && item.equals(this.item);
    }

    public String getCategoryId() {
        return categoryId;
    }

    public Item getItem() {
        return item;
    }

    public void reportPlay() {
        if (item != null) {
            // The item's own movieCategoryId wins and the stored categoryId is only the fallback,
            // e.g. an empty movieCategoryId with stored "c1" reports "c1" in both the request and
            // the event.
            String currentCategoryId = item.movieCategoryId;
            if (TextUtils.isEmpty(currentCategoryId)) {
                currentCategoryId = categoryId;
            }

            HttpRequest3 request = new HttpRequestImpl();
            request.setGzip(true);
            request.setNeedAuth(true);
            request.setSort("POST");
            request.setUrl(ServerUrls.cdnUrl + "KBfProxyCgi");
            request.addUrlParams("module", "KBF.LongVideoRecordSvr.LongVideoRecordObj");
            request.addUrlParams("method", "ReportWatchProcess");

            FilmTvPosition position = new FilmTvPosition();
            position.deviceId = DeviceIdentityUtil.getInterceptedImei();
            position.articleId = item.getId();
            position.articleType = "38";
            position.movieCategoryId = currentCategoryId;

            // The position object is serialised to JSON by fastjson and sent as the "req" URL
            // parameter alongside module and method.
            request.addUrlParams("req", JSON.toJSONString(position));

            TaskExecutor.execute(request, null);

            // 发送播放事件
            JSONObject json = new JSONObject();
            // If any put throws, the event is not posted; the HTTP report above has already been
            // queued by then.
            try {
                json.put("id", item.getId());
                json.put("type", "38");
                json.put("cateId", currentCategoryId);
                ViolaBridgeEvent.ViolaVideoPlayEvent event = new ViolaBridgeEvent.ViolaVideoPlayEvent();
                event.params = json;
                EventBus.getInstance().post(event);
            } catch (JSONException e) {
                // Do nothing
            }
        }
    }
}
