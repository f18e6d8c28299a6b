/*
 * Intercepts detail routes whose arguments carry an Item. It fills in missing reference fields
 * from the route's shared arguments and loads the video holder for two article types. It also
 * records the item in read history unless the caller opted out, then passes the request on and
 * clears its chain state. After the whole interception completes, it logs a host event built from
 * the channel and the newsdetail argument.
 */
package com.tencent.reading.module.route;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.bixin.video.autoplay.VideoDataHolder;
import com.tencent.reading.kbcontext.feeds.facade.history.IReadHistoryManagerService;
import com.tencent.reading.kbcontext.log.ILogsdkService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.bizservice.router.components.routes2.RouteBuilder;
import com.tencent.thinker.bizservice.router.intercept.AbstractInterceptor;
import com.tencent.thinker.bizservice.router.intercept.RouteRequest;

import java.util.ArrayList;

public class DetailRouteInterceptor extends AbstractInterceptor.IntentInterceptor {

    @Override
    public void handleIntent(RouteBuilder builder) {
        // Reads the same key that RadActivityIntent.buildExtras writes, so ad routes reach this
        // branch.
        Item item = builder.getArguments().getParcelable("com.tencent.reading.detail");
        if (item != null) {
            Bundle bundle = builder.getSharedArguments();
            if (bundle != null) {
                if (TextUtils.isEmpty(item.boss_ref_area)) {
                    //如果item中boss_ref_area字段为空，从共享参数中补上
                    item.boss_ref_area = bundle.getString("boss_ref_area");
                }

                // Unlike boss_ref_area, which is also refilled when it is an empty string,
                // boss_ref_element is replaced only when it is null.
                if (item.boss_ref_element == null) {
                    item.boss_ref_element = bundle.getParcelable("boss_ref_element");
                }
            }

            // For these two types the shared video holder is replaced by a list holding only this
            // item, positioned at 0.
            if (TextUtils.equals("404", item.getArticletype()) || TextUtils.equals("116", item.getArticletype())) {
                ArrayList<Item> items = new ArrayList<Item>();
                items.add(item);
                VideoDataHolder.getInstance().setItems(items);
                VideoDataHolder.getInstance().setPosition(0);
                builder.putExtraBoolean("only_play_local_data", false);
            }

            // A missing flag reads as false, so history is recorded by default.
            if (!builder.getArguments().getBoolean("ignore_read_history")) {
                IReadHistoryManagerService readHistoryManagerService = AppManifest.getInstance().queryService(IReadHistoryManagerService.class);
                readHistoryManagerService.addHistory(item);
            }
        }
        next();
        // Runs after next() returns, dropping the chain, condition, origin intent and inserted
        // interceptor held for this request.
        resetState();
    }

    private void resetState() {
        mChain = null;
        mCondition = null;
        mOriginIntent = null;
        mInsertedInterceptor = null;
    }

    @Override
    protected void onPostIntercept(RouteRequest request) {
        super.onPostIntercept(request);
        if (request instanceof RouteBuilder) {
            Bundle bundle = ((RouteBuilder) request).getArguments();
            if (bundle != null) {
                // String concatenation turns missing values into "null". For example, a channel of
                // "news" with no newsdetail argument gives "news_null".
                String eventParam = bundle.getString("com.tencent_news_detail_chlid") + "_" + bundle.getString("com.tencent.reading.newsdetail");
                ILogsdkService logsdkService = AppManifest.getInstance().queryService(ILogsdkService.class);
                logsdkService.onHostEvent(18, eventParam);
            }
        }
    }
}
