/*
 * Intent interceptor that finds a search query and stores it as the news_search_query extra before
 * passing control on with next(). Sources are tried in order: the keyword URI parameter, the query
 * string extra, then the text of the first clip item. Later sources are read only while the query
 * is still empty.
 */
package com.tencent.thinker.bizmodule.search;

import android.content.ClipData;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.reading.utils.UriParamUtils;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;
import com.tencent.thinker.bizservice.router.base.BaseInterceptor;

public class SearchIntentHandler extends BaseInterceptor.IntentInterceptor {

    @Override
    public void handleIntent(RouteBuilder routeBuilder) {
        // Reads keyword from the original intent's data when an intent exists, else from the route
        // URI, with an empty default.
        String query = UriParamUtils.getUriParamOrDefault(mOriginIntent != null ? mOriginIntent.getData() : routeBuilder.getUri(), "keyword", "");
        if (mOriginIntent != null) {
            if (TextUtils.isEmpty(query)) {
                query = mOriginIntent.getStringExtra("query");
            }
            if (TextUtils.isEmpty(query)) {
                ClipData primaryClip = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    primaryClip = mOriginIntent.getClipData();
                }
                if (primaryClip != null) {
                    // With no clip items the current empty query is kept; a clip item with null
                    // text makes the query null.
                    CharSequence clipText = primaryClip.getItemCount() > 0 ?
                            primaryClip.getItemAt(0).getText() :
                            query;
                    query = clipText != null ? clipText.toString() : null;
                }
            }
        }
        // An empty or null query adds no extra, but next() still runs so the chain continues.
        if (!TextUtils.isEmpty(query)) {
            routeBuilder.putExtraString("news_search_query", query);
        }
        next();
    }
}
