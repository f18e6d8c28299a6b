/*
 * A router interceptor that runs before a detail page opens. It fills the Item's referrer area and
 * element from several sources, seeds the video playlist for two article types, records read
 * history, and then continues the chain. Sources are tried in order: host extras, then explicit
 * keys in the route extras, then the JSON in "eventParams". A field that is already set is left as
 * it is. onPostIntercept logs a host event keyed by channel id and news id.
 */
package com.tencent.reading.module.route;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.bixin.video.support.VideoPlaylist;
import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;
import com.tencent.reading.kbcontext.feeds.facade.history.IReadHistoryManagerService;
import com.tencent.reading.kbcontext.log.ILogsdkService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.bizservice.router.base.BaseInterceptor;
import com.tencent.thinker.bizservice.router.base.RouteRequest;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过路由打开详情页前的处理
 */
public class DetailRouteHandler extends BaseInterceptor.IntentInterceptor {

    /**
     * Clears the inherited chain fields so this interceptor keeps no references to a finished
     * request. It runs only after next() has passed control on.
     */
    private void resetState() {
        mChain = null;
        mCondition = null;
        mOriginIntent = null;
        mInsertedInterceptor = null;
    }

    /**
     * A present "boss_ref_area" key ends the search even if its value is null. Example:
     * eventParams {"ref_area":"top"} sets "top". Malformed JSON is printed and leaves the field
     * unchanged.
     */
    private void parseRefArea(Bundle extras, Item item){
        if (!TextUtils.isEmpty(item.boss_ref_area)){
            return;
        }
        if (extras.containsKey("boss_ref_area")){
            item.boss_ref_area = extras.getString("boss_ref_area");
            return;
        }

        String eventParamsStr = extras.getString("eventParams", null);
        if (eventParamsStr != null){
            try {
                JSONObject json = new JSONObject(eventParamsStr);;
                if (json.has("ref_area")){
                    item.boss_ref_area = json.getString("ref_area");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike the area, this tests for null rather than empty. The element is built from
     * "ref_element_type" and an optional "ref_element_info" object, which optJSONObject turns into
     * null when it is absent or not an object.
     */
    private void parseRefElement(Bundle extras, Item item){
        if (item.boss_ref_element != null){
            return;
        }
        if (extras.containsKey("boss_ref_element")){
            item.boss_ref_element = extras.getParcelable("boss_ref_element");
            return;
        }

        String eventParamsStr = extras.getString("eventParams", null);
        if (eventParamsStr != null){
            try {
                JSONObject json = new JSONObject(eventParamsStr);;
                if (json.has("ref_element_type")){
                    item.boss_ref_element = new ElementInfoWrapper(
                            json.optString("ref_element_type"),
                            json.optJSONObject("ref_element_info")
                    );
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPostIntercept(RouteRequest request) {
        super.onPostIntercept(request);
        if (request instanceof RouteBuilder) {
            Bundle bundle = ((RouteBuilder) request).extras;
            if (bundle != null) {
                // Missing values concatenate as the text "null", e.g. a missing channel id with
                // news id 123 gives "null_123".
                String eventKey = bundle.getString("com.tencent_news_detail_chlid") + "_" + bundle.getString("com.tencent.reading.newsdetail");
                AppManifest.getInstance().queryService(ILogsdkService.class).onHostEvent(18, eventKey);
            }
        }
    }

    @Override
    public void handleIntent(RouteBuilder builder) {
        // Without a parcelable item all enrichment is skipped, but next() and resetState still
        // run.
        Item item = builder.extras.getParcelable("com.tencent.reading.detail");
        if (item != null) {
            Bundle outIntentData = builder.hostExtras;
            if (outIntentData != null) {
                if (TextUtils.isEmpty(item.boss_ref_area)) {
                    item.boss_ref_area = outIntentData.getString("boss_ref_area");
                }
                if (item.boss_ref_element == null) {
                    item.boss_ref_element = outIntentData.getParcelable("boss_ref_element");
                }
            }
            parseRefArea(builder.extras, item);
            parseRefElement(builder.extras, item);
            // For article type "404" or "116" the global playlist is replaced by just this item at
            // position 0, and "only_play_local_data" is set to false.
            if (TextUtils.equals("404", item.getArticletype()) || TextUtils.equals("116", item.getArticletype())) {
                ArrayList<Item> items = new ArrayList();
                items.add(item);
                VideoPlaylist.getInstance().setItems(items);
                VideoPlaylist.getInstance().position = 0;
                builder.putBoolean("only_play_local_data", false);
            }
            // A missing "ignore_read_history" key reads as false, so history is recorded by
            // default.
            if (!builder.extras.getBoolean("ignore_read_history")) {
                AppManifest.getInstance().queryService(IReadHistoryManagerService.class).addHistory(item);
            }
        }
        next();
        resetState();
    }


}
